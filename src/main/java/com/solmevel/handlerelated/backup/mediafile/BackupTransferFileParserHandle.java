/*
 * Keeps one user's backup upload tasks in in-memory lists that mirror a SQLite task table, and
 * runs those tasks one at a time through upload handles on background threads. Local media file
 * nodes are filtered by image or video type, turned into task records with an encoded remote save
 * folder, saved to the database and queued. Starting the process spawns a thread that picks a
 * running or waiting task, builds a folder or file upload handle and passes this object to it as
 * the delegate. The finish callback moves the task to the finished or error list and spawns a new
 * thread for the next task, until none is left and a completion broadcast goes out. Most methods
 * lock on this instance, and every state change is announced by a broadcast carrying a task ID
 * plus list, command or status constants.
 */
package com.solmevel.handlerelated.backup.mediafile;

import com.solmevel.common.utils.NotifyCode;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.backup.mediafile.filetransferhandler.BackupUploadTaskTransferHandle;
import com.solmevel.handlerelated.backup.mediafile.foldertransferhandle.BackupUploadFolderTaskTransferHandle;
import com.solmevel.handlerelated.backup.mediafile.handlerlayer.BackupDataLayer;
import com.solmevel.handlerelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import com.solmevel.handlerelated.backup.mediafile.interfaces.IBackupTaskTransferDelegate;
import com.solmevel.handlerelated.backup.mediafile.tools.BackupUtils;
import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.dbmanage.dbhdobject.BackupPhoneTaskInfoDataOpt;
import com.solmevel.handlerelated.dbmanage.table.BackupPhoneTaskInfoBean;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.transfer.judgeenum.JudgeType;

import java.util.ArrayList;

/**
 * 传输文件指令处理中心
 */

public class BackupTransferFileParserHandle implements IBackupTaskTransferDelegate {
    /**
     * Tag passed to LOG.d when the worker chain finds no task.
     */
    private static String TAG = "BackupTransferFileParserHandle";
    //用户ID
    private int mUserID;
    //当前传输任务
    private BackupTaskTransferHandle mCurTransferHandle;
    // 当前传输任务信息
    private BackupPhoneTaskInfoBean mCurCoppingTaskFile;
    //传输中列表
    private ArrayList<BackupPhoneTaskInfoBean> m_CoppingTaskArray;
    //备份中异常列表
    private ArrayList<BackupPhoneTaskInfoBean> m_ErrorTaskArray;
    //已备份列表
    private ArrayList<BackupPhoneTaskInfoBean> m_FinishTaskArray;
    //已备份成功列表
    private ArrayList<BackupPhoneTaskInfoBean> m_SuccessTaskArray;

    /**
     * True from the moment a worker chain is started until the chain finds no task or ends after a
     * delete-all cancel. It stops beginCopyTaskFileHandleProcess from starting a second chain.
     */
    private boolean mIsBeginWorkThread;

    /**
     * Set by deleteCoppingAllTransferTask just before the running task is deleted. It is read and
     * reset when the cancel finish status arrives, which picks the broadcast and ends the chain.
     */
    private boolean mIsCoppingDeleteAll = false;
    /**
     * Read only in acceptNextCopyTaskFileCommand. It does not stop an upload already running; it
     * only makes the next pick find nothing.
     */
    private boolean isCancelBackup = false;


