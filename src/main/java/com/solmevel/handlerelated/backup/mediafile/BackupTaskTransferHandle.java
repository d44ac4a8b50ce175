/*
 * Runs the pre-copy checks for one backup task and passes the outcome to a delegate.
 * beginThreadToTransferFile stores the task bean and delegate, then starts the destination
 * permission check on a new thread. The checks run in a BackupTaskTransferCheck that was built
 * with this object as its IBackupFinishJudge, and each result comes back through
 * finishJudgeHandle. On status 10 the chain goes from destination permission to destination
 * existence to destination capacity, then to startCopyTaskCommand; any other status stops it and
 * calls the delegate. The task type decides whether each side is the device or local storage, and
 * setTaskProgress limits how often progress is saved and broadcast.
 */
package com.solmevel.handlerelated.backup.mediafile;

import android.widget.Toast;

import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.handlerelated.backup.mediafile.interfaces.IBackupFinishJudge;
import com.solmevel.handlerelated.backup.mediafile.interfaces.IBackupTaskTransferDelegate;
import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.dbmanage.table.BackupPhoneTaskInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.transfer.judgeenum.JudgeType;
import com.solmevel.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;

import iogearnew.wd.activities.R;

public class BackupTaskTransferHandle implements IBackupFinishJudge
{

    public BackupTaskTransferHandle()
    {
        // The checker is given this handler so that its results come back through
        // finishJudgeHandle.
        mTaskTransferCheck = new BackupTaskTransferCheck(this);
        lastTime = 0;
    }

    private static String TAG = "BackupTaskTransferHandle";

    /**
     * Set by pauseCurrentTask and cleared by deleteCurrentTask. Both of those set mIsCancelTask,
     * so this flag is what tells a pause from a delete.
     */
    protected boolean mIsPauseTask = false;

    protected boolean mIsCancelTask = false;

    protected BackupPhoneTaskInfoBean mCurTransferFile;

    /**
     * Holds the last progress value that setTaskProgress let through its time gate, or whatever
     * setCopyTaskTransferSpeed stored.
     */
    protected int mCopyTaskTransferSpeed = 0;

    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();

    protected BackupTaskTransferCheck mTaskTransferCheck = null;

    protected IBackupTaskTransferDelegate delegate;

    /**
     * Wall-clock milliseconds of the last progress save. Because it starts at 0, the first
     * setTaskProgress call always passes the 750 ms gate.
     */
    protected long lastTime = 0;

