package com.solmevel.handlerelated.dlna.thread;

import com.solmevel.handlerelated.dlna.datasource.DlnaDataSourceHandle;
import com.solmevel.handlerelated.explorer.datasource.FileListDataSourceHandle;

import java.lang.ref.WeakReference;

/**
 * Runs one queued data-source job, chosen by mWorkType. The handle is held through a
 * WeakReference, so a queued job does not by itself keep the handle reachable.
 */
public class DlnaDataSourceHandleRunnable implements Runnable
{
    public static final int THREAD_WORK_TYPE_QUEST_ROOT_LIST = 1;
    public static final int THREAD_WORK_TYPE_QUEST_ROOT_PATH = 2;
    public static final int THREAD_WORK_TYPE_QUEST_FOLDER_PATH = 3;
    public static final int THREAD_WORK_TYPE_UPDATE_TRANSFER_TASK = 4;
    public static final int THREAD_WORK_TYPE_GET_SEARCH_FILE = 5;
    public static final int THREAD_WORK_TYPE_DATABASE_ADD_FLE = 6;
    public static final int THREAD_WORK_TYPE_DATABASE_DEL_FLE = 7;
    public static final int THREAD_WORK_TYPE_Top25_DATABASE_DEL = 8;
    protected WeakReference<DlnaDataSourceHandle> mDlnaDataSourceHandle;
    protected String mFolderPath;
    protected String mSearchFile;
    protected int mWorkType;
	private int index;

    /**
     * Index form: index goes unchanged to the database add, delete and Top25 delete calls (types
     * 6, 7, 8).
     */
    public DlnaDataSourceHandleRunnable(DlnaDataSourceHandle  i_FileListDataSourceHandle
    		,int workType,String folerPath,int index)
    {
        mDlnaDataSourceHandle = new WeakReference<DlnaDataSourceHandle>(i_FileListDataSourceHandle);
        mWorkType = workType;
        this.mFolderPath = folerPath;
        this.index = index;
    }
    
 /**
  * Path form for the folder query types 2 and 3; index stays 0.
  */
 public DlnaDataSourceHandleRunnable(DlnaDataSourceHandle  i_FileListDataSourceHandle
    		,int workType,String folerPath)
    {
        mDlnaDataSourceHandle = new WeakReference<DlnaDataSourceHandle>(i_FileListDataSourceHandle);
        mWorkType = workType;
        this.mFolderPath = folerPath;
    }

    /**
     * For work types that take neither path nor index, such as type 1.
     */
    public DlnaDataSourceHandleRunnable(DlnaDataSourceHandle  i_FileListDataSourceHandle,int i_workType)
    {
        mDlnaDataSourceHandle = new WeakReference<DlnaDataSourceHandle>(i_FileListDataSourceHandle);
        mWorkType = i_workType;
    }

    /**
     * Types 1 to 3 cast the handle to FileListDataSourceHandle, so the handle passed in must be
     * one. Types 6 to 8 use DlnaDataSourceHandle methods. Any other work type does nothing.
     */
    public void run()
    {
        if(mWorkType == THREAD_WORK_TYPE_QUEST_ROOT_LIST)
        {
             ((FileListDataSourceHandle) mDlnaDataSourceHandle.get()).queryRootFolderList();
        }
        else if(mWorkType == THREAD_WORK_TYPE_QUEST_ROOT_PATH)
        {
        	((FileListDataSourceHandle) mDlnaDataSourceHandle.get()).queryFileListForRootFolder(mFolderPath);
        }
        else if(mWorkType == THREAD_WORK_TYPE_QUEST_FOLDER_PATH)
        {
        	((FileListDataSourceHandle) mDlnaDataSourceHandle.get()).queryFileListForFolderPath(mFolderPath);
        }
        else if(mWorkType == THREAD_WORK_TYPE_DATABASE_ADD_FLE)
        {
        	((DlnaDataSourceHandle) mDlnaDataSourceHandle.get()).addFileNodeToDataBase(index);
        }
        else if(mWorkType == THREAD_WORK_TYPE_DATABASE_DEL_FLE)
        {
        	((DlnaDataSourceHandle) mDlnaDataSourceHandle.get()).deleteFileNodeFromDataBase(index);
        }
        else if(mWorkType == THREAD_WORK_TYPE_Top25_DATABASE_DEL)
        {
        	((DlnaDataSourceHandle) mDlnaDataSourceHandle.get()).deleteFileNodeFromTop25DataBase(index);
        }
    }
}
