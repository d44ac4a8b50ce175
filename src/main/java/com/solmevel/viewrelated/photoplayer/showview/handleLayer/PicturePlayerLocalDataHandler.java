package com.solmevel.viewrelated.photoplayer.showview.handleLayer;

import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.photoplayer.dataupdate.UpdateForDeleteLocalMediaLib;
import com.solmevel.viewrelated.photoplayer.showview.handleLayer.iface.IPicturePlayerDeleteFileFinished;

import java.io.File;

/**
 * Deletes a file on local storage. Its media library, Favorite and Top records are removed
 * afterwards.
 */
public class PicturePlayerLocalDataHandler extends PicturePlayerDataHandler {

    /**
     * 构造函数*
     *
     * @param iPicturePlayerDeleteFileFinished
     * @param deleteFileNode
     */
    public PicturePlayerLocalDataHandler(IPicturePlayerDeleteFileFinished iPicturePlayerDeleteFileFinished, FileNode deleteFileNode) {
        super(iPicturePlayerDeleteFileFinished, deleteFileNode);
    }
    /**
     * 执行删除文件命令*
     *
     * @param filePath
     * @return: boolean
     */
    private boolean deleteFileCommand(String filePath) {
        File myFilePath = new File(filePath);
        return myFilePath.delete();
    }

    /**
     * 更新 本地媒体库 表数据*
     */
    protected void updateDeleteLocalMediaLib(final String deletePath) {
        // 更新 本地媒体库 表数据
        UpdateForDeleteLocalMediaLib ufdlml = new UpdateForDeleteLocalMediaLib();
        ufdlml.updateDeleteLocalMediaLib(deletePath);
    }
    /**
     * 删除文件*
     * 1.本地文件删除
     * 2.本地媒体库表中删除
     * 3.收藏表与top表中删除
     *
     * @return: void
     */
    @Override
    public void deleteFile() {
        super.deleteFile();
        // The device path is converted with UtilTools.getUTF8CodeInfoFromURL so paths with Chinese
        // characters resolve. The unconverted path is still used as the Favorite/Top key below.
        String filePath = UtilTools.getUTF8CodeInfoFromURL(mCurrDeleteFileNode.getFileDevPath());//删除可以中文 path
        File deleteFile = new File(filePath);
        // If the file does not exist, the failure callback is called.
        if (deleteFile.exists()) {
            // The media library update runs on the calling thread, while Favorite and Top cleanup
            // runs on a background thread.
            if (deleteFileCommand(filePath)) {//本地文件删除成功
//				 更新 本地媒体库 表数据
                updateDeleteLocalMediaLib(filePath);
//				 更新 Favorite 与 Top 信息库表数据
                updateDeleteFavAndTop(mCurrDeleteFileNode.getFileDevPath());
                mIPicturePlayerDeleteFileFinished.deleteFileSuccess();
            } else {//本地文件  删除失败
                mIPicturePlayerDeleteFileFinished.deleteFileFailed("");
            }
        } else {
            mIPicturePlayerDeleteFileFinished.deleteFileFailed("");
        }
    }

}
