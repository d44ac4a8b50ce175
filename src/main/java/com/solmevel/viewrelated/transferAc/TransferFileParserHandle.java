/*
 * Tasks enter from the database through initCopyTaskRecordInfo() or from a paste through
 * addCopyTaskFileArray(), and beginCopyTaskFileHandleProcess() starts one worker chain guarded by
 * mIsBeginWorkThread. Each link of the chain is a new thread running beginCopyTaskHandle(), which
 * picks a task and hands it to a CopyTaskFileTransferHandle with this object as delegate; that
 * handle reports back through checkCopyTaskCommandHandle() and finishCopyTaskCommandHandle(), and
 * the latter files the task and starts the next link. The chain ends when no copying or waiting
 * task is left. The three lists are changed under this object's lock, and adding, starting,
 * finishing, pausing a waiting task, restarting and deleting send
 * CopyTaskHandleStatusNotification.
 */
package com.solmevel.viewrelated.transferAc;

import com.solmevel.common.utils.NotifyCode;
import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.dbmanage.table.CopyTaskInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.handlerelated.transfer.handlemode.CopyTaskFileTransferHandle;
import com.solmevel.handlerelated.transfer.iface.ICopyTaskTransferDelegate;
import com.solmevel.handlerelated.transfer.judgeenum.JudgeType;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;

/**
 * Copy task parser: keeps the copying, finished and failed copy tasks of the registered user
 * (also in the database), runs the copying tasks one after another on worker threads, and pauses,
 * restarts, deletes or replaces them on request. Task status: 1 waiting, 2 paused, 3 copying,
 * 4 failed, 5 finished.
 */
public class TransferFileParserHandle implements ICopyTaskTransferDelegate {

    /**
     * Paused and waiting tasks stay in m_CoppingTaskArray alongside the copying one; only failed
     * and finished tasks move to their own lists.
     */
    public static final int TASK_STATUS_WAITING = 1;
    public static final int TASK_STATUS_PAUSE = 2;
    public static final int TASK_STATUS_COPPING = 3;
    public static final int TASK_STATUS_ERROR = 4;
    public static final int TASK_STATUS_FINISH = 5;

    /**
     * Codes sent with CopyTaskCheckTaskNotification (BroadcastDefaultParam2Key)
     */
    public static final int JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT = 40;
    public static final int JUDGE_TYPE_DEST_COPY_FILE_EXIST = 50;
    public static final int JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH = 60;

    /**
     * Status sent with CopyTaskHandleStatusNotification (BroadcastDefaultParam2Key)
     */
    public static final int HANDLE_STATUS_TASK_BEGIN = 1;
    public static final int HANDLE_STATUS_FINISH_SUCCESS = 4;
    public static final int HANDLE_STATUS_FINISH_FAIL = 5;
    public static final int HANDLE_STATUS_TASK_CHANGE = 6;

    /**
     * -1 until initCopyTaskRecordInfo() runs, so the first begin or add for any other user ID
     * loads that user's records.
     */
    private int mUserID = -1;
    private CopyTaskFileTransferHandle mCurTransferHandle;
    /**
     * The task being worked on, shared by the worker thread and the UI calls;
     * beginCopyTaskHandle() resets it on each pick and leaves it null when nothing is left.
     */
    private CopyTaskInfoBean mCurCoppingTaskFile;
    private ArrayList<CopyTaskInfoBean> m_CoppingTaskArray = new ArrayList<CopyTaskInfoBean>();
    private ArrayList<CopyTaskInfoBean> m_ErrorTaskArray = new ArrayList<CopyTaskInfoBean>();
    private ArrayList<CopyTaskInfoBean> m_FinishTaskArray = new ArrayList<CopyTaskInfoBean>();
    /**
     * True from the moment a chain is claimed until beginCopyTaskHandle() finds no task; while
     * true, further begins return at once and no user reload happens.
     */
    private boolean mIsBeginWorkThread = false;

