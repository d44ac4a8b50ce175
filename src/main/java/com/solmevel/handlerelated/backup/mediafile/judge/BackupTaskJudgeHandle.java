/*
 * Base for backup judge handlers. It defines the four status codes sent to the transfer handle,
 * and it holds that handle through a weak reference together with the judge type of the pending
 * check. Its three judge methods take a user ID and do nothing.
 */
package com.solmevel.handlerelated.backup.mediafile.judge;

import com.solmevel.handlerelated.backup.mediafile.BackupTaskTransferHandle;
import com.solmevel.handlerelated.transfer.judgeenum.JudgeType;

import java.lang.ref.WeakReference;

public class BackupTaskJudgeHandle {
    public static final int COPYTASKJUDGE_STATUS_SUCCESS = 10;
    public static final int COPYTASKJUDGE_STATUS_FAILED = 11;
    public static final int COPYTASKJUDGE_STATUS_ERROR = 12;
    public static final int COPYTASKJUDGE_NO_NEED_BACKUP = 13;

    /**
     * Weak reference, so a judge does not keep the transfer handle from being garbage collected.
     */
    protected WeakReference<BackupTaskTransferHandle> mBackupTaskTransfer;
    protected JudgeType mJudgeType;

    public BackupTaskJudgeHandle(BackupTaskTransferHandle copyTaskTransferHandle){
        mBackupTaskTransfer = new WeakReference<BackupTaskTransferHandle>(copyTaskTransferHandle);
    }

    public void judgeCopyFileOperateIsPermit(int uId, String desPath){

    }

    public void judgeCopyFileIsExistHandle(int uId, String desPath, String desFileName){

    }

    public void judgeCapacityIsEnough(int uId, long desFileSize, String desPath){

    }
}
