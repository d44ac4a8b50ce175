/*
 * Records opened files (Top 25) and favourites for the logged-in user in the database through
 * SqliteObjInStance. Each public call starts its own thread, builds a DlnaFileInfoBean from the
 * FileNode with this handle's DLNA type and local flag, and reports the result to
 * IFileListDBHandleCallBack from that worker thread, not from the caller's. Calls are not ordered
 * against each other, so two quick calls on one file may finish in either order.
 */
package com.solmevel.handlerelated.datasourceopt;

import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.dbmanage.table.DlnaFileInfoBean;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;

/**
 * 文件列表的数据库操作(Top 25和收藏)。操作在新线程中执行，结果通过IFileListDBHandleCallBack返回。
 * 只有DLNA列表(创建时给出DLNA类型)记录Top 25.
 */
public class FileListDBHandle {

    /**
     * 保存类型(1：top25 2：收藏)
     */
    public static final int SAVE_TYPE_TOP25 = 1;
    public static final int SAVE_TYPE_FAVORITE = 2;

    /**
     * Called from worker threads, so an implementation must move to the main thread before
     * touching views.
     */
    private IFileListDBHandleCallBack mCallBack;
    /**
     * Stays 0 when the Explorer constructor is used, and addTop25File then returns at once.
     */
    private int mDlnaType = 0;
    /**
     * Written as isLocal 1 or 0 and passed to the Top 25 trim, so local and device lists are
     * trimmed apart.
     */
    private boolean mIsLocal;

    /**
     * DLNA列表的数据库操作
     */
    public FileListDBHandle(IFileListDBHandleCallBack callBack, int dlnaType, boolean isLocal) {
        mCallBack = callBack;
        mDlnaType = dlnaType;
        mIsLocal = isLocal;
    }

    /**
     * Explorer列表的数据库操作
     */
    public FileListDBHandle(IFileListDBHandleCallBack callBack, boolean isLocal) {
        mCallBack = callBack;
        mIsLocal = isLocal;
    }

    private int getUserID() {
        // Read on every call, so a record belongs to whoever is logged in when the worker thread
        // runs.
        return RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
    }

    private DlnaFileInfoBean createDlnaFileInfo(FileNode fileNode, int saveType) {
        DlnaFileInfoBean dfib = new DlnaFileInfoBean();
        dfib.setFileName(fileNode.getFileName());
        dfib.setFileOriginType(fileNode.getfileOriginType());
        dfib.setFilePath(fileNode.getFilePath());
        dfib.setFileSize(fileNode.getFileSize());
        dfib.setFileTime(fileNode.getFileCreateTime());
        dfib.setIslocal(mIsLocal ? 1 : 0);
        // Explorer handles write 0 here.
        dfib.setFileType(mDlnaType);
        dfib.setSaveType(saveType);
        dfib.setUserID(getUserID());
        return dfib;
    }

    /**
     * 打开的文件记录到Top 25，超出的旧记录被删除
     */
    public void addTop25File(final FileNode fileNode) {
        if (mDlnaType == 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = true;
                // A file already in Top 25 counts as success and is neither inserted again nor
                // trimmed.
                if (!SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(getUserID(), fileNode.getFilePath(), SAVE_TYPE_TOP25)) {
                    isSuccess = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().insertDlnaFileInfoRecord(createDlnaFileInfo(fileNode, SAVE_TYPE_TOP25));
                    // The trim runs after the insert, even a failed one, and only within this
                    // user, DLNA type and local flag.
                    SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteOverFileInfoFromTop25WithFileInfo(getUserID(), mDlnaType, mIsLocal ? 1 : 0);
                }
                mCallBack.didFinishedAddTop25File(fileNode, isSuccess);
            }
        }).start();
    }

    public void deleteTop25File(final FileNode fileNode) {
        // Unlike adding, this does not check mDlnaType, so an Explorer handle can still delete Top
        // 25 rows by path.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = deleteRecord(fileNode, SAVE_TYPE_TOP25);
                mCallBack.didFinishedDelTop25File(fileNode, isSuccess);
            }
        }).start();
    }

    public void addFavoriteFile(final FileNode fileNode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A favourite that already exists is reported as added without a second insert.
                boolean isSuccess = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(getUserID(), fileNode.getFilePath(), SAVE_TYPE_FAVORITE);
                if (!isSuccess) {
                    // A failed insert still counts as added if the record is found afterwards.
                    isSuccess = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().insertDlnaFileInfoRecord(createDlnaFileInfo(fileNode, SAVE_TYPE_FAVORITE))
                            || SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(getUserID(), fileNode.getFilePath(), SAVE_TYPE_FAVORITE);
                }
                mCallBack.didFinishedAddFavoriteFile(fileNode, isSuccess);
            }
        }).start();
    }

    public void deleteFavoriteFile(final FileNode fileNode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = deleteRecord(fileNode, SAVE_TYPE_FAVORITE);
                mCallBack.didFinishedDelFavoriteFile(fileNode, isSuccess);
            }
        }).start();
    }

    /**
     * 删除成功或记录已不存在时返回true
     */
    private boolean deleteRecord(FileNode fileNode, int saveType) {
        // Matches a row by user, file path and save type together.
        boolean isSuccess = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(getUserID(), fileNode.getFilePath(), saveType);
        if (!isSuccess) {
            isSuccess = !SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(getUserID(), fileNode.getFilePath(), saveType);
        }
        return isSuccess;
    }
}
