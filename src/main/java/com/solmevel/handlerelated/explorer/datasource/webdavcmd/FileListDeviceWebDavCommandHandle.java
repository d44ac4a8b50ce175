/*
 * Sends make-folder, rename and delete requests for device files through the shared JNI
 * communication instance, and reports each outcome through ICommandCallback once the device
 * answers. Each request names this object as its receiver, so the replies come back into the
 * recallHandle methods. Those methods route each reply by its task type ID to the matching result
 * code. A delete of several files sends one request per file and reports once, after every reply
 * has been counted. Requests are addressed to the registered device's IP and port, which are read
 * again for each request.
 */
package com.solmevel.handlerelated.explorer.datasource.webdavcmd;

import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MoveFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.dbmanage.table.DeviceInfoBean;
import com.solmevel.handlerelated.explorer.datasource.iface.ICommandCallback;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;

import java.util.List;

/**
 * 设备文件的新建文件夹(2115)、重命名(2116)和删除(2114)，结果由设备回调后通过ICommandCallback返回
 */
public class FileListDeviceWebDavCommandHandle extends FileListWebDavCommandHandle implements IRecallHandle
{
	/**
	 * These IDs go out with each request and come back inside the TaskSend, where finishCommand
	 * uses them to pick the result code.
	 */
	public static final int TASK_TYPE_DELETE_FILE = 2114;
	public static final int TASK_TYPE_MKCOL_FOLDER = 2115;
	public static final int TASK_TYPE_MOVE_FILE = 2116;

	/**
	 * 删除命令还未返回的文件数
	 */
	private int mDeleteWaitCount = 0;
	/**
	 * 删除命令中是否有失败的
	 */
	private boolean mIsDeleteFail = false;

	public FileListDeviceWebDavCommandHandle(ICommandCallback commandCallback)
	{
		super(commandCallback);
	}

	@Override
	protected boolean isLocalHandle()
	{
		return false;
	}

	private DeviceInfoBean getDeviceInfo()
	{
		return RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
	}

	/**
	 * @param fileFolder 新文件夹名称(未编码)
	 */
	@Override
	public void createFolder(String fileFolder)
	{
		// The name is stored URL-encoded because device paths are kept encoded, and the target
		// path is the current folder, a slash, then that encoded name.
		mAddFolderName = UtilTools.getURLCodeInfoFromUTF8(fileFolder);
		MkcolFoloder mkcolFoloder = new MkcolFoloder(getCurFolderPath() + "/" + mAddFolderName,
				getDeviceInfo().getDeviceIP(), getDeviceInfo().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, TASK_TYPE_MKCOL_FOLDER, 1, mkcolFoloder);
	}

	/**
	 * 重命名第一个选中的文件
	 * @param newFileName 新名称(未编码)
	 */
	@Override
	public void renameData(String newFileName)
	{
		FileNode fileNode = mFileNodeArrayManage.getSelectFileNode();
		if (fileNode == null || newFileName == null)
		{
			mCommandCallback.callback(ICommandCallback.RESULT_RENAME_FAIL);
			return;
		}
		mOldFileName = fileNode.getFileName();
		mNewFileName = UtilTools.getURLCodeInfoFromUTF8(newFileName);
		String devPath = fileNode.getFileDevPath();
		// The path up to and including the last slash is kept and the encoded new name is put
		// after it, so "/share/a.txt" renamed to "b.txt" gives "/share/b.txt".
		String destPath = devPath.substring(0, devPath.lastIndexOf("/") + 1) + mNewFileName;
		MoveFile moveFile = new MoveFile(devPath, destPath, getDeviceInfo().getDeviceIP(), getDeviceInfo().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, TASK_TYPE_MOVE_FILE, 1, moveFile);
	}

	/**
	 * 删除所有选中的文件和文件夹，全部返回后通知结果
	 */
	@Override
	public void deleteData()
	{
		List<FileNode> selectArray = mFileNodeArrayManage.getAllSelectedFileNode();
		if (selectArray.size() == 0)
		{
			mCommandCallback.callback(ICommandCallback.RESULT_DELETE_FAIL);
			return;
		}
		// The counter is set to the full count before any request goes out, so replies that arrive
		// while the loop is still sending are counted against the whole batch and cannot reach
		// zero early.
		synchronized (this)
		{
			mDeleteWaitCount = selectArray.size();
			mIsDeleteFail = false;
		}
		for (FileNode fileNode : selectArray)
		{
			DeleteFile deleteFile = new DeleteFile(fileNode.getFileDevPath(), getDeviceInfo().getDeviceIP(), getDeviceInfo().getPort());
			DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, TASK_TYPE_DELETE_FILE, 1, deleteFile);
		}
	}

	private void finishDeleteFile(boolean isSuccess)
	{
		boolean isFinish;
		boolean isFail;
		synchronized (this)
		{
			// One failed reply marks the whole batch as failed, and the callback fires only when
			// the last reply brings the count to zero. For example, with three files where the
			// second fails, RESULT_DELETE_FAIL is reported after the third reply. The result is
			// read under the lock and the callback is made outside it.
			if (!isSuccess)
				mIsDeleteFail = true;
			mDeleteWaitCount--;
			isFinish = (mDeleteWaitCount == 0);
			isFail = mIsDeleteFail;
		}
		if (isFinish)
			mCommandCallback.callback(isFail ? ICommandCallback.RESULT_DELETE_FAIL : ICommandCallback.RESULT_DELETE_SUCCESS);
	}

	private void finishCommand(TaskSend tasksend, boolean isSuccess)
	{
		// Unknown task types are ignored, so only these three requests produce a result.
		switch (tasksend.getTaskSendInfo().getTaskTypeID())
		{
		case TASK_TYPE_MKCOL_FOLDER:
			mCommandCallback.callback(isSuccess ? ICommandCallback.RESULT_CREATEFOLD_SUCCESS : ICommandCallback.RESULT_CREATEFOLD_FAIL);
			break;
		case TASK_TYPE_MOVE_FILE:
			mCommandCallback.callback(isSuccess ? ICommandCallback.RESULT_RENAME_SUCCESS : ICommandCallback.RESULT_RENAME_FAIL);
			break;
		case TASK_TYPE_DELETE_FILE:
			finishDeleteFile(isSuccess);
			break;
		default:
			break;
		}
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
	{
		finishCommand(tasksend, true);
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
	{
		finishCommand(tasksend, false);
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
	{
		// An exception reply is reported in the same way as an error.
		recallHandleError(tasksend, taskreceive);
	}

	/**
	 * Progress replies carry no result and are ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
	{
	}
}
