/*
 * Wraps a native device-communication object as a process-wide singleton that sends task commands
 * to devices and routes their replies back to the sender. Initialising creates the native object
 * and starts two background loops that repeatedly call its callback methods: one for task replies,
 * and one for device status, which is forwarded to the main frame when it changes. Each send
 * builds a TaskSend that carries this object as its recall handle and the caller's object as its
 * parameter, records it in a pending list, and hands it to the native layer.
 * RecallHandleTaskReceiveInfo dispatches a reply to the caller by recall type and drops the record
 * once the reply is final. A generation counter, shared by init, destroy and both loops, stops
 * loops from earlier runs.
 */
package com.solmevel.librelated.communicatemodule;

import com.wd.jni.DeviceCommunicateInter;
import com.wd.jnibean.registerinfo.RegisterDeviceStatus;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.IOException;

public class DeviceCommunicateJniLibInstance {
    /**
     * Created when the class loads, so getInstance returns this object unless the field is later
     * cleared.
     */
    private static DeviceCommunicateJniLibInstance deviceCommunicate = new DeviceCommunicateJniLibInstance();
    private DeviceCommunicateInter devCommInter;
    /**
     * Filled in by RecallOfflineHandle on every pass of the status loop and then checked. The loop
     * reads this field on each pass, so setRegDevStatus changes the object used from the next pass
     * on.
     */
    private RegisterDeviceStatus regDevStatus = new RegisterDeviceStatus();
    /**
     * Holds every sent TaskSend until a final reply arrives for it.
     */
    private SaveTaskSendList mSaveTaskSendList = new SaveTaskSendList();
    /* --------------------- Log -------------------------------------- */
    private String logPath = "";
    /**
     * isLog and logPath are only read in initDeviceCommunicateInter, so setIsLog must be called
     * before init to have any effect.
     */
    private boolean isLog = false;
    /* Callback loops keep running only while this matches the value they started with. */
    private volatile int recallGeneration = 0;

    public static DeviceCommunicateJniLibInstance getInstance() {
        if (deviceCommunicate == null) {
            deviceCommunicate = new DeviceCommunicateJniLibInstance();
        }
        return deviceCommunicate;
    }

    /**
     * 初始化JNI，并启动回调线程
     */
    public void initDeviceCommunicateInter() {
        devCommInter = new DeviceCommunicateInter();
        devCommInter.InitCommunicateDll(this.isLog, this.logPath);
        // Each call starts a new pair of callback loops. Loops from earlier calls stop after their
        // current pass.
        recallGeneration++;
        // The counter must be bumped before the loops start, because each loop records the current
        // value when it starts. Loops from the previous run then see a different value and exit.
        startRecallTaskReceive();
        startRecallDeviceOffline();
    }

    /**
     * 销毁JNI
     */
    public void destoryDeviceCommunicateInter() {
        // Bumped before the native exit so both loops leave after their current pass. devCommInter
        // must be non-null here, so init must have run first.
        recallGeneration++;
        devCommInter.ExitCommunicateDll();
    }

    /**
     * 启动回调任务接收线程
     */
    public void startRecallTaskReceive() {
        // Copied into a local so this loop keeps using the native object it started with, even if
        // devCommInter is replaced later.
        final DeviceCommunicateInter inter = devCommInter;
        final int generation = recallGeneration;
        Thread th = new Thread(new Runnable() {

            @Override
            public void run() {
                // For example, a loop started at generation 1 finishes its current
                // RecallCommandHandle call and exits once init or destroy sets the counter to 2.
                while (generation == recallGeneration) {
                    inter.RecallCommandHandle();
                }
            }
        });
        th.start();
    }

    /**
     * 启动回调（主）设备INK状态
     */
    public void startRecallDeviceOffline() {
        final DeviceCommunicateInter inter = devCommInter;
        final int generation = recallGeneration;
        Thread th = new Thread(new Runnable() {

            @Override
            public void run() {
                while (generation == recallGeneration) {
                    inter.RecallOfflineHandle(regDevStatus);
                    // The check runs on every pass, but only changes of state for the registered
                    // device are forwarded.
                    deviceStatusChangeHandle(regDevStatus);
                }
            }
        });
        th.start();
    }

