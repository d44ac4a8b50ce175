/*
 * Drives picture and thumbnail generation for a file stored on the device, using a WebDAV JNI DAO
 * for device I/O and receiving command results through the IRecallHandle callbacks on this same
 * object. If the picture has no local copy, it is downloaded before local generation runs. Once a
 * new thumbnail has been made, a listing of the device thumb folder is requested, and that result
 * leads either to upload or to creating the folder. Callbacks dispatch on the finished task's type
 * ID and report Sucess, Failed or Cancel to the parser handle. The cancel flag shared with the
 * base class lets a later error be reported as Cancel.
 */
package com.solmevel.viewrelated.photoplayer.datahandler;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;
import com.solmevel.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import com.solmevel.viewrelated.photoplayer.emue.ThumbExitType;
import com.solmevel.viewrelated.photoplayer.emue.ThumbHandlerType;

public class PicturePlayerDeviceGenerateHandle extends PicturePlayerGenerateHandle implements IRecallHandle{
	
	private static final String TAG = "PicturePlayerDeviceGenerateHandle";
	/**
	 * Every device command passes this object as its callback, so results come back to the
	 * recallHandle methods below.
	 */
	private WifiDiskWebDavJNIDaoImpl mWifiDiskJNIDaoImpl;
	
	public PicturePlayerDeviceGenerateHandle() {
		super();
		mWifiDiskJNIDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	}

	/**
	 * With no local copy, the file is downloaded into its local save path, and the success
	 * callback for task types 2118 or 2111 then starts local generation. With a local copy,
	 * generation starts at once.
	 */
	@Override
	public void beginGeneratePictureHandleForFileNodePicture() {
		LOG.v(TAG, "Begin Generate Picture Handle For Device File Node!");
		String filePath = mCurrentPlayFileBean.getFileDevPath();
		String savePath = mCurrentPlayFileBean.acceptFileLocalSavePath();
		if(!mCurrentPlayFileBean.isExistFileForLocal()) {
			LOG.v(TAG, "Current FileNode is not Exist Pciture in Local Cache! Start Download Form Device!");
			downloadRangeFile(filePath, savePath);
		}else {
			LOG.v(TAG, "Current FileNode is Local File! Start Generate Thumb Image!");
			beginGeneratePictureHandleForLocalFile();
		}
	}

