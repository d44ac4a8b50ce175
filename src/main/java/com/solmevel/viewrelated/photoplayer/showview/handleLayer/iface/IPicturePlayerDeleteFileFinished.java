/*
 * Callback a delete handler uses to report whether the delete succeeded or failed, with error
 * text.
 */
package com.solmevel.viewrelated.photoplayer.showview.handleLayer.iface;

public interface IPicturePlayerDeleteFileFinished {

    /**
     * 删除文件成功*
     */
    public void deleteFileSuccess();

    /**
     * 删除文件失败*
     *
     * @param errorInfo
     */
    public void deleteFileFailed(String errorInfo);
}
