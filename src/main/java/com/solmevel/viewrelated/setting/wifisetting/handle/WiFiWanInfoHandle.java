/*
 * Builds WiFi and WAN query and change commands for the registered device's IP and port, and
 * passes each one to the shared DeviceCommunicateJniLibInstance with this object as the callback.
 * Each send method tags its command with a task type ID. recallHandleSuccess branches on that same
 * ID, casts the reply into mWifiMode, mWifiWanInfo, mWifiWanInfoPPPOE or mLinkSsidInfo, and then
 * reports the ID to the WiFiCmdRecallHandle. Successful set commands also append service names to
 * restartlist, which callers read through getRestartList. The PPPoE send paths read
 * mWifiWanInfoPPPOE, so a 2223 reply or setWifiWanInfoPPPOE must come before them.
 */
package com.solmevel.viewrelated.setting.wifisetting.handle;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetLinkSSIDInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiMode;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiWan;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiWanPPPOE;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetCurAp;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetLinkSSIDInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiMode;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiWan;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类用于WiFi设置界面的WiFi相关设置 将持有WiFiWanApClientHandle WiFiWan3GClientHandle等子处理对象
 * @see WiFiWanApClientHandle
 */
public class WiFiWanInfoHandle implements IRecallHandle
{
    /**
     * Filled by recallHandleError or recallHandleException. It stays null until one of them runs,
     * and until then getErrorInfo returns "error".
     */
    private RecErrorInfo mErrorInfo = null;
    private WifiMode mWifiMode;
    private WifiWanInfo mWifiWanInfo;
    /**
     * PPPoE WAN settings from a 2223 reply or from setWifiWanInfoPPPOE. sendSetWifiwanPoppoe, and
     * sendSetWiFiwanCmd with mode 2, dereference it, so calling them while it is null throws
     * NullPointerException.
     */
    private WifiWanInfo mWifiWanInfoPPPOE;
    private WiFiWanApClientHandle mWiFiWanApClientHandle;
    private WiFiWan3GClientHandle mWiFiWan3GClientHandle;
    private LinkSSIDInfo mLinkSsidInfo;
    /**
     * Service names appended to restartlist on success: wifi_phymode after 2202, wifi_wan after
     * 2222 and wifi_client after 2214.
     */
    private String wifi_phymode = "wifi_phymode";
    private String wifi_wan = "wifi_wan";
    private String wifi_client = "wifi_client";
    private int cmdID = 0;
    /**
     * Nothing in this class removes entries. getRestartList hands out this same list object, so a
     * caller holding it also sees entries added later.
     */
    private List<String> restartlist;				//内部存放需要重启的服务
    private WiFiCmdRecallHandle wifiCmdRecallHandle;
    /**
     * Set by sendSetApInfo and cleared by the 2214 success branch, so it only affects the next AP
     * reply.
     */
    private boolean isSetLANIp = false;
    /**
     * Read from the registered device at field initialisation. The constructor's call to
     * instanceWiFiApClientHandle reads it again, because the AP handle is still null at that
     * point. Later calls leave it unchanged.
     */
    private String sendIp = RegistDeviceUserInfoInStance.getInstance()
            .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
    private int sendPort = RegistDeviceUserInfoInStance.getInstance()
            .getRegestDeviceUserInfo().getDeviceInfoBean().getPort();

    /**
     * The same callback goes to the AP client handle and the 3G client handle, so their replies
     * reach the same listener as this object's.
     */
    public WiFiWanInfoHandle(WiFiCmdRecallHandle handle)
    {
        wifiCmdRecallHandle = handle;
        restartlist = new ArrayList<String>();
        instanceWiFiApClientHandle(wifiCmdRecallHandle);
        mWiFiWan3GClientHandle = new WiFiWan3GClientHandle(wifiCmdRecallHandle);
    }

