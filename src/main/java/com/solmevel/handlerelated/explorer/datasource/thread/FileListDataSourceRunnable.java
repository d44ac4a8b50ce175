package com.solmevel.handlerelated.explorer.datasource.thread;

import com.solmevel.handlerelated.explorer.datasource.FileListDataSourceHandle;

import java.lang.ref.WeakReference;

/**
 * 文件列表数据源线程处理类
 */
public class FileListDataSourceRunnable implements Runnable
{
	/**
	 * 线程工作类型
	 * 查询根目录列表
	 */
	public static final int THREAD_WORK_TYPE_QUEST_ROOT_LIST = 1;
	/**
	 * 线程工作类型
	 * 查询根目录路径
	 */
	public static final int THREAD_WORK_TYPE_QUEST_ROOT_PATH = 2;
	/**
	 * 线程工作类型
	 * 查询当前目录路径
	 */
	public static final int THREAD_WORK_TYPE_QUEST_FOLDER_PATH = 3;
	/**
	 * 线程工作类型
	 * 查询下一页文件列表
	 */
	public static final int THREAD_WORK_TYPE_QUEST_NEXT_PAGE = 4;
	/**
	 * 线程工作类型
	 * 更新传输任务
	 */
	public static final int THREAD_WORK_TYPE_UPDATE_TRANSFER_TASK = 5;
	/**
	 * 线程工作类型
	 * 检索指定文件
	 */
	public static final int THREAD_WORK_TYPE_BEGIN_SEARCH_FILE = 6;
	/**
	 * 线程工作类型
	 * 获取所有的搜索到的文件
	 */
	public static final int THREAD_WORK_TYPE_GET_SEARCH_FILE = 7;
	/**
	 * 线程工作类型
	 * 检索所以文件结束
	 */
	public static final int THREAD_WORK_TYPE_END_SEARCH_FILE = 8;
	
	/**
	 * 文件列表数据源处理对象引用
	 */
	protected WeakReference<FileListDataSourceHandle> mFileListDataSourceHandle;
	
	/**
	 * 线程工作类型
	 */
	protected int mWorkType;
	
	/**
	 * 查询文件路径
	 */
	protected String mFolderPath;
	
	/**
	 * This holds the folder path with the three-argument constructor and the file name with the
	 * four-argument one. Only BEGIN_SEARCH_FILE reads it, and it passes it as the search keyword.
	 */
	protected String name ;
	
	/**
	 * 构造函数
	 * @param fileListHandle 文件列表处理句柄
	 * @param workType 工作类型
	 */
	public FileListDataSourceRunnable(FileListDataSourceHandle fileListHandle,
			int workType)
	{
		mFileListDataSourceHandle = new WeakReference<FileListDataSourceHandle>(fileListHandle);
		mWorkType = workType;
	}
	
	/**
	 * 构造函数
	 * @param fileListHandle 文件列表处理句柄
	 * @param workType 工作类型
	 * @param folderPath 文件路径
	 */
	public FileListDataSourceRunnable(FileListDataSourceHandle fileListHandle,
			int workType,String folderPath)
	{
		mFileListDataSourceHandle = new WeakReference<FileListDataSourceHandle>(fileListHandle);
		mWorkType = workType;
		mFolderPath = folderPath;
		name = folderPath;
	}
	
	/**
	 * 构造函数
	 * @param fileListHandle 文件列表处理句柄
	 * @param workType 工作类型
	 * @param folderPath 文件路径
	 * @param fileName 文件名
	 */
	public FileListDataSourceRunnable(FileListDataSourceHandle fileListHandle,
			int workType,String folderPath , String fileName)
	{
		mFileListDataSourceHandle = new WeakReference<FileListDataSourceHandle>(fileListHandle);
		mWorkType = workType;
		mFolderPath = folderPath;
		name = fileName;
		
	}
	
	/* 
	 * 线程任务处理
	 */
	@Override
	public void run()
	{
		// The handle is held weakly, so a queued task does not keep it alive; once it is gone the
		// task does nothing.
		// THREAD_WORK_TYPE_UPDATE_TRANSFER_TASK and unknown types have no branch and do nothing.
		FileListDataSourceHandle handle = mFileListDataSourceHandle.get();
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
		else if(mWorkType == THREAD_WORK_TYPE_QUEST_NEXT_PAGE)
		{
			handle.queryFileListForNextPage();
		}
  	  	else if (mWorkType == THREAD_WORK_TYPE_BEGIN_SEARCH_FILE) 
  	  	{
  	  		handle.beginSearchFileListForPath(mFolderPath,name);
		}
  	  	else if(mWorkType == THREAD_WORK_TYPE_GET_SEARCH_FILE) 
  	  	{
  	  		try {
				// This waits 1.5 s before reading search results. If interrupted, it prints the
				// trace and still reads them, and the interrupt status is not restored.
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			handle.getSearchFileListForPath();
		}
  	  	else if(mWorkType == THREAD_WORK_TYPE_END_SEARCH_FILE) 
  	  	{
  	  		handle.endSearchFileListForPath();
		}
	}

}
