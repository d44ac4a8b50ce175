package com.solmevel.viewrelated.basicframe.interfaces;

/**
 * The Interface IFileListExplorerActionFinishHandle.
 * <p>
 * 从用户界面接收并处理本地磁盘列表相关操作请求中的结果处理接口.
 */
public interface IFileListExplorerActionFinishHandle {

    /**
     * Finish create folder handler.
     *
     * @param msgWhat the msg what
     */
    void finishCreateFolderHandler(int msgWhat);

    /**
     * Finish rename data handler.
     *
     * @param msgWhat the msg what
     */
    void finishRenameDataHandler(int msgWhat);

    /**
     * Finish select all data handler.
     *
     * @param msgWhat the msg what
     */
    void finishSelectAllDataHandler(int msgWhat);

    /**
     * Finish delete data handler.
     *
     * @param msgWhat the msg what
     */
    void finishDeleteDataHandler(int msgWhat);

    /**
     * Finish paste data handler.
     *
     * @param msgWhat the msg what
     */
    void finishPasteDataHandler(int msgWhat);
}
