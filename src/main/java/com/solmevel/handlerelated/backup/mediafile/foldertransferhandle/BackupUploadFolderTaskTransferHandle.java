package com.solmevel.handlerelated.backup.mediafile.foldertransferhandle;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.backup.mediafile.BackupTaskTransferHandle;
import com.solmevel.handlerelated.backup.mediafile.BackupTransferFileParserHandle;
import com.solmevel.librelated.communicatemodule.IRecallHandle;

/**
 * Makes the device folder of a folder backup task once the checks have passed; the folder's files
 * are tasks of their own.
 */
public class BackupUploadFolderTaskTransferHandle extends BackupTaskTransferHandle implements IRecallHandle
{
    private static final int TASK_TYPE_MKCOL = 2115;

    /**
     * The device folder is already URL-encoded; the folder name is encoded to match.
     */
    @Override
    public void startCopyTaskCommand()
    {
        if (mIsCancelTask)
        {
            delegate.finishCopyTaskCommandHandle(mIsPauseTask ? BackupTransferFileParserHandle.TRANS_FILE_FINISH_STATUS_TRANS_PAUSE
                    : BackupTransferFileParserHandle.TRANS_FILE_FINISH_STATUS_TRANS_CANCEL);
            return;
        }
        wifiDJniDaoImpl.sendMkcolFolderCommand(mCurTransferFile.getSaveFolder() + "/"
                + UtilTools.getURLCodeInfoFromUTF8(mCurTransferFile.getSaveName()), this);
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
    {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == TASK_TYPE_MKCOL)
        {
            mCurTransferFile.setProgerss(100);
            delegate.finishCopyTaskCommandHandle(BackupTransferFileParserHandle.TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS);
        }
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
    {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == TASK_TYPE_MKCOL)
        {
            delegate.finishCopyTaskCommandHandle(BackupTransferFileParserHandle.TRANS_FILE_FINISH_STATUS_TRANS_FAUIL);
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
    }
}
