/*
 * Loads folder listings and search results from the registered remote device by building request
 * objects and handing them to the DeviceCommunicateJniLibInstance singleton, with this object as
 * the IRecallHandle. Replies arrive asynchronously in the recall methods, which store the payload
 * in one of the reply fields and report a result code through idatafinishCallBack. The caller then
 * runs syncFileListToFileNodeArray, which uses curPathStatus to choose how the stored reply is
 * merged into mFileNodeArrayManage, and clears the field. The root listing is a chain: task 410,
 * then 2508 if Dropbox is present, then 2607 if Baidu is present, then finish. A search is begin
 * (2124), repeated fetches (2127) whose offset is mSearchReceivedCount, and end (2124).
 */
package com.solmevel.handlerelated.explorer.datasource;

import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduPathInfo;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxPathInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveSearchFileList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendBaidustruct.GetBaiduPath;
import com.wd.jnibean.sendstruct.senddropboxstruct.DropboxGetPath;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.BeginSearchFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.EndSearchFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.GetSearchFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;
import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.dbmanage.table.DeviceInfoBean;
import com.solmevel.handlerelated.explorer.cloudstatus.CloudFileStatusBean;
import com.solmevel.handlerelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import com.solmevel.handlerelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;

import java.util.List;

public class ExplorerDeviceDataSourceHandle extends ExplorerDataSourceHandle implements IRecallHandle {
    private static final long serialVersionUID = 847780801471687868L;
    /**
     * Reply to the root listing request (task 410). It is held until the next status-1 sync merges
     * it and sets it back to null.
     */
    private AclDirList adlist;
    /**
     * Reply to a paged folder listing (task 2101). It is consumed and nulled by the status-3 sync
     * and by the default sync branch.
     */
    private ReceiveWebdavProfindFileList rwpf;
    /**
     * Dropbox root path reply (task 2508). It stays null when that request is not sent or fails.
     */
    private DropboxPathInfo droPathInfo ;
    /**
     * Baidu root path reply (task 2607). It stays null when that request is not sent or fails.
     */
    private BaiduPathInfo baiduPathInfo ;
    /**
     * Latest search page (task 2127). It is consumed and nulled by the status-5 sync.
     */
    protected ReceiveSearchFileList mRsfl;
    // Entries the device has sent for the current search, hidden ones included.
    private int mSearchReceivedCount;
    public ExplorerDeviceDataSourceHandle(IDataSourceHandleCallBack idatafinishCallBack
            , FileNodeArrayManage filenodeArrayManage
            , boolean isNeedPage)
    {
        super(idatafinishCallBack, filenodeArrayManage, isNeedPage);
    }

