/*
 * Packages one piece of work for a DlnaDataSourceHandle so that it can run on another thread. A
 * constructor sets the work type and, where that work needs it, a folder path or an index, and run
 * calls one handle method chosen by that type. The handle is held only weakly, so a queued
 * runnable does not keep it alive.
 */
package com.solmevel.handlerelated.dlna.thread;

import com.solmevel.handlerelated.dlna.datasource.DlnaDataSourceHandle;

import java.lang.ref.WeakReference;

public class DlnaDataSourceHandleRunnable implements Runnable
{
    /**
     * Work type codes. run compares mWorkType with them by value, so callers must pass one of
     * these constants.
     */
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
	/**
	 * Row index for the three database work types. The two constructors that do not take it leave
	 * it at 0.
	 */
	private int index;

    /**
     * Use this form for the database work types, which read index. Those branches store the path
     * but do not use it.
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
  * Use this form for the root-path and folder-path work types, which pass mFolderPath to the
  * handle.
  */
 public DlnaDataSourceHandleRunnable(DlnaDataSourceHandle  i_FileListDataSourceHandle
    		,int workType,String folerPath)
    {
        mDlnaDataSourceHandle = new WeakReference<DlnaDataSourceHandle>(i_FileListDataSourceHandle);
        mWorkType = workType;
        this.mFolderPath = folerPath;
    }

    /**
     * Use this form for work that needs neither a path nor an index, such as the root list query.
     */
    public DlnaDataSourceHandleRunnable(DlnaDataSourceHandle  i_FileListDataSourceHandle,int i_workType)
    {
        mDlnaDataSourceHandle = new WeakReference<DlnaDataSourceHandle>(i_FileListDataSourceHandle);
        mWorkType = i_workType;
    }

    /**
     * Types 1 to 3 run the FileListDataSourceHandle queries, types 6 to 8 DlnaDataSourceHandle's
     * database methods. Once the weakly held handle is gone, or for any other work type, nothing
     * is done.
     */
    public void run()
    {
        // One strong reference is taken for the whole call, so the handle cannot be collected
        // between the null check and the dispatch.
        DlnaDataSourceHandle handle = mDlnaDataSourceHandle.get();
        if(handle == null)
        {
            return;
        }
        if(mWorkType == THREAD_WORK_TYPE_QUEST_ROOT_LIST)
        {
             handle.queryRootFolderList();
        }
        else if(mWorkType == THREAD_WORK_TYPE_QUEST_ROOT_PATH)
        {
        	handle.queryFileListForRootFolder(mFolderPath);
        }
        else if(mWorkType == THREAD_WORK_TYPE_QUEST_FOLDER_PATH)
        {
        	handle.queryFileListForFolderPath(mFolderPath);
        }
        else if(mWorkType == THREAD_WORK_TYPE_DATABASE_ADD_FLE)
        {
        	handle.addFileNodeToDataBase(index);
        }
        else if(mWorkType == THREAD_WORK_TYPE_DATABASE_DEL_FLE)
        {
        	handle.deleteFileNodeFromDataBase(index);
        }
        else if(mWorkType == THREAD_WORK_TYPE_Top25_DATABASE_DEL)
        {
        	handle.deleteFileNodeFromTop25DataBase(index);
        }
    }
}
