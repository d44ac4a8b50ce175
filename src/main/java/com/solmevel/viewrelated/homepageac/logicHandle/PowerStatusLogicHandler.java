/*
 * Polls the device's battery state and turns each reply into a level from 0 to 4 that
 * PowerStatusLayout draws. A request goes out as task type 192. On success the battery percentage
 * is parsed, saved with the charge flag in PowerStatusSave and mapped to a level, and the layout
 * is told to refresh and possibly warn. The next query is then scheduled with a delay that shrinks
 * as the level drops; failures retry after two seconds, except for two error codes, which stop
 * polling.
 */
package com.solmevel.viewrelated.homepageac.logicHandle;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receivesystemstruct.BatteryInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetBatteryInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.common.utils.ErrorInfo;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;

public class PowerStatusLogicHandler implements IRecallHandle{

	private GetBatteryInfo mGetBatteryInfo;
	private BatteryInfo mBatteryInfo;
	private Handler mCmdHandler;
	/**
	 * Last battery percentage parsed from the device, 0 when the reply carried none.
	 */
	private int power_status = 0;
	/**
	 * -1 until the first successful reply; the layout reads it only when handling a refresh
	 * message, which is posted after it is set.
	 */
	private int powerLevel = -1;

	public final static int GET_POWER_STATUS_ERROR_DELAY = 2000;
	/**
	 * 1800000 ms for levels 3 and 4.
	 */
	public final static int GET_POWER_STATUS_DELAY_THIRTY_MINUTES = 30 * 60 * 1000;
	/**
	 * 600000 ms for level 2.
	 */
	public final static int GET_POWER_STATUS_DELAY_TEN_MINUTES = 10 * 60 * 1000;
	/**
	 * 3 * 60 * 1000 = 180000 ms, used for levels 1 and 0.
	 */
	public final static int GET_POWER_STATUS_DELAY_TWO_MINUTES = 3 * 60 * 1000;

	public PowerStatusLogicHandler(Handler handler) {
		mCmdHandler = handler;
	}

	public void sendGetPowerStatus(){
		// Cancelling any scheduled query first keeps a direct call from leaving a second poll
		// queued.
		mCmdHandler.removeMessages(PowerStatusLayout.HANDLER_MESSAGE_GET_POWER_STATUS);
		mGetBatteryInfo = new GetBatteryInfo(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				192, 0, mGetBatteryInfo);
	}

	/**
	 * Maps a percentage to a level by bands whose upper bounds are inclusive: 100 to 76 gives 4,
	 * 75 to 51 gives 3, 50 to 15 gives 2, and 14 to 1 gives 1. Zero, negatives and values above
	 * 100 give 0; for example 75 yields 3 and 14 yields 1.
	 */
	public int calcPowerLevel(int status){
		int powerLevel = 0;
		if(status <= 100 && status > 75){
			powerLevel = 4;
		}else if(status <= 75 && status > 50){
			powerLevel = 3;
		}else if(status <= 50 && status > 14){
			powerLevel = 2;
		}else if(status <= 14 && status > 0){
			powerLevel = 1;
		}
		return powerLevel;
	}

	public int getPowerStatus(){
		return power_status;
	}

	public int getPowerLevel(){
		return powerLevel;
	}
	
	public void setPowerDisconnect(){
		powerLevel = 0;
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 192){
			mBatteryInfo = (BatteryInfo)taskreceive.getReceiveData();
			// A missing battery string counts as 0 percent, which maps to level 0.
			if(mBatteryInfo.getmBattery() == null){
				power_status = 0;
			}else{
				power_status = Integer.parseInt(mBatteryInfo.getmBattery());
			}
			// Other code can read the latest percentage and charge flag from this singleton
			// without holding a reference to this handler.
			PowerStatusSave.getInstance().setPowerStatus(power_status);
			PowerStatusSave.getInstance().setCharge(mBatteryInfo.ismCharge());
			boolean mTempeB = mBatteryInfo.ismTempeB();
			boolean mLshutdown = mBatteryInfo.isLshutdown();
			// Each flag posts its own toast message, and both can fire for one reply; each
			// replaces the text of the shared toast.
			if(mTempeB){
				sendMessage(PowerStatusLayout.HANDLER_MESSAGE_TEMP_HIGH);
			}
			if(mLshutdown){
				sendMessage(PowerStatusLayout.HANDLER_MESSAGE_TEMP_LOW);
			}
			int level = calcPowerLevel(power_status);
			// Stored in the field so getPowerLevel, called when the refresh message is handled,
			// returns this reply's level.
			powerLevel = level;
			sendMessage(PowerStatusLayout.HANDLER_MESSAGE_REFRESH_POWER_STATUS);
			// Levels 3 and 4 poll again in 30 min and level 2 in 10 min. Level 1 while not
			// charging warns and polls in 3 min. Level 1 while charging, and level 0, poll in
			// 3 min without a warning.
			if(powerLevel == 3 || powerLevel == 4){
				sendGetPowerStatusDelay(GET_POWER_STATUS_DELAY_THIRTY_MINUTES);
			}else if(powerLevel == 2){
				sendGetPowerStatusDelay(GET_POWER_STATUS_DELAY_TEN_MINUTES);
			}else if(powerLevel == 1 && !mBatteryInfo.ismCharge()){
				sendNoftiyLowPower();
				sendGetPowerStatusDelay(GET_POWER_STATUS_DELAY_TWO_MINUTES);
			}else{
				sendGetPowerStatusDelay(GET_POWER_STATUS_DELAY_TWO_MINUTES);
			}
		}
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 
				192 &&
				taskreceive.getErrorinfo().getErrCode()!= ErrorInfo.ERROR_CODE_NO_USERNAME_LOGIN &&
				taskreceive.getErrorinfo().getErrCode() != ErrorInfo.IDC_STRING_DEVICE_ERROR_20101602 ){
			// A failure with one of the two excluded codes schedules nothing, so polling stops
			// until sendGetPowerStatus is called again.
			sendGetPowerStatusDelay(GET_POWER_STATUS_ERROR_DELAY);
		}
	}
	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}

	private  void  sendGetPowerStatusDelay(int delay) {
		// Removing first leaves exactly one query pending, whatever path scheduled the previous
		// one.
		mCmdHandler.removeMessages(PowerStatusLayout.HANDLER_MESSAGE_GET_POWER_STATUS);
		mCmdHandler.sendEmptyMessageDelayed(
				PowerStatusLayout.HANDLER_MESSAGE_GET_POWER_STATUS, delay);
	}

	private void sendNoftiyLowPower(){
		mCmdHandler.removeMessages(PowerStatusLayout.HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER);
		mCmdHandler.sendEmptyMessage(PowerStatusLayout.HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER);
	}
	/**
	 * Removing any queued copy first means a burst of replies leaves one pending message of each
	 * kind.
	 */
	private void sendMessage(int what) {
		mCmdHandler.removeMessages(what);
		mCmdHandler.sendEmptyMessage(what);
	}
}