	/**
	 * Only a newly made thumbnail (HaveThumb with mIsMakeThumbImageHandle set) starts the upload
	 * chain by listing the device thumb folder at depth 0. A default thumbnail or any other result
	 * finishes at once as Sucess.
	 */
	@Override
	public void finishGeneratePictureHandle(ThumbExitType isGeneSuccessful) {
		LOG.v(TAG, "Finish Generate Thumb Image Handle, isSuccessful :" + isGeneSuccessful);
		if(isGeneSuccessful == ThumbExitType.HaveThumb && mIsMakeThumbImageHandle) {
			LOG.v(TAG, "Generate Thumb Image is success, Need Upload Thumb Image to Device!");
			this.getFileListForPath(mCurrentPlayFileBean.acceptFileThumbFolderDeviceSavePath(),0);
		}else if (isGeneSuccessful == ThumbExitType.HaveDefaultThumb) {
			LOG.v(TAG, "Get Thumb Image is Successful = " + isGeneSuccessful + " Not Need Upload Thumb Image, Finish Generate Thumb Thread!");
			mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);
		}else {
			LOG.v(TAG, "Get Thumb Image is Successful = " + isGeneSuccessful + " Not Need Upload Thumb Image, Finish Generate Thumb Thread!");
			mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);
		}
	}
	
	/**
	 * Uploads the local thumbnail into the device thumb folder, with command id 9, only when the
	 * registration status is 1. Status 2 skips the upload and reports Sucess. Any other status
	 * reports nothing, which leaves the parser handle waiting.
	 */
	public void thumbImageUploadToDeviceHandle() {
		String filePath = mCurrentPlayFileBean.acceptFileThumbLocalSavePath();
		String saveName = mCurrentPlayFileBean.acceptFileThumbDeviceSaveName();
		String savePath = mCurrentPlayFileBean.acceptFileThumbFolderDeviceSavePath();
		LOG.v(TAG, "Generate Thumb Image is Successfule, Update Thumb Image File To Device. " +
				"filePath :" + filePath + ",savePath :" + savePath + ", saveName :" + saveName);
		if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().
				getDevUserInfoBean()
				.getRegStatus() == 0x00000001) {
			this.uploadRangeFile(filePath, savePath, saveName,9);
		}else if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().
				getDevUserInfoBean()
				.getRegStatus() == 0x00000002) {
			mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);
		}
	}
	
	/**
	 * Runs when task type 2101 fails, creating the thumb folder on the device.
	 */
	private void thumbImageFolderIsNotExistHandle() {
		String thumbFolderPath = mCurrentPlayFileBean.acceptFileThumbFolderDeviceSavePath();
		LOG.v(TAG, "Thumb Image Save Folder is Not Exist, Create Thumb Image Folder, thumbFolderPath : " + thumbFolderPath);
		this.createNewFolder(thumbFolderPath);
	}
	
	private void getFileListForPath(String path,int depth) {
		LOG.v(TAG, "Send Prop Find File List Info Command!");
		mWifiDiskJNIDaoImpl.getFileListWithDepth(path, this,depth);
	}
	
	private void createNewFolder(String folderPath) {
		LOG.v(TAG, "Send Create Child Folder Info Command!");
		mWifiDiskJNIDaoImpl.sendMkcolFolderCommand(folderPath, this);
	}
	
	private void uploadRangeFile(String filePath,String savePath,String saveName,int cmdId) {
		LOG.v(TAG, "Send Range Upload File Info Command!");
		LOG.v(TAG, "filePath " + filePath);
		LOG.v(TAG, "savePath " + savePath);
		LOG.v(TAG, "saveName " + saveName);
		mWifiDiskJNIDaoImpl.sendUploadRangeFile(this, filePath, savePath, saveName, 0l, 1, cmdId);
	}
	
	private void downloadRangeFile(String filePath,String savePath) {
		mWifiDiskJNIDaoImpl.sendDownloadCommand(this, filePath, savePath,1011);
	}
	
	/**
	 * Stops the base handler first, then sets the cancel flag and cancels the pending device task.
	 */
	@Override
	public void stopGenerateThumbImageHandler() {
		super.stopGenerateThumbImageHandler();
		this.cancelDownLoadRangeFile();
	}
	
	/**
	 * The flag is set before cancelTask. If the cancellation surfaces as an error for task type
	 * 2118 or 2111, the flag makes that error report Cancel instead of Failed, and the flag is
	 * then cleared.
	 */
	public void cancelDownLoadRangeFile() {
		mIsCancelThread = true;
		mWifiDiskJNIDaoImpl.cancelTask(this, 2111, 1011);
	}
	
	/****************************Command Result Handle ****************************/
	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		// Dispatches on the finished task's type ID: 2101 and 2115 lead to thumbnail upload, 2118
		// and 2111 start local generation, and 2120 reports Sucess. Other types are ignored, and
		// nothing runs if the DAO is null.
		LOG.v(TAG, "Handle Command Recall For Successful");
		if(mWifiDiskJNIDaoImpl != null) {
			if(taskSend.getTaskSendInfo().getTaskTypeID() == 2101) {
				thumbImageUploadToDeviceHandle();
			}else if (taskSend.getTaskSendInfo().getTaskTypeID() == 2115) {
				thumbImageUploadToDeviceHandle();
			}else if (taskSend.getTaskSendInfo().getTaskTypeID() == 2118 || 
						taskSend.getTaskSendInfo().getTaskTypeID() == 2111) {
				beginGeneratePictureHandleForLocalFile();
			}else if (taskSend.getTaskSendInfo().getTaskTypeID() == 2120) {
				mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);
			}
		}
	}

	/**
	 * Errors of type 2101 create the thumb folder, 2115 reports Failed, 2118 or 2111 report Cancel
	 * or Failed depending on the cancel flag, and 2120 still reports Sucess. Nothing runs without
	 * a parser handle.
	 */
	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		LOG.v(TAG, "Handle Command Recall For Error");
		if(mPicturePlayerParserHandle != null) {
			if(taskSend.getTaskSendInfo().getTaskTypeID() == 2101) {
				this.thumbImageFolderIsNotExistHandle();
			}else if(taskSend.getTaskSendInfo().getTaskTypeID() == 2115) {
				mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Failed);
			}else if (taskSend.getTaskSendInfo().getTaskTypeID() == 2118 || 
					taskSend.getTaskSendInfo().getTaskTypeID() == 2111) {
				if(mIsCancelThread) {
					mIsCancelThread = false;
					mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Cancel);
				}else {
					mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Failed);
				}
			}else if (taskSend.getTaskSendInfo().getTaskTypeID() == 2120) {
				mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);
			}
		}
	}

	/**
	 * Exceptions get exactly the same handling as errors.
	 */
	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		LOG.v(TAG, "Handle Command Recall For Exception");
		this.recallHandleError(taskSend, taskReceive);
	}

	/**
	 * Progress updates are only logged and change no state.
	 */
	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
		LOG.v(TAG, "Handle Command Recall For Process");
	}

}
