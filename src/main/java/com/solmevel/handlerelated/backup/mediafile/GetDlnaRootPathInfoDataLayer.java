/*
 * Fetches the current user's directory access list from the device and stores it on the registered
 * device user info. getDlanRootPathInfo sends command 410 with this object as the callback, and
 * the reply arrives in recallHandleSuccess. Error and exception callbacks clear only the local
 * copy.
 */
package com.solmevel.handlerelated.backup.mediafile;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfo;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;

public class GetDlnaRootPathInfoDataLayer implements IRecallHandle
{
    private AclDirList mAclDirList;

    public void getDlanRootPathInfo()
    {

        // The registered user info must already hold a user and a device here, because each
        // chained getter is dereferenced.
        GetUserDirList GUDirList = new GetUserDirList(RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getUserInfoBean().getUname(), RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance
                .getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());

        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                410, GUDirList);

    }

    @Override
    public void recallHandleSuccess(TaskSend mTaskSend, TaskReceive mTaskReceive)
    {
        // Each callback acts only on replies to command 410.
        if (mTaskSend.getTaskSendInfo().getTaskTypeID() == 410)
        {
            LOG.writeMsg(this, 2, "Login last step handler get root list and save userInfo   __recallHandleSuccess__");
            // The list is kept in this object and also set on the registered user info.
            mAclDirList = (AclDirList) mTaskReceive.getReceiveData();
            RegistDeviceUserInfo reDeviceUserInfo = RegistDeviceUserInfoInStance.getInstance()
                    .getRegestDeviceUserInfo();
            reDeviceUserInfo.setmAclDirList(mAclDirList);
        }

    }

    @Override
    public void recallHandleError(TaskSend mTaskSend, TaskReceive mTaskReceive)
    {
        if (mTaskSend.getTaskSendInfo().getTaskTypeID() == 410)
        {
            // Only this object's copy is cleared; a list stored earlier on the registered user
            // info stays.
            mAclDirList = null;
        }

    }

    @Override
    public void recallHandleProcess(TaskSend mTaskSend, TaskReceive mTaskReceive)
    {

    }

    @Override
    public void recallHandleException(TaskSend mTaskSend, TaskReceive mTaskReceive)
    {
        recallHandleError(mTaskSend, mTaskReceive);
    }

    /**
     * Returns null until a successful reply arrives, and again after an error, unless
     * setDlnaFileList has set a value.
     */
    public AclDirList getDlnaFileList()
    {
        return mAclDirList;
    }

    public void setDlnaFileList(AclDirList aclDirList)
    {
        mAclDirList = aclDirList;
    }
}
