/*
 * Base for the photo player's delete flow. It keeps the file node being deleted and the listener
 * that learns the outcome, both set by the constructor and readable or replaceable through the
 * accessors. Subclasses override deleteFile, call super first (a no-op here), remove the file and
 * then call updateDeleteFavAndTop and the listener. The favorite and top record cleanup runs on
 * its own thread, so it can still be running after the listener has been told of success.
 */
package com.solmevel.viewrelated.photoplayer.showview.handleLayer;

import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.photoplayer.dataupdate.UpdateForDeleteFavAndTopRecord;
import com.solmevel.viewrelated.photoplayer.showview.handleLayer.iface.IPicturePlayerDeleteFileFinished;

public class PicturePlayerDataHandler {
    /**
     * 当前删除的文件节点信息
     */
    protected FileNode mCurrDeleteFileNode = null;

    /**
     * 删除文件    接口实例
     */
    protected IPicturePlayerDeleteFileFinished mIPicturePlayerDeleteFileFinished = null;

    /**
     * 构造函数*
     *
     * @param iPicturePlayerDeleteFileFinished
     * @param deleteFileNode
     */
    public PicturePlayerDataHandler(IPicturePlayerDeleteFileFinished iPicturePlayerDeleteFileFinished, FileNode deleteFileNode) {
        this.mIPicturePlayerDeleteFileFinished = iPicturePlayerDeleteFileFinished;
        this.mCurrDeleteFileNode = deleteFileNode;
    }

    /**
     * 删除文件*
     * @return: void
     */
    public void deleteFile() {
    }

    /**
     * 更新 Favorite 与 Top 等信息库表数据*
     */
    protected void updateDeleteFavAndTop(final String deletePath) {
        // Returns as soon as the thread starts; deleteFav runs before deleteTop, and no result or
        // error reaches the caller.
        Thread updateFavAndTopThread = new Thread() {
            @Override
            public void run() {
                // 更新 Favorite 与 Top 信息库表数据
                UpdateForDeleteFavAndTopRecord ufdfatr = new UpdateForDeleteFavAndTopRecord();
                ufdfatr.deleteFav(deletePath);//删除 收藏库表数据
                ufdfatr.deleteTop(deletePath);//删除 常看库(记录库)表数据
            }
        };

        updateFavAndTopThread.start();
    }

    /**
     * 获取删除文件节点信息*
     *
     * @return: FileNode
     */
    public FileNode getCurrDeleteFileNode() {
        return mCurrDeleteFileNode;
    }

    /**
     * 设置删除  文件节点信息*
     *
     * @param mCurrDeleteFileNode
     */
    public void setCurrDeleteFileNode(FileNode mCurrDeleteFileNode) {
        this.mCurrDeleteFileNode = mCurrDeleteFileNode;
    }

}