    /**
     * Loads the task lists from the database at once; no worker thread starts until
     * beginCopyTaskFileHandleProcess is called.
     */
    public BackupTransferFileParserHandle(int userID) {
        mUserID = userID;
        mIsBeginWorkThread = false;
        mCurCoppingTaskFile = null;

        initCopyTaskRecordInfo(mUserID);
    }
    /**
     * 当创建文件传输句柄时，通过用户ID对数据库进行操作，初始化传输任务信息
     *
     * @param userID 用户ID
     */
    public void initCopyTaskRecordInfo(int userID) {
        // Each list is replaced by a new object, so a list reference obtained earlier through a
        // getter keeps its old contents. Statuses 4 and 5 are the values the error and success
        // handlers set. The success list always starts empty, so it holds only tasks that finished
        // while this object existed.
        synchronized (this) {
            BackupPhoneTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt();
            m_CoppingTaskArray = (ArrayList<BackupPhoneTaskInfoBean>) copyTaskOpt.acceptCopyTaskArrayWithTaskInfo(mUserID, 7);
            m_ErrorTaskArray = (ArrayList<BackupPhoneTaskInfoBean>) copyTaskOpt.acceptCopyTaskArrayWithTaskInfo(mUserID, 4);
            m_FinishTaskArray = (ArrayList<BackupPhoneTaskInfoBean>) copyTaskOpt.acceptCopyTaskArrayWithTaskInfo(mUserID, 5);
            m_SuccessTaskArray = new ArrayList<BackupPhoneTaskInfoBean>();
        }
    }
    /**
     * 根据本地媒体文件生成的任务数组添加进传输信息列表，同时，添加到数据库里面
     *
     * @param ls 文件数组
     */
    public void addCopyTaskFileArrayFromLocalMedia(ArrayList<FileNode> ls, int type) {
        // Builds the tasks under the lock, then saves them through addCopyTaskFileArray, which
        // takes the same lock again; Java monitors are reentrant, so this does not block. Nodes
        // that fail the type checks are skipped and never reach the database.
        boolean isFolder;

        ArrayList<BackupPhoneTaskInfoBean> copyTaskArray = new ArrayList<BackupPhoneTaskInfoBean>();

        synchronized (this) {
            BackupPhoneTaskInfoBean copyTask;
            FileNode fileInfo;
            for (int i = 0; i < ls.size(); i++) {
                fileInfo = ls.get(i);

                copyTask = new BackupPhoneTaskInfoBean();
                copyTask.setUserID(mUserID);
                // Task type 1 is the only type for which beginCopyTaskCommmandHandle creates a
                // transfer handle.
                copyTask.setTaskType(1);
                copyTask.setOperateType(1);

                // The source folder is the directory part that UtilTools.getFilePath returns, with
                // a slash appended; acceptNeedDeleteTaskArray compares its argument with this
                // exact string.
                copyTask.setFileFolder(UtilTools.getFilePath(fileInfo.getFilePath()) + "/");
                copyTask.setFileName(fileInfo.getFileName());

                // Starts as the node's device path and is rewritten and encoded below before the
                // task is stored.
                copyTask.setSaveFolder(fileInfo.getFileDevPath());
                copyTask.setSaveName(fileInfo.getFileName());

                copyTask.setFileSize(fileInfo.getFileSize());
                // Status 1 is the waiting state. acceptNextCopyTaskFileCommand picks it once no
                // task has status 3.
                copyTask.setStatus(1);

                // A type marker of 1 means folder; every other value is treated as a single file.
                isFolder = (fileInfo.getFileTypeMarked() == 1) ? true : false;
                copyTask.setFolder(isFolder);

                //根据文件类型，拼接远程保存路径
                String path = copyTask.getSaveFolder();
                String model = BackupUtils.getPhoneModel();
                // A folder is kept if it has a child folder. Otherwise it is kept only if it holds
                // at least one file of the requested type; if it holds none, continue drops it.
                if (isFolder) {
                    boolean isHaveChildFile = BackupUtils.checkCurrentFolderHasChildFoler(copyTask);
                    if (!isHaveChildFile) {
                        boolean isHaveVideoFiel = BackupUtils.checkCurrentFolderHasNeedFile(copyTask, type);
                        if (!isHaveVideoFiel) continue;
                    }

                    // String.replace rewrites every occurrence of "/Backup", including one that is
                    // only the start of a longer name. For example, "/x/Backup" with model M and
                    // the image type becomes "/x/Backup/Phone Backup/Pictures/M". For other type
                    // values the path is not rewritten.
                    if (type == BackupDataLayer.BACKUP_FILE_TYPE_IMAGE)
                        path = path.replace("/Backup", "/Backup/Phone Backup/Pictures/" + model);
                    else if (type == BackupDataLayer.BACKUP_FILE_TYPE_VIDEO)
                        path = path.replace("/Backup", "/Backup/Phone Backup/Videos/" + model);

                } else {
                    // A plain file is kept only if BackupUtils.checkIsTypeFile accepts its name
                    // for the requested type.
                    boolean judgeFileType = BackupUtils.checkIsTypeFile(fileInfo.getFileName(), type);
                    if (!judgeFileType) continue;
                    if (type == BackupDataLayer.BACKUP_FILE_TYPE_IMAGE)
                        path = path.replace("/Backup", "/Backup/Phone Backup/Pictures/" + model);
                    else if (type == BackupDataLayer.BACKUP_FILE_TYPE_VIDEO)
                        path = path.replace("/Backup", "/Backup/Phone Backup/Videos/" + model);

                }
                //进行路径编码拼接
                path = UtilTools.getURLCodeInfoFromUTF8(path);
                copyTask.setSaveFolder(path);
                copyTaskArray.add(copyTask);
            }
        }
        // Runs outside the first synchronized block. A task whose database save fails is dropped
        // here and never queued.
        addCopyTaskFileArray(copyTaskArray);
        // Clears only the local list; the task objects stay referenced from m_CoppingTaskArray.
        copyTaskArray.clear();
    }
    /**
     * 添加任务数组到复制列表
     *
     * @param fileArray 任务数组
     */
    public void addCopyTaskFileArray(ArrayList<BackupPhoneTaskInfoBean> fileArray) {
        // Only tasks that saveCopyTaskInfo reports as saved join the transfer list, and no
        // duplicate check is made in memory. Adding tasks does not start the worker; the caller
        // must call beginCopyTaskFileHandleProcess.
        synchronized (this) {
            boolean isSaveSuccess;
            BackupPhoneTaskInfoBean taskInfo;
            BackupPhoneTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt();
            for (int i = 0; i < fileArray.size(); i++) {
                taskInfo = fileArray.get(i);

                isSaveSuccess = copyTaskOpt.saveCopyTaskInfo(taskInfo);
                if (isSaveSuccess) {
                    m_CoppingTaskArray.add(taskInfo);
                }
            }
        }
    }

