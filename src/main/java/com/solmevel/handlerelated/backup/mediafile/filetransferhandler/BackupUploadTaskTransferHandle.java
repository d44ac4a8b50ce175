package com.solmevel.handlerelated.backup.mediafile.filetransferhandler;

import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.handlerelated.backup.mediafile.BackupTaskTransferHandle;
import com.solmevel.handlerelated.backup.mediafile.BackupTransferFileParserHandle;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.librelated.communicatemodule.IRecallHandle;

/**
 * Uploads one phone file of a backup task once the checks have passed. The device folder is made
 * first, level by level ("/a", "/a/b", ...), as an upload needs its folder to be there.
 */
public class BackupUploadTaskTransferHandle extends BackupTaskTransferHandle implements IRecallHandle
{
    private static String TAG = "BackupUploadTaskTransferHandle";

    private static final int TASK_TYPE_UPLOAD = 2112;
    private static final int TASK_TYPE_MKCOL = 2115;

    private boolean mIsUploading = false;
    /**
     * The folder being made and the end of the level sent last.
     */
    private String mMakeFolder;
    private int mMadeEnd;

    @Override
    public void startCopyTaskCommand()
    {
        if (mIsCancelTask)
        {
            finishCancelledTask();
            return;
        }
        mMakeFolder = getTaskFolder();
        mMadeEnd = 0;
        makeNextFolder();
    }

    /**
     * The device folder the task needs; it is already URL-encoded.
     */
    protected String getTaskFolder()
    {
        return mCurTransferFile.getSaveFolder();
    }

    private void makeNextFolder()
    {
        if (mMadeEnd >= mMakeFolder.length())
        {
            if (mIsCancelTask)
            {
                finishCancelledTask();
            } else
            {
                foldersMade();
            }
            return;
        }
        int next = mMakeFolder.indexOf('/', mMadeEnd + 1);
        mMadeEnd = next < 0 ? mMakeFolder.length() : next;
        wifiDJniDaoImpl.sendMkcolFolderCommand(mMakeFolder.substring(0, mMadeEnd), this);
    }

    /**
     * The local file is the task's folder (ending in "/") plus its name.
     */
    protected void foldersMade()
    {
        LOG.d(TAG, "upload filename = " + mCurTransferFile.getFileName());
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

    protected void finishCancelledTask()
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
        if (tasksend.getTaskSendInfo().getTaskTypeID() == TASK_TYPE_MKCOL)
        {
            makeNextFolder();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == TASK_TYPE_UPLOAD)
        {
            mIsUploading = false;
            mCurTransferFile.setProgerss(100);
            delegate.finishCopyTaskCommandHandle(BackupTransferFileParserHandle.TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS);
        }
    }

    /**
     * A folder level that is there already answers with an error, so the next level follows all
     * the same. An upload stopped by pause or cancel ends as paused or cancelled, any other failure
     * as failed.
     */
    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
    {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == TASK_TYPE_MKCOL)
        {
            makeNextFolder();
        } else if (tasksend.getTaskSendInfo().getTaskTypeID() == TASK_TYPE_UPLOAD)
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
