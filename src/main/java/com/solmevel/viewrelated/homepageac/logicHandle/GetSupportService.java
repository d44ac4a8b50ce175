/*
 * Asks the connected device which services it supports and records the answer. Constructing an
 * instance immediately sends the request to the device address and port held by the
 * registered-user singleton, passing itself as the callback. A successful reply is kept in
 * supportInfo and may switch on the application-wide Dropbox and Baidu flags, while an error or
 * exception stores an empty SupportInfo instead.
 */
package com.solmevel.viewrelated.homepageac.logicHandle;

import com.wd.jnibean.receivestruct.receiveservicestruct.SupportInfo;
import com.wd.jnibean.sendstruct.sendservicestruct.GetSupportInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;

public class GetSupportService implements IRecallHandle {


	/**
	 * Null until a success or error callback has run, so callers of getSupportInfo must allow for
	 * null.
	 */
	private SupportInfo supportInfo;
	
	public GetSupportService() {
		sendGetSupportInfo();
	}
	
	public void sendGetSupportInfo(){
		String mDeviceIP = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		int mPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
		GetSupportInfo supportInfo = new GetSupportInfo(mDeviceIP, mPort);
		// Task type 530; this object receives the reply through the IRecallHandle methods below.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				530, 1, supportInfo);
	}

	
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		supportInfo = (SupportInfo) taskreceive.getReceiveData();
		// These flags are only ever raised here, never cleared, so a later reply without the
		// service leaves an earlier true value in place.
		if(supportInfo.getDropbox()){
			WDApplication.getInstance().setIsHaveDropbox(true);
		}
		if(supportInfo.getBaidupcs()){
			WDApplication.getInstance().setIsHaveBaidu(true);
		}
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// Stores a default-constructed object so getSupportInfo returns non-null after a failed
		// request.
		supportInfo = new SupportInfo();
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}

	
	public SupportInfo getSupportInfo() {
		return supportInfo;
	}

	public void setSupportInfo(SupportInfo supportInfo) {
		this.supportInfo = supportInfo;
	}
	
	
}
