package com.solmevel.viewrelated.basicframe.interfaces;

/**
 * The Interface IFileListExplorerActionCommand.
 * <p>
 * 从用户界面接收并处理本地磁盘列表相关操作请求接口.
 */
public interface IFileListExplorerActionCommand {

    /**
     * Creates the folder.
     *
     * @param fileFolder the file folder
     */
    void createFolder(String fileFolder);

    /**
     * Rename data.
     *
     * @param newFileName the new file name
     */
    void renameData(String newFileName);

    /**
     * Select all data.
     *
     * @param isSelectAll the is select all
     */
    void selectAllData(boolean isSelectAll);

    /**
     * 此方法将用于删除当前选中的本地指定列表文件；
     * Delete data.
     */
    void deleteData();

    /**
     * Copy data.
     */
    void copyData();

    /**
     * Cut data.
     */
    void cutData();

    /**
     * Paste data.
     *
     * @param isSelectAll the is select all
     */
    void pasteData(boolean isSelectAll);
}
