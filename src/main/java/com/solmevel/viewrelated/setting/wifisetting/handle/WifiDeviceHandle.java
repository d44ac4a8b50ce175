/*
 * Sends device-level commands to the registered device through DeviceCommunicateJniLibInstance,
 * with this object as the callback: password change, host name, disk and partition info, firmware
 * auto-update, user lock, serial number and DLNA info. recallHandleSuccess matches the task type
 * ID and casts the reply into the matching cached field. It then reports every ID to
 * successRecall, including IDs it does not match. Getters expose the cached replies once that
 * notification arrives. Error replies store a RecErrorInfo that getErrorInfo turns into text.
 */
package com.solmevel.viewrelated.setting.wifisetting.handle;

import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock;
import com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.wd.jnibean.receivestruct.receivesystemstruct.HostName;
import com.wd.jnibean.receivestruct.receivesystemstruct.SnInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.AlterPwd;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserLock;
import com.wd.jnibean.sendstruct.sendsecuritystruct.SetUserLock;
import com.wd.jnibean.sendstruct.sendservicestruct.GetDlnaInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.AcceptPartInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDiskInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetAutoUpdate;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetHostName;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetSnInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetAutoUpdate;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetHostName;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

/** 
 * 此类用于设备相关 Command的处理  解析返回的信息与命令错误信息
 */
public class WifiDeviceHandle implements IRecallHandle{

	/**
	 * 命令Id
	 */
	private int cmdId = 0;
	
	private HostName mHostName = null;
	private DiskInfoList mDiskInfoList = null;
	private DiskPartInfoList mDiskPartInfoList = null;
	private RecErrorInfo mErrorInfo = null;
	private AutoUpdate mAutoUpdate = null;
	private UserLock  mUserLock = null;
	private DlnaInfo mDlnaInfo = null;
	/**
	 * getSN returns this placeholder text until a 194 reply replaces it with the device's serial
	 * string.
	 */
	private String mSN="SN:  Get failed";
	
	private WiFiCmdRecallHandle wifiCmdRecallHandle ;

	/**
	 * Captured when the object is built. Only sendGetFWUpgradeVersion refreshes these values, and
	 * later commands from this object then reuse the refreshed address.
	 */
	private String sendIp = RegistDeviceUserInfoInStance.getInstance()
			.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
	private int sendPort = RegistDeviceUserInfoInStance.getInstance()
			.getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
	
	public WifiDeviceHandle(WiFiCmdRecallHandle handle)
	{
		wifiCmdRecallHandle = handle;
	}
	
	/**
	 * 发送 登陆密码设置命令
	 * @param mUserName 用户名
	 * @param oldPassWord 旧密码
	 * @param mPassWord 新密码
	 * @see AlterPwd 发送/设置用户登陆信息数据结构
	 */
	public void sendSetAlterPwd(String mUserName,String oldPassWord,String mPassWord)
	{
		// The success branch for 404 stores nothing, so the caller learns the outcome only from
		// successRecall or errorRecall with ID 404.
		AlterPwd alterPwd = new AlterPwd(mUserName,oldPassWord,mPassWord,sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 404, getCmdId(), alterPwd);
	}
	
	/**
	 *  发送设置Host Name命令
	 * @param mHostName Host Name
	 *  
	 */
	public void sendSetHostName(String mHostName)
	{
		SetHostName sethostName = new SetHostName(sendIp, sendPort,mHostName);
		// A 142 reply is cast to HostName and replaces mHostName, exactly as a 141 query reply
		// does.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 142, getCmdId(), sethostName);
	}
	
	/**
	 *  发送获取Host Name命令
	 *   
	 */
	public void sendGetHostName()
	{
		GetHostName getHostname = new GetHostName(sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 141, getCmdId(), getHostname);
	}
	
