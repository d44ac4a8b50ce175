/*
 * Runs one copy task against the device as a chain of asynchronous commands whose results arrive
 * in the recall methods. A single file is one upload or download command. A folder is first
 * expanded into a queue of mkcol, upload or download steps, and runNextFolderOperation sends them
 * one at a time as each result comes back. On success, finishTransferSuccess deletes the origin
 * for cut tasks, sets progress to 100, broadcasts completion and tells the delegate. Failures are
 * reported as pause, cancel or fail according to the flags kept in the base class.
 */
package com.solmevel.handlerelated.transfer.handlemode;

import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Transfers one copy task file or folder after the checks of CopyTaskTransferHandle passed: task
 * types 1 and 2 upload from the phone to the device, 3 and 4 download from the device to the phone.
 * Types 2 and 4 (cut) delete the origin after the transfer.
 */
public class CopyTaskFileTransferHandle extends CopyTaskTransferHandle implements ICopyTaskTransferHandle, IRecallHandle
{
    /**
     * These are compared with the TaskSend type id in the recall methods. TRANSFER_TASK_COMMANDID
     * goes with downloads and with the cancel.
     */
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

    /**
     * Mkcol and list ids are acted on only for folder tasks.
     */
    public static final int TRANSFER_TASK_MKCOL_TASK_TYPEID = 2115;
    public static final int TRANSFER_TASK_LIST_TASK_TYPEID = 2101;

    /**
     * A folder task is done as a list of single steps: {"mkcol", devPath},
     * {"upload", localFile, saveName, devDir} or {"download", devPath, localPath}.
     */
    private List<String[]> mFolderOperations = new ArrayList<String[]>();
    /**
     * Queue size when the step list was complete; it is the denominator of folder progress.
     */
    private int mFolderOperationCount = 0;
    /**
     * Device folders of a folder download still to be listed: {devPath, localPath}
     */
    private List<String[]> mListFolders = new ArrayList<String[]>();
    /**
     * Entry now being listed; its local path becomes the parent of the listed children.
     */
    private String[] mCurListFolder;

    public CopyTaskFileTransferHandle()
    {
        super();
    }

