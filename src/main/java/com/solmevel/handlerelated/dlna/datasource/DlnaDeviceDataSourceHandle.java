/*
 * Fetches the all-files folder from the registered remote device. It sends a paged, sorted
 * request, task 2302, through the communicate library, and the reply arrives later in
 * recallHandleSuccess. That method stores it in mDlnaFileList and signals 0, and the next sync
 * then replaces or extends the node list and decides from the page size whether more remains.
 * Errors and exceptions for task 2302 signal 1.
 */
package com.solmevel.handlerelated.dlna.datasource;

import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileList;
import com.wd.jnibean.sendstruct.senddlnastruct.DlnaGetFileList;
import com.wd.jnibean.sendstruct.standardstruct.SendDlnaStandardParam;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.handlerelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;

public class DlnaDeviceDataSourceHandle extends DlnaDataSourceHandle implements IRecallHandle
{

	private static final long serialVersionUID = 8614851640977956813L;
	protected String mSearchType = "*";
	private DlnaFileList mDlnaFileList;

	public DlnaDeviceDataSourceHandle(IDataSourceHandleCallBack idataSourceHandleCallBack, FileNodeArrayManage fileNodeArrayManagezz, boolean isNeedPagezz)
	{
		super(idataSourceHandleCallBack, fileNodeArrayManagezz, isNeedPagezz);
		mIsLocal = false;
	}

	@Override
	protected void getDlnaAllFilesFileList(int dlnaFileType)
	{

		int startIndex = 0;

		// Continues paging only when the folder reference is unchanged, for example with 50 nodes
		// shown the request starts at index 50.
		if (beforePath == curFolderPath)
		{
			startIndex = mFileNodeArrayManage.getFileNodeArray().size();
		}

		// Without paging, every request starts at index 0.
		if (!isNeedPage)
		{
			startIndex = 0;
		}

		DlnaGetFileList mDlnaGUDirList = new DlnaGetFileList(dlnaFileType, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		mDlnaGUDirList.setDlnaStandardParam(this.getPageCount(), startIndex);
		SendDlnaStandardParam mStandardParam = mDlnaGUDirList.getSendDlnaStandardParam();
		// 按当前排序方式设置排序条件
		String tempSortType = "+dc:title";
		if (sortType == 203)
		{
			tempSortType = "-dc:title";
		}
		else if (sortType == 204)
		{
			tempSortType = "+dc:title";
		}
		else if (sortType == 201)
		{
			tempSortType = "-dc:date";
		}
		else if (sortType == 202)
		{
			tempSortType = "+dc:date";
		}
		else if (sortType == 206)
		{
			tempSortType = "-dc:suffix";
		}
		else if (sortType == 205)
		{
			tempSortType = "+dc:suffix";
		}
		mStandardParam.setSortCriteria(tempSortType);
		mDlnaGUDirList.setSendDlnaStandardParam(mStandardParam);

		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2302, 1, mDlnaGUDirList);

	}

	@Override
	protected void addDlnaAllFilesFileListToArray(boolean clearBefor)
	{
		if (mDlnaFileList != null)
		{
			mFileNodeArrayManage.setFileNodeArrayValueFromDlnaInfo(mDlnaFileList, 2, clearBefor);
			if (mDlnaFileList != null)
			{
				int row = mDlnaFileList.getListAppInfo().size();
				// A short page means the device has no more entries, for example 30 rows against a
				// page count of 50 marks the list complete.
				if (row < getPageCount())
				{
					setComplete(true);
				}
				else
				{
					setComplete(false);
				}
			}

			mDlnaFileList = null;
		}

		super.addDlnaAllFilesFileListToArray(clearBefor);

	}

	@Override
	public void recallHandleSuccess(TaskSend mTaskSend, TaskReceive receiveInfo)
	{
		// With no callback the reply is dropped and not stored.
		if (idatafinishCallBack == null)
		{
			return;
		}

		int mTaskID = mTaskSend.getTaskSendInfo().getTaskTypeID();
		if (mTaskID == 2302)
		{
			mDlnaFileList = (DlnaFileList) receiveInfo.getReceiveData();
			idatafinishCallBack.finishAcceptDataHandle(0);
		}
	}

	@Override
	public void recallHandleError(TaskSend mTaskSend, TaskReceive receiveInfo)
	{
		int mTaskID = mTaskSend.getTaskSendInfo().getTaskTypeID();
		if (mTaskID == 2302 && idatafinishCallBack != null)
		{
			idatafinishCallBack.finishAcceptDataHandle(1);
		}

	}

	@Override
	public void recallHandleProcess(TaskSend mTaskSend, TaskReceive receiveInfo)
	{
	}

	@Override
	public void recallHandleException(TaskSend mTaskSend, TaskReceive receiveInfo)
	{
		// Exceptions are reported like errors, so the listener receives 1.
		recallHandleError(mTaskSend, receiveInfo);
	}

}
