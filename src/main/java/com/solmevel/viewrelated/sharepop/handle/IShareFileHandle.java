/*
 * Contract for starting a share: one no-argument method per target, plus share(pos, isHasWeixin,
 * App_type), which takes a position and two int values.
 */
package com.solmevel.viewrelated.sharepop.handle;

/**
 * 分享文件的操作接口
 */
public interface IShareFileHandle {
    void share(int pos, int isHasWeixin, int App_type);
    void shareToFacebook();
    void shareToEmail();
    void shareToOpenIn();
    void shareToShare();
    void shareToWeibo();
    void shareToWeixin();
    void shareToTimeLine();
    void shareToPhotos();
    void shareToFavorite();
}
