package com.solmevel.handlerelated.transfer.handlemode;

import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.dbmanage.table.CopyTaskInfoBean;
import com.solmevel.handlerelated.explorer.datasource.webdavcmd.FileListLocalWebDavCommandHandle;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.transfer.iface.ICopyTaskTransferDelegate;
import com.solmevel.handlerelated.transfer.iface.ICopyTaskTransferHandle;
import com.solmevel.librelated.communicatemodule.IRecallHandle;

import java.io.File;

/**
 * Transfers one copy task file after the checks of CopyTaskTransferHandle passed: task types 1 and
 * 2 upload a phone file to the device, 3 and 4 download a device file to the phone. Types 2 and 4
 * (cut) delete the origin file after the transfer.
 */
public class CopyTaskFileTransferHandle extends CopyTaskTransferHandle implements ICopyTaskTransferHandle, IRecallHandle
{
    public static final int TRANSFER_TASK_UPLOAD_TASK_TYPEID = 2112;
    public static final int TRANSFER_TASK_DOWNLOAD_TASK_TYPEID = 2111;
    public static final int TRANSFER_TASK_COMMANDID = 212;

    /**
     * Finish status given to the delegate
     */
    public static final int FINISH_STATUS_SUCCESS = 0;
    public static final int FINISH_STATUS_FAIL = 1;
    public static final int FINISH_STATUS_PAUSE = 3;
    public static final int FINISH_STATUS_CANCEL = 4;

    public CopyTaskFileTransferHandle()
    {
        super();
    }

    @Override
    public void beginThreadToTransferFile(CopyTaskInfoBean copyFile, ICopyTaskTransferDelegate delegate)
    {
        this.mIsPauseTask = false;
        this.mIsCancelTask = false;
        super.beginThreadToTransferFile(copyFile, delegate);
    }

    private boolean isUploadTask()
    {
        return (this.mCurTransferFile.getTaskType() == 1 || this.mCurTransferFile.getTaskType() == 2);
    }

    private boolean isCutTask()
    {
        return (this.mCurTransferFile.getTaskType() == 2 || this.mCurTransferFile.getTaskType() == 4);
    }

    @Override
    public void startCopyTaskCommand()
    {
        LOG.writeMsg(this, 4, "Begin transfer task   __startCopyTaskCommand__");
        if (isUploadTask())
        {
            String localFile = UtilTools.getUTF8CodeInfoFromURL(this.mCurTransferFile.getFileFolder() + "/" + this.mCurTransferFile.getFileName());
            this.wifiDJniDaoImpl.sendUploadCommand(this, localFile, this.mCurTransferFile.getSaveName(), this.mCurTransferFile.getSaveFolder());
        }
        else
        {
            String localPath = UtilTools.getUTF8CodeInfoFromURL(this.mCurTransferFile.getSaveFolder() + "/" + this.mCurTransferFile.getSaveName());
            this.wifiDJniDaoImpl.sendDownloadCommand(this, this.mCurTransferFile.getFileFolder() + "/" + this.mCurTransferFile.getFileName(),
                    localPath, TRANSFER_TASK_COMMANDID);
        }
    }

    @Override
    public void sendCancelTaskCommand()
    {
        LOG.writeMsg(this, 4, "__sendCancelTaskCommand__");
        if (this.mCurTransferFile == null)
            return;
        this.wifiDJniDaoImpl.cancelTask(this, isUploadTask() ? TRANSFER_TASK_UPLOAD_TASK_TYPEID : TRANSFER_TASK_DOWNLOAD_TASK_TYPEID, TRANSFER_TASK_COMMANDID);
    }

    /**
     * A cut task removes its origin once the copy is complete.
     */
    private void deleteOriginFile()
    {
        String originPath = this.mCurTransferFile.getFileFolder() + "/" + this.mCurTransferFile.getFileName();
        if (isUploadTask())
            FileListLocalWebDavCommandHandle.deleteLocalFile(new File(UtilTools.getUTF8CodeInfoFromURL(originPath)));
        else
            this.wifiDJniDaoImpl.deleteFile(originPath, this);
    }

    @Override
    public void makeNotificationToUpdateProgress()
    {
        NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification", this.mCurTransferFile.getTaskID(), 2, -1);
    }

    @Override
    public void makeNotificationForFinishTask()
    {
        NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification", this.mCurTransferFile.getTaskID(), 3, -1);
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
    {
        int taskType = tasksend.getTaskSendInfo().getTaskTypeID();
        if (taskType != TRANSFER_TASK_UPLOAD_TASK_TYPEID && taskType != TRANSFER_TASK_DOWNLOAD_TASK_TYPEID)
            return;
        if (isCutTask())
            deleteOriginFile();
        this.setTaskProgress(100);
        makeNotificationForFinishTask();
        this.delegate.finishCopyTaskCommandHandle(FINISH_STATUS_SUCCESS);
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
    {
        int taskType = tasksend.getTaskSendInfo().getTaskTypeID();
        if (taskType != TRANSFER_TASK_UPLOAD_TASK_TYPEID && taskType != TRANSFER_TASK_DOWNLOAD_TASK_TYPEID)
            return;
        if (this.mIsPauseTask)
            this.delegate.finishCopyTaskCommandHandle(FINISH_STATUS_PAUSE);
        else if (this.mIsCancelTask)
            this.delegate.finishCopyTaskCommandHandle(FINISH_STATUS_CANCEL);
        else
            this.delegate.finishCopyTaskCommandHandle(FINISH_STATUS_FAIL);
    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
    {
        recallHandleError(tasksend, taskreceive);
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
    {
        if (taskreceive.getReceiveData() instanceof RecallProgressInfo)
        {
            this.setTaskProgress(((RecallProgressInfo) taskreceive.getReceiveData()).getPorgress());
        }
    }
}
