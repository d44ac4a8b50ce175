package com.solmevel.viewrelated.basicframe.interfaces;

/**
 * The Interface IFileListExplorerShareCommand.
 * <p>
 * 从用户界面接收并处理本地磁盘列表分享相关操作请求接口.
 */
public interface IFileListExplorerShareCommand {

    /**
     * Share to favorite.
     */
    void shareToFavorite();

    /**
     * Share to photos.
     */
    void shareToPhotos();

    /**
     * Share to open in.
     */
    void shareToOpenIn();

    /**
     * Share to email.
     */
    void shareToEmail();

    /**
     * Share to facebook.
     */
    void shareToFacebook();

    /**
     * Share to weixin.
     */
    void shareToWeixin();

    /**
     * Share to weixin timeline.
     */
    void shareToWeixinTimeline();

    /**
     * Share to weibo.
     */
    void shareToWeibo();
}