    /**
     * Loads the tasks of the user from the database. A task left copying is taken up again first.
     */
    public synchronized void initCopyTaskRecordInfo(int userID) {
        mUserID = userID;
        // Query results are copied into new ArrayLists, so this object owns lists it can add to
        // and remove from; the old lists are replaced, not emptied.
        m_CoppingTaskArray = new ArrayList<CopyTaskInfoBean>(SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().acceptCopyTaskArrayWithTaskInfo(userID, 7));
        m_ErrorTaskArray = new ArrayList<CopyTaskInfoBean>(SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().acceptCopyTaskArrayWithTaskInfo(userID, TASK_STATUS_ERROR));
        m_FinishTaskArray = new ArrayList<CopyTaskInfoBean>(SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().acceptCopyTaskArrayWithTaskInfo(userID, TASK_STATUS_FINISH));
    }

    /**
     * Starts the copying of the waiting tasks (after login and after new tasks are added).
     */
    public void beginCopyTaskFileHandleProcess() {
        synchronized (this) {
            int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
            // Records are reloaded only for a different user and only while no chain runs; e.g.
            // mUserID -1, UID 5, idle gives user 5's lists, but the same change mid-transfer keeps
            // the current lists.
            if (userID != mUserID && !mIsBeginWorkThread) {
                initCopyTaskRecordInfo(userID);
            }
            // Check and set happen under one lock, so of two concurrent callers only one starts a
            // thread.
            if (mIsBeginWorkThread) {
                return;
            }
            mIsBeginWorkThread = true;
        }
        beginThreadToHandleCopyTaskCommand();
    }

    /**
     * New tasks (from a paste) are saved and queued.
     */
    public void addCopyTaskFileArray(ArrayList<CopyTaskInfoBean> fileArray) {
        synchronized (this) {
            int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
            if (userID != mUserID && !mIsBeginWorkThread) {
                initCopyTaskRecordInfo(userID);
            }
            for (CopyTaskInfoBean taskInfoBean : fileArray) {
                // Each task is saved to the database before it joins the queue, all under the
                // lock, so a running chain's pick sees either none or all of the batch.
                SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().saveCopyTaskInfo(taskInfoBean);
                m_CoppingTaskArray.add(taskInfoBean);
            }
        }
        NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification", -1, HANDLE_STATUS_TASK_CHANGE, -1);
        // If a chain already runs this returns at once, and the chain still reaches the new tasks
        // because beginCopyTaskHandle() rescans the list for every pick.
        beginCopyTaskFileHandleProcess();
    }