    /**
     * 返回传输文件数组
     *
     * @param savePath 源文件夹路径
     */
    public ArrayList<BackupPhoneTaskInfoBean> acceptNeedDeleteTaskArray(String savePath) {
        // Returns every success-list task whose source folder equals savePath and whose task type
        // is 2, 4, 6 or 8. A matched task is returned even when isNeedDelCopyFileFromFinishArray
        // keeps it in the list.
        synchronized (this) {
            //更新信息
            ArrayList<BackupPhoneTaskInfoBean> fileArray = new ArrayList<BackupPhoneTaskInfoBean>();
            BackupPhoneTaskInfoBean taskInfo;
            boolean isNeedDel;
            int count = m_SuccessTaskArray.size();
            for (int i = 0; i < count; i++) {
                taskInfo = m_SuccessTaskArray.get(i);
                if (savePath.equals(taskInfo.getFileFolder())
                        && (taskInfo.getTaskType() == 2
                        || taskInfo.getTaskType() == 4
                        || taskInfo.getTaskType() == 8
                        || taskInfo.getTaskType() == 6)) {
                    fileArray.add(taskInfo);
                    //判断复制文件是否需要在已完成列表删除
                    isNeedDel = isNeedDelCopyFileFromFinishArray(taskInfo, 1);
                    if (isNeedDel) {
                        // Removing shifts the later elements left, so i and count both step back.
                        // Example: with count 3, a removal at i = 1 makes i 0 and count 2, and the
                        // loop then checks the element that was at index 2.
                        m_SuccessTaskArray.remove(i);
                        i--;
                        count--;
                    }
                }
            }
            return fileArray;
        }
    }

    /**
     * 返回需要添加的任务列表
     *
     * @param savePath 位置
     */
    public ArrayList<BackupPhoneTaskInfoBean> acceptNeedAddTaskArray(String savePath) {
        // Matches on the stored, URL-encoded save folder for any task type, and marks or removes
        // each match through mode 2 of isNeedDelCopyFileFromFinishArray.
        synchronized (this) {
            //更新信息
            ArrayList<BackupPhoneTaskInfoBean> fileArray = new ArrayList<BackupPhoneTaskInfoBean>();
            BackupPhoneTaskInfoBean taskInfo;

            boolean isNeedDel;
            int count = m_SuccessTaskArray.size();
            for (int i = 0; i < count; i++) {
                taskInfo = m_SuccessTaskArray.get(i);

                if (savePath.equals(taskInfo.getSaveFolder())) {
                    fileArray.add(taskInfo);

                    //判断复制文件是否需要在已完成列表删除
                    isNeedDel = isNeedDelCopyFileFromFinishArray(taskInfo, 2);
                    if (isNeedDel) {
                        m_SuccessTaskArray.remove(i);
                        i--;
                        count--;
                    }
                }
            }
            return fileArray;
        }
    }

