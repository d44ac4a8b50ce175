/*
 * Thin front for backup copy checks: the constructor binds a BackupTaskJudgeDeviceHandle to the
 * given transfer handler, and each method forwards the permission, existence or capacity check to
 * it. Results come back through that handler rather than through return values.
 */
package com.solmevel.handlerelated.backup.mediafile;

import com.solmevel.handlerelated.backup.mediafile.judge.BackupTaskJudgeDeviceHandle;
import com.solmevel.handlerelated.transfer.judgeenum.JudgeType;

public class BackupTaskTransferCheck {
    private BackupTaskJudgeDeviceHandle mBackupTaskJudgeDeviceHandle;
    /**
     * One judge handle is created per instance and kept for all later checks.
     */
    public BackupTaskTransferCheck(BackupTaskTransferHandle copyTaskTransferHandler){
        this.mBackupTaskJudgeDeviceHandle = new BackupTaskJudgeDeviceHandle(copyTaskTransferHandler);
    }

    /**
     * 判断是否有权利进行对应操作。
     *
     * @param TaskSendCopyCommand
     * @param destFileName        目标文件路径
     */
    public void judgeCopyFileOperateIsPermit(JudgeType TaskSendCopyCommand, int operateFlag, String destFileName) {
        // operateFlag is accepted but not passed on; the same holds in the other two checks.
        this.mBackupTaskJudgeDeviceHandle.judgeCopyFileOperateIsPermit(TaskSendCopyCommand, destFileName);
    }

    /**
     * 判断目标文件是否已经存在
     *
     * @param TaskSendCopyCommand
     * @param destFileName          目标文件路径
     * @param sourceFileName        源文件名称
     * @param sourceFileAttributive 源文件属性。
     */
    public void judgeCopyFileIsExistHandle(JudgeType TaskSendCopyCommand, int operateFlag
            , String destFileName, String sourceFileName, long sourceFileAttributive) {
        this.mBackupTaskJudgeDeviceHandle.judgeCopyFileIsExistHandle(TaskSendCopyCommand, destFileName, sourceFileName, sourceFileAttributive);
    }

    /**
     * 判断空间是否充足
     *
     * @param judgeType    判断的枚举类型
     * @param fileAllSize  源文件大小
     * @param destFileName 目标文件路径
     */
    public void judgeCapacityIsEnough(JudgeType judgeType, int operateFlag, long fileAllSize, String destFileName) {
        this.mBackupTaskJudgeDeviceHandle.judgeCapacityIsEnough(judgeType, fileAllSize, destFileName);
    }

}
