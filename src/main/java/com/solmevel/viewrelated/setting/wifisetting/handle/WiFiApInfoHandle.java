/*
 * Sends the device's AP and channel-region commands and caches their replies. Each send builds a
 * request for the device IP and port captured when the handle was created. It passes the request
 * to DeviceCommunicateJniLibInstance with a task type and the next command number, and names this
 * object as the listener. A success is stored by task type before the type is passed on to the
 * page's WiFiCmdRecallHandle: 2203 and 2204 go into mWifiInfo, 2205 into the channel list, and
 * 2206 and 2207 into the region. Errors and exceptions store the error and pass the type to
 * errorRecall.
 */
package com.solmevel.viewrelated.setting.wifisetting.handle;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetChannelRegion;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetChannelRegionList;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiAp;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetChannelRegion;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiAp;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

/**
 * 此类用于WiFi设置界面的设备AP(SSID 加密 密码 信道 区域 模式)相关设置
 */
public class WiFiApInfoHandle implements IRecallHandle
{
    private RecErrorInfo mErrorInfo = null;
    private WifiInfo mWifiInfo;
    private ChannelRegionList mChannelListInfo;
    private ChannelRegionInfo mChannelRegionInfo;
    private WiFiCmdRecallHandle wifiCmdRecallHandle;
    private int cmdID = 0;
    /**
     * Read once when the handle is built, so every command from this handle targets this address
     * until a new handle is created.
     */
    private String sendIp = RegistDeviceUserInfoInStance.getInstance()
            .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
    private int sendPort = RegistDeviceUserInfoInStance.getInstance()
            .getRegestDeviceUserInfo().getDeviceInfoBean().getPort();

    public WiFiApInfoHandle(WiFiCmdRecallHandle handle)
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
     * 发送获取设备AP信息命令
     * @see WifiInfo
     */
    public void sendGetWifiApCmd()
    {
        GetWifiAp getWifiAp = new GetWifiAp(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2203, getCommandID(), getWifiAp);
    }

    /**
     * 发送设置设备AP信息命令
     * @param info AP信息
     */
    public void sendSetWifiApCmd(WifiInfo info)
    {
        SetWifiAp setWifiAp = new SetWifiAp(info, sendIp, sendPort);
        // The reply to a set also goes into mWifiInfo, so after success it holds what the device
        // returned, not the info object that was sent.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2204, getCommandID(), setWifiAp);
    }

    /**
     * 发送获取信道区域列表命令
     * @see ChannelRegionList
     */
    public void sendGetWifiChannelListCmd()
    {
        GetChannelRegionList getList = new GetChannelRegionList(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2205, getCommandID(), getList);
    }

    /**
     * 发送获取当前信道区域命令
     * @see ChannelRegionInfo
     */
    public void sendGetWifiChannelRegionCmd()
    {
        GetChannelRegion getRegion = new GetChannelRegion(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2206, getCommandID(), getRegion);
    }

    /**
     * 发送设置信道区域命令
     * @param country 区域
     */
    public void sendSetWifiChannelRegionCmd(String country)
    {
        SetChannelRegion setRegion = new SetChannelRegion(country, sendIp, sendPort);
        // The reply replaces mChannelRegionInfo, the same field a get fills.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2207, getCommandID(), setRegion);
    }

    /**
     * 获取错误信息
     * @return 错误信息
     */
    public String getErrorInfo()
    {
        // Falls back to "error" while no error reply has been received.
        return (mErrorInfo != null) ? mErrorInfo.getErrString() : "error";
    }

    public WifiInfo getmWifiInfo()
    {
        return mWifiInfo;
    }

    public ChannelRegionList getmChannelListInfo()
    {
        return mChannelListInfo;
    }

    public ChannelRegionInfo getmChannelRegionInfo()
    {
        return mChannelRegionInfo;
    }

    private int getCommandID()
    {
        // Post-increment, so the first command gets 0, the next gets 1, and so on. Each handle
        // keeps its own counter.
        return cmdID++;
    }

    @Override
    public void recallHandleSuccess(TaskSend send, TaskReceive receive)
    {
        // If no callback is set, the reply is dropped and no cached field is updated.
        if (wifiCmdRecallHandle != null)
        {
            int taskType = send.getTaskSendInfo().getTaskTypeID();
            if (taskType == 2203 || taskType == 2204)
            {
                mWifiInfo = (WifiInfo)receive.getReceiveData();
            }
            else if (taskType == 2205)
            {
                mChannelListInfo = (ChannelRegionList)receive.getReceiveData();
            }
            else if (taskType == 2206 || taskType == 2207)
            {
                mChannelRegionInfo = (ChannelRegionInfo)receive.getReceiveData();
            }
            // Called for every success type, including any type that caches nothing.
            wifiCmdRecallHandle.successRecall(taskType);
        }
    }

    @Override
    public void recallHandleError(TaskSend send, TaskReceive receive)
    {
        if (wifiCmdRecallHandle != null)
        {
            // Overwrites any earlier error, so getErrorInfo reports the latest failure.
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
        // Exceptions reach the page exactly like error replies.
        recallHandleError(send, receive);
    }
}
