/*
 * Singleton that owns the current cloud status refresher and the Handler that paces its polling.
 * beginCloudFileStautshandleProcess picks a Dropbox or Baidu refresher by testing the open path
 * against the configured root paths, then sends the first request. After each reply the refresher
 * queues HANDLER_FOR_SEND_CMD on mHandler, and the handler starts the next request unless isExist
 * is set or the refresher has been dropped. endCloudFileStautshandleProcess cancels the queued
 * poll and releases the refresher. Root paths must be set before begin, because an empty root
 * never matches.
 */
package com.solmevel.handlerelated.explorer.cloudstatus;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.solmevel.handlerelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNodeArrayManage;

import java.util.List;

public class CloudFilesStatusParserHandle
{
    /**
     * An empty root path means that cloud service is not configured, and every containment test
     * skips it.
     */
    private   String dropboxCloudRootPath = "";
    private   String baiduCloudRootPath = "";
    /**
     * Created when the class loads, so getInstance returns this object.
     */
    private static  CloudFilesStatusParserHandle mStatusParserHandle = new CloudFilesStatusParserHandle();

    private CloudFilesStatusRefreshHandle mCloudFilesStatusRefreshHandle;
    private FileNodeArrayManage         mCurrentFileArrayManager;
    private IDataSourceHandleCallBack        mIDatafinishCallBack;
    public static final int            HANDLER_FOR_SEND_CMD = 1;
    /**
     * Static, so every instance shares this flag even though an instance method sets it.
     */
    private static boolean             isGetCloudStatus = false;

    /**
     * begin clears this flag. Once setIsExist sets it true, the next queued poll is not sent.
     */
    private boolean isExist = false;
    /*发送刷新消息流程*/
    @SuppressLint("HandlerLeak")
    protected Handler mHandler = new Handler()
    {
        @Override
        public void dispatchMessage(Message msg)
        {
            super.dispatchMessage(msg);
            switch (msg.what)
            {
                case HANDLER_FOR_SEND_CMD:
                    // Both checks are needed. isExist stops polling once the caller is done, and
                    // the null check covers a message delivered after end has dropped the
                    // refresher.
                    if(!isExist && mCloudFilesStatusRefreshHandle != null){
                        mCloudFilesStatusRefreshHandle.beginNewThreadAcceptCloudFilesStatus();
                    }
                    break;
            }
        }
    };

    public static CloudFilesStatusParserHandle getInstance()
    {
        if (mStatusParserHandle == null)
        {
            mStatusParserHandle = new  CloudFilesStatusParserHandle();
        }
        return mStatusParserHandle;
    }

    private CloudFilesStatusParserHandle()
    {
        // A base refresher whose sendCmd does nothing, so the field is not null before the first
        // begin.
        mCloudFilesStatusRefreshHandle = new CloudFilesStatusRefreshHandle();
    }
    
    /**
     * With isRootPath, the open path must equal the root exactly. Otherwise any path containing
     * the root string counts. An unset root always gives false.
     */
    public boolean isContainBaiduCloudFolder(String openPath,boolean isRootPath){
        boolean isContain = false;
        if(isRootPath){
            if(!baiduCloudRootPath.equals("") && openPath.equals(baiduCloudRootPath)){
                isContain = true;
            }
        } else {
            if(!baiduCloudRootPath.equals("")){
                isContain = isContainCloudFolder(openPath,baiduCloudRootPath);
            }
        }
        return isContain;
        
    }
    
    public boolean isContainDropboxFolder(String openPath,boolean isRootPath){
        boolean isContain = false;
        if(isRootPath){
            if(!dropboxCloudRootPath.equals("") && openPath.equals(dropboxCloudRootPath)){
                isContain = true;
            }
        } else {
            if(!dropboxCloudRootPath.equals("")){
                isContain = isContainCloudFolder(openPath,dropboxCloudRootPath);
            }
        }
        return isContain;
    }
    
    /**
     * This is a substring test, not a prefix test. With root /cloud, both /cloud/x and
     * /data/cloud/x match. A null open path gives false.
     */
    private boolean isContainCloudFolder(String openPath,String cloudPath){
        boolean isContain = false;
        if(openPath != null && openPath.contains(cloudPath)){
            isContain = true;
        }
        
        return isContain;
    }

    public void beginCloudFileStautshandleProcess(FileNodeArrayManage fileArray, String openPath,IDataSourceHandleCallBack iDatafinishCallBack)
    {
        mCurrentFileArrayManager = fileArray;
        mIDatafinishCallBack = iDatafinishCallBack;
        isExist = false;
        // Dropbox is tested before Baidu, so a path containing both roots gets the Dropbox
        // refresher. The root is also passed to the refresher, whose finish handling checks the
        // open path against it.
        if(!dropboxCloudRootPath.equals("") && openPath.contains(dropboxCloudRootPath)){
            mCloudFilesStatusRefreshHandle = new DropboxCloudStatusRefreshHandle(mCurrentFileArrayManager,openPath,
                    mIDatafinishCallBack,mHandler);
            mCloudFilesStatusRefreshHandle.setCloudRootPath(dropboxCloudRootPath);
        } else if(!baiduCloudRootPath.equals("") && openPath.contains(baiduCloudRootPath)){
            mCloudFilesStatusRefreshHandle = new BaiduCloudStatusRefreshHandle(mCurrentFileArrayManager,openPath,
                    mIDatafinishCallBack,mHandler);
            mCloudFilesStatusRefreshHandle.setCloudRootPath(baiduCloudRootPath);
        }
        // Sends the first status request immediately. Later requests come from mHandler.
        mCloudFilesStatusRefreshHandle.beginNewThreadAcceptCloudFilesStatus();

    }

    /**
     * Drops the refresher and any pending poll. getNeedRefreshStatusList and getIsAllFinish need a
     * refresher, so call them only between begin and end.
     */
    public void endCloudFileStautshandleProcess()
    {
        // Removing the queued message first keeps an already scheduled poll from reaching a
        // refresher that is being dropped.
        mHandler.removeMessages(HANDLER_FOR_SEND_CMD);
        if(mCloudFilesStatusRefreshHandle != null){
            mCloudFilesStatusRefreshHandle = null;
        }
    }

    public String getDropboxCloudRootPath()
    {
        return dropboxCloudRootPath;
    }

    public void setDropboxCloudRootPath(String dropboxCloudRootPath)
    {
        this.dropboxCloudRootPath = dropboxCloudRootPath;
    }

    public String getBaiduCloudRootPath()
    {
        return baiduCloudRootPath;
    }

    public void setBaiduCloudRootPath(String baiduCloudRootPath)
    {
        this.baiduCloudRootPath = baiduCloudRootPath;
    }

    public List<CloudFileStatusBean> getNeedRefreshStatusList(){
       return mCloudFilesStatusRefreshHandle.getNeedRefreshStatusList();
    }
    
    public boolean getIsAllFinish(){
        return mCloudFilesStatusRefreshHandle.isAllFinish();
    }

    public boolean getIsGetCloudStatus()
    {
        return isGetCloudStatus;
    }

    public void setGetCloudStatus(boolean isGetCloudStatus)
    {
        CloudFilesStatusParserHandle.isGetCloudStatus = isGetCloudStatus;
    }

    public boolean getIsExist()
    {
        return isExist;
    }

    public void setIsExist(boolean isExist)
    {
        this.isExist = isExist;
    }

   
    
}
