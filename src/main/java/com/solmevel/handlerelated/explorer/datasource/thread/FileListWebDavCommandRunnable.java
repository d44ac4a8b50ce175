package com.solmevel.handlerelated.explorer.datasource.thread;

import com.solmevel.handlerelated.explorer.datasource.webdavcmd.FileListWebDavCommandHandle;

import java.lang.ref.WeakReference;

/**
 * This task sends one command to a WebDav command handle, chosen by mWorkType. The constructor
 * used must supply what that command reads: isFlag for select-all and paste, mFolderPath for
 * create-folder and rename.
 */
public class FileListWebDavCommandRunnable implements Runnable
{
	/**
	 * 文件列表数据命令处理线程类型
	 * 选择所有文件
	 */
	public static final int THREAD_WORK_TYPE_SELECT_ALL_DATA = 1;
	
	/**
	 * 文件列表数据命令处理线程类型
	 * 创建文件夹
	 */
	public static final int THREAD_WORK_TYPE_CREATE_FOLDER = 2;
	
	/**
	 * 文件列表数据命令处理线程类型
	 * 复制
	 */
	public static final int THREAD_WORK_TYPE_COPY_DATA = 3;
	
	/**
	 * 文件列表数据命令处理线程类型
	 * 剪切
	 */
	public static final int THREAD_WORK_TYPE_CUT_DATA = 4;
	
	/**
	 * 文件列表数据命令处理线程类型
	 * 粘贴
	 */
	public static final int THREAD_WORK_TYPE_PASTE_DATA = 5;
	
	/**
	 * 文件列表数据命令处理线程类型
	 * 文件重命名
	 */
	public static final int THREAD_WORK_TYPE_RENAME_DATA = 6;
	
	/**
	 * 文件列表数据命令处理线程类型
	 * 删除文件
	 */
	public static final int THREAD_WORK_TYPE_DELETE_DATA = 7;
	
	/**
	 * 文件列表WebDav命令处理对象引用
	 */
	protected WeakReference<FileListWebDavCommandHandle> mFileListWebDavCommandHandle;
	
	/**
	 * 线程工作类型
	 */
	protected int mWorkType;
	
	/**
	 * 查询文件路径
	 */
	protected String mFolderPath;
	/**
	 * 操作标识位，全选或粘贴时使用
	 */
	protected boolean isFlag ;
	
	/**
	 * 构造函数
	 * @param webDavCommandHandle WebDav命令处理句柄
	 * @param workType 工作类型
	 */
	public FileListWebDavCommandRunnable(FileListWebDavCommandHandle webDavCommandHandle,
			int workType)
	{
		mFileListWebDavCommandHandle = new WeakReference<FileListWebDavCommandHandle>(webDavCommandHandle);
		mWorkType = workType;
	}
	
	/**
	 * 构造函数
	 * @param webDavCommandHandle WebDav命令处理句柄
	 * @param workType 工作类型
	 * @param isFlag 操作标识位
	 */
	public FileListWebDavCommandRunnable(FileListWebDavCommandHandle webDavCommandHandle,
			int workType,boolean isFlag)
	{
		mFileListWebDavCommandHandle = new WeakReference<FileListWebDavCommandHandle>(webDavCommandHandle);
		mWorkType = workType;
		this.isFlag = isFlag;
	}
	
	/**
	 * 构造函数
	 * @param webDavCommandHandle WebDav命令处理句柄
	 * @param workType 工作类型
	 * @param folderPath 文件路径
	 */
	public FileListWebDavCommandRunnable(FileListWebDavCommandHandle webDavCommandHandle,
			int workType,String folderPath)
	{
		mFileListWebDavCommandHandle = new WeakReference<FileListWebDavCommandHandle>(webDavCommandHandle);
		mWorkType = workType;
		mFolderPath = folderPath;
		
	}
	
	/**
	 * Once the weakly held handle is gone the task does nothing. Unknown work types do nothing.
	 */
	@Override
	public void run()
	{
		FileListWebDavCommandHandle handle = mFileListWebDavCommandHandle.get();
		if(handle == null)
		{
			return;
		}
		if(mWorkType == THREAD_WORK_TYPE_SELECT_ALL_DATA)
		{
			// When built with the two-argument constructor, isFlag is false.
			handle.selectAllData(isFlag);
		}
		else if(mWorkType == THREAD_WORK_TYPE_CREATE_FOLDER)
		{
			handle.createFolder(mFolderPath);
		}
		else if(mWorkType == THREAD_WORK_TYPE_COPY_DATA)
		{
			handle.copyData();
		}
		else if(mWorkType == THREAD_WORK_TYPE_CUT_DATA)
		{
			handle.cutData();
		}
		else if(mWorkType == THREAD_WORK_TYPE_PASTE_DATA)
		{
			handle.pasteData(isFlag);
		}
		else if(mWorkType == THREAD_WORK_TYPE_RENAME_DATA)
		{
			// mFolderPath is the only argument rename receives, so a rename task must be built
			// with the String constructor or it passes null.
			handle.renameData(mFolderPath);
		}
		else if(mWorkType == THREAD_WORK_TYPE_DELETE_DATA)
		{
			handle.deleteData();
		}
	}
	
}
