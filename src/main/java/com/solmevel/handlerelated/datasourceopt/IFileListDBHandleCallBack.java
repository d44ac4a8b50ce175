/*
 * Callbacks a database handle reports after adding or removing a Top 25 or favorite entry;
 * FileListDataSourceOptHandle updates lists and broadcasts only when flag is true.
 */
package com.solmevel.handlerelated.datasourceopt;

import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;

/**
 * fileList 数据库参数操作需要回调的函数Interface
 */
public interface IFileListDBHandleCallBack {
    public void didFinishedAddTop25File(FileNode fileNode, Boolean flag);
    public void didFinishedDelTop25File(FileNode fileNode, Boolean flag);
    public void didFinishedAddFavoriteFile(FileNode fileNode, Boolean flag);
    public void didFinishedDelFavoriteFile(FileNode fileNode, Boolean flag);
}
