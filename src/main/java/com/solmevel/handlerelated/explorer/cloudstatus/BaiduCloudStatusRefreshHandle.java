/*
 * Baidu version of the cloud status refresher. sendCmd asks the registered device for the upload
 * status under the open path. getReceiveData turns the reply into CloudFileStatusBeans in
 * mCurrentStatusList. updataFileArrayManager writes changed statuses onto the matching file nodes.
 * The inherited CloudFilesStatusRefreshHandle handles the reply callbacks and the delayed resend
 * that drive sendCmd and getReceiveData.
 */
package com.solmevel.handlerelated.explorer.cloudstatus;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduStatusInfo;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduStatusInfoList;
import com.wd.jnibean.sendstruct.sendBaidustruct.GetBaiduGetStatus;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;

public class BaiduCloudStatusRefreshHandle extends CloudFilesStatusRefreshHandle
{

    public BaiduCloudStatusRefreshHandle(FileNodeArrayManage currentArrayManager,
            String openPath,IDataSourceHandleCallBack iDataFinishCallBack,Handler cmdHandler)
    {
        super(currentArrayManager, openPath,  iDataFinishCallBack,cmdHandler);

    }

    @Override
    protected void sendCmd()
    {
        // Sets a flag in the shared parser singleton recording that a cloud status request has
        // been issued, before the command goes out.
        CloudFilesStatusParserHandle.getInstance().setGetCloudStatus(true);
        // The request goes to the registered device's IP, but on the fixed port from getBaiduPort
        // rather than the device's own port, which the Dropbox request uses.
        GetBaiduGetStatus  baiduStatus = new GetBaiduGetStatus(RegistDeviceUserInfoInStance
                .getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), getBaiduPort());
        // The open path passes through UtilTools.getUTF8Info2 before it is sent. The Dropbox
        // request sends its path unchanged.
        baiduStatus.setPath(UtilTools.getUTF8Info2(mCurrentOpenPath ));
        // This refresher is passed as the recall handle, so the reply arrives in the inherited
        // recallHandleSuccess, recallHandleError or recallHandleException.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,2608, 1,baiduStatus);
    }

    /**
     * Returns a fixed port every time, with no configuration lookup.
     */
    private int getBaiduPort()
    {
        int st_cloudPort = 8400;
        return st_cloudPort;
    }
    @Override
    protected void getReceiveData(TaskReceive taskreceive)
    {
        BaiduStatusInfoList statusList = (BaiduStatusInfoList) taskreceive.getReceiveData();
        // a single entry with empty name and path means nothing is pending
        if (statusList.getStatusList().size() == 1 && statusList.getStatusList().get(0).getName().equals("")
                && statusList.getStatusList().get(0).getPath().equals(""))
        {
            mCurrentStatusList.clear();
            isAllFinish = true;
        }
        else
        {
            // Any real entry means work is still pending, so the finished flag is cleared and the
            // list is rebuilt.
            isAllFinish = false;

            // Clearing first makes mCurrentStatusList hold only this reply, not entries left over
            // from earlier polls.
            mCurrentStatusList.clear();
            for (BaiduStatusInfo info : statusList.getStatusList())
            {
                CloudFileStatusBean fileBean = CloudFileStatusBean.getBeanFromBaiduStatus(info);
                mCurrentStatusList.add(fileBean);
            }

        }
    }

    @Override
    protected void finishAccpetFileSuccessHandle()
    {
        if(mCurrentOpenPath.contains(mCloudRootPath)){
        }
    }

    @Override
    protected void updataFileArrayManager()
    {
        // Returns early when there are no changed beans or no file nodes to match them against.
        if (mNeedRefreshStatusList.size() == 0 || mCurrentFileArrayManager.getFileNodeArray().size() == 0)
        {
            return;
        }
        // Each changed bean is matched by exact name and device path. Only the first matching node
        // is updated, and then the inner loop breaks. For example, a bean named a.txt with path
        // /d/a.txt sets the Baidu status on the first node whose getFileName is a.txt and whose
        // getFileDevPath is /d/a.txt. A bean with no matching node is skipped.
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
                            .setBaiduUploadStatus(mNeedRefreshStatusList.get(i).getStatus());
                    break;
                }
            }
        }
    }
}
