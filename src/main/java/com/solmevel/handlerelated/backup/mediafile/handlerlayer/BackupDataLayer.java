package com.solmevel.handlerelated.backup.mediafile.handlerlayer;

import android.os.Handler;
import android.os.Message;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.handlerelated.backup.mediafile.GetDlnaRootPathInfoDataLayer;
import com.solmevel.handlerelated.backup.mediafile.tools.BackupUtils;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.backupContactsac.View.BackupPhoneCV;

import java.io.File;
import java.util.ArrayList;

/**
 * Data of the phone media backup: the user's root folders on the device (task 410, fetched as
 * GetDlnaRootPathInfoDataLayer does) and the phone's photo and video files.
 */
public class BackupDataLayer extends GetDlnaRootPathInfoDataLayer
{
    public static final int BACKUP_FILE_TYPE_IMAGE = 1;
    public static final int BACKUP_FILE_TYPE_VIDEO = 2;

    private Handler mHandler;

    public BackupDataLayer(Handler handler)
    {
        mHandler = handler;
    }

    @Override
    public void recallHandleSuccess(TaskSend mTaskSend, TaskReceive mTaskReceive)
    {
        super.recallHandleSuccess(mTaskSend, mTaskReceive);
        if (mTaskSend.getTaskSendInfo().getTaskTypeID() == 410)
        {
            sendFinishGetRootDir(true);
        }
    }

    @Override
    public void recallHandleError(TaskSend mTaskSend, TaskReceive mTaskReceive)
    {
        super.recallHandleError(mTaskSend, mTaskReceive);
        if (mTaskSend.getTaskSendInfo().getTaskTypeID() == 410)
        {
            sendFinishGetRootDir(false);
        }
    }

    private void sendFinishGetRootDir(boolean isSuccess)
    {
        if (mHandler != null)
        {
            Message msg = mHandler.obtainMessage(BackupPhoneCV.HANDLER_FINISH_GET_ROOT_DIR, Boolean.valueOf(isSuccess));
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The root folders of the last reply; empty before a reply or after a failed one.
     */
    public AclDirList getAdlist()
    {
        AclDirList adlist = getDlnaFileList();
        if (adlist == null)
        {
            adlist = new AclDirList();
        }
        return adlist;
    }

    /**
     * Every file under the phone's media folder, each with its device folder: rootPath +
     * "/Backup" + its folder below the media folder (e.g. "/data/Backup/Camera" for
     * DCIM/Camera/a.jpg).
     */
    public ArrayList<FileNode> acceptLocalMediaFileList(String rootPath)
    {
        ArrayList<FileNode> fileList = new ArrayList<FileNode>();
        addLocalFolderFiles(new File(BackupUtils.getLocalMediaPath()), rootPath + "/Backup", fileList);
        return fileList;
    }

    private void addLocalFolderFiles(File folder, String devFolder, ArrayList<FileNode> fileList)
    {
        File[] files = folder.listFiles();
        if (files == null)
        {
            return;
        }
        for (File file : files)
        {
            // Hidden entries (e.g. DCIM/.thumbnails) are the system's, not the user's media.
            if (file.isHidden())
            {
                continue;
            }
            if (file.isDirectory())
            {
                addLocalFolderFiles(file, devFolder + "/" + file.getName(), fileList);
            } else
            {
                FileNode fileNode = new FileNode();
                fileNode.setFileName(file.getName());
                fileNode.setFilePath(file.getPath());
                fileNode.setFileDevPath(devFolder);
                fileNode.setFileSize(String.valueOf(file.length()));
                fileNode.setFileIsLocal(true);
                fileList.add(fileNode);
            }
        }
    }

    public void clearProperMemory()
    {
        mHandler = null;
    }
}