    @Override
    public void beginThreadToTransferFile(CopyTaskInfoBean copyFile, ICopyTaskTransferDelegate delegate)
    {
        // The flags are reset before the base class starts the task, so flags left from an earlier
        // task cannot turn this task's error into pause or cancel.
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
        if (this.mCurTransferFile.isFolder())
        {
            startFolderCopyTaskCommand();
        }
        else if (isUploadTask())
        {
            // Local paths are joined from folder and name and then decoded with
            // getUTF8CodeInfoFromURL. Device paths are passed as stored.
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

    /**
     * An uploaded folder is made on the device with all its folders, then its files are uploaded.
     * A downloaded folder is listed on the device folder by folder, then its files are downloaded.
     */
    private void startFolderCopyTaskCommand()
    {
        // Both queues are cleared so a rerun on the same handler starts fresh.
        mFolderOperations.clear();
        mListFolders.clear();
        String devPath;
        String localPath;
        if (isUploadTask())
        {
            // An upload builds the whole queue from the local tree before sending anything, so the
            // step count is known at once.
            File localFolder = new File(UtilTools.getUTF8CodeInfoFromURL(this.mCurTransferFile.getFileFolder() + "/" + this.mCurTransferFile.getFileName()));
            addUploadFolderOperations(localFolder, this.mCurTransferFile.getSaveFolder() + "/" + this.mCurTransferFile.getSaveName());
            mFolderOperationCount = mFolderOperations.size();
            runNextFolderOperation();
        }
        else
        {
            // A download can learn the tree only from the device, so folders are listed one by one
            // and the count is fixed after the last listing.
            devPath = this.mCurTransferFile.getFileFolder() + "/" + this.mCurTransferFile.getFileName();
            localPath = UtilTools.getUTF8CodeInfoFromURL(this.mCurTransferFile.getSaveFolder() + "/" + this.mCurTransferFile.getSaveName());
            mListFolders.add(new String[] {devPath, localPath});
            listNextDeviceFolder();
        }
    }

    private void addUploadFolderOperations(File localFolder, String devFolder)
    {
        // A folder's mkcol is queued before its contents, so each device folder exists before
        // anything is uploaded into it. Local A holding file x and folder B with y can give mkcol
        // A, upload x, mkcol A/B, upload y, in listFiles order.
        mFolderOperations.add(new String[] {"mkcol", devFolder});
        File[] children = localFolder.listFiles();
        // listFiles gives null when the folder cannot be read. The folder is still made on the
        // device but left empty.
        if (children == null)
            return;
        for (File child : children)
        {
            // Child names are encoded with getURLCodeInfoFromUTF8 for the device path, while the
            // local absolute path stays as it is.
            String childName = UtilTools.getURLCodeInfoFromUTF8(child.getName());
            if (child.isDirectory())
                addUploadFolderOperations(child, devFolder + "/" + childName);
            else
                mFolderOperations.add(new String[] {"upload", child.getAbsolutePath(), childName, devFolder});
        }
    }

    private void listNextDeviceFolder()
    {
        // An empty folder queue means listing is done. Only then is the step count fixed and the
        // downloads started.
        if (mListFolders.size() == 0)
        {
            mFolderOperationCount = mFolderOperations.size();
            runNextFolderOperation();
            return;
        }
        // The oldest queued folder is taken first, so the tree is listed level by level. Its local
        // folder is made with mkdirs before a depth-1 listing is requested, and the answer is
        // handled when a 2101 result arrives.
        mCurListFolder = mListFolders.remove(0);
        new File(mCurListFolder[1]).mkdirs();
        this.wifiDJniDaoImpl.getFileListWithDepth(mCurListFolder[0], this, 1);
    }

    private void receiveDeviceFolderList(ReceiveWebdavProfindFileList fileList)
    {
        // A null list adds nothing; listing simply moves on.
        if (fileList != null)
        {
            for (ReceiveWebdavProfindFileInfo info : fileList.getListFolderInfo())
            {
                // An entry whose path equals the listed folder is skipped, so that folder is not
                // queued again.
                if (info.getFilePath().equals(mCurListFolder[0]))
                    continue;
                // Subfolders join the list queue with a local path under the current local folder,
                // names decoded. Files become download steps.
                mListFolders.add(new String[] {info.getFilePath(), mCurListFolder[1] + "/" + UtilTools.getUTF8CodeInfoFromURL(info.getFileName())});
            }
            for (ReceiveWebdavProfindFileInfo info : fileList.getListAppInfo())
            {
                mFolderOperations.add(new String[] {"download", info.getFilePath(), mCurListFolder[1] + "/" + UtilTools.getUTF8CodeInfoFromURL(info.getFileName())});
            }
        }
        listNextDeviceFolder();
    }

    private void runNextFolderOperation()
    {
        // Progress counts finished steps. With 8 steps, after two results 6 remain, giving 2*100/8
        // = 25. The guard avoids dividing by zero when a download finds no files.
        if (mFolderOperationCount > 0)
            this.setTaskProgress((mFolderOperationCount - mFolderOperations.size()) * 100 / mFolderOperationCount);
        if (mFolderOperations.size() == 0)
        {
            finishTransferSuccess();
            return;
        }
        // The next step is sent only when this step's result arrives: in recallHandleSuccess, or
        // also in recallHandleError for mkcol.
        String[] operation = mFolderOperations.remove(0);
        if (operation[0].equals("mkcol"))
            this.wifiDJniDaoImpl.sendMkcolFolderCommand(operation[1], this);
        else if (operation[0].equals("upload"))
            this.wifiDJniDaoImpl.sendUploadCommand(this, operation[1], operation[2], operation[3]);
        else
            this.wifiDJniDaoImpl.sendDownloadCommand(this, operation[1], operation[2], TRANSFER_TASK_COMMANDID);
    }

    private void finishTransferSuccess()
    {
        // The origin is deleted only after every step has succeeded. An upload removes the local
        // origin directly. A download sends a device delete, and success is reported without
        // waiting for that delete's result.
        if (isCutTask())
            deleteOriginFile();
        this.setTaskProgress(100);
        makeNotificationForFinishTask();
        this.delegate.finishCopyTaskCommandHandle(FINISH_STATUS_SUCCESS);
    }

    private void finishTransferError()
    {
        // A set pause or cancel flag turns a failed result into that status; with neither set, it
        // is a real failure.
        if (this.mIsPauseTask)
            this.delegate.finishCopyTaskCommandHandle(FINISH_STATUS_PAUSE);
        else if (this.mIsCancelTask)
            this.delegate.finishCopyTaskCommandHandle(FINISH_STATUS_CANCEL);
        else
            this.delegate.finishCopyTaskCommandHandle(FINISH_STATUS_FAIL);
    }

    @Override
    public void sendCancelTaskCommand()
    {
        LOG.writeMsg(this, 4, "__sendCancelTaskCommand__");
        // Nothing can be cancelled before a task is set. The cancel id follows the direction: 2112
        // for uploads, 2111 for downloads.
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
        // Broadcast keyed by the task id, with 2 here and 3 in makeNotificationForFinishTask.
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
        if (this.mCurTransferFile.isFolder())
        {
            // For a folder, a 2101 result feeds the queues; mkcol, upload and download results
            // send the next step. Any other id is ignored.
            if (taskType == TRANSFER_TASK_LIST_TASK_TYPEID)
                receiveDeviceFolderList((ReceiveWebdavProfindFileList) taskreceive.getReceiveData());
            else if (taskType == TRANSFER_TASK_MKCOL_TASK_TYPEID || taskType == TRANSFER_TASK_UPLOAD_TASK_TYPEID
                    || taskType == TRANSFER_TASK_DOWNLOAD_TASK_TYPEID)
                runNextFolderOperation();
            return;
        }
        // For a single file, only the upload or download result ends the task.
        if (taskType != TRANSFER_TASK_UPLOAD_TASK_TYPEID && taskType != TRANSFER_TASK_DOWNLOAD_TASK_TYPEID)
            return;
        finishTransferSuccess();
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
    {
        int taskType = tasksend.getTaskSendInfo().getTaskTypeID();
        if (this.mCurTransferFile.isFolder() && taskType == TRANSFER_TASK_MKCOL_TASK_TYPEID)
        {
            // The folder may be there already (replace): the copy goes on into it.
            runNextFolderOperation();
            return;
        }
        // Otherwise, only a failed transfer, or a failed listing in a folder task, ends the task;
        // other errors are ignored.
        if (taskType != TRANSFER_TASK_UPLOAD_TASK_TYPEID && taskType != TRANSFER_TASK_DOWNLOAD_TASK_TYPEID
                && !(this.mCurTransferFile.isFolder() && taskType == TRANSFER_TASK_LIST_TASK_TYPEID))
            return;
        finishTransferError();
    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
    {
        // Exceptions take the same path as errors.
        recallHandleError(tasksend, taskreceive);
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
    {
        // Byte progress from the command is applied only to single-file tasks. Folder progress
        // comes from the step count in runNextFolderOperation.
        if (taskreceive.getReceiveData() instanceof RecallProgressInfo && !this.mCurTransferFile.isFolder())
        {
            this.setTaskProgress(((RecallProgressInfo) taskreceive.getReceiveData()).getPorgress());
        }
    }
}
