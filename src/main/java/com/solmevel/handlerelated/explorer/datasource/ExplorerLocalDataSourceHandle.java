/*
 * Reads local storage synchronously: the root lists mounted storage directories, and a folder
 * lists its files via File.listFiles. Nodes are built in a temporary FileNodeArrayManage, the
 * resulting list is kept in mSaveFileNodeArray, and finishAcceptDataHandle(0) is called at once.
 * The later sync copies that list into the shared manager, or adds held search results in status
 * 5, and always marks the data complete because local listings are never paged.
 */
package com.solmevel.handlerelated.explorer.datasource;

import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import com.solmevel.handlerelated.filesourcemanage.localfilemanage.GetFinalStorageForLocal;
import com.solmevel.handlerelated.logmanage.LOG;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExplorerLocalDataSourceHandle extends ExplorerDataSourceHandle {

    //暂存文件列表，同步时写入mFileNodeArrayManage
    private List<FileNode> mSaveFileNodeArray;
    public ExplorerLocalDataSourceHandle(IDataSourceHandleCallBack idatafinishCallBack, FileNodeArrayManage filenodeArrayManage, boolean isNeedPage)
    {
        super(idatafinishCallBack, filenodeArrayManage, isNeedPage);
        mSaveFileNodeArray = new ArrayList<FileNode>();
    }

    //向mFileNodeArrayManage的数组添加数据。
    @Override
    public void syncFileListToFileNodeArray() {
        mNodeArrayReadLock.lock();
        if(curPathStatus == 5)
            mFileNodeArrayManage.addSearchFileNodeArray();
        else if(curPathStatus == 6)
        {
            // nothing to sync in this state
        }
        else
        {
            mFileNodeArrayManage.setFileNodeArray(mSaveFileNodeArray);
            mSaveFileNodeArray.clear();
        }

        // Set unconditionally, since a local listing or search is produced whole in one call.
        setComplete(true);
        mNodeArrayReadLock.unlock();
    }

    @Override
    protected void acceptRootFolderList() {
        LOG.writeMsg(this, 4098, "acceptRootFolderList");
        // Root entries are tagged with origin type 3 and folder entries with 4; completion is
        // reported only after the list is built.
        getFileListForRootPath(3);
        idatafinishCallBack.finishAcceptDataHandle(0);
    }


    @Override
    protected 	void acceptFileListForFolderPath(String path)
    {
        String utf8Path = path;
        //路径需要以"/"开头
        if(!utf8Path.startsWith("/")) {
            utf8Path = "/" + utf8Path;
        }
        // A path such as "sdcard/DCIM" becomes "/sdcard/DCIM" before being passed through
        // UtilTools.getUTF8CodeInfoFromURL.
        String enCodePath = UtilTools.getUTF8CodeInfoFromURL(utf8Path);
        getFileListForFolderPath(enCodePath,4);
        idatafinishCallBack.finishAcceptDataHandle(0);
    }

    @Override
    protected void acceptBeginSearchFile(String optPath, String fileName)
    {
        // The search runs synchronously inside the manager. Its results are held there until a
        // status-5 sync calls addSearchFileNodeArray.
        mFileNodeArrayManage.clearPropertyInfo();
        mFileNodeArrayManage.searchFileNodeArray(optPath, fileName);
        idatafinishCallBack.finishAcceptDataHandle(0);
    }

    //local的枚举不用处理分页，直接通知完成
    protected void acceptSearchList()
    {
        idatafinishCallBack.finishAcceptDataHandle(0);
    }

  private  void getFileListForRootPath(int fileOriginType)
    {
        LOG.writeMsg(this, 4098, "getFileListForRootPath");
        // The field is cleared, then replaced by the temporary manager's list, so afterwards it
        // refers to that list.
        mSaveFileNodeArray.clear();
        GetFinalStorageForLocal getFinalStorageForLocal = new GetFinalStorageForLocal();
        getFinalStorageForLocal.acceptMountDir();
        FileNodeArrayManage tempFileNodeArrayManage = new FileNodeArrayManage();
        tempFileNodeArrayManage.addLocalFileInfoToArray(getFinalStorageForLocal.getStorageDirList(),fileOriginType);
        mSaveFileNodeArray = tempFileNodeArrayManage.getFileNodeArray();
    }

   private void getFileListForFolderPath(String path, int fileOriginType)
    {
        mSaveFileNodeArray.clear();
        // File.listFiles returns null when the path is not a readable directory; that result is
        // passed to the manager as is.
        File[] listFileArray = new File(path).listFiles();
        FileNodeArrayManage tempFileNodeArrayManage = new FileNodeArrayManage();
        // Folder listings are built with sortType, unlike the root list.
        tempFileNodeArrayManage.addLocalFileInfoToArray(listFileArray,fileOriginType,sortType);
        mSaveFileNodeArray = tempFileNodeArrayManage.getFileNodeArray();
    }

}