    /**
     * 实例化wifi AP Client Command Handle
     */
    public void instanceWiFiApClientHandle(WiFiCmdRecallHandle handle)
    {
        // An existing AP client handle is kept. A second call with a different handle changes
        // neither the sub-handle nor sendIp or sendPort.
        if(mWiFiWanApClientHandle==null)
        {
            mWiFiWanApClientHandle = new WiFiWanApClientHandle(handle);
            // The device address is refreshed only in the branch that creates a new AP client
            // handle.
            sendIp = RegistDeviceUserInfoInStance.getInstance()
                    .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
            sendPort = RegistDeviceUserInfoInStance.getInstance()
                    .getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
        }
    }

    /**
     * 设置处理返回数据的接口
     * @param handle 接口对象
     */
    public void setRecallHandle(WiFiCmdRecallHandle handle)
    {
        wifiCmdRecallHandle = handle;
        // Both sub-handles are created in the constructor, so they are non-null here and receive
        // the new callback along with this object.
        mWiFiWanApClientHandle.setRecallHandler(handle);
        mWiFiWan3GClientHandle.setRecallHandler(handle);
    }

    /**
     * 发送获取WiFi物理模式命令
     * @param commandID 命令ID
     */
    public void sendGetWiFiPhymodeCmd(int commandID)
    {
        // The reply is handled in the 2201 branch of recallHandleSuccess, which overwrites
        // mWifiMode before notifying the callback.
        GetWifiMode gwm = new GetWifiMode(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2201, commandID, gwm);
    }

    /**
     * 发送设置WiFi物理模式命令
     * @param mode WiFi物理模式
     */
    public void sendSetWiFiPhymodeCmd(int mode)
    {
        SetWifiMode swm = new SetWifiMode(mode, sendIp, sendPort);
        // Unlike the get commands, the command ID comes from getCommandID rather than from a
        // caller argument. The 2202 reply also replaces mWifiMode.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2202, getCommandID(), swm);
    }

    /**
     * 发送获取WiFi Wan口命令
     * @param commandID 命令ID
     * @see WifiWanInfo
     */
    public void sendGetWiFiwanCmd(int commandID)
    {
        GetWifiWan getwifiwan = new GetWifiWan(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2221, commandID, getwifiwan);
    }

    /**
     *先保持当前wan设置 发送设置PPPOE Wan口命令
     */
    public void sendSetWifiwanPoppoe()
    {
        // Resends the cached PPPoE WAN IP and mode. When that cached mode is 2, sendSetWiFiwanCmd
        // also attaches the cached PPPoE section.
        sendSetWiFiwanCmd(mWifiWanInfoPPPOE.getWanIP(), mWifiWanInfoPPPOE.getMode());
    }

    /**
     * 发送设置Wan口命令
     * @param wanIP Wan口地址
     * @param mode Wan口模式, 为2时附带PPPOE设置
     * @see WifiWanIP
     */
    public void sendSetWiFiwanCmd(WifiWanIP wanIP, int mode)
    {
        WifiWanInfo wanInfo = new WifiWanInfo();
        wanInfo.setMode(mode);
        wanInfo.setWanIP(wanIP);
        // Only mode 2 carries a PPPoE section, and that section comes from mWifiWanInfoPPPOE
        // rather than from the arguments. For example, mode 1 sends just the mode and wanIP, while
        // mode 2 also copies getWanPPPOE from the cache.
        if(mode== 2)
        {
            wanInfo.setWanPPPOE(mWifiWanInfoPPPOE.getWanPPPOE());
        }
        SetWifiWan setWifiWan = new SetWifiWan(wanInfo, sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2222, getCommandID(), setWifiWan);
    }

    /**
     * 获取WiFi PPPOE Wan口命令
     * @param commandID
     */
    public void sendGetWiFiWanPppoeCmd(int commandID)
    {
        GetWifiWanPPPOE getPppoe = new GetWifiWanPPPOE(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2223, commandID, getPppoe);
    }

