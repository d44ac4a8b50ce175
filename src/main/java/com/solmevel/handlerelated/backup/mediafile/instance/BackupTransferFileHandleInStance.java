/*
 * Holds one process-wide backup progress record. It keeps a parser handle built for the registered
 * user's ID, plus counters for finished, already-present, failed and processed files, total tasks
 * and a schedule value. Other classes reach it through getInstance and change the counters with
 * get-then-set pairs, as the device judge handler does when a file is already on the device.
 */
package com.solmevel.handlerelated.backup.mediafile.instance;

import com.solmevel.handlerelated.backup.mediafile.BackupTransferFileParserHandle;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;

public class BackupTransferFileHandleInStance {
    /**
     * Created eagerly during class initialization, so the constructor runs on first use of the
     * class and needs the registered user info to be available then.
     */
    public static BackupTransferFileHandleInStance transFHInStance = new BackupTransferFileHandleInStance();
    private BackupTransferFileParserHandle mTransferFileParserHandle;
    private int mBackupFinishFileCount = 0; //完成数
    /**
     * Incremented by countNoNeedBackupFiles in the device judge handler whenever the device
     * reports the file exists.
     */
    private int mBackupNoNeedBackupFileCount = 0;//转来转去发现备份过了的
    private int mBackupFailedFileCount = 0;//失败数
    private int mBackupFileCount = 0;
    private int mAllTaskCount = 0;
    private int mSchdule = 0;

    public static BackupTransferFileHandleInStance getInstance(){
        return transFHInStance;
    }

    /**
     * The parser handle is bound to the user ID read here; replacing it afterwards goes through
     * setTransferFileParserHandle.
     */
    public BackupTransferFileHandleInStance() {
        int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
        mTransferFileParserHandle = new BackupTransferFileParserHandle(userID);
    }

    public BackupTransferFileParserHandle getTransferFileParserHandle(){
        return mTransferFileParserHandle;
    }
    public void setTransferFileParserHandle(BackupTransferFileParserHandle transferFileParserHandle){
        mTransferFileParserHandle = transferFileParserHandle;
    }

    public int getAllTaskCount() {
        return mAllTaskCount;
    }

    public void setAllTaskCount(int mCurrTaskCount) {
        this.mAllTaskCount = mCurrTaskCount;
    }
    public int getmBackupFinishFileCount() {
        return mBackupFinishFileCount;
    }

    public void setmBackupFinishFileCount(int mBackupFinishFileCount) {
        this.mBackupFinishFileCount = mBackupFinishFileCount;
    }

    public int getmBackupNoNeedBackupFileCount() {
        return mBackupNoNeedBackupFileCount;
    }

    public void setmBackupNoNeedBackupFileCount(int mBackupNoNeedBackupFileCount) {
        this.mBackupNoNeedBackupFileCount = mBackupNoNeedBackupFileCount;
    }
    public int getmBackupFailedFileCount() {
        return mBackupFailedFileCount;
    }

    public void setmBackupFailedFileCount(int mBackupFailedFileCount) {
        this.mBackupFailedFileCount = mBackupFailedFileCount;
    }
    public int getSchdule() {
        return mSchdule;
    }

    public void setSchdule(int mSchdule) {
        this.mSchdule = mSchdule;
    }

    public int getBackupFileCount() {
        return mBackupFileCount;
    }

    public void setBackupFileCount(int mBackupFileCount) {
        this.mBackupFileCount = mBackupFileCount;
    }
    /**
     * Resets the four per-run file counters to zero but leaves mAllTaskCount and mSchdule as they
     * are.
     */
    public void clearBackupCount(){
        setmBackupFailedFileCount(0);
        setmBackupFinishFileCount(0);
        setmBackupNoNeedBackupFileCount(0);
        setBackupFileCount(0);
    }
}
