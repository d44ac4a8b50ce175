package com.solmevel.viewrelated.basicframe.interfaces;

/**
 * The Interface IReceiveHandlerNotify.
 */
public interface IReceiveHandlerNotify {

    /**
     * Finish query data handler.
     *
     * @param msgWhat the msg what
     */
    void finishQueryDataHandler(int msgWhat);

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
}