    public void beginThreadToHandleCopyTaskCommand() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                beginCopyTaskHandle();
            }
        });
        thread.start();
    }

    /**
     * Takes the next task (copying first, then waiting) and starts its checks and transfer.
     */
    public void beginCopyTaskHandle() {
        synchronized (this) {
            mCurCoppingTaskFile = null;
            // Two passes: a task already marked copying wins, else the first waiting task in list
            // order; paused tasks are never picked. E.g. [paused A, waiting B, copying C] picks C,
            // [paused A, waiting B] picks B, [paused A] ends the chain.
            for (CopyTaskInfoBean taskInfoBean : m_CoppingTaskArray) {
                if (taskInfoBean.getStatus() == TASK_STATUS_COPPING) {
                    mCurCoppingTaskFile = taskInfoBean;
                    break;
                }
            }
            if (mCurCoppingTaskFile == null) {
                for (CopyTaskInfoBean taskInfoBean : m_CoppingTaskArray) {
                    if (taskInfoBean.getStatus() == TASK_STATUS_WAITING) {
                        mCurCoppingTaskFile = taskInfoBean;
                        break;
                    }
                }
            }
            if (mCurCoppingTaskFile == null) {
                // Clearing the flag inside the lock lets the next begin or add start a new chain.
                mIsBeginWorkThread = false;
                mCurTransferHandle = null;
                return;
            }
            LOG.writeMsg(this, 4, "Begin copy task " + mCurCoppingTaskFile.getFileName());
            mCurCoppingTaskFile.setStatus(TASK_STATUS_COPPING);
            SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().updateCopyTaskInfoRecord(mCurCoppingTaskFile);
            mCurTransferHandle = new CopyTaskFileTransferHandle();
        }
        NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification", mCurCoppingTaskFile.getTaskID(), HANDLE_STATUS_TASK_BEGIN, -1);
        // The broadcast and the transfer start run outside the lock, so the transfer's callbacks
        // into this object, which take the lock, are not blocked by this thread.
        mCurTransferHandle.beginThreadToTransferFile(mCurCoppingTaskFile, this);
    }

    /**
     * A destination file that exists asks the user through ReplaceFileDialog; other failed checks
     * are reported with CopyTaskCheckTaskNotification.
     */
    @Override
    public void checkCopyTaskCommandHandle(JudgeType judgeType, int status) {
        CopyTaskInfoBean copyTask = mCurCoppingTaskFile;
        // Only the destination-exists check with status 12 opens the replace dialog; it returns
        // without a broadcast, and the answer is expected in replaceCurrentTask().
        if (judgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST && status == 12) {
            MainFrameHandleInstance.getInstance().showReplaceFileDialog(copyTask);
            return;
        }
        // Other check results map to a broadcast code; e.g. JUDGE_TYPE_DEST_Capacity_Is_Enough
        // sends 60 with the task ID. Judge types not listed keep code 0 and send nothing, and a
        // null current task sends ID -1.
        int code = 0;
        if (judgeType == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit) {
            code = JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT;
        } else if (judgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST) {
            code = JUDGE_TYPE_DEST_COPY_FILE_EXIST;
        } else if (judgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough) {
            code = JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH;
        }
        if (code != 0) {
            NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification", (copyTask != null ? copyTask.getTaskID() : -1), code, -1);
        }
    }

    /**
     * 0 finished, 1 failed (or skipped), 3 paused, 4 deleted; then the next task is taken.
     */
    @Override
    public void finishCopyTaskCommandHandle(int status) {
        CopyTaskInfoBean copyTask;
        synchronized (this) {
            copyTask = mCurCoppingTaskFile;
            // With no current task there is nothing to file, and no next thread is started.
            if (copyTask == null) {
                return;
            }
            if (status == CopyTaskFileTransferHandle.FINISH_STATUS_SUCCESS) {
                copyTask.setStatus(TASK_STATUS_FINISH);
                copyTask.setProgerss(100);
                SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().updateCopyTaskInfoRecord(copyTask);
                m_CoppingTaskArray.remove(copyTask);
                m_FinishTaskArray.add(copyTask);
            } else if (status == CopyTaskFileTransferHandle.FINISH_STATUS_PAUSE) {
                copyTask.setStatus(TASK_STATUS_PAUSE);
                SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().updateCopyTaskInfoRecord(copyTask);
            } else if (status == CopyTaskFileTransferHandle.FINISH_STATUS_CANCEL) {
                SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().deleteCopyFileInfoWithTaskID(copyTask.getTaskID());
                m_CoppingTaskArray.remove(copyTask);
            } else {
                copyTask.setStatus(TASK_STATUS_ERROR);
                SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().updateCopyTaskInfoRecord(copyTask);
                m_CoppingTaskArray.remove(copyTask);
                m_ErrorTaskArray.add(copyTask);
            }
        }
        // Only success sends 4; pause, cancel and failure all send 5.
        NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification", copyTask.getTaskID(),
                (status == CopyTaskFileTransferHandle.FINISH_STATUS_SUCCESS ? HANDLE_STATUS_FINISH_SUCCESS : HANDLE_STATUS_FINISH_FAIL), -1);
        // The next link starts even after a pause or cancel, so the worker moves on to the next
        // waiting task.
        beginThreadToHandleCopyTaskCommand();
    }

    /**
     * Answer of ReplaceFileDialog for the current task.
     *
     * @param replaceType 1 replace, 2 skip
     * @param isForAll    the answer also holds for the other tasks of the same paste
     */
    public void replaceCurrentTask(final int replaceType, boolean isForAll) {
        final CopyTaskFileTransferHandle transferHandle = mCurTransferHandle;
        if (transferHandle == null || mCurCoppingTaskFile == null) {
            return;
        }
        // With isForAll the handle is told the answer for the rest of the batch before this task
        // is acted on.
        if (isForAll) {
            transferHandle.checkBachReplace(replaceType);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The follow-up runs on a new thread, not the caller's: 1 goes on to the capacity
                // check, any other value calls caneclCopyFilebyExist().
                if (replaceType == 1) {
                    transferHandle.judgeDestCapacityIsEnough();
                } else {
                    transferHandle.caneclCopyFilebyExist();
                }
            }
        }).start();
    }

    /**
     * Pauses the task being copied.
     */
    public void pauseDowningCopyTaskCommand() {
        if (mCurTransferHandle != null) {
            mCurTransferHandle.pauseCurrentTask();
        }
    }

    /**
     * Pauses a copying or waiting task.
     */
    public void pauseCopyTaskCommand(CopyTaskInfoBean copyTask) {
        // The current copying task is paused through its transfer handle and this method leaves
        // its status alone; finishCopyTaskCommandHandle() sets paused for FINISH_STATUS_PAUSE. A
        // waiting task is paused right here, and paused, failed or finished tasks are left as they
        // are.
        if (copyTask == mCurCoppingTaskFile && copyTask.getStatus() == TASK_STATUS_COPPING) {
            pauseDowningCopyTaskCommand();
        } else if (copyTask.getStatus() == TASK_STATUS_WAITING) {
            copyTask.setStatus(TASK_STATUS_PAUSE);
            SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().updateCopyTaskInfoRecord(copyTask);
            NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification", copyTask.getTaskID(), HANDLE_STATUS_TASK_CHANGE, -1);
        }
    }

    /**
     * A paused task waits again.
     */
    public void startPauseCopyTaskCommand(CopyTaskInfoBean copyTask) {
        // The status is set without checking the old one; for a paused task, which sits in
        // m_CoppingTaskArray, either a new chain starts or the running one finds it on its next
        // scan.
        copyTask.setStatus(TASK_STATUS_WAITING);
        SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().updateCopyTaskInfoRecord(copyTask);
        NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification", copyTask.getTaskID(), HANDLE_STATUS_TASK_CHANGE, -1);
        beginCopyTaskFileHandleProcess();
    }

    /**
     * Deletes a task of any list; the task being copied is cancelled first.
     */
    public void deleteTransferTask(CopyTaskInfoBean copyTask) {
        // The task being copied is handed to its transfer handle, and this method returns without
        // touching the lists or the database.
        if (copyTask == mCurCoppingTaskFile && copyTask.getStatus() == TASK_STATUS_COPPING && mCurTransferHandle != null) {
            mCurTransferHandle.deleteCurrentTask();
            return;
        }
        synchronized (this) {
            // The task is removed from all three lists because the caller need not know which
            // holds it; removing an absent task changes nothing.
            m_CoppingTaskArray.remove(copyTask);
            m_FinishTaskArray.remove(copyTask);
            m_ErrorTaskArray.remove(copyTask);
        }
        SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().deleteCopyFileInfoWithTaskID(copyTask.getTaskID());
        NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification", copyTask.getTaskID(), HANDLE_STATUS_TASK_CHANGE, -1);
    }

    public CopyTaskInfoBean getCurCoppingTaskFile() {
        return mCurCoppingTaskFile;
    }

    /**
     * Returns the live list, not a copy; TransferActivity reads it inside
     * synchronized(parserHandle) because the methods here change it under that lock.
     */
    public ArrayList<CopyTaskInfoBean> getM_CoppingTaskArray() {
        return m_CoppingTaskArray;
    }

    public void setM_CoppingTaskArray(ArrayList<CopyTaskInfoBean> coppingTaskArray) {
        m_CoppingTaskArray = coppingTaskArray;
    }

    public ArrayList<CopyTaskInfoBean> getM_ErrorTaskArray() {
        return m_ErrorTaskArray;
    }

    public void setM_ErrorTaskArray(ArrayList<CopyTaskInfoBean> errorTaskArray) {
        m_ErrorTaskArray = errorTaskArray;
    }

    public ArrayList<CopyTaskInfoBean> getM_FinishTaskArray() {
        return m_FinishTaskArray;
    }

    public void setM_FinishTaskArray(ArrayList<CopyTaskInfoBean> finishTaskArray) {
        m_FinishTaskArray = finishTaskArray;
    }
}
