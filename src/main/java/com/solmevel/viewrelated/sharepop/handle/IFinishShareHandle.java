/*
 * Callback contract for share results: one method per share target, each given only an int status,
 * so the sender and the implementer must agree on what the status values mean.
 */
package com.solmevel.viewrelated.sharepop.handle;

/**
 * 分享文件完成后的结果处理接口
 */
public interface IFinishShareHandle {
    void finishShareFacebook(int status);
    void finishShareEmail(int status);
    void finishShareFavorite(int status);
    void finishShareOpenIn(int status);
    void finishShareShare(int status);
    void finishShareWeibo(int status);
    void finishShareWeixin(int status);
    void finishShareTimeLine(int status);
    void finishSharePhotos(int status);
}
