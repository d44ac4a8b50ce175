/*
 * Each method builds one request struct from its arguments plus the registered device's IP and
 * port, then hands it with a fixed command number to
 * DeviceCommunicateJniLibInstance.sendTaskSendcommand. Methods that take a cmdId use the overload
 * that also carries it; the others use the shorter one. No state is kept, and the device address
 * is read again on every call, so a newly registered device is used from the next command on.
 */
package com.solmevel.sendcommandrelated.devicecommand;

import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadRangeFile;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;

/**
 * WebDAV file commands to the registered device: user root folders, listing, new folder, delete,
 * upload and download. Each reply comes back to the handle passed with the command.
 */
public class WifiDiskWebDavJNIDaoImpl {

    public WifiDiskWebDavJNIDaoImpl() {
    }

    /**
     * Walks the registration chain on every call; a null link anywhere in it would throw a
     * NullPointerException, so a device must be registered first.
     */
    private String getDeviceIP() {
        return RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
    }

    private int getDevicePort() {
        return RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
    }

    /**
     * 获取当前用户的根目录列表 (410)
     */
    public void getUdirList(IRecallHandle recallHandle) {
        // The user name comes from the registered user record, so the folders listed belong to
        // that user on the device.
        GetUserDirList userDirList = new GetUserDirList(
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(),
                getDeviceIP(), getDevicePort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(recallHandle, 410, userDirList);
    }

    /**
     * 查询目录下的文件列表 (2102)
     *
     * @param cmdId 任务命令
     */
    public void queryFileList(String path, IRecallHandle recallHandle, int cmdId) {
        // Sends 2102 with the caller's cmdId and leaves the depth at whatever PropFindFile sets.
        // getFileListWithDepth, by contrast, sends 2101 with no cmdId.
        PropFindFile findFile = new PropFindFile(path, getDeviceIP(), getDevicePort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(recallHandle, 2102, cmdId, findFile);
    }

    /**
     * 按深度查询文件列表 (2101)，深度0只查询路径本身
     */
    public void getFileListWithDepth(String path, IRecallHandle recallHandle, int depth) {
        PropFindFile findFile = new PropFindFile(path, getDeviceIP(), getDevicePort());
        // The depth is set after construction, replacing whatever default PropFindFile sets.
        findFile.setDepth(depth);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(recallHandle, 2101, findFile);
    }

    /**
     * 新建文件夹 (2115)
     */
    public void sendMkcolFolderCommand(String path, IRecallHandle recallHandle) {
        MkcolFoloder mkcolFolder = new MkcolFoloder(path, getDeviceIP(), getDevicePort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(recallHandle, 2115, mkcolFolder);
    }

    /**
     * 删除文件或文件夹 (2114)
     */
    public void deleteFile(String path, IRecallHandle recallHandle) {
        DeleteFile deleteFile = new DeleteFile(path, getDeviceIP(), getDevicePort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(recallHandle, 2114, deleteFile);
    }

    /**
     * 上传文件 (2112)
     *
     * @param localPath 本地文件路径
     * @param saveName  设备上保存的文件名
     * @param savePath  设备上保存的目录
     */
    public void sendUploadCommand(IRecallHandle recallHandle, String localPath, String saveName, String savePath) {
        // The constructor takes savePath before saveName, the reverse of this method's parameter
        // order, so the two are swapped here. Keep that swap if either signature changes.
        UploadFile uploadFile = new UploadFile(localPath, savePath, saveName, getDeviceIP(), getDevicePort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(recallHandle, 2112, uploadFile);
    }

    /**
     * 从偏移位置起范围上传文件 (2120)
     *
     * @param offset     文件偏移
     * @param rangeCount 范围数
     * @param cmdId      任务命令
     */
    public void sendUploadRangeFile(IRecallHandle recallHandle, String localPath, String savePath, String saveName,
                                    long offset, int rangeCount, int cmdId) {
        // Here the parameter order already matches the constructor's. offset and rangeCount are
        // passed through without any check against the local file.
        UploadRangeFile uploadRangeFile = new UploadRangeFile(localPath, savePath, saveName, offset, rangeCount,
                getDeviceIP(), getDevicePort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(recallHandle, 2120, cmdId, uploadRangeFile);
    }

    /**
     * 下载文件 (2111)
     *
     * @param filePath  设备上的文件路径
     * @param localPath 本地保存路径
     * @param cmdId     任务命令，取消时用
     */
    public void sendDownloadCommand(IRecallHandle recallHandle, String filePath, String localPath, int cmdId) {
        DownloadFile downloadFile = new DownloadFile(filePath, localPath, getDeviceIP(), getDevicePort());
        // The caller's cmdId travels with the download so it can later be given to cancelTask.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(recallHandle, 2111, cmdId, downloadFile);
    }

    /**
     * 取消指定类型和命令的任务 (60)
     */
    public void cancelTask(IRecallHandle recallHandle, int taskType, int cmdId) {
        // The task to cancel is identified only by the caller's taskType and cmdId, not by a path.
        TaskSendInfo cancelTaskSendInfo = new TaskSendInfo();
        cancelTaskSendInfo.setTaskTypeID(taskType);
        cancelTaskSendInfo.setTaskCmdID(cmdId);

        TaskSend cancelTaskSend = new TaskSend();
        // The device IP serves as the TaskSend ID, and the cancel request itself goes out as
        // command 60 with a fixed cmdId of 1.
        cancelTaskSend.setID(getDeviceIP());
        cancelTaskSend.setTaskSendInfo(cancelTaskSendInfo);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(recallHandle, 60, 1, cancelTaskSend);
    }
}
