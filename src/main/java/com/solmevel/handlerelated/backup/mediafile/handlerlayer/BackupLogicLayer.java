package com.solmevel.handlerelated.backup.mediafile.handlerlayer;

import android.os.Handler;

import com.solmevel.handlerelated.backup.mediafile.BackupTransferFileParserHandle;
import com.solmevel.handlerelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import com.solmevel.handlerelated.dbmanage.table.BackupPhoneTaskInfoBean;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;

/**
 * Steps of the phone media backup for BackupPhoneCV: get the device root folder, queue the
 * phone's photos and videos as backup tasks and start them, cancel them.
 */
public class BackupLogicLayer
{
    private BackupDataLayer mBackupDataLayer;

    /**
     * @param handler gets BackupPhoneCV.HANDLER_FINISH_GET_ROOT_DIR with a Boolean success flag
     */
    public BackupLogicLayer(Handler handler)
    {
        mBackupDataLayer = new BackupDataLayer(handler);
    }

    public void sendGetUdir()
    {
        mBackupDataLayer.getDlanRootPathInfo();
    }

    /**
     * Queues every photo and video under the phone's media folder for rootPath/Backup/Phone
     * Backup/... on the device and starts the transfer chain.
     */
    public void startBackupData(String rootPath)
    {
        ArrayList<FileNode> localFiles = mBackupDataLayer.acceptLocalMediaFileList(rootPath);

        BackupTransferFileHandleInStance handleInStance = BackupTransferFileHandleInStance.getInstance();
        BackupTransferFileParserHandle parserHandle = handleInStance.getTransferFileParserHandle();
        handleInStance.clearBackupCount();
        handleInStance.setSchdule(0);

        parserHandle.addCopyTaskFileArrayFromLocalMedia(localFiles, BackupDataLayer.BACKUP_FILE_TYPE_IMAGE);
        parserHandle.addCopyTaskFileArrayFromLocalMedia(localFiles, BackupDataLayer.BACKUP_FILE_TYPE_VIDEO);

        // Tasks left waiting by an earlier run are in the list as well and run in this one.
        ArrayList<BackupPhoneTaskInfoBean> taskArray = parserHandle.getM_CoppingTaskArray();
        int fileCount = 0;
        for (int i = 0; i < taskArray.size(); i++)
        {
            if (!taskArray.get(i).isFolder())
            {
                fileCount++;
            }
        }
        handleInStance.setBackupFileCount(fileCount);
        handleInStance.setAllTaskCount(taskArray.size());

        parserHandle.beginCopyTaskFileHandleProcess();
    }

    /**
     * Drops the waiting tasks and stops the one being sent; the chain then reports the cancel.
     */
    public void cancelBackupData()
    {
        BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle()
                .deleteAllTransferTask(BackupTransferFileParserHandle.BC_HANDLE_LIST_ID_COPPING);
    }

    public BackupDataLayer getBackupDataLayer()
    {
        return mBackupDataLayer;
    }

    public void clearProperMemory()
    {
        mBackupDataLayer.clearProperMemory();
    }
}
