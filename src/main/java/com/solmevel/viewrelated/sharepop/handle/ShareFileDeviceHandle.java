package com.solmevel.viewrelated.sharepop.handle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.AppPathInfo;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.librelated.communicatemodule.IRecallHandle;
import com.solmevel.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;

import iogearnew.wd.activities.R;

import java.io.File;
import java.util.List;

/**
 * Device-file variant of the share handler. The device file is first downloaded into the app's
 * open-file folder, then shared from there like a local file. Open-in uses the device URL and the
 * favorite only records the path, so neither downloads.
 */
public class ShareFileDeviceHandle extends ShareFileHandle implements IRecallHandle {

    private static final int SHARE_DOWNLOAD_COMMAND_ID = 213;

    /**
     * mHandler sends every message to its own switch, so the download result is posted here.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private WifiDiskWebDavJNIDaoImpl mWifiDiskWebDavJNIDaoImpl = new WifiDiskWebDavJNIDaoImpl();
    /**
     * The share action waiting for the download.
     */
    private int mWaitShareType;
    private String mLocalPath;

    public ShareFileDeviceHandle(Context context, FileNode fileNode) {
        super(context, fileNode);
    }

    public ShareFileDeviceHandle(Context context, List<FileNode> fileNodes) {
        super(context, fileNodes);
    }

    /**
     * Downloads the device file, then runs the share action of shareType.
     */
    private void downloadToShare(int shareType) {
        showProgressBar(true);
        mWaitShareType = shareType;
        File saveFolder = new File(AppPathInfo.getOpenFileSavePath());
        saveFolder.mkdirs();
        mLocalPath = new File(saveFolder, UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName())).getAbsolutePath();
        mWifiDiskWebDavJNIDaoImpl.sendDownloadCommand(this, fileNode.getFileDevPath(), mLocalPath, SHARE_DOWNLOAD_COMMAND_ID);
    }

    @Override
    public void shareToFacebook() {
        downloadToShare(SHARE_TO_FACEBOOK);
    }

    @Override
    public void shareToEmail() {
        // Files over 20 MB get a prompt instead of an email share.
        if (isFileMoreThan20M()) {
            WDApplication.getInstance().showToast(R.string.Explorer_MSG_Share_To_Email_Prompt, Toast.LENGTH_LONG);
        } else {
            downloadToShare(SHARE_TO_EMAIL);
        }
    }

    @Override
    public void shareToShare() {
        downloadToShare(SHARE_TO_SHARE);
    }

    @Override
    public void shareToWeibo() {
        downloadToShare(SHARE_TO_WEIBO);
    }

    @Override
    public void shareToWeixin() {
        downloadToShare(SHARE_TO_WEIXIN);
    }

    @Override
    public void shareToTimeLine() {
        downloadToShare(SHARE_TO_TIME_LINE);
    }

    @Override
    public void shareToPhotos() {
        downloadToShare(SHARE_TO_PHOTOS);
    }

    /**
     * The downloaded file is shared with the action that asked for it.
     */
    private void shareDownloadFile() {
        switch (mWaitShareType) {
            case SHARE_TO_FACEBOOK:
                shareToFacebook(mLocalPath);
                break;
            case SHARE_TO_EMAIL:
                shareToEmail(mLocalPath);
                break;
            case SHARE_TO_SHARE:
                shareToShare(mLocalPath);
                break;
            case SHARE_TO_WEIBO:
                shareToWeibo(mLocalPath);
                break;
            case SHARE_TO_WEIXIN:
                shareToWeixin(mLocalPath);
                break;
            case SHARE_TO_TIME_LINE:
                shareToTimeLine(mLocalPath);
                break;
            case SHARE_TO_PHOTOS:
                shareToPhotos(mLocalPath);
                break;
            default:
                break;
        }
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                shareDownloadFile();
            }
        });
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                showProgressBar(false);
                WDApplication.getInstance().showToast(R.string.Explorer_MSG_Share_Fail, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        recallHandleError(tasksend, taskreceive);
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
    }
}
