/*
 * Runs the pre-transfer checks for one copy task as a chain of asynchronous judgements before the
 * task starts. beginThreadToTransferFile stores the task and delegate, then a new thread calls
 * startCopyTaskCheck, which asks the CopyTaskTransferCheck object to judge destination permission.
 * Each check reports back through finishJudgeHandle. A status of 10 moves the chain on, from
 * permission to existence to capacity, and finally to startCopyTaskCommand. Any other status goes
 * to the delegate, except at the existence step, where the task's replace type picks the outcome.
 * Every judge method reads mCurTransferFile and the capacity checks also read its size, so the
 * task must be set before the chain starts.
 */
package com.solmevel.handlerelated.transfer.handlemode;

import com.solmevel.common.utils.NotifyCode;
import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.dbmanage.table.CopyTaskInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.transfer.iface.ICopyTaskTransferDelegate;
import com.solmevel.handlerelated.transfer.iface.IFinishJudge;
import com.solmevel.handlerelated.transfer.judgeenum.JudgeType;
import com.solmevel.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import com.solmevel.viewrelated.transferAc.TransferFileHandleInStance;

import java.util.ArrayList;

/**
 * <p/>
 * ======Copy transfer task judge operate=======
 * Judge the dest path task operate is permit ->
 * Judge the dest path file isExist ->
 * Judge the dest path capacity is enough ->
 * Begin transfer task
 * <p/>
 * If the dest path file exists, the replace type decides:
 * default -> report the file exists, replace -> go on judging capacity, skip -> cancel the task.
 * <p/>
 */

public class CopyTaskTransferHandle implements IFinishJudge
{
    /**
     * Define transfer task common member variable
     * 1. Transfer and task delegate
     * 2. Transfer task pause/cancel/progress control
     * 3. Transfer task judge handle type
     * 4. Transfer task check handle object
     */
    protected ICopyTaskTransferDelegate delegate;
    /**
     * pauseCurrentTask and deleteCurrentTask both set mIsCancelTask; only mIsPauseTask tells a
     * pause from a delete.
     */
    protected boolean mIsPauseTask = false;
    protected boolean mIsCancelTask = false;
    /**
     * Despite its name, this holds the progress value passed to setTaskProgress, and that value is
     * copied onto the task bean.
     */
    protected int mCopyTaskTransferSpeed = 0;
    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl;
    /*Current transfer task data object*/
    protected CopyTaskInfoBean mCurTransferFile;

    /*Check transfer task judge handle object*/
    protected CopyTaskTransferCheck mTaskTransferCheck;


    /**
     * getOriginHandleType and getDestHandleType only ever return DEVICE or LOCAL;
     * converJudgeTypeToHandleType returns 0 for a judge type it does not map.
     */
    public static final int JUDGE_HANDLE_TYPE_DEVICE = 1;
    public static final int JUDGE_HANDLE_TYPE_LOCAL = 2;
    public static final int JUDGE_HANDLE_TYPE_SYSTEM = 3;


    public CopyTaskTransferHandle()
    {
        this.wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
        // The check object is given this handle as its IFinishJudge, so each judgement it
        // completes comes back to finishJudgeHandle below.
        this.mTaskTransferCheck = new CopyTaskTransferCheck(this);
    }

