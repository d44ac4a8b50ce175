/*
 * Checks a device that is being registered against what the device itself reports, on a background
 * thread. It first looks in the local database for a stored server license. If there is none, it
 * sends a license request (task type 193) and then a device info request (task type 144);
 * otherwise it sends the info request directly. The license reply, success or failure, is written
 * into the registering user's remote device bean and always leads on to the info request. The info
 * reply fills mDeviceInfo, is compared with the registering serial number, and the result code
 * goes to DeviceRegisterHandler.compareDeviceProductFinishHandle.
 */
package com.solmevel.handlerelated.userregister;

import com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.LicenseInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetDevInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetLicenseInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.handlerelated.backup.mediafile.GetDlnaRootPathInfoDataLayer;
import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.dbmanage.dbhdobject.RemoteLANDeviceInfoDataOpt;
import com.solmevel.handlerelated.dbmanage.table.RemoteLANDeviceInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfo;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;
import com.solmevel.librelated.p2pmodule.P2PJniLibInstance;

public class DeviceCompareHandler implements IRecallHandle{
	
	/**
	 * Result codes passed to compareDeviceProductFinishHandle: 0 to 3 come from compareDeviceInfo,
	 * and 4 is sent only when the device info request fails or throws.
	 */
	public static final int DEVINFO_SUPPORT_SUCCESS = 0;
	public static final int DEVINFO_SUPPORT_ID_ERROR = 1;
	public static final int DEVINFO_SUPPORT_VENDOR_ERROR = 2;
	public static final int DEVINFO_SUPPORT_VERSION_ERROR = 3;
	public static final int DEVINFO_SUPPORT_ACCEPT_ERROR = 4;
	
	private DeviceRegisterHandler mDevRegHandler = null;
	/**
	 * Set only when a task 144 reply succeeds, and null until then, so compareDeviceInfo may run
	 * only after that assignment.
	 */
	private DevInfo mDeviceInfo = null;
	
	
	public DeviceCompareHandler(DeviceRegisterHandler devRegHandle){
		mDevRegHandler = devRegHandle;
	}
	
	/**
	 * Runs the database lookup and the first send on a new thread, so the caller returns at once
	 * and later steps continue in the callbacks.
	 */
	public void beginThreadForDevCompareHandle(){
		Thread th = new Thread(new Runnable(){

			@Override
			public void run() {
				LOG.writeMsg(this, 2,
						"Register Device Success handler start thread compareProduct" + "  __beginThreadForDevCompareHandle[run()]__");
				// A true result means no stored license, so the license is fetched before the
				// device info.
				if(checkISsendGetDeviceLicenseInfoCommand()){
					LOG.writeMsg(this, 2,
							"CompareProduct no have license handler" + "  __beginThreadForDevCompareHandle[run()]__");
					
					sendGetDeviceLicenseInfo(mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceIP(),
							mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN());
					
				}else{
					LOG.writeMsg(this, 2,
							"CompareProduct have license handler" + "  __beginThreadForDevCompareHandle[run()]__");
					sendGetDevInfo(mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceIP(),
							mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN());
				}
				
			}
			
		} );
		
		th.start();
	}
	
	/**
	 * Returns true when a license must be requested and false only when a stored record for the
	 * current serial number has a non-empty ServerLicense; a missing database helper or a missing
	 * record bean also gives true.
	 */
	public boolean checkISsendGetDeviceLicenseInfoCommand(){
		boolean bIshaveLicense = true;
		LOG.writeMsg(this, 2, 
				"CompareProduct check database ishave license if no have return true"
				+  "  __checkISsendGetDeviceLicenseInfoCommand__");
		RemoteLANDeviceInfoDataOpt remoteBean = SqliteObjInStance.getInstance().getRemLanDevInfoDataOpt();
		if(remoteBean != null){
			RemoteLANDeviceInfoBean  remoteLANDeviceInfo = 
					remoteBean.acceptRemoteLANDevInfoFromDevSN(mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN());
			if(remoteLANDeviceInfo.getRemDevInfoBean() != null){
				if(!remoteLANDeviceInfo.getRemDevInfoBean().getServerLicense().equals("")){
					bIshaveLicense = false;
				}
			}
		}
		
		return bIshaveLicense;
		
	}
	
