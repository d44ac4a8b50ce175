package com.solmevel.viewrelated.basicframe.interfaces;

/**
 * The Interface IAcceptFileListCommand.
 * <p>
 * 从用户界面接收并处理文件列表相关操作请求接口.
 */
public interface IAcceptFileListCommand {

    /**
     * Query file list for folder path.
     *
     * @param uniqueTaskId the unique task id
     * @param needProgress the need progress
     */
    void queryFileListForFolderPath(String uniqueTaskId, boolean needProgress);

    /**
     * Query file list for root folder.
     *
     * @param uniqueTaskId the unique task id
     * @param needProgress the need progress
     */
    void queryFileListForRootFolder(String uniqueTaskId, boolean needProgress);

    /**
     * Update transfer task file info.
     */
    void updateTransferTaskFileInfo();

    /**
     * Query root folder list.
     */
    void queryRootFolderList();

    /**
     * Query search file.
     *
     * @param keyword the keyword
     */
    void querySearchFile(String keyword);

    /**
     * Finish query data handler.
     *
     * @param msgWhat the msg what
     */
    void finishQueryDataHandler(int msgWhat);

    /**
     * Finish search data handler.
     *
     * @param msgWhat the msg what
     */
    void finishSearchDataHandler(int msgWhat);

    /**
     * Finish update transfer task handler.
     *
     * @param msgWhat the msg what
     */
    void finishUpdateTransferTaskHandler(int msgWhat);
}
