/*
 * Issues the device's WiFi client commands: fetching the scanned AP list (2216), clearing a saved
 * network (2215) and applying the forget (2217). Each request targets the device IP and port read
 * when the handle was created. It is sent through DeviceCommunicateJniLibInstance with this object
 * as the listener. Only a 2216 success is cached, in mApInfoList; successes for 2215 and 2217 are
 * just passed to the callback. Errors and exceptions store the error and call errorRecall with the
 * task type.
 */
package com.solmevel.viewrelated.setting.wifisetting.handle;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfoList;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetApList;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetForgetAp;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiClientClear;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

/**
 * 此类用于设备作为WiFi Client(以其他WiFi网络上网)的相关命令: 扫描AP列表 清除(忘记)网络
 */
public class WiFiWanApClientHandle implements IRecallHandle
{
    private RecErrorInfo mErrorInfo = null;
    /**
     * Null until the first AP list arrives. Each later list replaces it.
     */
    private ApInfoList mApInfoList;
    private WiFiCmdRecallHandle wifiCmdRecallHandle;
    private int cmdID = 0;
    private String sendIp = RegistDeviceUserInfoInStance.getInstance()
            .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
    private int sendPort = RegistDeviceUserInfoInStance.getInstance()
            .getRegestDeviceUserInfo().getDeviceInfoBean().getPort();

    public WiFiWanApClientHandle(WiFiCmdRecallHandle handle)
    {
        wifiCmdRecallHandle = handle;
    }

    /**
     * 设置处理返回数据的接口
     * @param handle 接口对象
     */
    public void setRecallHandler(WiFiCmdRecallHandle handle)
    {
        wifiCmdRecallHandle = handle;
    }

    /**
     * 发送获取设备扫描到的AP列表命令
     * @see ApInfoList
     */
    public void sendGetApListCmd()
    {
        GetApList getApList = new GetApList(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2216, getCommandID(), getApList);
    }

    /**
     * 发送清除WiFi Client 网络信息命令
     * @param ssid 网络名称
     * @param isDefault 是否当前连接的网络
     */
    public void sendWiFiClientClearCmd(String ssid, int isDefault)
    {
        // ssid and isDefault go into the request unchanged, and isDefault stays an int.
        SetWifiClientClear clientClear = new SetWifiClientClear(ssid, isDefault, sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2215, getCommandID(), clientClear);
    }

    /**
     * 发送使清除(忘记网络)生效命令
     */
    public void sendActivityForgetAp()
    {
        SetForgetAp forgetAp = new SetForgetAp(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2217, getCommandID(), forgetAp);
    }

    /**
     * 获取错误信息
     * @return 错误信息
     */
    public String getErrorInfo()
    {
        // Returns "error" while no failure has been recorded.
        return (mErrorInfo != null) ? mErrorInfo.getErrString() : "error";
    }

    public ApInfoList getmApInfoList()
    {
        return mApInfoList;
    }

    private int getCommandID()
    {
        // Returns 0 for the first command, then 1, 2 and so on, per handle.
        return cmdID++;
    }

    @Override
    public void recallHandleSuccess(TaskSend send, TaskReceive receive)
    {
        // If no callback is set, the reply is dropped and the list cache is not updated.
        if (wifiCmdRecallHandle != null)
        {
            // Only the list command stores a result. Clear and forget replies leave mApInfoList as
            // it was.
            if (send.getTaskSendInfo().getTaskTypeID() == 2216)
            {
                mApInfoList = (ApInfoList)receive.getReceiveData();
            }
            wifiCmdRecallHandle.successRecall(send.getTaskSendInfo().getTaskTypeID());
        }
    }

    @Override
    public void recallHandleError(TaskSend send, TaskReceive receive)
    {
        if (wifiCmdRecallHandle != null)
        {
            // Overwrites any earlier error, so getErrorInfo shows the latest failure.
            mErrorInfo = receive.getErrorinfo();
            wifiCmdRecallHandle.errorRecall(send.getTaskSendInfo().getTaskTypeID());
        }
    }

    @Override
    public void recallHandleProcess(TaskSend send, TaskReceive receive)
    {

    }

    @Override
    public void recallHandleException(TaskSend send, TaskReceive receive)
    {
        // Exceptions reach the callback through errorRecall, just like error replies.
        recallHandleError(send, receive);
    }
}