	/**
	 * 发送获取磁盘信息
	 */
	public void sendGetDiskInfo()
	{
		GetDiskInfo getDiskInfo = new GetDiskInfo(sendIp,sendPort);
		// The reply is cast to DiskInfoList in the 606 branch and exposed through getDiskInfoList.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				606, getCmdId(), getDiskInfo);
	}
	
	/**
	 *  发送获取分区磁盘信息  
	 *  @param strDiskName 磁盘名
	 *  @see DiskPartInfoList
	 */
	public void sendAcceptPartInfo(String strDiskName)
	{
		// The disk name goes into the command unchanged. The 605 reply replaces mDiskPartInfoList
		// whichever disk it describes.
		AcceptPartInfo acceptPartInfo = new AcceptPartInfo(strDiskName,sendIp,sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				605, getCmdId(), acceptPartInfo);
	}
	
	/**
	 * 发送查询路由器最新固件版本
	 */
	public void sendGetFWUpgradeVersion() 
	{	
		// Rereads the registered device's IP and port before sending, and overwrites the cached
		// fields used by every later send.
		sendIp = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		sendPort = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
		GetAutoUpdate getAutoUpdate = new GetAutoUpdate(sendIp, sendPort);
	    DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
	    		146, getCmdId(), getAutoUpdate);
	}
	
	/**
	 * 发送自动更新最新固件
	 */
	public void sendSetFWUpgradeVersion() 
	{	
		SetAutoUpdate setAutoUpdate = new SetAutoUpdate(sendIp, sendPort);
	    // Both 146 and 147 replies are cast to AutoUpdate and stored through setAutoUpdate.
	    DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
	    		147, getCmdId(), setAutoUpdate);
	}
	
	/**
	 * 获取 页面用户登陆锁定情况
	 * @param mUserName 用户名
	 */
	public void sendGetUserLock(String mUserName)
	{
		GetUserLock getUserLock = new GetUserLock(mUserName, sendIp, sendPort);
		// Both 440 and 441 replies are cast to UserLock and replace mUserLock.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				440, getCmdId(), getUserLock);
	}
	
	/**
	 * 设置 页面用户登陆锁定情况
	 * @param mUserName 用户名
	 * @param isLook 是否锁定用户
	 */
	public void sendSetUserLock(String mUserName,boolean isLook)
	{
		SetUserLock setUserLock = new SetUserLock(mUserName,isLook, sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				441, getCmdId(), setUserLock);
	}
	
	/**
	 * 发送获取SN信息
	 */
	public void sendGetSNCommand()
	{
		GetSnInfo snInfo = new GetSnInfo(sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,194, 1, snInfo);
	}

	/**
	 * 发送 获取DLNA 信息
	 */
	public void sendGetDlnaInfo() {
		// The address is read from the registered device at call time rather than from sendIp and
		// sendPort. The reply is stored as mDlnaInfo.
		GetDlnaInfo sendDLnaInfo = new GetDlnaInfo(RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP()
				, RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this
				,518, getCmdId(), sendDLnaInfo);
	}

	public HostName getHostName() {
		return mHostName;
	}

	public void setHostName(HostName hostName) 	{
		this.mHostName = hostName;
	}
	
	private int getCmdId()
	{
		// Post-increment, so the first command gets 0, the next 1, and so on. Each call advances
		// the counter whether or not the send succeeds.
		return cmdId++;
	}

	public String getErrorInfo()
	{
		return (mErrorInfo != null) ? mErrorInfo.getErrString() : "error";
	}
	
	public UserLock getUserLock()
	{
		return mUserLock;
	}

	public void setUserLock(UserLock userLock) 	{
		this.mUserLock = userLock;
	}

	public DiskInfoList getDiskInfoList() {
		return mDiskInfoList;
	}

	public void setDiskInfoList(DiskInfoList diskInfoList) {
		this.mDiskInfoList = diskInfoList;
	}

	public DiskPartInfoList getDiskPartInfoList() {
		return mDiskPartInfoList;
	}

	public void setDiskPartInfoList(DiskPartInfoList diskPartInfoList) {
		this.mDiskPartInfoList = diskPartInfoList;
	}
	
	/**
	 * Every callback method checks this field first, so setting it to null also stops replies from
	 * being cached.
	 */
	public void setRecallHandle(WiFiCmdRecallHandle handle)
	{
		wifiCmdRecallHandle = handle;
	}

	public AutoUpdate getAutoUpdate() {
		return mAutoUpdate;
	}

	public void setAutoUpdate(AutoUpdate autoUpdate) {
		this.mAutoUpdate = autoUpdate;
	}

	public String getSN()
	{
		return mSN;
	}

	public DlnaInfo getDlnaInfo() {
		return mDlnaInfo;
	}

	public void setDlnaInfo(DlnaInfo mDlnaInfo) {
		this.mDlnaInfo = mDlnaInfo;
	}

	@Override
	public void recallHandleSuccess(TaskSend send, TaskReceive receive) {

		// When no callback is registered, replies are dropped without being cached.
		if (wifiCmdRecallHandle != null)
		{
			// Matching 404 first keeps a password reply from reaching the casts below, while it
			// still gets the notification after the chain.
			if(send.getTaskSendInfo().getTaskTypeID()== 404)
			{
				// 修改密码无返回数据需要保存
			}
			else if(send.getTaskSendInfo().getTaskTypeID()== 141)
			{
				setHostName((HostName)receive.getReceiveData());
			}
			else if(send.getTaskSendInfo().getTaskTypeID()== 142)
			{
				setHostName((HostName)receive.getReceiveData());
			}
			else if(send.getTaskSendInfo().getTaskTypeID()== 606)
			{
				mDiskInfoList = (DiskInfoList)receive.getReceiveData();
			}
			else if(send.getTaskSendInfo().getTaskTypeID()== 605)
			{
				mDiskPartInfoList = (DiskPartInfoList)receive.getReceiveData();
			}
			else if(send.getTaskSendInfo().getTaskTypeID()== 146)
			{
				setAutoUpdate((AutoUpdate)receive.getReceiveData());
			}
			else if(send.getTaskSendInfo().getTaskTypeID()== 147)
			{
				setAutoUpdate((AutoUpdate)receive.getReceiveData());
			}
			else if(send.getTaskSendInfo().getTaskTypeID()== 440)
			{
				mUserLock = (UserLock)receive.getReceiveData();
			}
			else if(send.getTaskSendInfo().getTaskTypeID()== 441)
			{
				mUserLock = (UserLock)receive.getReceiveData();
			}
			else if(send.getTaskSendInfo().getTaskTypeID()== 194)
			{
				SnInfo snInfo= (SnInfo)receive.getReceiveData();
				// Replaces the placeholder with the string from the reply. A null reply payload
				// would throw here, before the callback is notified.
				mSN = snInfo.getmSn();
			}
			else if(send.getTaskSendInfo().getTaskTypeID()== 518)
			{
				mDlnaInfo= (DlnaInfo)receive.getReceiveData();
			}

			// Runs after the if chain for every task type, so matched and unmatched IDs alike are
			// reported once the cache is updated.
			wifiCmdRecallHandle.successRecall(send.getTaskSendInfo().getTaskTypeID());
		}
	}

	@Override
	public void recallHandleError(TaskSend send, TaskReceive receive) {

		if (wifiCmdRecallHandle != null)
		{
			// The error is stored before errorRecall, so the listener can read it through
			// getErrorInfo. Without a callback, the previous error is kept.
			mErrorInfo = receive.getErrorinfo();
			wifiCmdRecallHandle.errorRecall(send.getTaskSendInfo().getTaskTypeID());
		}
	}

	@Override
	public void recallHandleProcess(TaskSend send, TaskReceive receive) {

	}

	@Override
	public void recallHandleException(TaskSend send, TaskReceive receive) {

	}
}
