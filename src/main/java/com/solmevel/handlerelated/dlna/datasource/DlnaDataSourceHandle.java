/*
 * Presents three virtual DLNA folders (all files, Top 25 and favorites) as directory nodes and
 * fills the Top 25 and favorite folders from database records of the current user. Listing works
 * in two phases. First acceptRootFolderList or acceptFileListForFolderPath builds a result into
 * mRootArray or mDataBaseArray and calls finishAcceptDataHandle(0). Then
 * syncFileListToFileNodeArray, under the read lock, moves that result into mFileNodeArrayManage
 * and clears it. The all-files folder is filled by subclasses. Favorite and Top 25 edits read and
 * write records keyed by user ID, file path and save type. They report a code through the
 * callback, and deletes leave the node in mDataBaseDelFileNode for syncFavoriteDelToFileNodeArray.
 */
package com.solmevel.handlerelated.dlna.datasource;

import android.content.Context;

import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.dbmanage.table.DlnaFileInfoBean;
import com.solmevel.handlerelated.explorer.datasource.FileListDataSourceHandle;
import com.solmevel.handlerelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.basicframe.showstyle.ShowSortStyle;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.List;

public class DlnaDataSourceHandle extends FileListDataSourceHandle
{
	private static final long serialVersionUID = 1488892480247238843L;

	public final static int LOGICLAYER_FINISH_STATUS_SUCCESS = 0;
	public final static int LOGICLAYER_FINISH_STATUS_FAIL = 1;
	public final static int LOGICLAYER_FINISH_STATUS_IS_EXISTS = 2;
	public final static int LOGICLAYER_FINISH_QUERYDATA = 1;
	public final static int LOGICLAYER_FINISH_TRANSFERUPDATE = 2;
	public final static int LOGICLAYER_FINISH_SEARCHDATA = 3;
	public final static int LOGICLAYER_FINISH_FAVORITEADD = 21;
	public final static int LOGICLAYER_FINISH_FAVORITEDEL = 22;
	public final static int LOGICLAYER_FINISH_TOP25DEL = 23;
	public final static int DLNA_STRING_INDEX_ALLFILES = 0;
	public final static int DLNA_STRING_INDEX_TOP25 = 1;
	public final static int DLNA_STRING_INDEX_FAVORITE = 2;

	/**
	 * Labels are URL-encoded, and folder paths are matched against them with equals, so a path
	 * must use this encoded form; entries are indexed by the DLNA_STRING_INDEX constants.
	 */
	protected String[] mDLNARootDirName;

	protected int mDlnaFileType;

	/**
	 * Set to 0, 1 or 2 only after the folder's fetch call has returned, so during that fetch it
	 * still holds the previous folder's value.
	 */
	protected int mDlnaSaveType;

	/**
	 * Written to records as 1 or 0 and chooses origin type 5 or 9 for the root folder nodes.
	 */
	protected boolean mIsLocal = true;
	protected List<FileNode> mRootArray;
	protected List<DlnaFileInfoBean> mDataBaseArray;
	private Context context = WDApplication.getInstance().getApplicationContext();

	/**
	 * Stays set after syncFavoriteDelToFileNodeArray runs; it is replaced only by the next
	 * successful delete or the setter.
	 */
	protected FileNode mDataBaseDelFileNode;

	public DlnaDataSourceHandle(IDataSourceHandleCallBack idataSourceHandleCallBack, FileNodeArrayManage fileNodeArrayManagezz, boolean isNeedPagezz)
	{
		super(idataSourceHandleCallBack, fileNodeArrayManagezz, isNeedPagezz);

		// Order must match DLNA_STRING_INDEX_ALLFILES, TOP25 and FAVORITE (0, 1, 2).
		mDLNARootDirName = new String[] {

				UtilTools.getURLCodeInfoFromUTF8(Strings.getString(R.string.DLNA_Label_All_Files, LanguageInfo.isAUTO, context)),
				UtilTools.getURLCodeInfoFromUTF8(Strings.getString(R.string.DLNA_Label_Top_25, LanguageInfo.isAUTO, context)),
				UtilTools.getURLCodeInfoFromUTF8(Strings.getString(R.string.DLNA_Label_My_Favorite, LanguageInfo.isAUTO, context)) };
	}

