/*
 * Reads and sets the device's 3G dial-up settings. Requests use the device IP and port captured at
 * construction and go through DeviceCommunicateJniLibInstance as task type 2233 for a get or 2234
 * for a set. A success of either type replaces mWifiWan3G with the reply data before the callback
 * is told the type. Errors and exceptions record the error and call errorRecall. The callback
 * setter here is named setRecallHandler, unlike the one in the AP and LAN handles.
 */
package com.solmevel.viewrelated.setting.wifisetting.handle;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWan3G;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiWan3G;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiWan3G;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

/**
 * 此类用于设备以3G网络上网的相关设置 (APN PIN 拨号号码 用户名 密码)
 */
public class WiFiWan3GClientHandle implements IRecallHandle
{
    private RecErrorInfo mErrorInfo = null;
    /**
     * Null until a get or a set succeeds.
     */
    private WifiWan3G mWifiWan3G;
    private WiFiCmdRecallHandle wifiCmdRecallHandle;
    private int cmdID = 0;
    private String sendIp = RegistDeviceUserInfoInStance.getInstance()
            .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
    private int sendPort = RegistDeviceUserInfoInStance.getInstance()
            .getRegestDeviceUserInfo().getDeviceInfoBean().getPort();

    public WiFiWan3GClientHandle(WiFiCmdRecallHandle handle)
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
     * 发送获取3G设置命令
     * @see WifiWan3G
     */
    public void sendGetWifi3G()
    {
        GetWifiWan3G getWan3G = new GetWifiWan3G(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2233, getCommandID(), getWan3G);
    }

    /**
     * 发送设置3G命令
     */
    public void sendSetWifi3G(String apn, String pin, String number, String user, String passwd)
    {
        // A fresh object carries only the five given values. mWifiWan3G stays unchanged until the
        // reply arrives.
        WifiWan3G wan3G = new WifiWan3G();
        wan3G.setApn(apn);
        wan3G.setPin(pin);
        wan3G.setNumber(number);
        wan3G.setUser(user);
        wan3G.setPasswd(passwd);
        SetWifiWan3G setWan3G = new SetWifiWan3G(wan3G, sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2234, getCommandID(), setWan3G);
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

    public WifiWan3G getWifiWan3G()
    {
        return mWifiWan3G;
    }

    private int getCommandID()
    {
        // Per-handle counter starting at 0.
        return cmdID++;
    }

    @Override
    public void recallHandleSuccess(TaskSend send, TaskReceive receive)
    {
        // If no callback is set, the reply is dropped and the cache stays as it was.
        if (wifiCmdRecallHandle != null)
        {
            if (send.getTaskSendInfo().getTaskTypeID() == 2233
                    || send.getTaskSendInfo().getTaskTypeID() == 2234)
            {
                // After a set succeeds, the cache holds the device's reply rather than the values
                // just sent.
                mWifiWan3G = (WifiWan3G)receive.getReceiveData();
            }
            wifiCmdRecallHandle.successRecall(send.getTaskSendInfo().getTaskTypeID());
        }
    }

    @Override
    public void recallHandleError(TaskSend send, TaskReceive receive)
    {
        if (wifiCmdRecallHandle != null)
        {
            // The latest error overwrites any earlier one.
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
        // Exceptions are handled the same way as error replies.
        recallHandleError(send, receive);
    }
}