    /**
     * 处理设备状态（不同于之前状态后回调）
     *
     * @param deviceStatus 在线状态
     */
    public void deviceStatusChangeHandle(RegisterDeviceStatus deviceStatus) {
        String devID = RegistDeviceUserInfoInStance.getInstance().
                getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();

        int nDevStatus = RegistDeviceUserInfoInStance.
                getInstance().getDeviceStatus();
        // Forwards only when the callback is for the registered device's SN and its status differs
        // from the stored one. For example, with a stored status of 0, a status of 1 for the same
        // SN is forwarded, while a status of 0 or any other SN is ignored.
        if (deviceStatus.getID().equals(devID) &&
                (nDevStatus != deviceStatus.getStatus())) {
            //执行设备状态处理句柄
            MainFrameHandleInstance.getInstance().deviceStatusChangeHandle(deviceStatus);
        }
    }

    /* ---------------------------- Interface -----------------------------------------------*/

    /**
     * 设置日志相关
     *
     * @param isLog   是否本地日志
     * @param logPath 日志文件保存路径
     */
    public void setIsLog(boolean isLog, String logPath) {
        this.isLog = isLog;
        this.logPath = logPath;
    }

    public DeviceCommunicateInter getDevCommInter() {
        return devCommInter;
    }

    public void setDevCommInter(DeviceCommunicateInter devCommInter) {
        this.devCommInter = devCommInter;
    }

    public RegisterDeviceStatus getRegDevStatus() {
        return regDevStatus;
    }

    public void setRegDevStatus(RegisterDeviceStatus regDevStatus) {
        this.regDevStatus = regDevStatus;
    }

    /**
     * 调用注册设备
     *
     * @param RegInfo
     * @param TaskRec
     * @return 注册结果
     */
    public int sendRegisterDeviceCommand(RegisterInfo RegInfo, TaskReceive TaskRec) {
        // Returns 0 without calling native code when init has not run; otherwise returns whatever
        // the native register call returns.
        int nRet = 0;
        if (devCommInter != null) {
            nRet = devCommInter.DoRegisterDevice(RegInfo, TaskRec);
        }
        return nRet;
    }

    /**
     * 调用注销设备
     *
     * @param RegInfo 需要注销设备
     * @return 注销结果
     */
    public int sendUnRegisterDeviceCommand(RegisterInfo RegInfo) {
        int nRet = 0;
        if (devCommInter != null) {
            nRet = devCommInter.UnRegisterDevice(RegInfo);
        }
        return nRet;
    }

    /**
     * 发送任务调用 (类型，参数)
     *
     * @param obj         当前页面对象
     * @param mTaskTypeID 任务类型
     * @param mTaskPara   任务参数
     */
    public void sendTaskSendcommand(Object obj, int mTaskTypeID, Object mTaskPara) {
        String deviceSN = RegistDeviceUserInfoInStance.getInstance().
                getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
        // The short overloads fill in defaults: command 0, timeout 30, and the registered device's
        // SN when none is given.
        sendTaskSendcommand(obj, mTaskTypeID, 0, mTaskPara, deviceSN, 30);
    }

    /**
     * 发送任务调用（类型，参数，设备SN）
     *
     * @param obj         当前页面对象
     * @param mTaskTypeID 任务类型
     * @param mTaskPara   任务参数
     * @param deviceSN    需要发送的配置号
     */
    public void sendTaskSendcommand(Object obj, int mTaskTypeID, Object mTaskPara, String deviceSN) {
        sendTaskSendcommand(obj, mTaskTypeID, 0, mTaskPara, deviceSN, 30);
    }

    /**
     * 发送任务调用（类型，命令，参数）
     *
     * @param obj         当前Activity
     * @param mTaskTypeID 任务类型
     * @param mTaskCmdID  任务命令
     * @param mTaskPara   任务参数
     */
    public void sendTaskSendcommand(Object obj, int mTaskTypeID, int mTaskCmdID, Object mTaskPara) {
        String deviceSN = RegistDeviceUserInfoInStance.getInstance().
                getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
        sendTaskSendcommand(obj, mTaskTypeID, mTaskCmdID, mTaskPara, deviceSN, 30);
    }

