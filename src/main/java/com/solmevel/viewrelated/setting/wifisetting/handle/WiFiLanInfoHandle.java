/*
 * Fetches and sets the device's LAN address and caches the WifiLanIP from each reply. Requests go
 * to the device IP and port captured at construction, through DeviceCommunicateJniLibInstance,
 * with task type 2211 for a get and 2212 for a set. Both success types replace mWifiLanIP with the
 * reply data before the page callback runs. Errors and exceptions store the error and call
 * errorRecall. DeviceWiFiManageHandle keeps one shared instance, and WSModifyIPAddressCV edits the
 * object from getmWifiLanIP directly.
 */
package com.solmevel.viewrelated.setting.wifisetting.handle;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiLanIP;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiLanIP;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

/**
 * 此类用于WiFi设置界面的Lan口(MAC IP 掩码)相关设置
 */
public class WiFiLanInfoHandle implements IRecallHandle
{
    private RecErrorInfo mErrorInfo = null;
    /**
     * Null until the first successful get or set reply arrives.
     */
    private WifiLanIP mWifiLanIP;
    private WiFiCmdRecallHandle wifiCmdRecallHandle;
    private int cmdID = 0;
    private String sendIp = RegistDeviceUserInfoInStance.getInstance()
            .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
    private int sendPort = RegistDeviceUserInfoInStance.getInstance()
            .getRegestDeviceUserInfo().getDeviceInfoBean().getPort();

    public WiFiLanInfoHandle(WiFiCmdRecallHandle handle)
    {
        wifiCmdRecallHandle = handle;
    }

    /**
     * 设置处理返回数据的接口
     * @param handle 接口对象
     */
    public void setRecallHandle(WiFiCmdRecallHandle handle)
    {
        wifiCmdRecallHandle = handle;
    }

    /**
     * 发送获取Lan口地址命令
     * @see WifiLanIP
     */
    public void sendGetWiFiLanIpCmd()
    {
        GetWifiLanIP getLanIP = new GetWifiLanIP(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2211, getCommandID(), getLanIP);
    }

    /**
     * 发送设置Lan口地址命令
     * @param lanIP Lan口地址
     */
    public void sendSetWiFiLanIpCmd(WifiLanIP lanIP)
    {
        // WSModifyIPAddressCV passes the cached mWifiLanIP after editing it. On success, the reply
        // then replaces the cached reference.
        SetWifiLanIP setLanIP = new SetWifiLanIP(lanIP, sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2212, getCommandID(), setLanIP);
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

    public WifiLanIP getmWifiLanIP()
    {
        // Returns the cached object itself, so a caller's edits change what every other holder of
        // this handle sees.
        return mWifiLanIP;
    }

    private int getCommandID()
    {
        // Returns 0 for the first command, then 1, 2 and so on, per handle.
        return cmdID++;
    }

    @Override
    public void recallHandleSuccess(TaskSend send, TaskReceive receive)
    {
        // If no callback is set, the reply is dropped and the cache is not updated either.
        if (wifiCmdRecallHandle != null)
        {
            if (send.getTaskSendInfo().getTaskTypeID() == 2211
                    || send.getTaskSendInfo().getTaskTypeID() == 2212)
            {
                mWifiLanIP = (WifiLanIP)receive.getReceiveData();
            }
            wifiCmdRecallHandle.successRecall(send.getTaskSendInfo().getTaskTypeID());
        }
    }

    @Override
    public void recallHandleError(TaskSend send, TaskReceive receive)
    {
        if (wifiCmdRecallHandle != null)
        {
            // Overwrites any earlier error with the latest one.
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
        // Exceptions are reported like error replies.
        recallHandleError(send, receive);
    }
}