    /**
     * Both fields are set before the thread starts because the whole check chain, delegate
     * callbacks included, reads them from that thread. Calling this again on the same object
     * replaces the task and delegate that a running chain reads.
     */
    public void beginThreadToTransferFile(BackupPhoneTaskInfoBean copyFile, IBackupTaskTransferDelegate delegate)
    {
        this.delegate = delegate;
        mCurTransferFile = copyFile;
        Thread transferThread = new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                beginTransferFileHandleProcess();
            }
        });

        transferThread.start();
    }

    public void beginTransferFileHandleProcess()
    {
        startCopyTaskCheck();
    }

    public void endTransferFileHandleProcess()
    {
        deleteCurrentTask();
    }

    public void pauseCurrentTask()
    {
        mIsPauseTask = true;
        mIsCancelTask = true;
        sendCancelTaskCommand();
    }

    /**
     * Same as pauseCurrentTask except that mIsPauseTask ends false; endTransferFileHandleProcess
     * also routes here.
     */
    public void deleteCurrentTask()
    {
        mIsPauseTask = false;
        mIsCancelTask = true;
        sendCancelTaskCommand();
    }

    private int getDestHandleType()
    {
        int handleType = BackupTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL;
        // Types 5, 6 and 1 put the destination on the device (1). Every other type, for example 3
        // or 4, leaves it local (2).
        if (mCurTransferFile.getTaskType() == 5 || mCurTransferFile.getTaskType() == 6 || mCurTransferFile.getTaskType() == 1 || mCurTransferFile.getTaskType() == 1)
        {
            // 目的地址是设备
            handleType = BackupTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE;
        }
        return handleType;
    }

    private int getOriginHandleType()
    {
        int handleType = BackupTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL;
        // Types 5, 6, 3 and 4 put the source on the device. So types 5 and 6 have the device on
        // both sides, types 3 and 4 copy from the device to local, and type 1 copies from local to
        // the device.
        if (mCurTransferFile.getTaskType() == 5 || mCurTransferFile.getTaskType() == 6 || mCurTransferFile.getTaskType() == 3 || mCurTransferFile.getTaskType() == 4)
        {
            // 源目地其实是设备
            handleType = BackupTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE;
        }
        return handleType;
    }

    /**
     * Maps each of the six ORIGIN and DEST judge types to the side it inspects. Any other
     * JudgeType returns 0, which matches none of the JUDGE_HANDLE_TYPE constants.
     */
    public int converJudgeTypeToHandleType(JudgeType type)
    {
        int handleType = 0;
        if (type == JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit)
        {
            // 源地址权限判断, 可能在设备，可能在本地
            handleType = getOriginHandleType();
        }
        else if (type == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit)
        {
            // 目的地址权限判断, 可能在设备，可能在本地
            handleType = getDestHandleType();
        }
        else if (type == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST)
        {
            // 源地址备份文件是否存在判断, 可能在设备，可能在本地
            handleType = getOriginHandleType();
        }
        else if (type == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST)
        {
            // 目的地址备份文件是否存在判断, 可能在设备，可能在本地
            handleType = getDestHandleType();
        }
        else if (type == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough)
        {
            // 源地址存储容量是否足够判断, 可能在设备，可能在本地
            handleType = getOriginHandleType();
        }
        else if (type == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough)
        {
            // 目的地址存储容量是否足够判断, 可能在设备，可能在本地
            handleType = getDestHandleType();
        }

        return handleType;
    }

    public void judgeOriginCopyFileOperateIsPermit()
    {
        int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit);
        mTaskTransferCheck.judgeCopyFileOperateIsPermit(JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit,
                handleType, mCurTransferFile.getFileFolder());
    }

    /**
     * First step of the chain, reached through startCopyTaskCheck. It checks the save folder,
     * while the origin variant checks the source folder.
     */
    public void judgeDestCopyFileOperateIsPermit()
    {
        int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit);
        mTaskTransferCheck.judgeCopyFileOperateIsPermit(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit,
                handleType, mCurTransferFile.getSaveFolder());
    }

    /**
     * The size string must parse as a long, as in the capacity checks. A non-numeric value throws
     * NumberFormatException.
     */
    public void judgeOriginCopyFileIsExistHandle()
    {
        int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST);
        LOG.i(TAG, "##mCurTransferFile.getFileSize() = " + mCurTransferFile.getFileSize());
        mTaskTransferCheck.judgeCopyFileIsExistHandle(JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST, handleType,
                mCurTransferFile.getFileFolder(),
                mCurTransferFile.getFileName(),
                Long.parseLong(mCurTransferFile.getFileSize()));
    }

    /**
     * The bean holds one size for both sides, so the destination is checked against the source
     * file size under the save folder and save name.
     */
    public void judgeDestCopyFileIsExistHandle()
    {
        int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST);
        mTaskTransferCheck.judgeCopyFileIsExistHandle(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST, handleType,
                mCurTransferFile.getSaveFolder(),
                mCurTransferFile.getSaveName(),
                Long.parseLong(mCurTransferFile.getFileSize()));
    }

    /**
     * Passes the same parsed size as the destination capacity check, but measures it against the
     * source folder.
     */
    public void judgeOriginCapacityIsEnough()
    {
        int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough);
        mTaskTransferCheck.judgeCapacityIsEnough(JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough, handleType,
                Long.parseLong(mCurTransferFile.getFileSize()), mCurTransferFile.getFileFolder());
    }

    public void judgeDestCapacityIsEnough()
    {
        int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough);
        mTaskTransferCheck.judgeCapacityIsEnough(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough, handleType,
                Long.parseLong(mCurTransferFile.getFileSize()), mCurTransferFile.getSaveFolder());
    }

    /*-------------当前任务完成判断---------------------*/
    // status 为 10 表示检查通过，为 13 表示目标文件已存在无需备份
    @Override
    public void finishJudgeHandle(JudgeType type, int status)
    {
        // Sends each result to the handler for its judge type. The origin handlers have empty
        // bodies, so only destination results move the chain forward.
        if (type == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit)
        {
            finishDestCopyFileOperateIsPermitJudgeHandle(type, status);
        }
        else if (type == JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit)
        {
            finishOriginCopyFileOperateIsPermitJudgeHandle(type, status);
        }
        else if (type == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST)
        {
            finishDestCopyFileIsExistJudgeHandle(type, status);
        }
        else if (type == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST)
        {
            finishOriginCopyFileIsExistJudgeHandle(type, status);
        }
        else if (type == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough)
        {
            finishDestCapacityIsEnoughJudgeHandle(type, status);
        }
        else if (type == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough)
        {
            finishOriginCapacityIsEnoughJudgeHandle(type, status);
        }
    }

    public void finishDestCopyFileOperateIsPermitJudgeHandle(JudgeType type, int status)
    {
        // A granted permission moves on to the existence check. Otherwise a permission toast is
        // shown and the delegate gets the failing type and status. Unlike the later failures, it
        // gets no finishCopyTaskCommandHandle call.
        if (status == 10)
        {
            judgeDestCopyFileIsExistHandle();
        }
        else
        {
            WDApplication.getInstance().showToast(R.string.Transfer_MSG_File_Operate_Power_Alart,
                    Toast.LENGTH_SHORT);
            delegate.checkCopyTaskCommandHandle(type, status);
        }
    }

    public void finishOriginCopyFileOperateIsPermitJudgeHandle(JudgeType type, int status)
    {
    }

    public void finishDestCopyFileIsExistJudgeHandle(JudgeType type, int status)
    {
        // There are three outcomes. Status 10 goes on to the capacity check, 13 finishes the task
        // with 0, and any other status finishes it with 1 and reports the failure.
        if (status == 10)
        {
            judgeDestCapacityIsEnough();
        }
        else if (status == 13)
        {
            LOG.d(TAG, "finishDestCopyFileIsExistJudgeHandle NO_NEED_BACKUP filename = "
                    + mCurTransferFile.getFileName() + " path = " + mCurTransferFile.getFileFolder());
            // 0 ends the task without copying, because the existence check found the file already
            // at the destination.
            delegate.finishCopyTaskCommandHandle(0);
        }
        else
        {
            // The finish call with 1 comes before the failure report, so the delegate sees the
            // task end before it gets the type and status.
            delegate.finishCopyTaskCommandHandle(1);
            delegate.checkCopyTaskCommandHandle(type, status);
        }
    }

    public void finishOriginCopyFileIsExistJudgeHandle(JudgeType type, int status)
    {
    }

    public void finishDestCapacityIsEnoughJudgeHandle(JudgeType type, int status)
    {
        // The copy command starts only after all three destination checks have returned 10.
        if (status == 10)
        {
            startCopyTaskCommand();
        }
        else
        {
            // Any status other than 10 shows the storage toast, whatever the reason.
            WDApplication.getInstance().showToast(R.string.Transfer_MSG_File_Operate_Storage_Local,
                    Toast.LENGTH_SHORT);
            delegate.finishCopyTaskCommandHandle(1);
            delegate.checkCopyTaskCommandHandle(type, status);
        }
    }

    public void finishOriginCapacityIsEnoughJudgeHandle(JudgeType type, int status)
    {
    }

    public void startCopyTaskCheck()
    {
        judgeDestCopyFileOperateIsPermit();
    }

    public void startCopyTaskCommand()
    {

    }

    public void sendCancelTaskCommand()
    {

    }

    /**
     * Tells the checker which side to inspect: 1 is the device and 2 is local storage.
     */
    public static final int JUDGE_HANDLE_TYPE_DEVICE = 1;

    public static final int JUDGE_HANDLE_TYPE_LOCAL = 2;

    public static final int JUDGE_HANDLE_TYPE_SYSTEM = 3;

    public void setTaskProgress(int progress)
    {
        long curTick = System.currentTimeMillis();

        // Saves and broadcasts at most about once per 750 ms. For example, with lastTime at 1000,
        // a call at 1800 passes (800 > 750) and sets lastTime near 1800. A call at 2300 is then
        // dropped, and its progress value is not stored.
        if (curTick - lastTime > 750)
        {
            lastTime = System.currentTimeMillis();
            mCopyTaskTransferSpeed = progress;
            mCurTransferFile.setProgerss(mCopyTaskTransferSpeed);
            // Stores the progress in the task's database record. The two broadcasts that follow
            // are keyed by task ID: one sends status 2, the other the file's folder/name path.
            SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt().updateCopyTaskInfoRecord(mCurTransferFile);

            // 通知任务状态
            NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification", mCurTransferFile.getTaskID(),
                    2, -1);

            // 通知文件夹备份
            NotifyCode.sendBoradcastNotify("BackupCopyTaskFolderSpeedNotification", mCurTransferFile.getTaskID(),
                    mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName());
        }

    }

    public int getCopyTaskTransferSpeed()
    {
        return mCopyTaskTransferSpeed;
    }

    public void setCopyTaskTransferSpeed(int copyTaskTransferSpeed)
    {
        this.mCopyTaskTransferSpeed = copyTaskTransferSpeed;
    }

    public BackupPhoneTaskInfoBean getCurTransferFile()
    {
        return mCurTransferFile;
    }

}
