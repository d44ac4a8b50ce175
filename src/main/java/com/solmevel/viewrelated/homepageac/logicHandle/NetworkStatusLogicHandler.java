/*
 * Queries the device's internet LED state and reports changes to a NetworkStatusLayout through the
 * Handler it was given. Each request goes out as task type 2232. A successful reply updates
 * led_status, posts a refresh only if the value changed, and schedules the next query two minutes
 * later. A failure retries after two seconds unless its error code is one of two excluded ones, in
 * which case polling stops until sendGetLedStatus is called again.
 */
package com.solmevel.viewrelated.homepageac.logicHandle;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receivewifinetstruct.LedStatus;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetLedStatus;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.common.utils.ErrorInfo;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;

public class NetworkStatusLogicHandler implements IRecallHandle{

	private GetLedStatus mGetLedStatus;
	private LedStatus mLedStatus;
	private Handler mCmdHandler;
	/**
	 * Starts at -2, outside the 0 and 1 values the layout maps, so the first reply always counts
	 * as a change and triggers a refresh.
	 */
	private int led_status = -2;

	public final static int GET_LED_STATUS_ERROR_DELAY = 2000;
	/**
	 * 2 * 60 * 1000 = 120000 ms between successful polls.
	 */
	public final static int GET_LED_STATUS_DELAY_TWO_MINUTES = 2 * 60 * 1000;

	public NetworkStatusLogicHandler(Handler handler) {
		mCmdHandler = handler;
	}

	public void sendGetLedStatus(){
		// Cancelling a pending delayed query keeps at most one poll scheduled when this is called
		// directly.
		mCmdHandler.removeMessages(NetworkStatusLayout.HANDLER_MESSAGE_GET_LED_STATUS);
		mGetLedStatus = new GetLedStatus(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2232, 1, mGetLedStatus);
	}

	public int getLedStatus(){
		return led_status;
	}

	public void setLedDisconnect(){
		led_status = 1;
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// Only replies to this handler's own task type are processed.
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 2232){
			mLedStatus = (LedStatus)taskreceive.getReceiveData();
			if(mLedStatus.getInternetLedStatus() !=  led_status){
				led_status = mLedStatus.getInternetLedStatus();
				// Removing first collapses repeated changes into a single pending refresh.
				mCmdHandler.removeMessages(NetworkStatusLayout.HANDLER_MESSAGE_REFRESH_LED_STATUS);
				mCmdHandler.sendEmptyMessage(NetworkStatusLayout.HANDLER_MESSAGE_REFRESH_LED_STATUS);
			}
			mCmdHandler.removeMessages(NetworkStatusLayout.HANDLER_MESSAGE_GET_LED_STATUS);
			mCmdHandler.sendEmptyMessageDelayed(NetworkStatusLayout.HANDLER_MESSAGE_GET_LED_STATUS, GET_LED_STATUS_DELAY_TWO_MINUTES);
		}
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 
				2232 &&
				taskreceive.getErrorinfo().getErrCode()!= ErrorInfo.ERROR_CODE_NO_USERNAME_LOGIN &&
				taskreceive.getErrorinfo().getErrCode() != ErrorInfo.IDC_STRING_DEVICE_ERROR_20101602){
			// Retries 2000 ms later; for the two excluded codes nothing is scheduled, so polling
			// stops.
			mCmdHandler.sendEmptyMessageDelayed(NetworkStatusLayout.HANDLER_MESSAGE_GET_LED_STATUS, GET_LED_STATUS_ERROR_DELAY);
		}		
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}
}