	public int getDlnaFileType()
	{
		return mDlnaFileType;
	}

	public void setDlnaFileType(int dlnaFileType)
	{
		this.mDlnaFileType = dlnaFileType;
	}

	/**
	 * Records the node at position as a favorite for the current user; a position with no node
	 * reports nothing.
	 */
	public void addFileNodeToDataBase(int position)
	{

		int mLoaclInt = 0;
		int mFileType = mDlnaFileType;
		int mSaveType = 2;// 保存类型（1：top25 2：赞）

		int mUserID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();

		if (mIsLocal)
		{
			mLoaclInt = 1;
		}
		else
		{
			mLoaclInt = 0;
		}

		FileNode tempNode = mFileNodeArrayManage.getObjectAtIndex(position);

		if (tempNode != null)
		{
			DlnaFileInfoBean dfib = new DlnaFileInfoBean();

			dfib.setFileName(tempNode.getFileName());
			dfib.setFileOriginType(tempNode.getfileOriginType());
			dfib.setFilePath(tempNode.getFilePath());
			dfib.setFileSize(tempNode.getFileSize());
			dfib.setFileTime(tempNode.getFileCreateTime());
			dfib.setIslocal(mLoaclInt);
			dfib.setFileType(mFileType);
			dfib.setSaveType(mSaveType);
			dfib.setUserID(mUserID);
			// Checked before inserting, so a duplicate reports 3 and leaves the table and the
			// node's flag unchanged.
			if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(mUserID, dfib.getFilePath(), mSaveType))
			{
				idatafinishCallBack.finishAcceptDataHandle(3);
			}
			else
			{
				if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().insertDlnaFileInfoRecord(dfib))
				{
					// The callback fires before the node is flagged, so a listener that reads the
					// flag inside it still sees the old value.
					idatafinishCallBack.finishAcceptDataHandle(2);
					tempNode.setFileIsFavorite(true);
				}
				else if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(mUserID, tempNode.getFilePath(), mSaveType))
				{
					idatafinishCallBack.finishAcceptDataHandle(2);
					tempNode.setFileIsFavorite(true);
				}
				else
				{
					idatafinishCallBack.finishAcceptDataHandle(3);
				}
			}

		}

	}

	/**
	 * Removes the favorite record for the node at position. It reports 4 when the record is gone
	 * afterwards and 5 when it remains or no node exists.
	 */
	public void deleteFileNodeFromDataBase(int position)
	{

		int mUserID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();

		boolean isSuccess = false;

		int mSaveType = 2;// 保存类型（1：top25 2：赞）

		FileNode tempNode = mFileNodeArrayManage.getObjectAtIndex(position);

		if (tempNode != null)
		{
			isSuccess = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(mUserID, tempNode.getFilePath(), mSaveType);

		}

		if (isSuccess)
		{
			mDataBaseDelFileNode = tempNode;
			idatafinishCallBack.finishAcceptDataHandle(4);
			tempNode.setFileIsFavorite(false);
		}
		else if (tempNode == null || SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(mUserID, tempNode.getFilePath(), mSaveType))
		{
			idatafinishCallBack.finishAcceptDataHandle(5);
		}
		else
		{
			if (tempNode != null)
			{
				// A delete that failed only because no record existed is treated as deleted: the
				// node is kept for the sync step and unflagged.
				mDataBaseDelFileNode = tempNode;
			}
			idatafinishCallBack.finishAcceptDataHandle(4);
			tempNode.setFileIsFavorite(false);
		}

	}

	/**
	 * Same outcome rules as deleteFileNodeFromDataBase but for Top 25 records, reporting 6 or 7,
	 * and it never touches the favorite flag.
	 */
	public void deleteFileNodeFromTop25DataBase(int position)
	{

		boolean isSuccess = false;
		int mSaveType = 1;// 保存类型（1：top25 2：赞）

		int mUserID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();

		FileNode tempNode = mFileNodeArrayManage.getObjectAtIndex(position);

		if (tempNode != null)
		{

			isSuccess = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(mUserID, tempNode.getFilePath(), mSaveType);
		}

		LOG.i("Database", "" + Boolean.toString(isSuccess));
		if (isSuccess)
		{
			mDataBaseDelFileNode = tempNode;

			idatafinishCallBack.finishAcceptDataHandle(6);
		}
		else if (tempNode == null || SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(mUserID, tempNode.getFilePath(), mSaveType))
		{
			idatafinishCallBack.finishAcceptDataHandle(7);
		}
		else
		{
			if (tempNode != null)
			{
				mDataBaseDelFileNode = tempNode;
			}
			idatafinishCallBack.finishAcceptDataHandle(6);
		}

	}

	@Override
	protected void acceptRootFolderList()
	{

		int mFileOrginType = 0;

		// Rebuilt on each call; it is held only until syncFileListToFileNodeArray takes it.
		mRootArray = new ArrayList<FileNode>();

		if (mIsLocal)
		{
			mFileOrginType = 5;
		}
		else
		{
			mFileOrginType = 9;
		}

		for (int i = 0; i < mDLNARootDirName.length; i++)
		{
			changeRootPathToFileNode(mDLNARootDirName[i], mFileOrginType);
		}

		// Signalled once, after all three root nodes exist.
		idatafinishCallBack.finishAcceptDataHandle(0);
	}

	@Override
	protected void acceptFileListForFolderPath(String mPath)
	{
		// A path matching none of the labels triggers no fetch and no callback.
		if (mPath.equals(mDLNARootDirName[DlnaDataSourceHandle.DLNA_STRING_INDEX_ALLFILES]))
		{
			getDlnaAllFilesFileList(mDlnaFileType);
			mDlnaSaveType = 0;
		}
		else if (mPath.equals(mDLNARootDirName[DlnaDataSourceHandle.DLNA_STRING_INDEX_TOP25]))
		{
			getDlnaTop25FileList(mDlnaFileType);
			mDlnaSaveType = 1;
		}
		else if (mPath.equals(mDLNARootDirName[DlnaDataSourceHandle.DLNA_STRING_INDEX_FAVORITE]))
		{
			getDlnaFavoriteFileList(mDlnaFileType);
			mDlnaSaveType = 2;
		}
	}

	protected void acceptSearchList()
	{
	}

	/**
	 * Name, path and device path all carry the encoded label, which is what later path matching
	 * compares against.
	 */
	protected void changeRootPathToFileNode(String pathzz, int mFileOrginType)
	{
		FileNode tempFileNode = new FileNode();
		tempFileNode.setFileID("");
		tempFileNode.setFileType("DIR");
		tempFileNode.setFileTypeMarked(1);
		tempFileNode.setFilePath(pathzz);
		tempFileNode.setFileName(pathzz);
		tempFileNode.setFileCreateTime("");
		tempFileNode.setFileDevPath(pathzz);
		tempFileNode.setFileOptMarked(0);
		tempFileNode.setFileSize("");
		tempFileNode.setLimit("");
		tempFileNode.setFileIsLocal(mIsLocal);
		tempFileNode.setFileIsSelected(false);
		tempFileNode.setfileOriginType(mFileOrginType);
		mRootArray.add(tempFileNode);
	}

	protected void getDlnaAllFilesFileList(int dlnaFileType)
	{
	}

	protected void getDlnaTop25FileList(int dlnaFileType)
	{
		// The index value 1 is passed as the save type, matching the Top 25 save type 1; likewise
		// the favorite index 2 matches save type 2.
		getDlnaFileInfoFromDataBase(DlnaDataSourceHandle.DLNA_STRING_INDEX_TOP25, dlnaFileType);
	}

	protected void getDlnaFavoriteFileList(int dlnaFileType)
	{
		getDlnaFileInfoFromDataBase(DlnaDataSourceHandle.DLNA_STRING_INDEX_FAVORITE, dlnaFileType);
	}

	protected void getDlnaFileInfoFromDataBase(int dlnaSaveType, int dlnaFileType)
	{
		int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();

		int isLocal = 0;

		if (mIsLocal)
		{
			isLocal = 1;
		}
		// Records are filtered by user, save type, file type and the local flag (1 or 0), then
		// sorted by the current sortType before the callback.
		mDataBaseArray = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().acceptDlnaFileArrayWithFileInfo(userID, dlnaSaveType, dlnaFileType, isLocal);
		ShowSortStyle.doDlnaSorts(mDataBaseArray, sortType);
		idatafinishCallBack.finishAcceptDataHandle(0);
	}

	@Override
	public void syncFileListToFileNodeArray()
	{
		// The swap from the staged list into the shared node array happens under this lock.
		mNodeArrayReadLock.lock();
		if (curPathStatus == 1)
		{
			if (mRootArray != null)
			{
				mFileNodeArrayManage.setFileNodeArray(mRootArray);
				setComplete(true);
				// Cleared so a later sync without a new root fetch leaves the array as it is.
				mRootArray = null;
			}
		}
		else
		{
			addChildFolderFileListToArray();
		}
		mNodeArrayReadLock.unlock();
	}

	public void syncFavoriteDelToFileNodeArray()
	{

		mNodeArrayReadLock.lock();

		if (mDataBaseDelFileNode != null)
		{
			// Nodes of origin type 1 or 2 are removed from the shown list; nodes of any other type
			// stay listed and only lose the favorite flag.
			if (mDataBaseDelFileNode.getfileOriginType() == 2
					|| mDataBaseDelFileNode.getfileOriginType() == 1)
			{
				mFileNodeArrayManage.deleteFileNode(mDataBaseDelFileNode);
			}
			else if (mDataBaseDelFileNode != null)
			{
				mDataBaseDelFileNode.setFileIsFavorite(false);
			}

		}

		mNodeArrayReadLock.unlock();

	}

	protected void addChildFolderFileListToArray()
	{
		if (curFolderPath.equals(mDLNARootDirName[DlnaDataSourceHandle.DLNA_STRING_INDEX_ALLFILES]))
		{
			// Compares references, not text: any String object other than the one held before
			// counts as a new folder and clears the list, while the same object appends the next
			// page.
			if (beforePath != curFolderPath)
			{
				addDlnaAllFilesFileListToArray(true);
			}
			else
			{
				addDlnaAllFilesFileListToArray(false);
			}
		}
		else if (curFolderPath.equals(mDLNARootDirName[DlnaDataSourceHandle.DLNA_STRING_INDEX_TOP25]))
		{
			addDlnaTop25FileListToArray();
		}
		else if (curFolderPath.equals(mDLNARootDirName[DlnaDataSourceHandle.DLNA_STRING_INDEX_FAVORITE]))
		{
			addDlnaFavoriteFileListToArray();
		}
		// Updated after the dispatch so the next sync of the same folder appends instead of
		// clearing.
		beforePath = curFolderPath;
	}

	protected void addDlnaAllFilesFileListToArray(boolean clearBefor)
	{
	}

	protected void addDlnaTop25FileListToArray()
	{
		if (mDataBaseArray != null)
		{
			// The staged result is consumed once; the list is marked complete because database
			// results are not paged.
			mFileNodeArrayManage.setFileNodeArrayValueFromDataBase(mDataBaseArray);
			setComplete(true);
			mDataBaseArray = null;
		}

	}

	protected void addDlnaFavoriteFileListToArray()
	{

		if (mDataBaseArray != null)
		{
			mFileNodeArrayManage.setFileNodeArrayValueFromDataBase(mDataBaseArray);
			setComplete(true);
			mDataBaseArray = null;
		}

	}

	public FileNode getDataBaseDelFileNode()
	{
		return mDataBaseDelFileNode;
	}

	public void setDataBaseDelFileNode(FileNode mDataBaseDelFileNode)
	{
		this.mDataBaseDelFileNode = mDataBaseDelFileNode;
	}
}
