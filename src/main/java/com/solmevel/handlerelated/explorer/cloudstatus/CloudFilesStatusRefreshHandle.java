/*
 * Base cloud status refresher, which also serves as the IRecallHandle for its own requests.
 * sendCmd, overridden per service, sends a request. On success, recallHandleSuccess lets the
 * subclass parse the reply into mCurrentStatusList, copies those beans into
 * mNeedRefreshStatusList, notifies the data callback and queues the next poll through the parser's
 * Handler. An error or exception only queues the retry. finishAccpetFileSuccessHandle and
 * addChangeBean keep mLastStatusList so that, from the second round on, only beans whose status
 * changed are collected.
 */
package com.solmevel.handlerelated.explorer.cloudstatus;

import android.os.Handler;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.handlerelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import com.solmevel.librelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;

public class CloudFilesStatusRefreshHandle implements IRecallHandle
{

    /**
     * Beans from the previous round, the baseline for change detection.
     */
    protected List<CloudFileStatusBean>   mLastStatusList = new ArrayList<CloudFileStatusBean>();
    protected List<CloudFileStatusBean>   mCurrentStatusList = new ArrayList<CloudFileStatusBean>();
    /**
     * Beans whose status the file list should show. The parser's getNeedRefreshStatusList returns
     * this list.
     */
    protected List<CloudFileStatusBean>   mNeedRefreshStatusList = new ArrayList<CloudFileStatusBean>();
    protected boolean isAllFinish = false;
    /**
     * Delay in milliseconds before the next poll, so 10000 gives one request ten seconds after
     * each reply.
     */
    public int SEND_GET_STATUS_DELAY = 10000;
    protected FileNodeArrayManage        mCurrentFileArrayManager;
    protected IDataSourceHandleCallBack       mIDatafinishCallBack;
    protected String                     mCurrentOpenPath;
    protected String                     mCloudRootPath;
    protected Handler                    mCmdHandler;

   
    

    /**
     * Refresher with no handler, callback or path, as the parser creates before any begin.
     */
    public CloudFilesStatusRefreshHandle()
    {
        mCurrentFileArrayManager = null;
        mIDatafinishCallBack = null;
        mCurrentOpenPath = "";
        mCloudRootPath = "";
        mCmdHandler = null;
    }
    
    public CloudFilesStatusRefreshHandle(FileNodeArrayManage currentArrayManager,String openPath,IDataSourceHandleCallBack iDataFinishCallBack,Handler cmdHandler)
    {
        mCurrentFileArrayManager = currentArrayManager;
        mCurrentOpenPath = openPath;
        mIDatafinishCallBack = iDataFinishCallBack;
        mCmdHandler = cmdHandler;
    }
    
    public void beginNewThreadAcceptCloudFilesStatus(){
        sendCmd();
        
    }

    protected void sendCmd(){
        
    }
    /**
     * Removing before sending keeps at most one poll queued, even if this runs more than once
     * before the message fires.
     */
    protected void SendDelayCmd(){
        mCmdHandler.removeMessages(CloudFilesStatusParserHandle.HANDLER_FOR_SEND_CMD);
        mCmdHandler.sendEmptyMessageDelayed(CloudFilesStatusParserHandle.HANDLER_FOR_SEND_CMD, SEND_GET_STATUS_DELAY);
    }

    protected void getReceiveData(TaskReceive taskreceive){
        
    }
    
    
    /**
     * Acts only while the open path contains the cloud root. In the first round there is no
     * baseline, so every current bean counts as changed and becomes the baseline. Later rounds go
     * through addChangeBean.
     */
    protected void finishAccpetFileSuccessHandle(){
        if(mCurrentOpenPath.contains(mCloudRootPath)){
            mNeedRefreshStatusList.clear();
            if(mLastStatusList.size() > 0){
                addChangeBean();
            } else {
                for(int i = 0; i < mCurrentStatusList.size(); i++){
                    CloudFileStatusBean bean = mCurrentStatusList.get(i);
                    mNeedRefreshStatusList.add(bean);
                }
                mLastStatusList.addAll(mCurrentStatusList);
            }
        }
    }
    
    /* Collects the beans whose status changed since the last round, then remembers the current round. */
    private void addChangeBean(){
        for(int i = 0; i < mCurrentStatusList.size(); i++){
            boolean isFind = false;
            boolean isChange = false;
            CloudFileStatusBean currentBean = mCurrentStatusList.get(i);
            // A bean is collected only if a bean with the same name, path and dir was in the last
            // round with a different status. A bean not seen before is not collected. For example,
            // last [a:1, b:2] and current [a:3, c:0] collect a, skip c, and leave the baseline as
            // [a:3, c:0].
            for(int j = 0; j < mLastStatusList.size(); j++){
                CloudFileStatusBean lastBean = mLastStatusList.get(j);
                int compareResult = currentBean.compareBean(lastBean);
                if(compareResult == CloudFileStatusBean.COMPARE_BEAN_EQUAL){
                    isFind = true;
                    break;
                } else if(compareResult == CloudFileStatusBean.COMPARE_BEAN_NOT_EQUAL){
                    continue;
                } else if (compareResult == CloudFileStatusBean.COMPARE_BEAN_STATUS_CHANGE){
                    isFind = true;
                    isChange = true;
                    break;
                }
            }
            if(isFind && isChange){
                mNeedRefreshStatusList.add(currentBean);
            }
        }
        // The baseline is replaced only after the comparison, because the loop above reads it.
        mLastStatusList.clear();
        for(int i = 0; i < mCurrentStatusList.size() ; i++){
            mLastStatusList.add(mCurrentStatusList.get(i));
        }
    }
    
    protected void updataFileArrayManager(){
        
    }

    /**
     * Copies every current bean into the need list, with no comparison against the last round.
     */
    protected void addBeanToNeed(){
        
        for(int i = 0; i < mCurrentStatusList.size(); i++){
            mNeedRefreshStatusList.add(mCurrentStatusList.get(i));
        }
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
    {
        // Without a callback, the reply is ignored and no next poll is queued, so polling stops.
        if(mIDatafinishCallBack != null){
            getReceiveData(taskreceive);
            addBeanToNeed();
            mIDatafinishCallBack.finishAcceptDataHandle(0);
            SendDelayCmd();
        }
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
    {
        SendDelayCmd();
    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
    {
        // An exception gets the same delayed retry as an error.
        recallHandleError(tasksend,taskreceive);
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
    {
        
    }

    public String getCloudRootPath()
    {
        return mCloudRootPath;
    }

    public void setCloudRootPath(String mCloudRootPath)
    {
        this.mCloudRootPath = mCloudRootPath;
    }

    public List<CloudFileStatusBean> getNeedRefreshStatusList()
    {
        return mNeedRefreshStatusList;
    }

    public void setNeedRefreshStatusList(List<CloudFileStatusBean> mNeedRefreshStatusList)
    {
        // Replaces the list object, so later appends go into the list the caller passed.
        this.mNeedRefreshStatusList = mNeedRefreshStatusList;
    }

    public boolean isAllFinish()
    {
        return isAllFinish;
    }

    public void setAllFinish(boolean isAllFinish)
    {
        this.isAllFinish = isAllFinish;
    }

   
}