    /**
     * Merges whichever stored reply matches curPathStatus, holding mNodeArrayReadLock from start
     * to end. Where a reply is present, it also sets the completion flag: a page shorter than
     * getPageCount() means no more pages.
     */
    @Override
    public void syncFileListToFileNodeArray()
    {
        mNodeArrayReadLock.lock();
        if(curPathStatus == 1)
        {
            if(adlist != null)
            {
                // Completion is judged on the ACL entry count, e.g. with getPageCount() of 50, a
                // reply of 30 entries marks the list complete, while exactly 50 leaves it open for
                // another page.
                int nPageSize = adlist.getListAclInfo().size();
                if(nPageSize < getPageCount())
                {
                    this.setComplete(true);
                }
                else
                {
                    this.setComplete(false);
                }
            }

            // Each reply field is cleared once merged, so a later sync only sees a reply that
            // arrived after this one.
            mFileNodeArrayManage.setFileNodeArrayValueFromAclDirList(adlist);
            adlist = null;
            // The Dropbox and Baidu folder info are merged after the ACL list, using whatever the
            // follow-up requests stored since the last sync (null if none arrived).
            mFileNodeArrayManage.setFileNodeArrayValueFromDropBoxFolder(droPathInfo);
            mFileNodeArrayManage.setFileNodeArrayValueFromBaiduFolder(baiduPathInfo);
            droPathInfo = null;
            baiduPathInfo = null;
            CloudFilesStatusParserHandle.getInstance().setIsExist(true);
        }
        else if(curPathStatus == 3)
        {
            if(rwpf != null)
            {
                // Folders and apps are counted together, e.g. 20 folders plus 10 apps against a
                // page count of 50 gives 30 < 50, so the list is complete.
                int nPageSize = rwpf.getListFolderInfo().size() + rwpf.getListAppInfo().size();
                if(nPageSize < getPageCount())
                {
                    this.setComplete(true);
                }
                else
                {
                    this.setComplete(false);
                }

            }

            // Status 3 appends the page after the existing nodes instead of replacing them; this
            // matches sendGetChildFileList, which continues from the current array size only in
            // status 3.
            mFileNodeArrayManage.addFileNodeArrayValueNextPage(rwpf, 2);
            rwpf = null;
        }
        else if(curPathStatus == 5)
        {
            if(mRsfl != null)
            {
                int nPageSize = mRsfl.getmListFolderInfo().size() + mRsfl.getmListAppInfo().size();
                // The raw reply size is added before the completion check, so the offset for the
                // next fetch counts every entry already received, whether or not it ends up in the
                // node array.
                mSearchReceivedCount += nPageSize;
                if(nPageSize < getPageCount())
                {
                    this.setComplete(true);
                }
                else
                {
                    this.setComplete(false);
                }
            }

            mFileNodeArrayManage.setFileNodeArrayValueFromSearchFileList(mRsfl, 2, false);
            mRsfl = null;
        }
        else if(curPathStatus == 6)
        {
            // nothing to sync in this state
        }
        else {
            if(rwpf != null)
            {
                int nPageSize = rwpf.getListFolderInfo().size() + rwpf.getListAppInfo().size();
                if(nPageSize < getPageCount())
                {
                    this.setComplete(true);
                }
                else
                {
                    this.setComplete(false);
                }
            }

            // A null reply is still passed on when no cloud status fetch is running. When a cloud
            // status fetch is running and no reply is stored, the array is left as it is.
            if(rwpf != null || !CloudFilesStatusParserHandle.getInstance().getIsGetCloudStatus()) {
                mFileNodeArrayManage.setFileNodeArrayValueFromPropFind(rwpf, 2);
            }

            rwpf = null;

            // After the listing is merged, statuses 7 and 9 overlay Baidu upload states and 8 and
            // 10 overlay Dropbox upload states onto the nodes.
            if(curPathStatus == 7 || curPathStatus == 9)
                updataRefreshBaiduCloudStatus();
            else if(curPathStatus == 8 || curPathStatus == 10)
                updataRefreshDropboxStatus();

        }
        mNodeArrayReadLock.unlock();
    }