    /**
     * Begin copy task judge process begin
     */
    public void beginThreadToTransferFile(CopyTaskInfoBean copyFile,ICopyTaskTransferDelegate delegate)
    {
        LOG.writeMsg(this, 4, "Begin transfer task judge thread  __beginThreadToTransferFile__");
        // The delegate and task must be stored before the thread starts, because the whole judge
        // chain reads them from these fields and not from parameters.
        this.delegate = delegate;
        this.mCurTransferFile = copyFile;
        // The chain runs off the caller's thread and nothing waits on it, so this method returns
        // before any check has finished.
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                beginTransferFileHandleProcess();
            }
        });
        thread.start();
    }

    /*Begin transfer file*/

    public void beginTransferFileHandleProcess()
    {
        LOG.writeMsg(this, 4, "__beginTransferFileHandleProcess__");
        // Runs synchronously on whatever thread calls it; beginThreadToTransferFile is the variant
        // that moves it to a new thread.
        this.startCopyTaskCheck();
    }

    /*End transfer file*/
    public void endTransferFileHandleProcess()
    {
        // Ending a task is the same as deleting it: the task is cancelled but not marked as
        // paused.
        this.deleteCurrentTask();
    }

    /**
     * Pause copy task control
     */
    public void pauseCurrentTask()
    {
        // A pause also sets the cancel flag, so code that only tests mIsCancelTask treats a paused
        // task as cancelled.
        this.mIsPauseTask = true;
        this.mIsCancelTask = true;
        this.sendCancelTaskCommand();
    }

    /**
     * Delete copy task control
     */
    public void deleteCurrentTask()
    {
        this.mIsPauseTask = false;
        this.mIsCancelTask = true;
        this.sendCancelTaskCommand();
    }


    /**
     * Task types 1, 2, 5 and 6 put the destination on the device and every other type counts as
     * local; for example, type 3 gives LOCAL here but DEVICE as the origin.
     */
    private int getDestHandleType()
    {
        int handle_Type = CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL;

        if ((this.mCurTransferFile.getTaskType() == 5) ||
                (this.mCurTransferFile.getTaskType() == 6) ||
                (this.mCurTransferFile.getTaskType() == 1) ||
                this.mCurTransferFile.getTaskType() == 2)
        {
            handle_Type = CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE;
        }

        return handle_Type;
    }

    /**
     * Judge origin handle type
     */
    private int getOriginHandleType()
    {
        // Task types 3, 4, 5 and 6 put the origin on the device, so types 5 and 6 are
        // device-to-device and types 1 and 2 are local-to-device.
        int handle_Type = CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL;

        if ((this.mCurTransferFile.getTaskType() == 5) ||
                (this.mCurTransferFile.getTaskType() == 6) ||
                (this.mCurTransferFile.getTaskType() == 3) ||
                this.mCurTransferFile.getTaskType() == 4)
        {
            handle_Type = CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE;
        }

        return handle_Type;
    }

    /**
     * ORIGIN judge types take the origin side's handle type and DEST judge types take the
     * destination side's; any other JudgeType returns 0, which matches none of the
     * JUDGE_HANDLE_TYPE constants.
     */
    public int converJudgeTypeToHandleType(JudgeType judgeType)
    {
        LOG.writeMsg(this, 4, "__converJudgeTypeToHandleType__");

        int transfer_handle_Type = 0;
        if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit)
        {
            transfer_handle_Type = getOriginHandleType();
        }
        else if (judgeType == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit)
        {
            transfer_handle_Type = getDestHandleType();
        }
        else if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST)
        {
            transfer_handle_Type = getOriginHandleType();
        }
        else if (judgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST)
        {
            transfer_handle_Type = getDestHandleType();
        }
        else if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough)
        {
            transfer_handle_Type = getOriginHandleType();
        }
        else if (judgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough)
        {
            transfer_handle_Type = getDestHandleType();
        }
        return transfer_handle_Type;
    }

    /*Judge origin file complete path operate is permit*/
    public void judgeOriginCopyFileOperateIsPermit()
    {
        int transfer_handle_Type = CopyTaskTransferHandle.this.converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit);

        // Origin checks use the task's source folder (getFileFolder), while the destination checks
        // use getSaveFolder.
        this.mTaskTransferCheck.judgeCopyFileOperateIsPermit(JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit, transfer_handle_Type, this.mCurTransferFile.getFileFolder());
    }

    /*Judge dest file complete path operate is permit*/
    public void judgeDestCopyFileOperateIsPermit()
    {
        LOG.writeMsg(this, 4, "Judge dest copy File operate is permit  __judgeDestCopyFileOperateIsPermit__");

        int transfer_handle_Type = CopyTaskTransferHandle.this.converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit);

        this.mTaskTransferCheck.judgeCopyFileOperateIsPermit(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit, transfer_handle_Type, this.mCurTransferFile.getSaveFolder());
    }

    /*Judge origin file complete path is exist*/
    public void judgeOriginCopyFileIsExistHandle()
    {
        int transfer_handle_Type = CopyTaskTransferHandle.this.converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST);

        this.mTaskTransferCheck.judgeCopyFileIsExistHandle(JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST, transfer_handle_Type, this.mCurTransferFile.getFileFolder(), this.mCurTransferFile.getFileName());
    }

    /*Judge dest file complete path is exist*/
    public void judgeDestCopyFileIsExistHandle()
    {
        LOG.writeMsg(this, 4, "Judge dest copy File is exist  __judgeDestCopyFileIsExistHandle__");
        int transfer_handle_Type = CopyTaskTransferHandle.this.converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST);

        // The existence check uses the save folder and save name, so a renamed destination is
        // checked under its new name.
        this.mTaskTransferCheck.judgeCopyFileIsExistHandle(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST, transfer_handle_Type, this.mCurTransferFile.getSaveFolder(), this.mCurTransferFile.getSaveName());
    }

    /*Judge origin path capacity is enough*/
    public void judgeOriginCapacityIsEnough()
    {
        int transfer_handle_Type = CopyTaskTransferHandle.this.converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough);

        // Long.parseLong throws NumberFormatException if the stored file size is null or not a
        // decimal number, and that ends the check on this thread.
        this.mTaskTransferCheck.judgeCapacityIsEnough(JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough, transfer_handle_Type, Long.parseLong(this.mCurTransferFile.getFileSize()), this.mCurTransferFile.getFileFolder(), this.mCurTransferFile.getSaveName());
    }

    /*Judge dest path capacity is enough*/
    public void judgeDestCapacityIsEnough()
    {
        LOG.writeMsg(this, 4, "Judge dest capacity is enough  __judgeDestCapacityIsEnough__");

        int transfer_handle_Type = CopyTaskTransferHandle.this.converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough);

        this.mTaskTransferCheck.judgeCapacityIsEnough(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough, transfer_handle_Type, Long.parseLong(this.mCurTransferFile.getFileSize()), this.mCurTransferFile.getSaveFolder(),this.mCurTransferFile.getSaveName());
    }

    /*Set the replace type for all tasks of the current task batch*/
    public void checkBachReplace(int replaceType)
    {
        LOG.writeMsg(this, 4, "__checkBachReplace__");

        // Every task in the copying list with the same batch number as the current task gets the
        // new replace type, so one decision covers a whole batch; for example, batch 7 set to 1
        // makes all batch-7 files go on past the existence check.
        ArrayList<CopyTaskInfoBean> copylist = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
        for (int i = 0; i < copylist.size(); i++)
        {
            if (copylist.get(i).getBatch() == mCurTransferFile.getBatch())
            {
                copylist.get(i).setReplaceType(replaceType);
            }
        }
        // The list is written back to the parser handle after its elements have been updated in
        // the loop above.
        TransferFileHandleInStance.getInstance().getTransferFileParserHandle().setM_CoppingTaskArray(copylist);
    }

    /*Finish judge handle*/
    @Override
    public void finishJudgeHandle(JudgeType judgeType, int status)
    {
        LOG.writeMsg(this, 4, "__finishJudgeHandle__");

        // Each judge type goes to its own finish method; a type with no branch here is dropped
        // without a callback.
        if (judgeType == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit)
        {
            finishDestCopyFileOperateIsPermitJudgeHandle(judgeType, status);
        }
        else if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit)
        {
            finishOriginCopyFileOperateIsPermitJudgeHandle(judgeType, status);

        }
        else if (judgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST)
        {
            finishDestCopyFileIsExistJudgeHandle(judgeType, status);

        }
        else if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST)
        {
            finishOriginCopyFileIsExistJudgeHandle(judgeType, status);
        }
        else if (judgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough)
        {
            finishDestCapacityIsEnoughJudgeHandle(judgeType, status);
        }
        else if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough)
        {
            finishOriginCapacityIsEnoughJudgeHandle(judgeType, status);
        }

    }

    /*Finish judge dest copy File is permit*/
    public void finishDestCopyFileOperateIsPermitJudgeHandle(JudgeType judgeType, int status)
    {
        LOG.writeMsg(this, 4, "This is dest path permit judge finish   __finishDestCopyFileOperateIsPermitJudgeHandle__");

        // Status 10 passes the permission check and starts the existence check; any other status
        // ends the task with finishCopyTaskCommandHandle(1) and then hands the failing judge type
        // and status to the delegate, in that order.
        if (status == 10)
        {
            /*Judge dest copy file is exist*/
            this.judgeDestCopyFileIsExistHandle();
        }
        else
        {
            delegate.finishCopyTaskCommandHandle(1);
            delegate.checkCopyTaskCommandHandle(judgeType, status);
        }
    }

    /*Finish judge origin copy file is permit*/
    public void finishOriginCopyFileOperateIsPermitJudgeHandle(JudgeType judgeType, int status)
    {
        // The origin judges are not part of the chain that startCopyTaskCheck begins, and their
        // results stop here without advancing it.
        LOG.writeMsg(this, 4, "__finishOriginCopyFileOperateIsPermitJudgeHandle__");
    }

    /*Finish judge dest copy file is exist*/
    public void finishDestCopyFileIsExistJudgeHandle(JudgeType judgeType, int status)
    {
        LOG.writeMsg(this, 4, "This is dest path file isExist judge finish   __finishDestCopyFileIsExistJudgeHandle__");



        // Status 10 moves straight on to the capacity check; otherwise the task's replace type
        // decides what happens next.
        if (status == 10)
        {
            /*Judge dest capacity is enough*/
            this.judgeDestCapacityIsEnough();
        }
        else
        {
            // Replace type 0 reports status 12 to the delegate without calling
            // finishCopyTaskCommandHandle, so the task is not marked finished here.
            if(mCurTransferFile.getReplaceType()==0)
            {
                delegate.checkCopyTaskCommandHandle(judgeType, 12);
            }
            else  if(mCurTransferFile.getReplaceType()==1)
            {
                /*Judge dest capacity is enough*/
                this.judgeDestCapacityIsEnough();
            }
            else  if(mCurTransferFile.getReplaceType()==2)
            {
                // Any replace type other than 0, 1 or 2 matches no branch, so the chain stops here
                // with no callback to the delegate.
                this.caneclCopyFilebyExist();
            }
        }
    }

    /**
     * Cancel copyfile
     */
    public void caneclCopyFilebyExist()
    {
        LOG.writeMsg(this, 4, "Cancel copyfile task  __caneclCopyFilebyExist__");
        // Same pair of delegate calls as a failed check: finish with 1 first, then status 11 under
        // the destination-exists judge type.
        delegate.finishCopyTaskCommandHandle(1);
        delegate.checkCopyTaskCommandHandle(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST, 11);
    }

    /*Finish judge origin copy file is exist*/
    public void finishOriginCopyFileIsExistJudgeHandle(JudgeType judgeType, int status)
    {
        LOG.writeMsg(this, 4, "__finishOriginCopyFileIsExistJudgeHandle__");
    }

    /*Finish judge dest copy file is enough*/
    public void finishDestCapacityIsEnoughJudgeHandle(JudgeType judgeType, int status)
    {
        LOG.writeMsg(this, 4, "This is dest path volume judge finish   __finishDestCapacityIsEnoughJudgeHandle__");

        // Capacity is the last check, so status 10 starts the copy; any other status ends the task
        // the same way a failed permission check does.
        if (status == 10)
        {
            /*Start copy task command*/
            this.startCopyTaskCommand();
        }
        else
        {
            delegate.finishCopyTaskCommandHandle(1);
            delegate.checkCopyTaskCommandHandle(judgeType, status);
        }
    }

    /*Finish judge origin copy file is enough*/
    public void finishOriginCapacityIsEnoughJudgeHandle(JudgeType judgeType, int status)
    {
        LOG.writeMsg(this, 4, "__finishOriginCapacityIsEnoughJudgeHandle__");
    }


    /**
     * Begin start judge transfer task coindition
     */
    public void startCopyTaskCheck()
    {
        LOG.writeMsg(this, 4, "Begin judge transfer task download/upload condition  __startCopyTaskCheck__");

        /*Judge dest path permit*/
        this.judgeDestCopyFileOperateIsPermit();
    }

    public void startCopyTaskCommand()
    {
        LOG.writeMsg(this, 4, "Begin transfer task   __startCopyTaskCommand__");
    }

    public void sendCancelTaskCommand()
    {
        LOG.writeMsg(this, 4, "__sendCancelTaskCommand__");
    }

    /**
     * Set copy task progress control
     */
    public void setTaskProgress(int copyTaskTransferSpeed)
    {
        // Each call stores the value in this field and on the task bean, saves the task to the
        // SQLite copy-task table, and then sends two broadcasts.
        this.mCopyTaskTransferSpeed = copyTaskTransferSpeed;

        LOG.writeMsg(this, 4, "The cur progress = " + this.mCopyTaskTransferSpeed + "  __setTaskProgress__");

        this.mCurTransferFile.setProgerss(this.mCopyTaskTransferSpeed);

        //Update sqlite progress
        SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().updateCopyTaskInfoRecord(this.mCurTransferFile);

        /**
         * Notify copy task process status
         */
        NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification",
                this.mCurTransferFile.getTaskID(),
                2,
                -1);

        /*Notify current copy task has been changed*/
        NotifyCode.sendBoradcastNotify("CopyTaskFolderSpeedNotification",
                this.mCurTransferFile.getTaskID(),
                this.mCurTransferFile.getFileFolder() + "/" + this.mCurTransferFile.getFileName());


    }

    public int getCopyTaskTransferSpeed()
    {
        return this.mCopyTaskTransferSpeed;
    }

    public void setCopyTaskTransferSpeed(int copyTaskTransferSpeed)
    {
        this.mCopyTaskTransferSpeed = copyTaskTransferSpeed;
    }
}
