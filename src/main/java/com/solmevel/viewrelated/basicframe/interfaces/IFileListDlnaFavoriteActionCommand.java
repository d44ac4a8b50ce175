package com.solmevel.viewrelated.basicframe.interfaces;

/**
 * The Interface IFileListDlnaFavoriteActionCommand.
 * <p>
 * 从用户界面接收并处理DLNA设备的收藏列表相关操作请求接口.
 */
public interface IFileListDlnaFavoriteActionCommand {

    /**
     * 此方法将用于在收藏列表中添加指定的收藏文件；
     * Add file node to data base.
     *
     * @param index the index
     */
    void addFileNodeToDataBase(int index);

    /**
     * 此方法将用于从收藏列表中删除指定的收藏文件；
     * Delete file node from data base.
     *
     * @param index the index
     */
    void deleteFileNodeFromDataBase(int index);

    /**
     * Delete file node from top25 data base.
     *
     * @param index the index
     */
    void deleteFileNodeFromTop25DataBase(int index);
}