    /**
     * Sends a task of type 60, command 1, to the device IP; its payload names task type 2101,
     * command 1. Errors for type 60 are swallowed in recallHandleError, and recallHandleSuccess
     * has no branch for it, so no completion is reported either way.
     */
    @Override
    public void cancelCurrAllSendTask() {
        int sendTaskId = 2101;
        TaskSendInfo cancelTaskSendInfo = new TaskSendInfo();
        cancelTaskSendInfo.setTaskTypeID(sendTaskId);
        cancelTaskSendInfo.setTaskCmdID(1);

        TaskSend cancelTaskSend = new TaskSend();
        cancelTaskSend.setID(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP());
        cancelTaskSend.setTaskSendInfo(cancelTaskSendInfo);
        int seradix = 60;
        int sercmd = 1;
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, seradix, sercmd, cancelTaskSend);
    }

    /**
     * Only sends the request; the result is reported later from recallHandleSuccess or
     * recallHandleError.
     */
    @Override
    protected void acceptRootFolderList() {
        sendGetRootArray();
    }


    @Override
    protected 	void acceptFileListForFolderPath(String filePath)
    {
        sendGetChildFileList(filePath);
    }


    /**
     * The search is rooted at curFolderPath, and the property info is cleared before the request
     * goes out.
     */
    @Override
    protected void acceptBeginSearchFile(String optPath, String fileName)
    {
        mFileNodeArrayManage.clearPropertyInfo();
        sendBeginSearchFile(curFolderPath,fileName);
    }


    /**
     * Requests the next page of results for the running search, starting after everything already
     * received.
     */
    @Override
    protected void acceptSearchFile(String optPath, String fileName)
    {
        sendAccpetSearchFile(curFolderPath,fileName);
    }


    @Override
    protected void acceptEndSearchFile(String optPath, String fileName)
    {
        sendEndSearchFile();
    }



    /**
     * Resets mSearchReceivedCount before sending, so the first fetch after a new search starts at
     * offset 0. The task type 2124 reply reports code 8 through the callback.
     */
    private void sendBeginSearchFile(String optPath, String fileName)
    {
        BeginSearchFile beginSearchFile = new BeginSearchFile(curFolderPath
                , RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP()
                , fileName
                , RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort()
        );

        int seradix = 2124;
        int sercmd = 1;

        mSearchReceivedCount = 0;
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, seradix, sercmd, beginSearchFile);
        mFileNodeArrayManage.clearPropertyInfo();
    }



    private void sendEndSearchFile()
    {
        // The end request carries curSearchKeyWord rather than a passed name. Its reply also has
        // type 2124, so it too reports code 8.
        EndSearchFile endSearchFile = new EndSearchFile(curFolderPath
                , RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP()
                , curSearchKeyWord
                , RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort()
        );

        int seradix = 2124;
        int sercmd = 1;

        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, seradix, sercmd, endSearchFile);
    }


    /**
     * Fetches a fixed 300 entries per request, independent of getPageCount().
     */
    private void sendAccpetSearchFile(String optPath, String fileName)
    {
        // The offset is the number of entries the device has sent, hidden ones included. With 600
        // results received, the next request starts at 600 and asks for up to 300 more.
        int startPos = mSearchReceivedCount;
        GetSearchFile getSearchFile = new GetSearchFile(optPath
                , RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP()
                , fileName
                , startPos
                , 300
                , RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort()
        );

        int seradix = 2127;
        int sercmd = 1;

        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, seradix, sercmd, getSearchFile);
    }


    /**
     * Uses the two-argument send overload with no command id; the request carries the registered
     * user name, device IP and port.
     */
    private void sendGetRootArray()
    {
        GetUserDirList GUDirList = new GetUserDirList(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());

        int seradix = 410;

        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, seradix, GUDirList);
    }

    /**
     * Task 2508. Its reply or error continues the root chain toward the Baidu request.
     */
    private void sendGetDropBoxPath() {
        DropboxGetPath dGPath = new DropboxGetPath(
                        RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                        RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort()
        );

        int seradix = 2508;

        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, seradix, dGPath);
    }

    /**
     * Task 2607, the last step of the root chain. Unlike the other requests, it uses
     * getBaiduPort() instead of the device's registered port.
     */
    private void sendGetBaiduPath() {
        GetBaiduPath pathInfo = new GetBaiduPath(RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),getBaiduPort());
        int seradix = 2607;

        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, seradix, pathInfo);
    }

    /**
     * A constant, not taken from DeviceInfoBean.
     */
    private int getBaiduPort() {
        return 8400;
    }

    /**
     * Builds a 1-based paged listing request. For example, with 40 nodes already held and a page
     * count of 50 in status 3, it asks for entries starting at 41, count 51.
     */
    private void sendGetChildFileList(String path)
    {

        int startIndex = mFileNodeArrayManage.getFileNodeArray().size();
        if(startIndex != 0)
            startIndex += 1;
        else
            startIndex = 1;

        // Without paging, the request always starts at 1 and asks for 200 entries.
        int sendCount = getPageCount() + 1;
        if(!isNeedPage) {
            startIndex = 1;
            sendCount = 200;
        }

        // Only status 3 continues from the current array size; every other status fetches from the
        // first entry, because its sync replaces the array rather than appending.
        if(curPathStatus != 3)
            startIndex = 1;

        DeviceInfoBean deviceInfoBean = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
        // The sortType is split into a mode and a direction, e.g. 205 gives mode 2 and direction
        // 0.
        int sortMode = getSortMode(sortType);
        int sortReverse = getSortDir(sortType);
        PropFindPageFile pageFile = new PropFindPageFile(path
                ,deviceInfoBean.getDeviceIP()
                ,startIndex
                ,sendCount
                , sortMode
                ,sortReverse
                ,RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());

        int seradix = 2101;
        int sercmd = 1;

        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, seradix, sercmd, pageFile);

    }

    /**
     * Pairs of sort types share a mode (203/204 give 0, 201/202 give 1, 205/206 give 2), and
     * getSortDir tells the two members of each pair apart. An unknown type gives 0.
     */
    private int getSortMode(int sortType){
        int sortMode = 0;

        switch (sortType) {
            case 203:
            case 204:
                sortMode = 0;
                break;

            case 201:
            case 202:
                sortMode = 1;
                break;

            case 206:
            case 205:
                sortMode = 2;
                break;

            default:
        }

        return sortMode;
    }

    /**
     * 201, 203 and 206 give direction 1; 202, 204 and 205 give 0. An unknown type gives 0, so
     * together with getSortMode it yields mode 0, direction 0.
     */
    private int getSortDir(int sortType){
        int sortDir = 0;

        switch (sortType) {
            case 203:
            case 201:
            case 206:
                sortDir = 1;
                break;

            case 204:
            case 202:
            case 205:
                sortDir = 0;
                break;

            default:
        }

        return sortDir;
    }

    /**
     * Dispatches on the type of the task that was sent. It stores the reply, then either sends the
     * next request in a chain or reports a result code (0 or 8) to idatafinishCallBack.
     */
    @Override
    public void recallHandleSuccess(TaskSend tasksend,
                                    TaskReceive taskreceive) {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {
            adlist = (AclDirList) taskreceive.getReceiveData();
            // The condition reduces to "Dropbox present": with Dropbox, the chain goes to 2508
            // (and Baidu follows from there); with only Baidu, it goes straight to 2607; with
            // neither, it finishes now.
            if(WDApplication.getInstance().getIsHaveDropbox() &&WDApplication.getInstance().getIsHaveBaidu()
                    || WDApplication.getInstance().getIsHaveDropbox())
                sendGetDropBoxPath();
            else
            if(WDApplication.getInstance().getIsHaveBaidu() )
                sendGetBaiduPath();
            else
                idatafinishCallBack.finishAcceptDataHandle(0);
        }
        else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101) {
            rwpf = (ReceiveWebdavProfindFileList) taskreceive.getReceiveData();
            // If the folder lies under a Baidu or Dropbox cloud folder, the cloud status process
            // is started for it. Otherwise, status is marked as existing and not being fetched,
            // which lets the default sync branch merge the listing. In every case, finish code 0
            // is reported right away.
            if(CloudFilesStatusParserHandle.getInstance().isContainBaiduCloudFolder(curFolderPath,(curPathStatus == 9)))
                CloudFilesStatusParserHandle.getInstance().beginCloudFileStautshandleProcess(mFileNodeArrayManage,curFolderPath,idatafinishCallBack);
            else
            if(CloudFilesStatusParserHandle.getInstance().isContainDropboxFolder(curFolderPath,(curPathStatus == 10)))
                CloudFilesStatusParserHandle.getInstance().beginCloudFileStautshandleProcess(mFileNodeArrayManage,curFolderPath,idatafinishCallBack);
            else {
                CloudFilesStatusParserHandle.getInstance().setIsExist(true);
                CloudFilesStatusParserHandle.getInstance().setGetCloudStatus(false);
            }
            idatafinishCallBack.finishAcceptDataHandle(0);
        }
        else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2124)
        {
            // Both begin-search and end-search replies use task type 2124 and report code 8.
            idatafinishCallBack.finishAcceptDataHandle(8);
        }
        else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2127)
        {
            mRsfl = (ReceiveSearchFileList) taskreceive.getReceiveData();

            // A "stop" status with an empty page reports 0; any other page reports 8, including a
            // final non-empty one.
            if(mRsfl.getmSeachStatu().equals("stop"))
            {
                if(mRsfl.getmListAppInfo().size() == 0 && mRsfl.getmListFolderInfo().size() == 0)
                {
                    idatafinishCallBack.finishAcceptDataHandle(0);
                }
                else
                {
                    idatafinishCallBack.finishAcceptDataHandle(8);
                }
            }
            else
            {
                idatafinishCallBack.finishAcceptDataHandle(8);
            }
        }
        else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2508){
            // The Dropbox root path is recorded only when a reply arrived and Dropbox is present.
            // The chain then goes on to Baidu if present.
            droPathInfo = (DropboxPathInfo)taskreceive.getReceiveData();
            if(droPathInfo != null&& WDApplication.getInstance().getIsHaveDropbox())
                CloudFilesStatusParserHandle.getInstance().setDropboxCloudRootPath(droPathInfo.getPath());

            if(WDApplication.getInstance().getIsHaveBaidu())
                sendGetBaiduPath();
            else
                idatafinishCallBack.finishAcceptDataHandle(0);
        }
        else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2607){
            // The Baidu root path is recorded under the same rule, and finish code 0 ends the
            // chain.
            baiduPathInfo = (BaiduPathInfo)taskreceive.getReceiveData();
            if(baiduPathInfo != null&& WDApplication.getInstance().getIsHaveBaidu())
                CloudFilesStatusParserHandle.getInstance().setBaiduCloudRootPath(baiduPathInfo.getPath());

            idatafinishCallBack.finishAcceptDataHandle(0);
        }
    }

    /**
     * A root listing failure reports 1. A Dropbox path failure still goes on to Baidu, and a Baidu
     * path failure still finishes with 0, so the ACL list already stored can be merged. Cancel
     * failures are silent, and any other failure reports 1.
     */
    @Override
    public void recallHandleError(TaskSend tasksend,
                                  TaskReceive taskreceive) {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {
            idatafinishCallBack.finishAcceptDataHandle(1);
        }
        else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2508){
            if(WDApplication.getInstance().getIsHaveBaidu())
                sendGetBaiduPath();
            else
                idatafinishCallBack.finishAcceptDataHandle(0);
        }
        else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2607){
            idatafinishCallBack.finishAcceptDataHandle(0);
        }
        else if(tasksend.getTaskSendInfo().getTaskTypeID() == 60)
        {
            // cancel task failures are not reported
        }
        else
            idatafinishCallBack.finishAcceptDataHandle(1);
    }

    /**
     * Exceptions take the same path as errors.
     */
    @Override
    public void recallHandleException(TaskSend tasksend,
                                      TaskReceive taskreceive) {
        recallHandleError(tasksend, taskreceive);
    }

    /**
     * Progress callbacks are ignored.
     */
    @Override
    public void recallHandleProcess(TaskSend tasksend,
                                    TaskReceive taskreceive) {

    }

    /**
     * If no status beans are pending and all are finished, every node's Baidu status is forced to
     * 2. Otherwise, each pending bean is compared with every node (beans × nodes checks), and
     * nodes where compareToFileNode returns 1 take the bean's status. An empty list that is not
     * yet finished changes nothing.
     */
    private void updataRefreshBaiduCloudStatus()
    {
        List<CloudFileStatusBean> beans = CloudFilesStatusParserHandle.getInstance().getNeedRefreshStatusList();
        if(beans.size() == 0 && CloudFilesStatusParserHandle.getInstance().getIsAllFinish())
        {
            for(int i =0 ; i < mFileNodeArrayManage.getFileNodeArray().size() ; i++)
            {
                if(mFileNodeArrayManage.getFileNodeArray().get(i).getBaiduUploadStatus() != 2)
                {
                    mFileNodeArrayManage.getFileNodeArray().get(i).setBaiduUploadStatus(2);
                }
            }
        }
        else if(beans.size() > 0)
        {
            for(CloudFileStatusBean bean : beans)
            {
                for(int i = 0 ; i < mFileNodeArrayManage.getFileNodeArray().size() ; i++)
                {
                    FileNode node = mFileNodeArrayManage.getFileNodeArray().get(i);
                    int ret = bean.compareToFileNode(node);
                    if(ret == 1)
                    {
                        if(bean.getStatus() != node.getBaiduUploadStatus())
                            node.setBaiduUploadStatus(bean.getStatus());
                    }
                }
            }
        }
    }


    /**
     * Mirrors the Baidu refresh, but reads and writes the Dropbox upload status of each node.
     */
    private void updataRefreshDropboxStatus()
    {
        List<CloudFileStatusBean> beans = CloudFilesStatusParserHandle.getInstance().getNeedRefreshStatusList();
        if(beans.size() == 0 && CloudFilesStatusParserHandle.getInstance().getIsAllFinish())
        {
            for(int i =0 ; i < mFileNodeArrayManage.getFileNodeArray().size() ; i++)
            {
                if(mFileNodeArrayManage.getFileNodeArray().get(i).getDropboxUploadStatus() != 2)
                {
                    mFileNodeArrayManage.getFileNodeArray().get(i).setDropboxUploadStatus(2);
                }
            }
        }
        else if(beans.size() > 0)
        {
            for(CloudFileStatusBean bean : beans)
            {
                for(int i = 0 ; i < mFileNodeArrayManage.getFileNodeArray().size() ; i++)
                {
                    FileNode node = mFileNodeArrayManage.getFileNodeArray().get(i);
                    int ret = bean.compareToFileNode(node);
                    if(ret == 1)
                    {
                        if(bean.getStatus() != node.getDropboxUploadStatus())
                            node.setDropboxUploadStatus(bean.getStatus());
                    }
                }
            }
        }
    }

}
