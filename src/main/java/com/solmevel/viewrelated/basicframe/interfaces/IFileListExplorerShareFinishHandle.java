package com.solmevel.viewrelated.basicframe.interfaces;

/**
 * The Interface IFileListExplorerShareFinishHandle.
 * <p>
 * 从用户界面接收并处理本地磁盘列表分享相关操作请求中的结果处理接口.
 */
public interface IFileListExplorerShareFinishHandle {

    /**
     * Finish share to favorite.
     *
     * @param msgWhat the msg what
     */
    void finishShareToFavorite(int msgWhat);

    /**
     * Finish share to photos.
     *
     * @param msgWhat the msg what
     */
    void finishShareToPhotos(int msgWhat);

    /**
     * Finish share to open in.
     *
     * @param msgWhat the msg what
     */
    void finishShareToOpenIn(int msgWhat);

    /**
     * Finish share to email.
     *
     * @param msgWhat the msg what
     */
    void finishShareToEmail(int msgWhat);

    /**
     * Finish share to facebook.
     *
     * @param msgWhat the msg what
     */
    void finishShareToFacebook(int msgWhat);

    /**
     * Finish share to weixin.
     *
     * @param msgWhat the msg what
     */
    void finishShareToWeixin(int msgWhat);

    /**
     * Finish share to weixin timeline.
     *
     * @param msgWhat the msg what
     */
    void finishShareToWeixinTimeline(int msgWhat);

    /**
     * Finish share to weibo.
     *
     * @param msgWhat the msg what
     */
    void finishShareToWeibo(int msgWhat);
}
