/*
 * Dropbox version of the cloud status refresher. sendCmd asks the registered device for the status
 * under the open path. getReceiveData rebuilds mCurrentStatusList from the reply.
 * updataFileArrayManager copies changed statuses onto the matching file nodes as Dropbox upload
 * status. Polling, retries and change tracking come from CloudFilesStatusRefreshHandle.
 */
package com.solmevel.handlerelated.explorer.cloudstatus;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxStatusInfo;
import com.wd.jnibean.receivestruct.receivedropboxstruct.DropboxStatusInfoList;
import com.wd.jnibean.sendstruct.senddropboxstruct.DropboxGetStatus;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.solmevel.handlerelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;

public class DropboxCloudStatusRefreshHandle extends CloudFilesStatusRefreshHandle
{

    public DropboxCloudStatusRefreshHandle(FileNodeArrayManage currentArrayManager,
            String openPath,IDataSourceHandleCallBack iDataFinishCallBack,Handler cmdHandler)
    {
        super(currentArrayManager, openPath, iDataFinishCallBack,cmdHandler);
    }

    @Override
    protected void sendCmd()
    {
        // Sets the shared flag in the parser singleton before the request goes out.
        CloudFilesStatusParserHandle.getInstance().setGetCloudStatus(true);
        // Uses the registered device's own IP and port. The path is sent as is, without the
        // getUTF8Info2 conversion that the Baidu request applies.
        DropboxGetStatus  dropboxStatus = new DropboxGetStatus(RegistDeviceUserInfoInStance
                .getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance
                .getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        dropboxStatus.setPath(mCurrentOpenPath);
        // This refresher is the recall handle, so the reply reaches the inherited success, error
        // or exception callbacks.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,2507, 1,dropboxStatus);
    }
    
    @Override
    protected void getReceiveData(TaskReceive taskreceive)
    {
        DropboxStatusInfoList statusList = (DropboxStatusInfoList) taskreceive.getReceiveData();
        // a single entry with empty name and path means nothing is pending
        if (statusList.getStatusList().size() == 1 && statusList.getStatusList().get(0).getName().equals("")
                && statusList.getStatusList().get(0).getPath().equals(""))
        {
            mCurrentStatusList.clear();
            isAllFinish = true;
        }
        else
        {
            isAllFinish = true;

            // Cleared before refilling, so mCurrentStatusList holds only this reply.
            mCurrentStatusList.clear();
            for (DropboxStatusInfo info : statusList.getStatusList())
            {
                CloudFileStatusBean fileBean = CloudFileStatusBean.getBeanFromDropboxStatus(info);
                mCurrentStatusList.add(fileBean);
            }

        }
    }

    @Override
    protected void updataFileArrayManager()
    {
        // Returns early when there are no changed beans or no file nodes.
        if (mNeedRefreshStatusList.size() == 0 || mCurrentFileArrayManager.getFileNodeArray().size() == 0)
        {
            return;
        }
        // Each changed bean is matched to the first node with the same name and device path, and
        // the search stops at that node. Unmatched beans are ignored. For example, a bean (b.pdf,
        // /d/b.pdf, status 2) sets Dropbox status 2 on the first node named b.pdf at /d/b.pdf.
        for (int i = 0; i < mNeedRefreshStatusList.size(); i++)
        {
            String name = mNeedRefreshStatusList.get(i).getName();
            String path = mNeedRefreshStatusList.get(i).getPath();
            for (int j = 0; j < mCurrentFileArrayManager.getFileNodeArray().size(); j++)
            {
                String fileName = mCurrentFileArrayManager.getFileNodeArray().get(j).getFileName();
                String filePath = mCurrentFileArrayManager.getFileNodeArray().get(j).getFileDevPath();
                if (name.equals(fileName) && path.equals(filePath))
                {
                    mCurrentFileArrayManager.getFileNodeArray().get(j)
                            .setDropboxUploadStatus(mNeedRefreshStatusList.get(i).getStatus());
                    break;
                }
            }
        }
    }
}
