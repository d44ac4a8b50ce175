/*
 * Sends folder requests to the registered device and turns the replies into messages for a screen
 * Handler. Each send method builds a request from the registered user and device address. It
 * passes type id 410 (root list), 2101 (child listing) or 2115 (create folder), with this object
 * as the callback, and the callbacks branch on that id. Listing replies are stored in adlist or
 * rwpf and signalled as message 1 or 2, so the screen reads getAdlist or getRwpf after receiving
 * the message. Folder creation answers with message 10 on success and 11 on failure.
 */
package com.solmevel.viewrelated.sharetowifidisk.handle;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;

/**
 * 分享到固件的二级文件夹选择界面--处理界面的业务handler
 */
public class ShareToWifiDiskSelectFolderHandle implements IRecallHandle {
	/**
	 * Receives every result message, so it must be set before any request is sent.
	 */
	private  Handler mCmdHandler;//处理界面的Handler
	private AclDirList adlist;
	private ReceiveWebdavProfindFileList rwpf;
	
	/**
	 * 构造方法
	 * @param handler Handler
	 */
	public ShareToWifiDiskSelectFolderHandle(Handler handler) {
		mCmdHandler = handler;
	}
	
    /**
     * 方法功能 : 获取Root目录数组
     * 方法说明 : void
     * 参数说明 :
     * 返回值说明 :
     */
    public void sendGetRootArray(){
        // Takes the user name, device IP and port from the registration singleton, so a device
        // must be registered before this is called.
        GetUserDirList GUDirList = new GetUserDirList(RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getUserInfoBean().getUname(), RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 410, GUDirList);
    }
    
    /**
     * 方法功能 : 获取子文件列表
     * 方法说明 : 
     * 参数说明 : path 文件路径
     * 返回值说明 :
     */
    public void sendGetChildFileList(String path){
        PropFindFile proFindFile = new PropFindFile(path, RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2101, 1, proFindFile);
    }
    
    /**
     * 方法功能 : 创建文件夹请求
     * 方法说明 : 
     * 参数说明 : path 文件路径
     * 返回值说明 :
     */
    public void sendCreateFolderRequest(String path){
        MkcolFoloder mkcolFoloder = new MkcolFoloder(path, RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2115, 1, mkcolFoloder);
    }
    
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// 获取Root目录数组返回
		if(tasksend.getTaskSendInfo().getTaskTypeID()==410){
			// The new object is replaced at once by the reply data, and the cast assumes the reply
			// has that type.
			adlist = new AclDirList();
			adlist=(AclDirList) taskreceive.getReceiveData();
			mCmdHandler.sendEmptyMessage(1);
		//获取文件夹返回
		}else if(tasksend.getTaskSendInfo().getTaskTypeID()==2101){
			rwpf = new ReceiveWebdavProfindFileList();
			rwpf = (ReceiveWebdavProfindFileList)taskreceive.getReceiveData();
			mCmdHandler.sendEmptyMessage(2);
		//创建文件夹返回
		}else if(tasksend.getTaskSendInfo().getTaskTypeID()==2115){
			mCmdHandler.sendEmptyMessage(10);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// 获取Root目录数组返回
		if(tasksend.getTaskSendInfo().getTaskTypeID()==410){
			// On failure a new empty object is stored and the same message 1 is sent as on
			// success, so the screen reads an empty result rather than an earlier one.
			adlist = new AclDirList();
			mCmdHandler.sendEmptyMessage(1);
			//获取文件夹返回
		}else if(tasksend.getTaskSendInfo().getTaskTypeID()==2101){
			rwpf = new ReceiveWebdavProfindFileList();
			mCmdHandler.sendEmptyMessage(2);
			//创建文件夹返回
		}else if(tasksend.getTaskSendInfo().getTaskTypeID()==2115){
			// Only the creation request reports failure with its own message code.
			mCmdHandler.sendEmptyMessage(11);
		}
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// Exceptions take exactly the same path as errors.
		recallHandleError(tasksend,taskreceive);
	}

	public AclDirList getAdlist() {
		return adlist;
	}

	public void setAdlist(AclDirList adlist) {
		this.adlist = adlist;
	}

	public ReceiveWebdavProfindFileList getRwpf() {
		return rwpf;
	}

	public void setRwpf(ReceiveWebdavProfindFileList rwpf) {
		this.rwpf = rwpf;
	}
}