    /**
     * 发送任务调用（类型，命令，参数，设备SN）
     *
     * @param obj         当前Activity
     * @param mTaskTypeID 任务类型
     * @param mTaskCmdID  任务命令
     * @param mTaskPara   任务参数
     * @param deviceSN    需要发送的配置号
     */
    public void sendTaskSendcommand(Object obj, int mTaskTypeID, int mTaskCmdID, Object mTaskPara, String deviceSN) {
        sendTaskSendcommand(obj, mTaskTypeID, mTaskCmdID, mTaskPara, deviceSN, 30);
    }

    /**
     * 发送任务调用（类型，命令，参数，超时时间）
     *
     * @param obj          当前Activity
     * @param mTaskTypeID  任务类型
     * @param mTaskCmdID   任务命令
     * @param mTaskPara    任务参数
     * @param mTaskOutTime 超时时间
     */
    public void sendTaskSendcommand(Object obj, int mTaskTypeID, int mTaskCmdID, Object mTaskPara, long mTaskOutTime) {
        String deviceSN = RegistDeviceUserInfoInStance.getInstance().
                getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
        sendTaskSendcommand(obj, mTaskTypeID, mTaskCmdID, mTaskPara, deviceSN, mTaskOutTime);
    }

    /**
     * 发送任务调用（类型，命令，参数，设备SN，超时时间）
     *
     * @param obj          当前Activity
     * @param mTaskTypeID  任务类型
     * @param mTaskCmdID   任务命令
     * @param mTaskPara    任务参数
     * @param deviceSN     需要发送的配置号
     * @param mTaskOutTime 超时时间
     */
    public void sendTaskSendcommand(Object obj, int mTaskTypeID, int mTaskCmdID, Object mTaskPara, String deviceSN,
                                    long mTaskOutTime) {
        // Every overload ends here; the other overloads only supply default values.
        TaskSendInfo tkSendInfo = new TaskSendInfo(mTaskTypeID, mTaskCmdID, mTaskPara, mTaskOutTime);
        TaskSend TkSend = new TaskSend();
        TkSend.setID(deviceSN);
        TkSend.setTaskSendInfo(tkSendInfo);
        // obj must implement IRecallHandle, because RecallHandleTaskReceiveInfo casts the task
        // parameter back to that type.
        TkSend.setTaskRecallHandle(this);
        TkSend.setTaskWParam(obj);
        sendCommandToDevice(TkSend);
    }

    /**
     * 类：SendCommandToDevice     作用：下发指令给设备
     *
     * @param tkSend TaskSend对象
     */
    public void sendCommandToDevice(TaskSend tkSend) {
        // Initialises the native object on first use, which also starts the callback loops.
        if (DeviceCommunicateJniLibInstance.getInstance().
                getDevCommInter() == null) {
            DeviceCommunicateJniLibInstance.getInstance().
                    initDeviceCommunicateInter();
        }
        // Recorded before the native send; the record is removed in RecallHandleTaskReceiveInfo
        // once a reply other than in-progress arrives.
        mSaveTaskSendList.addTaskSend(tkSend);
        devCommInter.SendCommandToDevice(tkSend);
    }

    /**
     * 发送处理返回信息
     */
    public void RecallHandleTaskReceiveInfo(TaskSend tasksend, TaskReceive taskreceive) throws IOException {
        // Throws ClassCastException if the sender's object does not implement IRecallHandle.
        IRecallHandle recallHandle = (IRecallHandle) tasksend.getTaskWParam();

        // Recall types are 1 success, 2 in progress, 3 error and 4 exception; any other value
        // calls no handler.
        if (taskreceive.getRecallType() == 1) {//执行成功
            recallHandle.recallHandleSuccess(tasksend, taskreceive);
        } else if (taskreceive.getRecallType() == 3) {//执行错误
            recallHandle.recallHandleError(tasksend, taskreceive);
        } else if (taskreceive.getRecallType() == 4) {//执行异常
            recallHandle.recallHandleException(tasksend, taskreceive);
        } else if (taskreceive.getRecallType() == 2) {//执行中
            recallHandle.recallHandleProcess(tasksend, taskreceive);
        }
        // An in-progress reply (type 2) keeps the record for later replies. Every other type,
        // including unknown ones, removes it.
        if ((taskreceive.getRecallType() != 2) && (mSaveTaskSendList != null)) {
            mSaveTaskSendList.DeleteTaskSendRecode(tasksend);
        }
    }
}
