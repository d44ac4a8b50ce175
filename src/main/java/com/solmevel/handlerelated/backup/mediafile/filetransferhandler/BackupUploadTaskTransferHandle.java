package com.solmevel.handlerelated.backup.mediafile.filetransferhandler;

import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.handlerelated.backup.mediafile.BackupTaskTransferHandle;
import com.solmevel.handlerelated.backup.mediafile.BackupTransferFileParserHandle;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.librelated.communicatemodule.IRecallHandle;

/**
 * Uploads one phone file of a backup task to its device folder once the checks have passed.
 */
public class BackupUploadTaskTransferHandle extends BackupTaskTransferHandle implements IRecallHandle
{
    private static String TAG = "BackupUploadTaskTransferHandle";

    private static final int TASK_TYPE_UPLOAD = 2112;

    private boolean mIsUploading = false;

    /**
     * The local file is the task's folder (ending in "/") plus its name; the device folder is
     * already URL-encoded.
     */
    @Override
    public void startCopyTaskCommand()
    {
        if (mIsCancelTask)
        {
            finishCancelledTask();
            return;
        }
        LOG.d(TAG, "startCopyTaskCommand filename = " + mCurTransferFile.getFileName());
        mIsUploading = true;
        wifiDJniDaoImpl.sendUploadCommand(this, mCurTransferFile.getFileFolder() + mCurTransferFile.getFileName(),
                mCurTransferFile.getSaveName(), mCurTransferFile.getSaveFolder());
    }

    @Override
    public void sendCancelTaskCommand()
    {
        if (mIsUploading)
        {
            wifiDJniDaoImpl.cancelTask(this, TASK_TYPE_UPLOAD, 0);
        }
    }

    private void finishCancelledTask()
    {
        if (mIsPauseTask)
        {
            delegate.finishCopyTaskCommandHandle(BackupTransferFileParserHandle.TRANS_FILE_FINISH_STATUS_TRANS_PAUSE);
        } else
        {
            delegate.finishCopyTaskCommandHandle(BackupTransferFileParserHandle.TRANS_FILE_FINISH_STATUS_TRANS_CANCEL);
        }
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
    {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == TASK_TYPE_UPLOAD)
        {
            mIsUploading = false;
            mCurTransferFile.setProgerss(100);
            delegate.finishCopyTaskCommandHandle(BackupTransferFileParserHandle.TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS);
        }
    }

    /**
     * An upload stopped by pause or cancel ends as paused or cancelled, any other failure as
     * failed.
     */
    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
    {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == TASK_TYPE_UPLOAD)
        {
            mIsUploading = false;
            if (mIsCancelTask)
            {
                finishCancelledTask();
            } else
            {
                delegate.finishCopyTaskCommandHandle(BackupTransferFileParserHandle.TRANS_FILE_FINISH_STATUS_TRANS_FAUIL);
            }
        }
    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
    {
        recallHandleError(tasksend, taskreceive);
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
    {
        RecallProgressInfo progressInfo = (RecallProgressInfo) taskreceive.getReceiveData();
        setTaskProgress(progressInfo.getPorgress());
    }
}