    /**
     * 发送配置AP设置命令
     * @param info AP信息
     * @param wanIP Wan口地址信息
     * @param mode DHCP模式
     * @param active 是否启用新的设置
     * @see WifiInfo
     *
     */
    public void sendSetApInfo(WifiInfo info, WifiWanIP wanIP, int mode, int active, boolean isSet)
    {
        // Kept until the 2214 success reply reads and clears it. An error reply leaves it set.
        isSetLANIp = isSet;
        ApInfo apInfo=new ApInfo();
        apInfo.setDhcpStatus(mode);
        apInfo.setWifiInfo(info);
        apInfo.setWanIP(wanIP);
        // SetCurAp gets the device IP read at call time and no port, unlike the other commands
        // here, which pass sendIp and sendPort.
        SetCurAp setCurAp = new SetCurAp(apInfo,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                        .getDeviceInfoBean().getDeviceIP());
        setCurAp.setActive(active);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                this, 2214, getCommandID(), setCurAp);
    }

    /**
     * 发送获取 隐藏SSID 等基本信息
     */
    public void sendGetLinkSsid()
    {
        // Reads the IP and port from the registered device at call time instead of using the
        // cached sendIp and sendPort. The reply fills mLinkSsidInfo in the 2235 branch.
        GetLinkSSIDInfo mGetLinkSsidInfo = new GetLinkSSIDInfo(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                        .getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                WiFiWanInfoHandle.this, 2235,
                getCommandID(), mGetLinkSsidInfo);
    }

    /**
     * 发送设置 隐藏SSID 等基本信息
     */
    public void sendSetLinkSsid(String set_SSID,
                                String set_PassWd,int set_Security,int set_EncryptionType)
    {
        // The four values are copied onto the command unchanged. The 2236 reply only triggers
        // successRecall and does not update mLinkSsidInfo.
        SetLinkSSIDInfo setLinkSsidInfo = new SetLinkSSIDInfo(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                        .getDeviceInfoBean().getPort());
        setLinkSsidInfo.setSSID(set_SSID);
        setLinkSsidInfo.setPasswd(set_PassWd);
        setLinkSsidInfo.setSecurity(set_Security);
        setLinkSsidInfo.setEncryptype(set_EncryptionType);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                WiFiWanInfoHandle.this, 2236,
                getCommandID(), setLinkSsidInfo);
    }

    /**
     * 是否存在wifi client服务需要重启
     */
    private boolean isExistWifiClient()
    {
        // Linear scan for an exact wifi_client entry. The 2214 branch relies on it so that
        // wifi_client appears at most once in the list.
        if(restartlist.size()>0)
        {
            for(int i=0;i<restartlist.size();i++)
            {
                if(restartlist.get(i).toString().equals(wifi_client))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取错误信息
     * @return 错误信息
     */
    public String getErrorInfo()
    {
        // Returns the stored error string, or the literal "error" when no error has been recorded
        // yet.
        return (mErrorInfo != null) ? mErrorInfo.getErrString() : "error";
    }

    /**
     * 获取重启列表
     * @return 需要重启的服务
     */
    public List<String> getRestartList()
    {
        return restartlist;
    }

    public WifiMode getmWifiMode()
    {
        return mWifiMode;
    }

    public void setWifiMode(WifiMode mode)
    {
        mWifiMode = mode;
    }

    public WifiWanInfo getWifiWanInfo()
    {
        return mWifiWanInfo;
    }
    public void setWifiWanInfo(WifiWanInfo wanInfo) {
        mWifiWanInfo = wanInfo;
    }
    public WifiWanInfo getWifiWanInfoPPPOE()
    {
        return mWifiWanInfoPPPOE;
    }
    public void setWifiWanInfoPPPOE(WifiWanInfo wanInfo) {
        mWifiWanInfoPPPOE = wanInfo;
    }

    private int getCommandID()
    {
        return cmdID+1;
    }

    public WiFiWanApClientHandle getmWiFiWanApClientHandle()
    {
        return mWiFiWanApClientHandle;
    }

    public WiFiWan3GClientHandle getWiFiWan3GClientHandle()
    {
        return mWiFiWan3GClientHandle;
    }

    public LinkSSIDInfo getmLinkSsidInfo() {
        return mLinkSsidInfo;
    }

    public void setmLinkSsidInfo(LinkSSIDInfo mLinkSsidInfo) {
        this.mLinkSsidInfo = mLinkSsidInfo;
    }

    /**
     * Dispatches on the task type ID of the sent command. When no callback is set, nothing is
     * cached either. Each branch stores the reply before calling successRecall, so the listener
     * can read the fresh value through the getters.
     */
    @Override
    public void recallHandleSuccess(TaskSend send, TaskReceive receive) {

        if (wifiCmdRecallHandle != null)
        {
            if(send.getTaskSendInfo().getTaskTypeID() == 2201)
            {
                mWifiMode = (WifiMode)receive.getReceiveData();
                wifiCmdRecallHandle.successRecall(2201);
            }
            else if(send.getTaskSendInfo().getTaskTypeID() == 2202)
            {
                mWifiMode = (WifiMode)receive.getReceiveData();
                // There is no duplicate check, so two successful 2202 replies leave two
                // wifi_phymode entries. The same holds for wifi_wan in the 2222 branch.
                restartlist.add(wifi_phymode);
                wifiCmdRecallHandle.successRecall(2202);
            }
            else if(send.getTaskSendInfo().getTaskTypeID() == 2221)
            {
                mWifiWanInfo = (WifiWanInfo)receive.getReceiveData();
                wifiCmdRecallHandle.successRecall(2221);
            }
            else if(send.getTaskSendInfo().getTaskTypeID() == 2222)
            {
                mWifiWanInfo = (WifiWanInfo)receive.getReceiveData();
                restartlist.add(wifi_wan);
                wifiCmdRecallHandle.successRecall(2222);
            }
            else if(send.getTaskSendInfo().getTaskTypeID() == 2223)
            {
                mWifiWanInfoPPPOE = (WifiWanInfo)receive.getReceiveData();
                wifiCmdRecallHandle.successRecall(2223);
            }
            else if(send.getTaskSendInfo().getTaskTypeID() == 2235)
            {
                mLinkSsidInfo = (LinkSSIDInfo)receive.getReceiveData();
                wifiCmdRecallHandle.successRecall(2235);
            }
            else if(send.getTaskSendInfo().getTaskTypeID() == 2236)
            {
                // Only the notification is sent. mLinkSsidInfo keeps the value from the last 2235
                // reply.
                wifiCmdRecallHandle.successRecall(2236);
            }
            else if(send.getTaskSendInfo().getTaskTypeID() == 2214)
            {
                // wifi_client is added here whether or not isSetLANIp is set. The check inside the
                // flag branch then finds it already present and adds nothing.
                if(!isExistWifiClient())
                {
                    restartlist.add(wifi_client);
                }
                if(isSetLANIp)
                {
                    // Cleared before the callback so that a later AP command starts from false
                    // unless sendSetApInfo sets it again.
                    isSetLANIp = false;

                    if(!isExistWifiClient())
                    {
                        restartlist.add(wifi_client);
                    }
                }
                wifiCmdRecallHandle.successRecall(2214);
            }
        }
    }

    @Override
    public void recallHandleError(TaskSend send, TaskReceive receive) {

        if (wifiCmdRecallHandle != null)
        {
            // The error is stored only when a callback is registered. The callback receives the
            // failed command's task type ID and can fetch the text through getErrorInfo.
            mErrorInfo = receive.getErrorinfo();
            wifiCmdRecallHandle.errorRecall(send.getTaskSendInfo().getTaskTypeID());
        }
    }

    /**
     * Progress updates are ignored, so listeners hear only success or error.
     */
    @Override
    public void recallHandleProcess(TaskSend send, TaskReceive receive) {

    }

    @Override
    public void recallHandleException(TaskSend send, TaskReceive receive) {

        if (wifiCmdRecallHandle != null)
        {
            mErrorInfo = receive.getErrorinfo();
            wifiCmdRecallHandle.errorRecall(send.getTaskSendInfo().getTaskTypeID());
        }
    }
}
