/*
 * Runs copy-task destination checks against a remote device, where the results arrive later
 * through IRecallHandle callbacks rather than being returned. The permission check reports 10 at
 * once. The existence check sends a depth-0 PROPFIND (task type 2101) for the joined file path.
 * The capacity check sends a free-size request (task type 624) for the disk root of the
 * destination. mJudgeType, mFilePath and fileSize are set before each request, and the callbacks
 * read them back. The callbacks then map the reply to a code that is passed to finishJudgeHandle.
 * Device IP and port come from the RegistDeviceUserInfoInStance singleton.
 */
package com.solmevel.handlerelated.transfer.handlemode.judge;

import com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDirFreeSize;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.common.utils.ErrorInfo;
import com.solmevel.handlerelated.dbmanage.table.DeviceInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.transfer.handlemode.CopyTaskTransferHandle;
import com.solmevel.handlerelated.transfer.judgeenum.JudgeType;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;

public class CopyTaskJudgeDeviceHandle extends CopyTaskJudgeHandle implements IRecallHandle {

    /**
     * Starts as "", so judgeCapacityIsEnough builds the path only when no existence check has
     * already set it; once set, it is kept for later calls.
     */
    private String       mFilePath = "";
    /**
     * Requested size, held until the 624 reply arrives so recallHandleSuccess can compare it with
     * the free space.
     */
    private long         fileSize;

    public CopyTaskJudgeDeviceHandle(CopyTaskTransferHandle copyTaskTransferHandle) {
        super(copyTaskTransferHandle);
    }

    /**
     * Contacts no device and sends no request; it reports 10 to finishJudgeHandle before
     * returning.
     */
    public void judgeCopyFileOperateIsPermit(JudgeType judgeType, String desPath) {

        LOG.writeMsg(this, 4,
                    "This is device dest path permit judge  __judgeCopyFileOperateIsPermit__");

        mJudgeType = judgeType;

        mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, 10);
    }

    public void judgeCopyFileIsExistHandle(JudgeType judgeType, String desPath, String name) {

        LOG.writeMsg(this, 4,
                    "This is device dest path fileExist judge  __judgeCopyFileIsExistHandle__");

        mJudgeType = judgeType;
        // Joins with "/", e.g. "/a/b" and "f.txt" give "/a/b/f.txt".
        mFilePath = desPath + "/" + name;
        sendPropFileCommand(mFilePath);
    }

    public void judgeCapacityIsEnough(JudgeType judgeType, long desFileSize, String desPath,
                    String name) {

        LOG.writeMsg(this, 4,
                    "This is device dest path enoughVolume judge  __judgeCapacityIsEnough__");
        mJudgeType = judgeType;

        // Keeps a path left by an earlier existence check instead of rebuilding it.
        if (mFilePath.equals("")) {
            mFilePath = desPath + "/" + name;
        }

        // Must be stored before the request is sent, because the reply handler compares against
        // this field.
        fileSize = desFileSize;

        sendAllDiskInfo(desPath);

    }

    /**
     * Builds the PROPFIND for the device address held in the registered user info; the reply is
     * routed back to this object's callbacks and recognised by task type 2101.
     */
    private void sendPropFileCommand(String filePath) {

        String strPropFilePath = filePath;

        PropFindFile FindFile = new PropFindFile(strPropFilePath,
                        RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                                        .getDeviceInfoBean().getDeviceIP(),
                        RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                                        .getDeviceInfoBean().getPort());

        // Depth 0 asks only about the resource itself, not its children.
        FindFile.setDepth(0);

        DeviceCommunicateJniLibInstance.getInstance()
                        .sendTaskSendcommand(this, 2101, 11, FindFile);
    }

    /**
     * Asks for the free size of the disk root of destPath rather than of destPath itself; the
     * reply is recognised by task type 624.
     */
    private void sendAllDiskInfo(String destPath) {

        String diskPath = getAssemblyDiskPath(destPath);
        DeviceInfoBean deviceInfoBean =
                        RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                                        .getDeviceInfoBean();
        String ip = deviceInfoBean.getDeviceIP();
        int port = deviceInfoBean.getPort();
        GetDirFreeSize getDiskPartInfo = new GetDirFreeSize(ip, port, diskPath);

        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                        624, 1, getDiskPartInfo);
    }

    // Keeps only the first three path segments, e.g. the disk root of the destination path
    private String getAssemblyDiskPath(String destPath) {

        String[] pathStr = destPath.split("/");
        StringBuffer strBuf = new StringBuffer();
        // The split keeps a leading empty element, so "/mnt/usb/disk1/dir" gives 5 parts and
        // "/mnt/usb/disk1". Paths with fewer than 4 parts, such as "/a/b", give "".
        if (pathStr.length >= 4) {
            strBuf.append("/" + pathStr[1]);
            strBuf.append("/" + pathStr[2]);
            strBuf.append("/" + pathStr[3]);
        }

        return strBuf.toString();
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {

        if (mCopyTaskTransfer != null) {
            if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101) {
                mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, 11);
            }

            else {

                if (tasksend.getTaskSendInfo().getTaskTypeID() == 624) {

                    DirFreeSize freeSpace = (DirFreeSize) taskreceive.getReceiveData();

                    long freeSpaceSize = Long.valueOf(freeSpace.getSize());

                    // Equal sizes count as enough. With free space 500, a fileSize of 500 gives 10
                    // and a fileSize of 501 gives 12.
                    if (fileSize <= freeSpaceSize) {
                        mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, 10);
                    } else {
                        mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, 12);
                    }
                }

            }
        }
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {

        if (mCopyTaskTransfer != null) {

            if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101) {

                if (taskreceive.getErrorinfo().getErrCode() == ErrorInfo.METHOD_NOT_FOUND) {
                    mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, 10);
                } else {
                    mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, 10);
                }
            }

            else {

                if (tasksend.getTaskSendInfo().getTaskTypeID() == 624) {
                    mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, 12);
                }
            }
        }
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {

        recallHandleError(tasksend, taskreceive);
    }

}