    /**
     * 检测复制文件是否需要在已完成列表删除
     *
     * @param copyFile     复制文件任务
     * @param updateStatus 是否是更新状态
     */
    public boolean isNeedDelCopyFileFromFinishArray(BackupPhoneTaskInfoBean copyFile, int updateStatus) {
        // Records which side has seen a task in its update status, so a task of type 2, 4, 6 or 8
        // leaves the success list only after both sides have seen it. Trace: with update status 0,
        // a mode 1 call sets 1 and keeps the task; a later mode 2 call finds 1, which is neither 0
        // nor 2, and returns true. The reverse order sets 2 first and removes on the mode 1 call.
        // Repeated calls from the same side keep the task. In mode 2 any other task type returns
        // true at once; in mode 1 it falls through to false.
        if (updateStatus == 2) {
            if ((copyFile.getTaskType() == 2 || copyFile.getTaskType() == 4
                    || copyFile.getTaskType() == 8 || copyFile.getTaskType() == 6)
                    && (copyFile.getUpdateStatus() == 0
                    || copyFile.getUpdateStatus() == 2
            )) {
                copyFile.setUpdateStatus(2);
                return false;
            } else {
                return true;
            }
        } else {
            if ((copyFile.getTaskType() == 2 || copyFile.getTaskType() == 4
                    || copyFile.getTaskType() == 8 || copyFile.getTaskType() == 6)) {

                if (copyFile.getUpdateStatus() == 0
                        || copyFile.getUpdateStatus() == 1) {
                    copyFile.setUpdateStatus(1);
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 对外接口，若工作线程未开启，则开启后台线程执行copy操作
     */
    public void beginCopyTaskFileHandleProcess() {
        // The check and the set happen under one lock, so concurrent callers start at most one
        // chain.
        synchronized (this) {
            if (!mIsBeginWorkThread) {
                mIsBeginWorkThread = true;
                beginThreadToHandleCopyTaskCommand();
            }
        }
    }

    /**
     * 获取当前复制传输任务的进度
     */
    public int getCopyTaskSpeedCommand() {
        // Returns 0 when no task is current, which includes the time after a pick that found
        // nothing.
        synchronized (this) {
            int nSpeed = 0;
            if (mCurCoppingTaskFile != null) {
                nSpeed = mCurCoppingTaskFile.getProgerss();
            }
            return nSpeed;
        }
    }

    /**
     * 暂停正在下载的文件
     */
    public void pauseDowningCopyTaskCommand() {
        // Changes no status or list itself; copyTaskPauseTaskHandle does that when the pause
        // finish status comes back.
        synchronized (this) {
            //暂停当前传输任务
            if (mCurTransferHandle != null) {
                mCurTransferHandle.pauseCurrentTask();
            }
        }
    }

    /**
     * 删除当前正在复制的文件
     */
    public void deleteDowningCopyTaskCommand() {
        // The list update happens in copyTaskCancelTaskHandle on the cancel finish status.
        // mIsCoppingDeleteAll stays false here, so the chain goes on to the next task.
        synchronized (this) {
            //删除当前传输任务
            if (mCurTransferHandle != null) {
                mCurTransferHandle.deleteCurrentTask();
            }
        }
    }

    /**
     * 暂停等待的复制任务
     */
    public void pauseWaitingCopyTaskCommand(BackupPhoneTaskInfoBean copyTask) {
        // Status 2 keeps the task in the transfer list, but acceptNextCopyTaskFileCommand picks
        // only statuses 3 and 1, so the worker skips it until it is started again.
        synchronized (this) {
            if (copyTask != null) {
                //更新copy文件至暂停状态
                transferTaskPauseStatusHandle(copyTask);
                //发送工作线程状态还原广播
                NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification", copyTask.getTaskID(), BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_PAUSE);
            }
        }
    }

    /**
     * 开始暂停的复制任务
     */
    public void startPauseCopyTaskCommand(BackupPhoneTaskInfoBean copyTask) {
        // Setting status 1 makes the task pickable again. beginCopyTaskFileHandleProcess does
        // nothing if a chain is already running, and that chain reaches the task on a later pick.
        synchronized (this) {
            if (copyTask != null) {
                //更新copy文件至等待状态
                transferTaskWaitingStatusHandle(copyTask);
                //开始执行复制任务
                beginCopyTaskFileHandleProcess();
                //发送工作线程状态还原广播
                NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification", copyTask.getTaskID(), BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_START);
            }
        }
    }

    /**
     * 删除暂停或等待的复制任务
     */
    public void deletePausingOrWaitingTask(BackupPhoneTaskInfoBean copyTask) {
        // A deleted paused or waiting task is not erased; it moves to the error list with status 4
        // and its database row is updated.
        synchronized (this) {
            if (copyTask != null) {
                //更新copy文件至错误状态
                transferTaskErrorStatusHandle(copyTask);
                //发送工作线程状态还原广播
                NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification", copyTask.getTaskID(), BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_DELETE);
            }
        }
    }

    /**
     * 删除已完成的复制任务
     */
    public void deleteCompleteTransferTask(BackupPhoneTaskInfoBean copyTask) {
        // Removes the task from the finished list and deletes its database row by task ID. It
        // stays in the success list if present there.
        synchronized (this) {
            if (copyTask != null) {
                //从已完成列表删除任务
                transferTaskDeleteTaskFromFinish(copyTask);
                //发送工作线程状态还原广播
                NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification", copyTask.getTaskID(), BC_HANDLE_LIST_ID_FINISH, BC_HANDLE_COMMAND_ID_DELETE);
            }
        }
    }

    /**
     * 删除错误状态的复制列表
     */
    public void deleteErrorTransferTask(BackupPhoneTaskInfoBean copyTask) {
        synchronized (this) {
            if (copyTask != null) {
                //从错误列表删除任务
                transferTaskDeleteTaskFromError(copyTask);
                //发送工作线程状态还原广播
                NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification", copyTask.getTaskID(), BC_HANDLE_LIST_ID_ERROR, BC_HANDLE_COMMAND_ID_DELETE);
            }
        }
    }

    /**
     * 清空对应列表
     *
     * @param listID 列表ID
     */
    public void deleteAllTransferTask(int listID) {
        // Any list ID other than the finished or error list clears the transfer list.
        synchronized (this) {
            if (listID == BC_HANDLE_LIST_ID_FINISH) {
                deleteFinishAllTransferTask();
            } else if (listID == BC_HANDLE_LIST_ID_ERROR) {
                deleteErrorAllTransferTask();
            } else {
                deleteCoppingAllTransferTask();
            }
        }
    }


    /**
     * 开始开启一个新的线程，处理copy任务
     */
    public void beginThreadToHandleCopyTaskCommand() {
        // Each task is picked on a fresh thread. finishCopyTaskCommandHandle starts the next one,
        // so the chain continues without a loop.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                beginCopyTaskHandle();
            }
        });
        thread.start();
    }

    /**
     * 开始执行复制任务，获取任务列表，如果有一项可执行，则进行下一步操作
     */
    public void beginCopyTaskHandle() {
        // The pick, the begin broadcast and the handle start all happen while this instance's lock
        // is held.
        synchronized (this) {
            boolean isHaveTask;
            isHaveTask = acceptNextCopyTaskFileCommand();
            if (isHaveTask) {
                //发送开始执行copy文件广播
                NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification", mCurCoppingTaskFile.getTaskID(), BC_HANDLE_STATUS_TASK_BEGIN, -1);
                //处理文件请求内容
                beginCopyTaskCommmandHandle();
            } else {
                LOG.d(TAG, "mIsBeginWorkThread = false;");
                // Clearing the flag lets a later beginCopyTaskFileHandleProcess start a new chain.
                mIsBeginWorkThread = false;

                //备份结束通知
                NotifyCode.sendBoradcastNotify("BackupCompletedStatusNotification", -1, -1, -1);
            }
        }
    }

    /**
     * 绑定最新的一项copy任务，优先取传输中的任务，其次取等待中的任务
     *
     * @return 是否获取到复制文件
     */
    public boolean acceptNextCopyTaskFileCommand() {
        // Has no lock of its own; beginCopyTaskHandle calls it while holding the lock. The current
        // task is cleared first, so a failed pick leaves it null.
        mCurCoppingTaskFile = null;
        if (isCancelBackup) return false;

        // A task still marked running (status 3) is resumed before any waiting task. Within each
        // pass, list order decides.
        for (BackupPhoneTaskInfoBean transferTaskBean : m_CoppingTaskArray) {
            if (transferTaskBean.getStatus() == 3) {
                mCurCoppingTaskFile = transferTaskBean;
                return true;
            }
        }

        for (BackupPhoneTaskInfoBean transferTaskBean : m_CoppingTaskArray) {
            if (transferTaskBean.getStatus() == 1) {
                mCurCoppingTaskFile = transferTaskBean;
                return true;
            }
        }
        return false;
    }

    /**
     * 开始处理复制任务文件
     */
    public void beginCopyTaskCommmandHandle() {
        // Only task type 1 gets a new handle, chosen by whether the task is a folder.
        if (mCurCoppingTaskFile.isFolder()) {
            if (mCurCoppingTaskFile.getTaskType() == 1) {
                mCurTransferHandle = new BackupUploadFolderTaskTransferHandle();
            }
        } else {
            if (mCurCoppingTaskFile.getTaskType() == 1) {
                mCurTransferHandle = new BackupUploadTaskTransferHandle();
            }
        }
        // Marks the task running and persists that before the transfer starts, so the next pick
        // resumes this task first while it is still marked running.
        mCurCoppingTaskFile.setStatus(3);
        BackupPhoneTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt();
        copyTaskOpt.updateCopyTaskInfoRecord(mCurCoppingTaskFile);
        // Passes this object as the delegate, so the check results and finish status come back
        // through checkCopyTaskCommandHandle and finishCopyTaskCommandHandle.
        mCurTransferHandle.beginThreadToTransferFile(mCurCoppingTaskFile, this);
    }

    /****************************以下代码为接口回调********************************************/

    /****************************copy文件校验** ****************************** **********************/

    //容量不足
    public static final int JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH = 60;
    /**
     * Each pair is used by checkCopyTaskCommandHandle: the lower code for result status 11, the
     * higher code for result status 12.
     */
    public static final int JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR = 61;
    //复制文件不存在
    public static final int JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST = 50;
    public static final int JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR = 51;
    //无操作权限
    public static final int JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT = 40;
    public static final int JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR = 41;

    /**
     * Static, so it is shared by every instance. It is cleared at the start of each check callback
     * and gets at most one code per call, which becomes the broadcast argument.
     */
    public static ArrayList<Integer> mUIMsg = new ArrayList<Integer>();

    @Override
    public void checkCopyTaskCommandHandle(JudgeType judgeType, int resultStatus) {
        mUIMsg.clear();
        if (resultStatus == 11) {
            if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == judgeType) {
                copyTaskJudgeNoPermit();
            } else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgeType) {
                // With result 11, the file-exists judge type records code 50
                // (JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST).
                copyTaskJudgeFileExist();
            } else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == judgeType) {
                copyTaskJudgeCapacityNotEnough();
            }
        } else if (resultStatus == 12) {
            if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == judgeType) {
                copyTaskJudgeGetPermitError();
            } else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgeType) {
                copyTaskJudgeGetFileExistError();
            } else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == judgeType) {
                copyTaskJudgeCapacityGetEnoughError();
            }
        }
        if (!mUIMsg.isEmpty()) {
            NotifyCode.sendBoradcastNotify("BackupCopyTaskCheckTaskNotification", -1, mUIMsg.get(0).intValue(), -1);
        }
    }

    /**
     * 复制文件校验错误处理：权限不足
     */
    private void copyTaskJudgeNoPermit() {
        // This helper and the five after it need a current task, which exists only between a
        // successful pick and the next pick.
        synchronized (this) {
            mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT);
            mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT);
        }
    }

    /**
     * 判断复制文件存在
     */
    private void copyTaskJudgeFileExist() {
        synchronized (this) {
            mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST);
            mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST);
        }
    }

    /**
     * 判断容量是否不足
     */
    private void copyTaskJudgeCapacityNotEnough() {
        synchronized (this) {
            mUIMsg.add(JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH);
            mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH);
        }
    }

    /**
     * 判断获取权限失败
     */
    private void copyTaskJudgeGetPermitError() {
        synchronized (this) {
            mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR);
            mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR);
        }
    }

    /**
     * 判断获取文件是否存在文件失败
     */
    private void copyTaskJudgeGetFileExistError() {
        synchronized (this) {
            mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR);
            mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR);
        }
    }

    /**
     * 判断获取容量不足失败，即获取容量不足操作无效
     */
    private void copyTaskJudgeCapacityGetEnoughError() {
        synchronized (this) {
            mUIMsg.add(JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR);
            mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR);
        }
    }

    /****************************任务回调** ****************************** **********************/

    public static final int TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS = 0;
    /**
     * Finish status values that the transfer handle passes to finishCopyTaskCommandHandle.
     */
    public static final int TRANS_FILE_FINISH_STATUS_TRANS_FAUIL = 1;
    public static final int TRANS_FILE_FINISH_STATUS_DELETE_FAUIL = 2;
    public static final int TRANS_FILE_FINISH_STATUS_TRANS_PAUSE = 3;
    public static final int TRANS_FILE_FINISH_STATUS_TRANS_CANCEL = 4;

    @Override
    public void finishCopyTaskCommandHandle(int finishStatus) {
        //执行copy完成命令处理
        if (finishStatus == TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS) {
            copyTaskSuccessHandle();
        } else if (finishStatus == TRANS_FILE_FINISH_STATUS_TRANS_FAUIL) {
            copyTaskErrorHandle();
        } else if (finishStatus == TRANS_FILE_FINISH_STATUS_DELETE_FAUIL) {
            copyTaskDeleteOrignErrorHandle();
        } else if (finishStatus == TRANS_FILE_FINISH_STATUS_TRANS_PAUSE) {
            copyTaskPauseTaskHandle();
        } else if (finishStatus == TRANS_FILE_FINISH_STATUS_TRANS_CANCEL) {
            // A cancel from clearing the whole list ends the chain without starting a new thread,
            // so the flag is cleared here and the completion notice is sent in place of
            // beginCopyTaskHandle. Deleting only the current task goes on to the next task.
            boolean isDeleteAll = mIsCoppingDeleteAll;
            copyTaskCancelTaskHandle();
            if (isDeleteAll) {
                mIsBeginWorkThread = false;
                //备份结束通知
                NotifyCode.sendBoradcastNotify("BackupCompletedStatusNotification", -1, -1, -1);
                return;
            }
        }
        //开启新线程，处理下一个任务
        beginThreadToHandleCopyTaskCommand();
    }

    /**
     * 复制文件成功处理
     */
    public void copyTaskSuccessHandle() {
        // Counts the task first, then sets status 5 and moves it into the finished and success
        // lists before broadcasting.
        synchronized (this) {
            //更新任务状态
            copyTaskFinishFileCount(TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS);
            transferTaskSuccessStatusHandle(mCurCoppingTaskFile);
            //发送所在工作线程位置广播
            NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification", mCurCoppingTaskFile.getTaskID(), BC_HANDLE_STATUS_FINISH_SUCCESS, -1);
        }
    }

    /**
     * Folder tasks are never counted. Only the success and plain failure paths call this, so a
     * delete-origin failure adds to no counter. Each count is read and written back on the shared
     * singleton.
     */
    private void copyTaskFinishFileCount(int status) {
        if (!mCurCoppingTaskFile.isFolder()) {
            if (status == TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS) {
                int count = BackupTransferFileHandleInStance.getInstance().getmBackupFinishFileCount();
                BackupTransferFileHandleInStance.getInstance().setmBackupFinishFileCount(count + 1);
            } else {
                int count = BackupTransferFileHandleInStance.getInstance().getmBackupFailedFileCount();
                BackupTransferFileHandleInStance.getInstance().setmBackupFailedFileCount(count + 1);
            }
        }
    }

    /**
     * 复制文件错误处理
     */
    public void copyTaskErrorHandle() {
        synchronized (this) {
            copyTaskFinishFileCount(TRANS_FILE_FINISH_STATUS_TRANS_FAUIL);
            //更新任务状态
            transferTaskErrorStatusHandle(mCurCoppingTaskFile);
            //发送所在工作线程位置广播
            NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification", mCurCoppingTaskFile.getTaskID(), BC_HANDLE_STATUS_FINISH_FAUIL, -1);
        }
    }

    /**
     * 删除源文件错误处理
     */
    public void copyTaskDeleteOrignErrorHandle() {
        // Moves the task to the error list like a failed transfer, but does not add to the
        // failed-file count.
        synchronized (this) {
            //更新任务状态
            transferTaskErrorStatusHandle(mCurCoppingTaskFile);
            //发送所在工作线程位置广播
            NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification", mCurCoppingTaskFile.getTaskID(), BC_HANDLE_STATUS_FINISH_FAUIL, -1);
        }
    }

    /**
     * copy文件暂停的处理
     */
    public void copyTaskPauseTaskHandle() {
        // The task stays in the transfer list with status 2, so the next pick skips it and the
        // chain goes on.
        synchronized (this) {
            //更新任务状态
            transferTaskPauseStatusHandle(mCurCoppingTaskFile);
            //发送工作线程状态还原广播
            NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification", mCurCoppingTaskFile.getTaskID(), BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_PAUSE);
        }
    }

    /**
     * copy文件取消命令的处理
     */
    public void copyTaskCancelTaskHandle() {
        // A cancelled task moves to the error list. A delete-all cancel sends one DEL_ALL
        // broadcast with no task ID; otherwise a per-task delete broadcast is sent. The flag is
        // then reset.
        synchronized (this) {
            //更新任务状态
            transferTaskErrorStatusHandle(mCurCoppingTaskFile);
            //发送工作线程状态还原广播
            if (mIsCoppingDeleteAll) {
                NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification", -1, BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_DEL_ALL);
            } else {
                NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification", mCurCoppingTaskFile.getTaskID(), BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_DELETE);
            }
            mIsCoppingDeleteAll = false;
        }
    }


    /************************************对数组本身进行操作方法**********************************************/
    /**
     * 传输任务成功状态操作处理
     */
    public void transferTaskSuccessStatusHandle(BackupPhoneTaskInfoBean copyTask) {
        // Status 5 is persisted, the task is added to both the finished and success lists, and it
        // leaves the transfer list.
        copyTask.setStatus(5);
        BackupPhoneTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt();
        copyTaskOpt.updateCopyTaskInfoRecord(copyTask);
        m_FinishTaskArray.add(copyTask);
        m_SuccessTaskArray.add(copyTask);
        m_CoppingTaskArray.remove(copyTask);
    }

    /**
     * 传输任务错误状态操作处理
     */
    public void transferTaskErrorStatusHandle(BackupPhoneTaskInfoBean copyTask) {
        // Persists status 4, adds the task to the error list and removes it from the transfer
        // list.
        copyTask.setStatus(4);
        BackupPhoneTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt();
        copyTaskOpt.updateCopyTaskInfoRecord(copyTask);
        m_ErrorTaskArray.add(copyTask);
        m_CoppingTaskArray.remove(copyTask);
    }

    /**
     * 传输任务暂停状态操作处理
     */
    public void transferTaskPauseStatusHandle(BackupPhoneTaskInfoBean copyTask) {
        // Also sets operate type 2, which transferTaskWaitingStatusHandle leaves as it is. The
        // task stays in the transfer list.
        copyTask.setStatus(2);
        copyTask.setOperateType(2);
        BackupPhoneTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt();
        copyTaskOpt.updateCopyTaskInfoRecord(copyTask);
    }

    /**
     * 传输任务等待状态操作处理
     */
    public void transferTaskWaitingStatusHandle(BackupPhoneTaskInfoBean copyTask) {
        // Updates the status and the database only; list membership does not change.
        copyTask.setStatus(1);
        BackupPhoneTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt();
        copyTaskOpt.updateCopyTaskInfoRecord(copyTask);
    }

    /**
     * 传输任务删除状态操作处理
     */
    public void transferTaskDeleteTaskFromFinish(BackupPhoneTaskInfoBean copyTask) {
        // The database row is deleted by task ID whether or not the task was found in the list.
        m_FinishTaskArray.remove(copyTask);
        SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt().deleteCopyFileInfoWithTaskID(copyTask.getTaskID());
    }

    public void transferTaskDeleteTaskFromError(BackupPhoneTaskInfoBean copyTask) {
        m_ErrorTaskArray.remove(copyTask);
        SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt().deleteCopyFileInfoWithTaskID(copyTask.getTaskID());
    }

    /**
     * 传输任务清除出错列表
     */
    public void transferTaskDeleteAllTaskFromError() {
        // The database delete covers every status-4 row of the user, including rows not loaded
        // into memory.
        m_ErrorTaskArray.clear();
        SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt().deleteCopyTaskArrayWithTaskStatus(mUserID, 4);
    }

    /**
     * 传输任务清除完成列表
     */
    public void transferTaskDeleteAllTaskFromFinish() {
        // Clears the finished list and its status-5 rows. The success list is untouched, so the
        // accept methods can still return those tasks.
        m_FinishTaskArray.clear();
        SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt().deleteCopyTaskArrayWithTaskStatus(mUserID, 5);
    }

    /**
     * 传输任务更新暂停及等待状态至出错列表
     */
    public void transferTaskDeleteAllTaskFromPauseAndWait() {
        // Moves every task not marked running to the error list. Each move removes the task from
        // this list, so i steps back. Example: [running, waiting, paused] skips index 0, removes
        // index 1, then finds paused at index 1 again and removes it.
        for (int i = 0; i < m_CoppingTaskArray.size(); i++) {
            if (m_CoppingTaskArray.get(i).getStatus() != 3) {
                transferTaskErrorStatusHandle(m_CoppingTaskArray.get(i));
                i--;
            }
        }
    }

    /**
     * 清空所有下载完成文件列表
     */
    public void deleteFinishAllTransferTask() {
        transferTaskDeleteAllTaskFromFinish();
        //发送工作线程状态还原广播
        NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification", -1, BC_HANDLE_LIST_ID_FINISH, BC_HANDLE_COMMAND_ID_DEL_ALL);
    }

    /**
     * 清空所有出错文件列表
     */
    public void deleteErrorAllTransferTask() {
        transferTaskDeleteAllTaskFromError();
        //发送工作线程状态还原广播
        NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification", -1, BC_HANDLE_LIST_ID_ERROR, BC_HANDLE_COMMAND_ID_DEL_ALL);
    }

    /**
     * 清空所有传输文件列表
     */
    public void deleteCoppingAllTransferTask() {
        // Non-running tasks are moved out first. If a running task and a handle exist, the flag is
        // set and the handle is told to delete. The DEL_ALL broadcast then comes from
        // copyTaskCancelTaskHandle; otherwise it is sent at once.
        transferTaskDeleteAllTaskFromPauseAndWait();
        //发送工作线程状态还原广播
        if (isExistCoppyingTask() && mCurTransferHandle != null) {
            mIsCoppingDeleteAll = true;
            mCurTransferHandle.deleteCurrentTask();
        } else {
            NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification", -1, BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_DEL_ALL);
        }
    }

    /**
     * 获取正在传输任务状态
     */
    public boolean isExistCoppyingTask() {
        // True as soon as any task in the transfer list has status 3.
        boolean isExist = false;
        for (int i = 0; i < m_CoppingTaskArray.size(); i++) {
            if (m_CoppingTaskArray.get(i).getStatus() == 3) {
                isExist = true;
                break;
            }
        }

        return isExist;
    }

    /********************************成员参数方法*****************************************/

    public ArrayList<BackupPhoneTaskInfoBean> getM_CoppingTaskArray() {
        // Returns the live list that the worker reads and changes, not a copy.
        return m_CoppingTaskArray;
    }

    public void setM_CoppingTaskArray(
            ArrayList<BackupPhoneTaskInfoBean> m_CoppingTaskArray) {
        // Replaces the list the worker picks from; it takes effect on the next pick.
        this.m_CoppingTaskArray = m_CoppingTaskArray;
    }

    public ArrayList<BackupPhoneTaskInfoBean> getM_ErrorTaskArray() {
        return m_ErrorTaskArray;
    }

    public void setM_ErrorTaskArray(
            ArrayList<BackupPhoneTaskInfoBean> m_ErrorTaskArray) {
        this.m_ErrorTaskArray = m_ErrorTaskArray;
    }

    public ArrayList<BackupPhoneTaskInfoBean> getM_FinishTaskArray() {
        return m_FinishTaskArray;
    }

    public void setM_FinishTaskArray(
            ArrayList<BackupPhoneTaskInfoBean> m_FinishTaskArray) {
        this.m_FinishTaskArray = m_FinishTaskArray;
    }

    public ArrayList<BackupPhoneTaskInfoBean> getM_SuccessTaskArray() {
        return m_SuccessTaskArray;
    }

    public void setM_SuccessTaskArray(
            ArrayList<BackupPhoneTaskInfoBean> m_SuccessTaskArray) {
        this.m_SuccessTaskArray = m_SuccessTaskArray;
    }

    public BackupTaskTransferHandle getCurTransferHandle() {
        return mCurTransferHandle;
    }

    public void setCurTransferHandle(BackupTaskTransferHandle curTransferHandle) {
        // Replaces the handle that pause and delete commands are sent to; the next task replaces
        // it again when the handle is created.
        this.mCurTransferHandle = curTransferHandle;
    }

    public void setCurUserId(int id) {
        // Changes the user ID used by new tasks and bulk deletes; the loaded lists are not
        // reloaded.
        mUserID = id;
    }

    public int getCurUserId() {
        return mUserID;
    }

    public final static String BACKUP_TRANSFER_REFRESH_NOTIFY = "BackupTransferRefreshNotify";

    //重要参数
    public static final int BC_HANDLE_COMMAND_ID_DELETE = 1;
    public static final int BC_HANDLE_COMMAND_ID_PAUSE = 2;
    public static final int BC_HANDLE_COMMAND_ID_START = 3;
    public static final int BC_HANDLE_COMMAND_ID_DEL_ALL = 4;


    public static final int BC_HANDLE_LIST_ID_COPPING = 1;
    public static final int BC_HANDLE_LIST_ID_ERROR = 2;
    public static final int BC_HANDLE_LIST_ID_FINISH = 3;

    /**
     * Status IDs are the third argument of the handle-status broadcast.
     */
    public static final int BC_HANDLE_STATUS_TASK_BEGIN = 1;
    public static final int BC_HANDLE_STATUS_TASK_SPEED = 2;
    public static final int BC_HANDLE_STATUS_FINISH_SUCCESS = 3;
    public static final int BC_HANDLE_STATUS_FINISH_FAUIL = 4;

    public static final int JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST = 2;
    public static final int JUDGE_TYPE_ORIGIN_Capacity_Is_Enough = 3;
    public static final int JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit = 1;

    public boolean getIsBeginWorkThread() {
        return mIsBeginWorkThread;
    }

    /**
     * Writes the flag without the lock that beginCopyTaskFileHandleProcess uses. Setting false
     * lets the next call start a chain.
     */
    public void setmIsBeginWorkThread(boolean mIsBeginWorkThread) {
        this.mIsBeginWorkThread = mIsBeginWorkThread;
    }

    public boolean isCancelBacup() {
        return isCancelBackup;
    }

    /**
     * True makes every later pick fail, so each chain ends through beginCopyTaskHandle with the
     * completion broadcast until this is set false again.
     */
    public void setCancelBacup(boolean isCancelBacup) {
        this.isCancelBackup = isCancelBacup;
    }
}
