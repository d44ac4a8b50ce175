/*
 * Runs pre-copy checks for one backup file against the storage device and reports each result
 * through finishJudgeHandle on the weakly held transfer handle. The permission check answers at
 * once. The existence and free-space checks send an asynchronous request through the JNI
 * communication singleton with this object as callback, and the reply is routed by task type ID.
 * Each call overwrites the stored JudgeType. The space check matches partitions against mFilePath,
 * which only the existence check sets, so it relies on that check having run first for the same
 * file.
 */
package com.solmevel.handlerelated.backup.mediafile.judge;

import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.receivestruct.receivestoragestruct.PartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.PartInfoList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetPartInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.handlerelated.backup.mediafile.BackupTaskTransferHandle;
import com.solmevel.handlerelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.transfer.judgeenum.JudgeType;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;

public class BackupTaskJudgeDeviceHandle extends BackupTaskJudgeHandle implements IRecallHandle{
    private String mFilePath = "";
    private long mDesFileSize = 0;
    public BackupTaskJudgeDeviceHandle(BackupTaskTransferHandle copyTaskTransferHandle){
        super(copyTaskTransferHandle);
    }

    /**
     * Answers SUCCESS without contacting the device; taking JudgeType, it overloads rather than
     * overrides the base's int-uId version.
     */
    public void judgeCopyFileOperateIsPermit(JudgeType type, String desPath) {
        mJudgeType = type;
        mBackupTaskTransfer.get().finishJudgeHandle(mJudgeType, COPYTASKJUDGE_STATUS_SUCCESS);
    }

    public void judgeCopyFileIsExistHandle(JudgeType type, String desPath, String desFileName, long fileType) {
        mJudgeType = type;
        // For desPath "/a" and desFileName "x.jpg" this gives "/a/x.jpg"; a desPath ending in a
        // slash yields a doubled slash.
        mFilePath = desPath + "/" + desFileName;
        sendPropFileCommand(mFilePath, fileType);
    }

    public void judgeCapacityIsEnough(JudgeType type, long desFileSize, String desPath) {
        mJudgeType = type;
        mDesFileSize = desFileSize;
        sendAllDiskInfo();
    }
    private void sendPropFileCommand(String filePath, long fileType){
        int needHaveTran = 0;
        int totalNum = 1;
        GetFileExists tmpBean = new GetFileExists(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort(),
                filePath, fileType, needHaveTran, totalNum);
        // Task type 0x26b is the ID the callbacks use to recognise this reply.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 0x26b, 0, tmpBean);
    }
    //获取设备剩余空间
    private void sendAllDiskInfo(){
        GetPartInfo tmpBean = new GetPartInfo(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        // Sent with task type 0x261, which the callbacks use to route the partition-list reply to
        // uploadPathSizeisOK.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 0x261, 1, tmpBean);
    }
    /**
     * Takes the first partition whose path occurs inside mFilePath and passes only if its free
     * space exceeds mDesFileSize; later partitions are never examined. A null reply, an empty list
     * or no matching partition gives false. Example: mFilePath "/mnt/d1/p.jpg" and partition
     * "/mnt/d1" with free 500 gives true for size 400 and false for size 500.
     */
    private boolean uploadPathSizeisOK(TaskSend tasksend, TaskReceive taskreceive){
        boolean isOK = false;
        PartInfoList tmpBean = new PartInfoList();
        tmpBean = (PartInfoList)(taskreceive.getReceiveData());
        if(tmpBean == null){
            return isOK;
        }
        if(tmpBean.getmListPartInfo().size() != 0){
            for(int i = 0; i < tmpBean.getmListPartInfo().size(); ++i){
                PartInfo tmpPartBean = tmpBean.getmListPartInfo().get(i);
                if(isExistThisPath(tmpPartBean.getPath())){
                    //有此路径
                    if(isMemoryNotLarge(tmpPartBean.getFree())){
                        isOK = true;
                    }
                    break;
                }
            }
        }
        return isOK;
    }
    private boolean isExistThisPath(String path){
        // Substring test, not a prefix test: the partition path may appear anywhere in mFilePath.
        if(mFilePath.indexOf(path) != -1){
            return true;
        }
        return false;
    }
    private boolean isMemoryNotLarge(long remain){
        // Strict comparison: a file exactly as large as the free space fails.
        if(mDesFileSize < remain){
            return true;
        }
        return false;
    }
    /**
     * Get-then-set on the shared singleton counter; each call adds one.
     */
    private void countNoNeedBackupFiles(){
        int count = BackupTransferFileHandleInStance.getInstance().getmBackupNoNeedBackupFileCount();
        BackupTransferFileHandleInStance.getInstance().setmBackupNoNeedBackupFileCount(count+1);
    }


    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        if(mBackupTaskTransfer != null) {
            if(tasksend.getTaskSendInfo().getTaskTypeID() == 0x26b) {
                FileExists tmpBean = (FileExists)taskreceive.getReceiveData();
                if(tmpBean.getFileFlag() == 0){//不存在，可以备份
                    mBackupTaskTransfer.get().finishJudgeHandle(mJudgeType, COPYTASKJUDGE_STATUS_SUCCESS);
                }else{
                    // Any nonzero flag counts as already present; the shared counter is bumped
                    // before NO_NEED_BACKUP is reported.
                    countNoNeedBackupFiles();
                    mBackupTaskTransfer.get().finishJudgeHandle(mJudgeType, COPYTASKJUDGE_NO_NEED_BACKUP);
                }
            }else if(tasksend.getTaskSendInfo().getTaskTypeID() == 0x261) {
                if(!uploadPathSizeisOK(tasksend, taskreceive)){ //容量不够
                    mBackupTaskTransfer.get().finishJudgeHandle(mJudgeType, COPYTASKJUDGE_STATUS_FAILED);
                }else{
                    mBackupTaskTransfer.get().finishJudgeHandle(mJudgeType, COPYTASKJUDGE_STATUS_SUCCESS);
                }
            }
        }
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        // An existence-query error reports ERROR, so the file is not taken as already backed up.
        if(tasksend.getTaskSendInfo().getTaskTypeID() == 0x26b) {
            long errCode = taskreceive.getErrorinfo().getErrCode();
            LOG.i("recallHandleError", "sendPropFileCommand mFilePath ="+mFilePath+", errCode = "+errCode);
            mBackupTaskTransfer.get().finishJudgeHandle(mJudgeType, COPYTASKJUDGE_STATUS_ERROR);
        }else if(tasksend.getTaskSendInfo().getTaskTypeID() == 0x261) {
            mBackupTaskTransfer.get().finishJudgeHandle(mJudgeType, COPYTASKJUDGE_STATUS_ERROR);
        }
    }

    @Override
    public void recallHandleException(TaskSend tasksend,TaskReceive taskreceive) {
        // Exceptions are handled exactly like errors, so both task types report ERROR.
        recallHandleError(tasksend, taskreceive);
    }

    /**
     * Progress callbacks are ignored; only final replies produce a judge result.
     */
    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

    }
}
