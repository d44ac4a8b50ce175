/*
 * Keeps the browsing state of a file list (root path, current path, a status code and the current
 * search) and turns each public query call into a call on a protected accept hook, which is empty
 * here and is meant to be filled in by subclasses. Each query method takes mNodeArrayReadLock,
 * updates the path and status fields, pushes the current path into the FileNodeArrayManage, calls
 * its hook and releases the lock, so the hook always sees the fields already set for that request.
 * FileListDataSourceRunnable calls these methods from worker threads, choosing one by its work
 * type. The root-list, root-folder and next-page queries share the isGettingData flag, which only
 * setGettingData clears.
 */
package com.solmevel.handlerelated.explorer.datasource;

import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import com.solmevel.handlerelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.basicframe.showstyle.ShowSortStyle;

import java.io.Serializable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FileListDataSourceHandle implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * 操作结果成功
	 */
	public static final int RESULT_SUCCESS = 0;
	/**
	 * 操作结果失败
	 */
	public static final int RESULT_FAIL = 1;

	/**
	 * 文件列表中的根目录列表
	 */
	public static final int CURRENT_FOLDER_STATUS_ROOT_LIST = 1;

	/**
	 * 文件列表中选中的根目录
	 */
	public static final int CURRENT_FOLDER_STATUS_ROOT_PATH = 2;

	/**
	 * 文件列表中下一页
	 */
	public static final int CURRENT_FOLDER_STATUS_NEXT_PAGE = 3;

	/**
	 * 文件列表中点击的子目录（文件夹）
	 */
	public static final int CURRENT_FOLDER_STATUS_CHILD_PATH = 4;

	/**
	 * 文件列表中查询的搜索文件
	 */
	public static final int CURRENT_FOLDER_STATUS_SEARCH_PATH = 5;
	/**
	 * 文件列表中的选择列表选项文件
	 */
	public static final int CURRENT_FOLDER_STATUS_SELECT = 6;

	/**
	 * 文件列表中选中的百度云盘目录
	 */
	public static final int CURRENT_FOLDER_STATUS_BAIDU_CLOUD_PATH = 7;
	/**
	 * 文件列表中选中的dropbox云盘目录
	 */
	public static final int CURRENT_FOLDER_STATUS_DROPBOX_CLOUD_PATH = 8;
	/**
	 * 文件列表中选中的百度云盘根目录
	 */
	public static final int CURRENT_FOLDER_STATUS_BAIDU_CLOUD_ROOT_PATH = 9;
	/**
	 * 文件列表中选中的dropbox云盘根目录
	 */
	public static final int CURRENT_FOLDER_STATUS_DROPBOX_CLOUD_ROOT_PATH = 10;
    /**
     * 本地或者nas盘每页显示的数目
     */
    public static final int LOCAL_NETWORK_PAGE_SHOW_COUNT = 200;
    /**
     * 远程连接每页显示的数目
     */
    public static final int REMOTE_NETWORK_PAGE_SHOW_COUNT = 60;
    
	/**
	 * 文件节点存储对象
	 */
	protected FileNodeArrayManage mFileNodeArrayManage;
	/**
	 * 根目录名称
	 */
	protected String			  rootFolderPath;
	/**
	 * 当前目录路径
	 */
	protected String              curFolderPath;
	/**
	 * 当前目录状态，1=根目录（查询磁盘），2=根目录（界面查询），3=下一页操作
	 */
	protected int                 curPathStatus = CURRENT_FOLDER_STATUS_ROOT_LIST;
	/**
	 * 当前查询目录
	 */
	protected String              curSearchFolderPath;
	/**
	 * 当前查询关键字
	 */
	protected String              curSearchKeyWord;
	/** 应用程序UI回调接口 */
    protected IDataSourceHandleCallBack idatafinishCallBack;
    /**是否需要分页处理*/
    protected boolean isNeedPage = false;
    /**标识是否查询完毕*/
    private boolean isComplete = false;
    
    /**文件的读锁
     */
    protected Lock mNodeArrayReadLock;
    
    /** 
     * 查询到的数据是否同步到传输列表中标识位，默认为true
     */
   protected boolean mNeedUpdateTransferTask = true;
   
   /**
    * Set by the root-list, root-folder and next-page queries and never cleared in this class;
    * while it is true those three calls return at once, so setGettingData(false) must be called
    * before the next such query can run.
    */
   protected boolean isGettingData = false;
   
   public String beforePath = "";
   /**当前文件排序类型*/
   protected int sortType = WDApplication.getInstance().getSortStyle();
   
   /**
    * 构造函数
    */
    public FileListDataSourceHandle(IDataSourceHandleCallBack idfinishCallBack, FileNodeArrayManage fileNodeArrayManage, boolean isNeedPageHandle)
    {
    	this.idatafinishCallBack = idfinishCallBack;
    	this.isNeedPage = isNeedPageHandle;
        // 声明可重入锁
    	this.mNodeArrayReadLock = new ReentrantLock();

    	this.mFileNodeArrayManage = fileNodeArrayManage;
    	// ShowSortStyle fields are static, so each new handle overwrites the sort and show style
    	// seen by every list; later setSortType calls change only this instance's sortType, not
    	// ShowSortStyle.
    	ShowSortStyle.SHOW_SORT_TYPE = sortType ;
    	ShowSortStyle.SHOW_Style     = WDApplication.getInstance().getShowStyle();
    }
    
    /**
     * 清空附加属性信息
     */
    public void clearPropertyInfo()
    {
    	if(null!=mFileNodeArrayManage)
    		mFileNodeArrayManage.clearPropertyInfo();
    	// After this, queryFileListForFolderPath and getSearchFileListForPath see the null lock
    	// and do nothing, while the other query and search methods lock without a null check, so
    	// they must not be called on a cleared handle.
    	mNodeArrayReadLock = null;
    	mFileNodeArrayManage = null;
    	rootFolderPath = null;
    	curFolderPath = null;
    }
    
    
    /**
     * 显示文件列表
     */
    public void queryRootFolderList()
    {
    	if (!isGettingData) 
    	{
    		isGettingData = true;
        	LOG.writeMsg(this, 4098, "queryRootFolderList");
        	//设置读锁
        	mNodeArrayReadLock.lock();
        	rootFolderPath = "";
        	curFolderPath = "";
        	curPathStatus = CURRENT_FOLDER_STATUS_ROOT_LIST;
        	mFileNodeArrayManage.setCurFolderPath(curFolderPath);
        	
        	// 调用成员接口方法
        	acceptRootFolderList();
        	
        	if(null!=mNodeArrayReadLock)
        		mNodeArrayReadLock.unlock();
		}
    }
    
    /**
     * 查询根目录文件列表
     * @param rootPath
     */
    public void queryFileListForRootFolder(String rootPath)
    {
    	if (!isGettingData) 
    	{
    		isGettingData = true;
        	//设置读锁
    		if(null!=mNodeArrayReadLock)
    			mNodeArrayReadLock.lock();
        	// Both paths start at the chosen root; later folder queries change only curFolderPath,
        	// so rootFolderPath keeps naming the root the user entered.
        	rootFolderPath = rootPath;
        	curFolderPath = rootPath;
        	
        	// Only an exact match with a cloud root picks a cloud root status, e.g. a path equal
        	// to the Baidu root gives 9 and any other path gives 2; rootPath must be non-null
        	// because equals is called on it.
        	if(rootPath.equals(CloudFilesStatusParserHandle.getInstance().getBaiduCloudRootPath())){
        		curPathStatus = CURRENT_FOLDER_STATUS_BAIDU_CLOUD_ROOT_PATH;
        	}else if(rootPath.equals(CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath())){
        		curPathStatus = CURRENT_FOLDER_STATUS_DROPBOX_CLOUD_ROOT_PATH;
        	}else{
        		curPathStatus = CURRENT_FOLDER_STATUS_ROOT_PATH;
        	}
        	mFileNodeArrayManage.setCurFolderPath(curFolderPath);
        	
        	// 调用成员接口方法
           	acceptFileListForFolderPath(rootPath);
        	
        	if(null!=mNodeArrayReadLock)
        		mNodeArrayReadLock.unlock();
		}
    }
    
   /**
    * 查询指定路径
    * @param path 指定路径
    */
    public void queryFileListForFolderPath(String path)
    {
    	// Unlike the three guarded queries this one ignores isGettingData, so a folder request is
    	// served even while a root or next-page query is marked busy; it returns silently once
    	// clearPropertyInfo has nulled the lock.
    	if ( null != mNodeArrayReadLock) 
    	{
    		mNodeArrayReadLock.lock();
        	// A null path leaves curFolderPath as it was, yet the status still becomes CHILD_PATH
        	// and null is still passed to the hook.
        	if(null!=path)
        		curFolderPath = path;
        	
        	String baiduRootPath = CloudFilesStatusParserHandle.getInstance().getBaiduCloudRootPath();
        	String dropRootPath = CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath();
        	// A substring test, so any path containing the Baidu root, e.g. root "/b" and path
        	// "/b/docs", gives status 7, and the Baidu test wins when a path contains both roots;
        	// empty roots are skipped because every string contains the empty string.
        	if(null!=path && null!=baiduRootPath && !baiduRootPath.equals("") && path.contains(baiduRootPath)){
        		curPathStatus = CURRENT_FOLDER_STATUS_BAIDU_CLOUD_PATH;
        	}else if(null!=path && null!=dropRootPath && !dropRootPath.equals("") && path.contains(dropRootPath)){
        		curPathStatus = CURRENT_FOLDER_STATUS_DROPBOX_CLOUD_PATH;
        	}else{
        		curPathStatus = CURRENT_FOLDER_STATUS_CHILD_PATH;
        	}
        	
        	mFileNodeArrayManage.setCurFolderPath(curFolderPath);
    		
    		acceptFileListForFolderPath(path);
    		
    		mNodeArrayReadLock.unlock();
		}
    }
    
    /**
     * 
     * 刷新当前目录、下一页
     */
     public void queryFileListForNextPage()
     {
    	if (!isGettingData) 
    	{
    		isGettingData = true;
    		//设置读锁
    		mNodeArrayReadLock.lock();
    		// Reuses curFolderPath from the last folder query, so the page request follows
    		// whichever folder was shown last; how the next page is found is left to the hook.
    		curPathStatus = CURRENT_FOLDER_STATUS_NEXT_PAGE;
    		acceptFileListForFolderPath(curFolderPath);
    		mNodeArrayReadLock.unlock();
		}
     }
     
     /**
      * 开始搜索文件
      */
     public void beginSearchFileListForPath(String path ,String fileName)
     {
    	// 设置读锁 
      	 mNodeArrayReadLock.lock();
  		
  		// With a null or empty path both curFolderPath and curSearchFolderPath keep their earlier
  		// values, and the begin hook searches curFolderPath, which can then differ from the
  		// curSearchFolderPath used by the get and end calls.
  		if (null!=path && !path.equals("")) 
  		{
    		 curSearchFolderPath = path;
    		 curFolderPath = path;
		}
  		curPathStatus = CURRENT_FOLDER_STATUS_SEARCH_PATH;
  		curSearchKeyWord = UtilTools.getUTF8Info2(fileName);
  		// 调用搜索接口
  		acceptBeginSearchFile(curFolderPath, curSearchKeyWord);
  		
  		mNodeArrayReadLock.unlock();
     }
     
     /**
      * 查询当前目录下的搜索指定关键字的文件列表
      */
     public void getSearchFileListForPath()
     {
    	 // 设置读锁 
    	 if (null!=mNodeArrayReadLock) 
    	 {
    		 mNodeArrayReadLock.lock();
			
			 // This uses the folder and keyword stored by beginSearchFileListForPath. If no search
			 // was begun, both may still be null. A search cancelled while this request waited has
			 // left the search state, and is not asked again.
			 // 调用搜索接口
			 if (curPathStatus == CURRENT_FOLDER_STATUS_SEARCH_PATH)
				 acceptSearchFile(curSearchFolderPath, curSearchKeyWord);
			 
			 mNodeArrayReadLock.unlock();
		 }
     }
     
     /**
      * 停止搜索指定关键字的文件
      */
     public void endSearchFileListForPath()
     {
    	 // 设置读锁 
      	 mNodeArrayReadLock.lock();
  		
  		 // The status leaves the search state before the end hook runs and before the lock is
  		 // released, so any later get request finds the search over.
  		 curPathStatus = CURRENT_FOLDER_STATUS_CHILD_PATH;
  		 // 调用搜索接口
  		 acceptEndSearchFile(curSearchFolderPath, curSearchKeyWord);
  		 
  		 mNodeArrayReadLock.unlock();
     }
     
     /**
      * 同步查询到的文件列表到传输列表中
      */
     public void syncFileListToFileNodeArray()
     {
    	 
     }
     
     /**
 	 * 取消当前各发送功能调用
 	 */
 	public void cancelCurrAllSendTask ()
 	{
 		
 	}
     
     /**
      * 开始搜索（搜索文件）
      * @param optPath 操作的路径
      * @param fileName 操作的文件名
      */
     protected void acceptBeginSearchFile(String optPath , String fileName)
     {
     	
     }
     
     /**
      * 查询指定文件（搜索文件）
      * @param optPath 操作的路径
      * @param fileName 操作的文件名
      */
     protected void acceptSearchFile(String optPath , String fileName)
     {
     	
     }
     
     /**
      * 结束搜索指定文件（搜索文件）
      * @param optPath 操作的路径
      * @param fileName 操作的文件名
      */
     protected void acceptEndSearchFile(String optPath , String fileName)
     {
     	
     }
    
     /**
      * 获取查询根目录
      */
     protected void acceptRootFolderList()
     {
    	 
     }
     
     /**
      * 获取当前目录下的文件列表
      * @param filePath 操作的路径
      */
     protected void acceptFileListForFolderPath(String filePath)
     {
     	
     }
     
     public FileNodeArrayManage getFileNodeArrayManage()
     {
    	 return mFileNodeArrayManage;
     }

	/**
	 * The query methods read this field while holding the lock, but this setter does not take it.
	 */
	public void setFileNodeArrayManage(FileNodeArrayManage mFileNodeArrayManage)
	{
		this.mFileNodeArrayManage = mFileNodeArrayManage;
	}

	public String getRootFolderPath()
	{
		return rootFolderPath;
	}

	public void setRootFolderPath(String rootFolderPath)
	{
		this.rootFolderPath = rootFolderPath;
	}

	public String getCurFolderPath()
	{
		return curFolderPath;
	}

	public void setCurFolderPath(String curFolderPath)
	{
		this.curFolderPath = curFolderPath;
	}

	public int getCurPathStatus()
	{
		return curPathStatus;
	}

	/**
	 * Changing the status here touches neither curFolderPath nor the manager;
	 * getSearchFileListForPath calls its hook only while the status is
	 * CURRENT_FOLDER_STATUS_SEARCH_PATH.
	 */
	public void setCurPathStatus(int curPathStatus)
	{
		this.curPathStatus = curPathStatus;
	}
     
	public void setmNeedUpdateTransferTask(boolean mNeedUpdateTransferTask)
	{
		this.mNeedUpdateTransferTask = mNeedUpdateTransferTask;
	}

	/**
	 * Returns the search folder path, not a file, as stored by beginSearchFileListForPath.
	 */
	public String getCurSearchFile()
	{
		return curSearchFolderPath;
	}

	public String getCurSearchKeyWord()
	{
		return curSearchKeyWord;
	}

	/**
	 * Only setComplete changes this flag; no query in this class sets it.
	 */
	public boolean isDataComplete()
	{
		return isComplete;
	}

	public void setComplete(boolean isComplete)
	{
		this.isComplete = isComplete;
	}

	public void setGettingData(boolean isGettingData)
	{
		this.isGettingData = isGettingData;
	}
	
	public int getSortType()
	{
		return sortType;
	}

	public void setSortType(int sortType)
	{
		this.sortType = sortType;
	}
    /**
     * 获取当前一页的显示数量
     * 如果是远程连接则返回 REMOTE_NETWORK_PAGE_SHOW_COUNT的值
     * 如果是本地磁盘或局域网则返回 LOCAL_NETWORK_PAGE_SHOW_COUNT的值
     **/
    protected int getPageCount()
	{
		// Returns 200 when the registered user's status is 1, 60 when it is 2, and 0 for any other
		// status; the status is fetched anew for each test.
		int uType = 0 ;
		if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1)
		{
			uType = LOCAL_NETWORK_PAGE_SHOW_COUNT;
		}
		else if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 2)
		{
			uType = REMOTE_NETWORK_PAGE_SHOW_COUNT;
		}
		return uType;
	}
     
}