	public void sendGetDeviceLicenseInfo(String deviceIP , String deviceSN){
		LOG.writeMsg(this, 2, 
				"CompareProduct send command get p2p license info; The parameter deviceIP = " + deviceIP + ", deviceSN = " + deviceSN
				+  "   __sendGetDeviceLicenseInfo__");
		// The request goes to the current device IP and login port and carries the account taken
		// from P2PJniLibInstance.
		GetLicenseInfo license = new GetLicenseInfo(deviceIP, mDevRegHandler.getCurrLoginPort());
		license.setAccount(P2PJniLibInstance.getInstance().getP2PAccount());
		// Task type 193 is the value recallHandleSuccess and recallHandleError match to route the
		// license reply.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 193,
				0,
				license, deviceSN);
	}
	
	public void sendGetDevInfo(String deviceIP, String deviceSN){
		LOG.writeMsg(this, 2, 
				"CompareProduct send get productInfo command; deviceIP = " + deviceIP + ", deviceSN = " + deviceSN
				+ "  __sendGetDevInfo__");
		GetDevInfo getDevInfo = new GetDevInfo(deviceIP, mDevRegHandler.getCurrLoginPort());
		// Task type 144 routes the reply to the device info branch of the callbacks.
		DeviceCommunicateJniLibInstance.getInstance()
		.sendTaskSendcommand(this, 144, getDevInfo, deviceSN);
		
	}
	
	/**
	 * Copies the local device ID into the remote device bean, clears the unbinding flag, and
	 * stores the server device ID and license from the reply; isFail is 0 on success and 1 on the
	 * error path, where both values are empty strings.
	 */
	private void acceptDeviceLicenseFinishHandle(LicenseInfo licenseInfo, int isFail){
		LOG.writeMsg(this, 2, 
				"CompareProduct access the command get p2p account info   __recallHandleError__");
		RegistDeviceUserInfo regDevUserInfo = mDevRegHandler.getCurRegDevUserInfo();
		int devID = regDevUserInfo.getDeviceInfoBean().getDevID();
		regDevUserInfo.getRemoteDeviceInfoBean().setDevId(devID);
		regDevUserInfo.getRemoteDeviceInfoBean().setIsUnBinding(0);
		regDevUserInfo.getRemoteDeviceInfoBean().setServerDevId(licenseInfo.getDevice());
		regDevUserInfo.getRemoteDeviceInfoBean().setServerLicense(licenseInfo.getLicense());
		regDevUserInfo.getRemoteDeviceInfoBean().setIsFail(isFail);
		
	}
	
	/**
	 * Computes the comparison code and hands it to the register handler together with the received
	 * DevInfo.
	 */
	private void acceptDeviceInfoSuccessHandle(){
		int nCompare = compareDeviceInfo();
		if(mDevRegHandler != null){
			mDevRegHandler.compareDeviceProductFinishHandle(nCompare, mDeviceInfo);
		}
	}
	
	
	/**
	 * Reports DEVINFO_SUPPORT_ACCEPT_ERROR with whatever mDeviceInfo holds, which is null if no
	 * info reply ever succeeded.
	 */
	private void acceptDeviceInfoFailedHandle(){
		if(mDevRegHandler != null){
			mDevRegHandler.compareDeviceProductFinishHandle(DEVINFO_SUPPORT_ACCEPT_ERROR, mDeviceInfo);
		}
	}

	
	/**
	 * Checks run in order and the first failure decides the code; the vendor and firmware checks
	 * always pass, so the result is only 0 or 1, e.g. serial "A1" against reported serial "A2"
	 * gives DEVINFO_SUPPORT_ID_ERROR.
	 */
	public  int compareDeviceInfo(){
		int nRet = DEVINFO_SUPPORT_SUCCESS;
		RegistDeviceUserInfo regDevUserInfo = mDevRegHandler.getCurRegDevUserInfo();
		if(!isDeviceIDCompare(regDevUserInfo.getDeviceInfoBean().getDeviceSN())){
			nRet = DEVINFO_SUPPORT_ID_ERROR;
		}else if(!isDeviceVendorCompare()){
			nRet = DEVINFO_SUPPORT_VENDOR_ERROR;
		}else if(!isDeviceFirmwareCompare()){
			nRet = DEVINFO_SUPPORT_VERSION_ERROR;
		}
			
		return nRet;
	}
	
	private boolean isDeviceIDCompare(String devID){
		return mDeviceInfo.getSN().equals(devID);
	}
	
	private boolean isDeviceVendorCompare(){
		return true;
	}
	
	private boolean isDeviceFirmwareCompare(){
		return true;
	}
	
	/**
	 * Creates a data layer and triggers its DLNA root path fetch after the comparison result has
	 * been reported.
	 */
	private void savaDeviceRootPathInfo(){
		GetDlnaRootPathInfoDataLayer getRootPathLayer = new GetDlnaRootPathInfoDataLayer();
		getRootPathLayer.getDlanRootPathInfo();
	}
	
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// Without a register handler there is no user info to update or result to report, so
		// replies are dropped.
		if(null == mDevRegHandler){
			return;
		}
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 193){
			LOG.writeMsg(this, 2, 
					"CompareProduct get p2p info command recall success handler " + "  __recallHandleSuccess__");
			// The license is stored before the info request is sent, so the remote bean is filled
			// before the comparison result is reported.
			LicenseInfo info = (LicenseInfo)taskreceive.getReceiveData();
			acceptDeviceLicenseFinishHandle(info, 0);
			
			String deviceIP = mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceIP();
			String deviceSN = mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN();
			sendGetDevInfo(deviceIP, deviceSN);
			
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 144){
			LOG.writeMsg(this, 2, "CompareProduct get product info command recall success handler " + "  __recallHandleSuccess__");
			// mDeviceInfo must be assigned before acceptDeviceInfoSuccessHandle, because
			// compareDeviceInfo reads it.
			mDeviceInfo = (DevInfo)taskreceive.getReceiveData();
			acceptDeviceInfoSuccessHandle();
			savaDeviceRootPathInfo();
		}
		
		
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 193){
			LOG.writeMsg(this, 2, 
					"CompareProduct get p2p info command recall fail handler " + "  __recallHandleError__");
			// An empty license with fail flag 1 is recorded so that registration still goes on to
			// the device info request.
			LicenseInfo info = new LicenseInfo();
			info.setValue("", "");
			acceptDeviceLicenseFinishHandle(info, 1);
			String deviceIP = mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceIP();
			String deviceSN = mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN();
			sendGetDevInfo(deviceIP, deviceSN);
			
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 144){
			LOG.writeMsg(this, 2, "CompareProduct get product info command recall fail handler " + "  __recallHandleError__");
			acceptDeviceInfoFailedHandle();
		}

	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// Exceptions follow the same path as errors, so a failed info request still reports
		// DEVINFO_SUPPORT_ACCEPT_ERROR.
		recallHandleError(tasksend, taskreceive);
		
	}

	/**
	 * Progress callbacks are ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

	}

}
