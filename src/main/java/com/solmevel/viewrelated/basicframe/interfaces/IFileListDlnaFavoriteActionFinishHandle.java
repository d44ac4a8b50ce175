package com.solmevel.viewrelated.basicframe.interfaces;

/**
 * The Interface IFileListDlnaFavoriteActionFinishHandle.
 * <p>
 * 从用户界面接收并处理DLNA设备的收藏列表相关操作请求中的结果处理接口.
 */
public interface IFileListDlnaFavoriteActionFinishHandle {

    /**
     * Finish favorite add handler.
     *
     * @param msgWhat the msg what
     */
    void finishFavoriteAddHandler(int msgWhat);

    /**
     * Finish favorite del handler.
     *
     * @param msgWhat the msg what
     */
    void finishFavoriteDelHandler(int msgWhat);

    /**
     * Finish top25 del handler.
     *
     * @param msgWhat the msg what
     */
    void finishTop25DelHandler(int msgWhat);
}
