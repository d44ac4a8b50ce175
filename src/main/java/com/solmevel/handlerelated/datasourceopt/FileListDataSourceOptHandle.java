/*
 * Coordinates one file list page. It builds a local or device WebDAV command handle and an
 * Explorer or DLNA data source handle, both sharing one FileNodeArrayManage, and receives their
 * callbacks along with database callbacks from its FileListDBHandle. Each callback first updates
 * the shared list (adding a new folder, renaming or removing nodes, resyncing), then forwards the
 * same call to every registered observer in the order they were added. Favorite changes and
 * successful Top 25 adds also send an app broadcast carrying the FileNode. Both constructors run
 * one of the two init methods, which must have run before command or data callbacks arrive.
 */
package com.solmevel.handlerelated.datasourceopt;

import android.content.Context;
import android.content.Intent;

import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.dlna.datasource.DlnaDataSourceHandle;
import com.solmevel.handlerelated.dlna.datasource.DlnaDeviceDataSourceHandle;
import com.solmevel.handlerelated.dlna.datasource.DlnaLocalDataSourceHandle;
import com.solmevel.handlerelated.explorer.datasource.ExplorerDeviceDataSourceHandle;
import com.solmevel.handlerelated.explorer.datasource.ExplorerLocalDataSourceHandle;
import com.solmevel.handlerelated.explorer.datasource.FileListDataSourceHandle;
import com.solmevel.handlerelated.explorer.datasource.iface.ICommandCallback;
import com.solmevel.handlerelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import com.solmevel.handlerelated.explorer.datasource.webdavcmd.FileListDeviceWebDavCommandHandle;
import com.solmevel.handlerelated.explorer.datasource.webdavcmd.FileListLocalWebDavCommandHandle;
import com.solmevel.handlerelated.explorer.datasource.webdavcmd.FileListWebDavCommandHandle;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileListDataSourceOptHandle implements ICommandCallback, IDataSourceHandleCallBack, IFileListDBHandleCallBack {

    /**
     * Paging flags passed to the data source handles: DLNA handles are created with true, Explorer
     * handles with false.
     */
    public static final boolean DLNA_NEED_PAGE = true;
    public static final boolean EXPLORER_NEED_PAGE = false;

    public static final int SEND_BROADCAST_UPDATA_TOP25 = 1001; //指定发送广播类型

    public static final int SEND_BROADCAST_UPDATA_FAVORITE = 1002; //指定发送广播类型

    /**
     * Used for broadcasts, for the localized folder labels compared in didFinishedDelFavoriteFile,
     * and by the local command handle.
     */
    private Context mContext;
    private FileListDBHandle dbHandle = null;
    private boolean isLocal;    //本地or远程

    private FileListDataSourceHandle fileListDataSourceAcceptHandle = null; //管理DataSourceHandle
    private FileListWebDavCommandHandle webDavCommandHandle = null; //管理webdavCommandHandle
    private FileNodeArrayManage fileNodeArrayManage; //fileNodeArrayManage处理中心

    /**
     * Kept only for its getter and setter; callbacks go to the list below, which the constructors
     * seed with this same observer. Its setter does not change that list.
     */
    private FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver;

    /**
     * Callback targets, notified in insertion order; addFileListDataSourceHandleObserver keeps out
     * null and duplicates.
     */
    private List<FileListDataSourceOptHandleObserver> fileListDataSourceObservers = new ArrayList<FileListDataSourceOptHandleObserver>();

    /**
     * Leaves the context, database handle and both handles null, so every callback that uses them
     * needs them set through the setters or an init method first.
     */
    public FileListDataSourceOptHandle() {

    }

    //dlna初始化initWithDataSourceOptType
    public FileListDataSourceOptHandle(Context context, FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver, int dlnaType, boolean isLocal) {
        this.mContext = context;
        this.isLocal = isLocal;
        this.fileListDataSourceOptHandleObserver = fileListDataSourceOptHandleObserver;
        // The database handle reports back to this object, so its results pass through the
        // didFinished methods below before observers see them.
        this.dbHandle = new FileListDBHandle(FileListDataSourceOptHandle.this, dlnaType, isLocal);
        addFileListDataSourceHandleObserver(fileListDataSourceOptHandleObserver);
        initWithDataSourceOptType(dlnaType, isLocal);
    }

    //explorer初始化initWithDataSourceOptType
    public FileListDataSourceOptHandle(Context context, FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver, boolean isLocal) {
        this.mContext = context;
        this.isLocal = isLocal;
        this.fileListDataSourceOptHandleObserver = fileListDataSourceOptHandleObserver;
        this.dbHandle = new FileListDBHandle(FileListDataSourceOptHandle.this, isLocal);
        addFileListDataSourceHandleObserver(fileListDataSourceOptHandleObserver);
        initWithDataSourceOptType(isLocal);
    }

    //Add and del Observer，Must execute it.
    public void addFileListDataSourceHandleObserver(FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver) {
        // contains compares with equals, so adding an observer already in the list does nothing.
        if(fileListDataSourceOptHandleObserver != null && !fileListDataSourceObservers.contains(fileListDataSourceOptHandleObserver)) {
            this.fileListDataSourceObservers.add(fileListDataSourceOptHandleObserver);
        }
    }

    public void removeFileListDataSourceHandleObserver(FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver) {
        // Removing an observer that is not in the list, or null, leaves the list unchanged.
        this.fileListDataSourceObservers.remove(fileListDataSourceOptHandleObserver);
    }

    /** DATASOURCEOPTHANDLE Explorer
     * @param isLocal 本地初始化配置 远程初始化配置
     */
    public void initWithDataSourceOptType(boolean isLocal) {
        // A fresh list manager on each call; handing the same instance to both handles means a
        // node edited through the command handle is in the list the data source handle shows.
        this.fileNodeArrayManage = new FileNodeArrayManage();
        if(isLocal) {
            this.webDavCommandHandle = new FileListLocalWebDavCommandHandle(FileListDataSourceOptHandle.this, this.mContext);
            this.fileListDataSourceAcceptHandle = new ExplorerLocalDataSourceHandle(FileListDataSourceOptHandle.this, this.fileNodeArrayManage, EXPLORER_NEED_PAGE);
        } else {
            this.webDavCommandHandle = new FileListDeviceWebDavCommandHandle(FileListDataSourceOptHandle.this);
            this.fileListDataSourceAcceptHandle = new ExplorerDeviceDataSourceHandle(FileListDataSourceOptHandle.this, this.fileNodeArrayManage, EXPLORER_NEED_PAGE);
        }
        this.webDavCommandHandle.setFileNodeArrayManage(this.fileNodeArrayManage);
    }

    /** DATASOURCEOPTHANDLE DLNA 根据不同的dlnatype实例化不同的datasource对象
     * @param dlnaType 实例化Dlna具体类型
     * @param isLocal 本地初始化配置 远程初始化配置
     */
    public void initWithDataSourceOptType(int dlnaType, boolean isLocal) {
        // Calling an init method again replaces the list manager and both handles, dropping any
        // nodes already loaded.
        this.fileNodeArrayManage = new FileNodeArrayManage();
        if(isLocal) {
            this.webDavCommandHandle = new FileListLocalWebDavCommandHandle(FileListDataSourceOptHandle.this, this.mContext);
            this.fileListDataSourceAcceptHandle = new DlnaLocalDataSourceHandle(FileListDataSourceOptHandle.this, this.fileNodeArrayManage, DLNA_NEED_PAGE);
        } else {
            this.webDavCommandHandle = new FileListDeviceWebDavCommandHandle(FileListDataSourceOptHandle.this);
            this.fileListDataSourceAcceptHandle = new DlnaDeviceDataSourceHandle(FileListDataSourceOptHandle.this, this.fileNodeArrayManage, DLNA_NEED_PAGE);
        }
        // After this, the DLNA type is set through a cast to DlnaDataSourceHandle on the handle
        // created above.
        this.webDavCommandHandle.setFileNodeArrayManage(this.fileNodeArrayManage);
        ((DlnaDataSourceHandle)this.fileListDataSourceAcceptHandle).setDlnaFileType(dlnaType);
    }

    /**
     * FileList 文件接收下载过程中 强制退出取消文件下载传输
     */
    public void cancelCurrAllSendTask() {
        // The handle is null only after the default constructor without init, or after the setter
        // stores null; then this does nothing.
        if(this.fileListDataSourceAcceptHandle != null) {
            this.fileListDataSourceAcceptHandle.cancelCurrAllSendTask();
        }
    }

    /**
     * 广播发送 Action
     */
    private void sendBroadcast(String intentAction) {
        Intent intent = new Intent();
        intent.setAction(intentAction);
        this.mContext.sendBroadcast(intent);
    }
    /**
     * 广播发送 Action and FileNode
     */
    private void sendBroadcast(String intentAction, FileNode fileNode) {
        // Receivers read the node under the extra key "FileNode"; this putExtra overload compiles
        // only because FileNode is Serializable or Parcelable.
        Intent intent = new Intent();
        intent.setAction(intentAction);
        intent.putExtra("FileNode", fileNode);
        this.mContext.sendBroadcast(intent);
    }

    @Override
    public void didFinishedAddTop25File(FileNode fileNode, Boolean flag) {
        // The list is reloaded before observers run so they see the new data. The broadcast goes
        // out only on success, after the observers. A DLNA page's list is synced only on the main
        // thread (see finishAcceptDataHandle); this runs on the database thread.
        if(flag && !(this.fileListDataSourceAcceptHandle instanceof DlnaDataSourceHandle)) {
            this.fileListDataSourceAcceptHandle.syncFileListToFileNodeArray();//添加至数据库，则重新reload一次数据。
        }

        for(int i = 0; i < this.fileListDataSourceObservers.size(); i ++) {
            this.fileListDataSourceObservers.get(i).didFinishedAddTop25File(fileNode, flag);
        }

        if(flag) {
            // Receivers listen for this action string; a failed add sends nothing.
            sendBroadcast("ActionTop25Update", fileNode);
        }
    }

    @Override
    public void didFinishedDelTop25File(FileNode fileNode, Boolean flag) {
        // Only valid after the DLNA constructor. The Explorer handles created by the other
        // constructor would fail this cast with ClassCastException.
        // The list itself is changed by the observer on the main thread (syncFavoriteDelToFileNodeArray),
        // where its adapter is told at once; this runs on the database thread.
        if(flag) {
            ((DlnaDataSourceHandle)this.fileListDataSourceAcceptHandle).setDataBaseDelFileNode(fileNode);
        }
        for(int i = 0; i < this.fileListDataSourceObservers.size(); i ++) {
            this.fileListDataSourceObservers.get(i).didFinishedDelTop25File(fileNode, flag);
        }
    }

    @Override
    public void didFinishedAddFavoriteFile(FileNode fileNode, Boolean flag) {
        if(flag) {
            // The node is marked before the reload and before observers run, so both see it as a
            // favorite.
            fileNode.setFileIsFavorite(true);
            // As for Top 25: not on a DLNA page, whose list only the main thread syncs.
            if(!(this.fileListDataSourceAcceptHandle instanceof DlnaDataSourceHandle)) {
                this.fileListDataSourceAcceptHandle.syncFileListToFileNodeArray();//添加至数据库，则重新reload一次数据。
            }
        }

        for(int i = 0; i < this.fileListDataSourceObservers.size(); i ++) {
            this.fileListDataSourceObservers.get(i).didFinishedAddFavoriteFile(fileNode, flag);
        }

        if(flag) {
            // Sent only on success and after all observers have run, as for Top 25.
            sendBroadcast("ActionFavoriteAdd", fileNode);
        }

    }

    @Override
    public void didFinishedDelFavoriteFile(FileNode fileNode, Boolean flag) {
        // Stays false for any folder that is neither label, so such a delete is handled like one
        // from All Files.
        boolean isFileNodeDb = false; //fileNode从DB来的 还是FILELIST来的。

        if(flag) {
            // With flag true this casts to DlnaDataSourceHandle, so it needs a handle made by the
            // DLNA constructor. The stored path is decoded from UTF-8 before being compared with
            // the localized labels.
            String curPath = UtilTools.getInfoUTF8toStr(((DlnaDataSourceHandle)this.fileListDataSourceAcceptHandle).getCurFolderPath());
            if(curPath.equals(Strings.getString(R.string.DLNA_Label_All_Files, this.mContext))) {
                // 在All Files 进行删除favorite， 这里的fileNode从来自FileList
                isFileNodeDb = false;
            } else if(curPath.equals(Strings.getString(R.string.DLNA_Label_My_Favorite, this.mContext))) {
                //在My Favorite 进行删除favorite，这里的fileNode 来自DB
                isFileNodeDb = true;
                fileNode.setfileOriginType(2);
            }

            ((DlnaDataSourceHandle)this.fileListDataSourceAcceptHandle).setDataBaseDelFileNode(fileNode);
        }

        for(int i = 0; i < this.fileListDataSourceObservers.size(); i ++) {
            this.fileListDataSourceObservers.get(i).didFinishedDelFavoriteFile(fileNode, flag);
        }

        if(flag) {
            // From My Favorite the broadcast is "ActionAllUpdate"; from All Files or any other
            // folder it is "ActionFavoriteDel".
            if(isFileNodeDb) {//FileNode来自DB
                sendBroadcast("ActionAllUpdate", fileNode);
            } else {
                sendBroadcast("ActionFavoriteDel", fileNode);
            }
        }
    }

    /**
     * 指令信号返回，数据处理完成状态
     */
    @Override
    public void finishAcceptDataHandle(int result) {
        // Only result 0 syncs the list; any other result just clears the loading flag and is
        // forwarded.
        switch (result) {
            case 0: // 数据成功返回, 接着处理数据，同步到fileNodeArray
                // A DLNA page syncs its list on the main thread, where its adapter is told at once
                // (DlnaSlideFileListShowContentView.handlerMessageUpdata); this runs on a loader thread.
                if(this.fileListDataSourceAcceptHandle != null && !(this.fileListDataSourceAcceptHandle instanceof DlnaDataSourceHandle)) {
                    this.fileListDataSourceAcceptHandle.syncFileListToFileNodeArray();
                }
                break;

            default:
                break;
        }
        if(this.fileListDataSourceAcceptHandle != null) {
            // Cleared for every result, before observers run, so when they are told the handle no
            // longer reports a load in progress.
            this.fileListDataSourceAcceptHandle.setGettingData(false);
        }
        // Observers run after the sync, so for an Explorer page they see the refreshed list.
        for(int i = 0; i < this.fileListDataSourceObservers.size(); i ++) {
            this.fileListDataSourceObservers.get(i).finishAcceptDataHandle(result);
        }
    }

    /**
     * WebDav指令执行结果结果返回，回调
     */
    @Override
    public void callback(int result) {
        // Results 4, 6, 8 and 9 edit the shared list; any other result is only forwarded to
        // observers.
        switch (result) {
            case 4: { // 新建文件夹完成

                //增加Folder到列表 fileNodeArray
                FileNode fileNode = new FileNode();
                fileNode.setFileName(this.webDavCommandHandle.getAddFolderName());
                // The device path is the current folder plus "/" plus the new name, whether the
                // page is local or remote.
                fileNode.setFileDevPath(this.webDavCommandHandle.getCurFolderPath() + "/" + this.webDavCommandHandle.getAddFolderName());
                String filePath = null;
                if(this.isLocal) {
                    filePath = this.webDavCommandHandle.getCurFolderPath() + "/" + this.webDavCommandHandle.getAddFolderName();
                    fileNode.setFileIsLocal(true);
                    fileNode.setFileCreateTime(UtilTools.getTimeFromLong(System.currentTimeMillis()));
                } else {
                    String deviceIP = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
                    int devicePort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
                    filePath = "http://" + deviceIP + ":" + devicePort + this.webDavCommandHandle.getCurFolderPath() + "/" + this.webDavCommandHandle.getAddFolderName();
                    fileNode.setFileIsLocal(false);
                }

                fileNode.setFilePath(filePath);
                fileNode.setFileTypeMarked(1);
                // The node is appended to the command handle's list, which is then set again on
                // the data source handle, keeping both on the same manager.
                this.webDavCommandHandle.getFileNodeArrayManage().addFileOrFolderToArray(fileNode);
                this.fileListDataSourceAcceptHandle.setFileNodeArrayManage(this.webDavCommandHandle.getFileNodeArrayManage());
            }
            break;

            case 6: { // 重命名完成
                // The selection is matched by both name and path, so nodes that merely share the
                // name are left alone.
                FileNode tmpFileNode = this.webDavCommandHandle.getFileNodeArrayManage().getSelectFileNode();
                String currFilePath, newFilePath, currFileDevPath, newFileDevPath;
                FileNode tmpFileNode1F;
                // The loop does not stop at the first hit, so every node equal in name and path to
                // the selection is renamed.
                for(int i = 0; i < this.webDavCommandHandle.getFileNodeArrayManage().getFileNodeArray().size(); i ++ ) {
                    tmpFileNode1F = this.webDavCommandHandle.getFileNodeArrayManage().getFileNodeArray().get(i);
                    if(tmpFileNode1F.getFileName().equals(tmpFileNode.getFileName())
                            && tmpFileNode1F.getFilePath().equals(tmpFileNode.getFilePath())) {//找到选中rename filenode
                        // Only the last part of the path, the name itself (a folder's may end in
                        // "/"), is replaced; a folder above with the same text keeps its name.
                        currFilePath = tmpFileNode1F.getFilePath();
                        // The quoted old name must be followed only by an optional "/" and the end
                        // of the path. For example "/a/docs/docs/" renamed from "docs" to "notes"
                        // becomes "/a/docs/notes/". quoteReplacement keeps "$" or "\" in the new
                        // name literal.
                        newFilePath = currFilePath.replaceFirst(Pattern.quote(this.webDavCommandHandle.getOldFileName()) + "(?=/?$)", Matcher.quoteReplacement(this.webDavCommandHandle.getNewFileName()));

                        currFileDevPath = tmpFileNode1F.getFileDevPath();
                        newFileDevPath = currFileDevPath.replaceFirst(Pattern.quote(this.webDavCommandHandle.getOldFileName()) + "(?=/?$)", Matcher.quoteReplacement(this.webDavCommandHandle.getNewFileName()));

                        // get(i) returns the same object as tmpFileNode1F, so the node is changed
                        // in place.
                        this.webDavCommandHandle.getFileNodeArrayManage().getFileNodeArray().get(i).setFileName(this.webDavCommandHandle.getNewFileName());
                        this.webDavCommandHandle.getFileNodeArrayManage().getFileNodeArray().get(i).setFilePath(newFilePath);
                        this.webDavCommandHandle.getFileNodeArrayManage().getFileNodeArray().get(i).setFileDevPath(newFileDevPath);
                    }
                }

                this.fileListDataSourceAcceptHandle.setFileNodeArrayManage(this.webDavCommandHandle.getFileNodeArrayManage());

            }
            break;

            case 8: { // 删除完成
                // Every selected node is checked, so a multi-selection delete removes all of them
                // at once.
                List<FileNode> tmpList1F = this.webDavCommandHandle.getFileNodeArrayManage().getAllSelectedFileNode();
                List<FileNode> tmpList2F = new ArrayList<FileNode>();
                FileNode tmpFileNode1F;
                for(int i = 0; i < this.webDavCommandHandle.getFileNodeArrayManage().getFileNodeArray().size(); i ++) {
                    tmpFileNode1F = this.webDavCommandHandle.getFileNodeArrayManage().getFileNodeArray().get(i);

                    for(int j = 0; j < tmpList1F.size(); j ++) {
                        if (tmpFileNode1F.getFileName().equals(tmpList1F.get(j).getFileName())
                                && tmpFileNode1F.getFilePath().equals(tmpList1F.get(j).getFilePath())) {
                            // 这里不作移除，先记取到tmpList2F 最后统一removeAll
                            tmpList2F.add(tmpFileNode1F);
                            // Stopping at the first match adds each list node to tmpList2F only
                            // once.
                            break;
                        }
                    }
                }

                // Collecting first and removing afterwards keeps indexes from shifting while the
                // loop walks the list.
                this.webDavCommandHandle.getFileNodeArrayManage().getFileNodeArray().removeAll(tmpList2F);
                this.fileListDataSourceAcceptHandle.setFileNodeArrayManage(this.webDavCommandHandle.getFileNodeArrayManage());

            }
            break;

            case 9: { // 重新同步列表
                // Unlike finishAcceptDataHandle, this resyncs on a DLNA page too.
                this.fileListDataSourceAcceptHandle.setFileNodeArrayManage(this.webDavCommandHandle.getFileNodeArrayManage());
                this.fileListDataSourceAcceptHandle.syncFileListToFileNodeArray();
            }
            break;

            default:
                break;
        }

        // Observers run after the list edit, so they see the added, renamed or removed nodes.
        for(int i = 0; i < this.fileListDataSourceObservers.size(); i ++) {
            this.fileListDataSourceObservers.get(i).callback(result);
        }

    }


    public FileListDBHandle getDbHandle() {
        return dbHandle;
    }

    public void setDbHandle(FileListDBHandle dbHandle) {
        this.dbHandle = dbHandle;
    }

    public FileListDataSourceHandle getFileListDataSourceAcceptHandle() {
        return fileListDataSourceAcceptHandle;
    }

    /**
     * Replacing the handle does not give it the current FileNodeArrayManage; the command callbacks
     * set that on it the next time they run.
     */
    public void setFileListDataSourceAcceptHandle(FileListDataSourceHandle fileListDataSourceAcceptHandle) {
        this.fileListDataSourceAcceptHandle = fileListDataSourceAcceptHandle;
    }

    public FileListDataSourceOptHandleObserver getFileListDataSourceOptHandleObserver() {
        return fileListDataSourceOptHandleObserver;
    }

    public void setFileListDataSourceOptHandleObserver(FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver) {
        this.fileListDataSourceOptHandleObserver = fileListDataSourceOptHandleObserver;
    }

    public FileListWebDavCommandHandle getWebDavCommandHandle() {
        return webDavCommandHandle;
    }

    public void setWebDavCommandHandle(FileListWebDavCommandHandle webDavCommandHandle) {
        this.webDavCommandHandle = webDavCommandHandle;
    }

    public FileNodeArrayManage getFileNodeArrayManage() {
        return fileNodeArrayManage;
    }

    /**
     * Changes only this field; the command and data source handles keep the manager they were
     * given at init.
     */
    public void setFileNodeArrayManage(FileNodeArrayManage fileNodeArrayManage) {
        this.fileNodeArrayManage = fileNodeArrayManage;
    }
}
