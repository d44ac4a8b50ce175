/*
 * Deletes a picture stored on the connected device. deleteFile sends a delete command through the
 * native communication module with this object as the reply handler, and the outcome arrives later
 * in one of the recall callbacks. On a success reply for that task type it starts the favorite and
 * top cleanup, removes the locally cached copy and then tells the listener. Error and exception
 * replies both end in deleteFileFailed.
 */
package com.solmevel.viewrelated.photoplayer.showview.handleLayer;

import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;
import com.solmevel.viewrelated.photoplayer.showview.handleLayer.iface.IPicturePlayerDeleteFileFinished;

import java.io.File;

public class PicturePlayerDeviceDataHandler
        extends PicturePlayerDataHandler
        implements IRecallHandle {
    /**
     * 构造函数*
     *
     * @param iPicturePlayerDeleteFileFinished
     * @param deleteFileNode
     */
    public PicturePlayerDeviceDataHandler(IPicturePlayerDeleteFileFinished iPicturePlayerDeleteFileFinished,
                                          FileNode deleteFileNode) {
        super(iPicturePlayerDeleteFileFinished, deleteFileNode);
    }

    /**
     * 删除 本地缓存文件*
     */
    private void deleteLocalCacheFile() {
        // The cache path comes from the file node's local save path, not from the device path sent
        // in the command.
        File fileManager = new File(mCurrDeleteFileNode.acceptFileLocalSavePath());
        if (fileManager.exists()) {
            fileManager.delete();
        }
    }

    /**
     * 删除文件*
     * 向设备发送删除命令，结果在回调中处理
     *
     * @return: void
     */
    @Override
    public void deleteFile() {
        super.deleteFile();
        //发送删除文件的命令
        String filePath = mCurrDeleteFileNode.getFileDevPath();
        // Device IP and port are read from the registered device user info at the moment the
        // command is built.
        DeleteFile deleteFile = new DeleteFile(filePath,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());

        // The callbacks check for this same task type ID 2114, so replies to other tasks delivered
        // to this handler are ignored.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                2114, 1, deleteFile);
    }

    /**
     * 成功回调  更新文件DB 控制层的方法回调*
     *
     * @param tasksend
     * @param taskreceive
     */
    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        if (mIPicturePlayerDeleteFileFinished != null
                && tasksend.getTaskSendInfo().getTaskTypeID() == 2114) {
            String ipAddr = ((DeleteFile) tasksend.getTaskSendInfo().getTaskPara()).getSendWebDavParam().getIP();
            String path = ((DeleteFile) tasksend.getTaskSendInfo().getTaskPara()).getSendWebDavParam().getOpt();
            String fullPath = "http://" + ipAddr + ":80" + path;

            updateDeleteFavAndTop(fullPath);
            deleteLocalCacheFile();
            mIPicturePlayerDeleteFileFinished.deleteFileSuccess();
        }
    }

    /**
     * 失败回调 删除失败*
     *
     * @param tasksend
     * @param taskreceive
     */
    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2114) {
            mIPicturePlayerDeleteFileFinished.deleteFileFailed("");
        }
    }

    /**
     * 异常回调*
     *
     * @param tasksend
     * @param taskreceive
     */
    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        // Exceptions are reported exactly like errors, with an empty error string.
        recallHandleError(tasksend, taskreceive);
    }

    /**
     * 回调处理*
     *
     * @param tasksend
     * @param taskreceive
     */
    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
    }
}
