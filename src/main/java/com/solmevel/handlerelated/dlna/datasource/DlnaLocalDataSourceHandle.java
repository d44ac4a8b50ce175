/*
 * Lists the all-files folder from local storage. For file types 1, 2 and 3 the list is built on
 * the calling thread. Any other type scans AppPathInfo.app_sdcard on a new thread, so its callback
 * arrives on that thread. Either way the list is sorted by sortType, held in mSaveFileNodeArray
 * and signalled with 0, and the next sync moves it into the shown list and marks it complete.
 */
package com.solmevel.handlerelated.dlna.datasource;

import com.solmevel.common.utils.AppPathInfo;
import com.solmevel.handlerelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import com.solmevel.viewrelated.basicframe.showstyle.ShowSortStyle;

import java.io.File;
import java.util.List;

public class DlnaLocalDataSourceHandle extends DlnaDataSourceHandle
{

	private FileNodeArrayManage tempFileNodeArrayManage;
	private List<FileNode> mSaveFileNodeArray;

	public DlnaLocalDataSourceHandle(IDataSourceHandleCallBack idataSourceHandleCallBack, FileNodeArrayManage fileNodeArrayManagezz, boolean isNeedPagezz)
	{

		super(idataSourceHandleCallBack, fileNodeArrayManagezz, isNeedPagezz);
		mIsLocal = true;
	}

	@Override
	protected void getDlnaAllFilesFileList(int dlnaFileType)
	{

		tempFileNodeArrayManage = new FileNodeArrayManage();
		if (dlnaFileType == 3 || dlnaFileType == 1 || dlnaFileType == 2)
		{
			// Uses the mDlnaFileType field rather than the dlnaFileType argument; the caller in
			// the parent passes that same field.
			tempFileNodeArrayManage.addLocalAllFileInfoToArray(mDlnaFileType);
			mSaveFileNodeArray = tempFileNodeArrayManage.getFileNodeArray();
			ShowSortStyle.doSortForFileNode(mSaveFileNodeArray, sortType);
			tempFileNodeArrayManage = null;
			idatafinishCallBack.finishAcceptDataHandle(0);
		}
		else
		{
			// 其它类型需扫描存储目录，放到子线程中执行
			Thread mThread = new Thread()
			{
				@Override
				public void run()
				{
					File[] tempFileArray = new File(AppPathInfo.app_sdcard).listFiles();
					tempFileNodeArrayManage.addLocalAllFileInfoToArray(tempFileArray, mDlnaFileType);
					mSaveFileNodeArray = tempFileNodeArrayManage.getFileNodeArray();
					ShowSortStyle.doSortForFileNode(mSaveFileNodeArray, sortType);
					tempFileNodeArrayManage = null;
					idatafinishCallBack.finishAcceptDataHandle(0);
				}
			};
			mThread.start();
		}

	}

	@Override
	protected void addDlnaAllFilesFileListToArray(boolean clearBefor)
	{
		if (mSaveFileNodeArray != null)
		{
			// The scan returns everything at once, so the list is marked complete and the held
			// result is cleared after being moved.
			mFileNodeArrayManage.setFileNodeArray(mSaveFileNodeArray);
			setComplete(true);
			mSaveFileNodeArray = null;
		}
		super.addDlnaAllFilesFileListToArray(clearBefor);
	}
}
