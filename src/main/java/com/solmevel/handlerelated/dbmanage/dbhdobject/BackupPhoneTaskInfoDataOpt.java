/*
 * Reads, writes and deletes rows of the phonebackuptaskinfo SQLite table, mapping each row to and
 * from a BackupPhoneTaskInfoBean. Every method locks the application's shared SQLite helper
 * object, opens a database from it, does its work and closes that database before returning, so
 * calls from different threads run one at a time. A task is found by userID plus fileFolder,
 * fileName, saveFolder and saveName. saveCopyTaskInfo uses that key to choose between insert and
 * update, then reads the row back to copy its stored taskID into the caller's bean. Listing and
 * bulk deletion share one status filter in which 0, 6 and 7 stand for groups of status values.
 */
package com.solmevel.handlerelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.dbmanage.table.BackupPhoneTaskInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 备份到手机的表phonebackuptaskinfo的操作类
 */
public class BackupPhoneTaskInfoDataOpt {

    /**
     * Table name used by every query, insert, update and delete below.
     */
    private static final String BACKUPPHONE_TABLE_NAME = "phonebackuptaskinfo";

    //获取任务
    public List<BackupPhoneTaskInfoBean> acceptCopyTaskArrayWithTaskInfo(int userID, int status){
        // Locking the helper object makes this read wait for writes on other threads. Calls nested
        // on the same thread can enter the lock again, since Java monitors are reentrant.
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            List<BackupPhoneTaskInfoBean> listCopyTaskInfo = new ArrayList<BackupPhoneTaskInfoBean>();

            SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
            String selectCondition = null;
            // Status filter: 0 matches every task of the user, 6 matches stored status 4 or 5, 7
            // matches 1, 2 or 3, and any other value matches that exact status. For example,
            // userID 3 with status 7 builds "userID=3 and (status=2 or status=3 or status=1)".
            // Both values are ints, so they are written straight into the clause rather than
            // passed as arguments.
            if (status == 0) {//需要全部任务
                selectCondition = "userID=" + userID;
            } else if (status == 6) { //需要已完成任务
                selectCondition = "userID=" + userID + " and (status=4 or status=5)";
            } else if (status == 7) {//需要未完成的任务
                selectCondition = "userID=" + userID + " and (status=2 or status=3 or status=1)";
            } else {//需要其中一种状态的任务
                selectCondition = "userID=" + userID + " and status=" + status;
            }
            Cursor cursor = db.query(BACKUPPHONE_TABLE_NAME, null, selectCondition, null, null, null, null);
            // On a null cursor the database is still closed, and an empty list, not null, is
            // returned.
            if (cursor == null) {
                db.close();
            } else {
                // On an empty result the cursor reports isAfterLast, so the loop body runs zero
                // times.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    BackupPhoneTaskInfoBean temp = this.getCopyTaskInfoFromCursor(cursor);
                    // getCopyTaskInfoFromCursor returns null only for a null cursor, so this check
                    // skips no rows here.
                    if (temp != null)
                        listCopyTaskInfo.add(temp);
                    cursor.moveToNext();
                }
                // The cursor is closed before the database it came from.
                cursor.close();
                db.close();
            }

            return listCopyTaskInfo;
        }
    }
    //获取指定任务
    public BackupPhoneTaskInfoBean acceptCopyTaskInfoFromTaskInfo(int userID, String fileFolder, String fileName, String saveFolder, String saveName){
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            BackupPhoneTaskInfoBean taskInfo = null;

            SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
            // The five fields userID, fileFolder, fileName, saveFolder and saveName identify one
            // task. A null field matches a stored NULL.
            List<String> selectArgList = new ArrayList<String>();
            // Each nullableKey call receives selectArgList, and that list becomes selectArgs
            // below. The four calls must therefore keep this order so the arguments stay in step
            // with the clause they belong to.
            String selectCondition = "userID=" + userID
                    + CopyTaskInfoDataOpt.nullableKey("fileFolder", fileFolder, selectArgList)
                    + CopyTaskInfoDataOpt.nullableKey("fileName", fileName, selectArgList)
                    + CopyTaskInfoDataOpt.nullableKey("saveFolder", saveFolder, selectArgList)
                    + CopyTaskInfoDataOpt.nullableKey("saveName", saveName, selectArgList);
            String[] selectArgs = selectArgList.toArray(new String[selectArgList.size()]);
            Cursor cursor = db.query(BACKUPPHONE_TABLE_NAME, null, selectCondition, selectArgs, null, null, null);
            if (cursor == null) {
                db.close();
            } else {
                cursor.moveToFirst();
                // Only the first matching row is read. If the key matched several rows, the others
                // are ignored.
                if (!cursor.isAfterLast()) {
                    taskInfo = this.getCopyTaskInfoFromCursor(cursor);
                }
                cursor.close();
                db.close();
            }

            return taskInfo;
        }
    }
    //获取结果集
    public BackupPhoneTaskInfoBean getCopyTaskInfoFromCursor(Cursor cursor) {
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            BackupPhoneTaskInfoBean taskInfo = null;
            if (cursor == null)
                return taskInfo;

            // Reads the row the cursor is on now, so the caller must position it first. The cursor
            // is neither moved nor closed here. Columns are looked up by name, so their order in
            // the table does not matter.
            taskInfo = new BackupPhoneTaskInfoBean();
            taskInfo.setTaskID(cursor.getInt(cursor.getColumnIndex("taskID")));
            taskInfo.setUserID(cursor.getInt(cursor.getColumnIndex("userID")));
            taskInfo.setTaskType(cursor.getInt(cursor.getColumnIndex("taskType")));
            // The operateTaskType column fills the bean's OperateType.
            taskInfo.setOperateType(cursor.getInt(cursor.getColumnIndex("operateTaskType")));
            taskInfo.setFileFolder(cursor.getString(cursor.getColumnIndex("fileFolder")));
            taskInfo.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
            taskInfo.setSaveFolder(cursor.getString(cursor.getColumnIndex("saveFolder")));
            taskInfo.setSaveName(cursor.getString(cursor.getColumnIndex("saveName")));
            taskInfo.setFileSize(cursor.getString(cursor.getColumnIndex("fileSize")));
            taskInfo.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            // Any nonzero isFolder value counts as a folder. Insert and update store only 1 or 0.
            taskInfo.setFolder(cursor.getInt(cursor.getColumnIndex("isFolder")) == 0 ? false : true);
            taskInfo.setProgerss(cursor.getInt(cursor.getColumnIndex("progress")));
            taskInfo.setErrorCode(cursor.getInt(cursor.getColumnIndex("errorCode")));

            return taskInfo;
        }
    }

    //保存任务
    public boolean saveCopyTaskInfo(BackupPhoneTaskInfoBean taskInfo){
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            boolean ret = false;
            // Existence is checked by the five-field key, not by taskID. A bean that has a taskID
            // but changed paths is therefore inserted as a new row.
            if (!isExistRecord(taskInfo.getUserID(), taskInfo.getFileFolder(), taskInfo.getFileName(), taskInfo.getSaveFolder(), taskInfo.getSaveName())) {
                ret = this.insertCopyTaskInfoRecord(taskInfo);
            } else {
                ret = this.updateCopyTaskInfoRecord(taskInfo);
            }
            if (ret) {
                // After a successful write, the row is fetched again by the same key and its
                // taskID is copied into the passed bean, which changes the caller's object.
                BackupPhoneTaskInfoBean temp = this.acceptCopyTaskInfoFromTaskInfo(taskInfo.getUserID(), taskInfo.getFileFolder(),
                        taskInfo.getFileName(), taskInfo.getSaveFolder(), taskInfo.getSaveName());
                taskInfo.setTaskID(temp.getTaskID());
            }

            return ret;
        }
    }
    //判断任务信息是否已存在
    public boolean isExistRecord(int userID, String fileFolder, String fileName, String saveFolder, String saveName){
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            boolean ret = false;
            // A record exists when any row has the same userID and the same four path fields.
            BackupPhoneTaskInfoBean temp = this.acceptCopyTaskInfoFromTaskInfo(userID, fileFolder, fileName, saveFolder, saveName);
            if (temp != null)
                ret = true;
            return ret;
        }
    }

    //插入数据
    public boolean insertCopyTaskInfoRecord(BackupPhoneTaskInfoBean taskInfo){
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
            ContentValues value = new ContentValues();
            // taskID is not written here. The value the table holds for it is read back afterwards
            // by saveCopyTaskInfo.
            value.put("userID", taskInfo.getUserID());
            value.put("taskType", taskInfo.getTaskType());
            value.put("operateTaskType", taskInfo.getOperateType());
            value.put("fileFolder", taskInfo.getFileFolder());
            value.put("fileName", taskInfo.getFileName());
            value.put("saveFolder", taskInfo.getSaveFolder());
            value.put("saveName", taskInfo.getSaveName());
            value.put("fileSize", taskInfo.getFileSize());
            value.put("status", taskInfo.getStatus());
            value.put("isFolder", taskInfo.isFolder() ? 1 : 0);
            value.put("progress", taskInfo.getProgerss());
            value.put("errorCode", taskInfo.getErrorCode());
            boolean ret = false;
            // SQLiteDatabase.insert returns -1 on error and the new row ID otherwise, so only -1
            // maps to false.
            long rs = db.insert(BACKUPPHONE_TABLE_NAME, null, value);
            if (rs != -1)
                ret = true;
            db.close();
            return ret;
        }
    }

    //更新数据
    public boolean updateCopyTaskInfoRecord(BackupPhoneTaskInfoBean taskInfo){
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
            ContentValues value = new ContentValues();
            // Every column is rewritten, including the five key fields. Those fields equal the
            // ones in the WHERE clause, so the row keeps its key.
            value.put("userID", taskInfo.getUserID());
            value.put("taskType", taskInfo.getTaskType());
            value.put("operateTaskType", taskInfo.getOperateType());
            value.put("fileFolder", taskInfo.getFileFolder());
            value.put("fileName", taskInfo.getFileName());
            value.put("saveFolder", taskInfo.getSaveFolder());
            value.put("saveName", taskInfo.getSaveName());
            value.put("fileSize", taskInfo.getFileSize());
            value.put("status", taskInfo.getStatus());
            value.put("isFolder", taskInfo.isFolder() ? 1 : 0);
            value.put("progress", taskInfo.getProgerss());
            value.put("errorCode", taskInfo.getErrorCode());
            List<String> updateArgList = new ArrayList<String>();
            // Builds the same key clause as acceptCopyTaskInfoFromTaskInfo, so the update hits the
            // row that isExistRecord found.
            String updateCondition = "userID=" + taskInfo.getUserID()
                    + CopyTaskInfoDataOpt.nullableKey("fileFolder", taskInfo.getFileFolder(), updateArgList)
                    + CopyTaskInfoDataOpt.nullableKey("fileName", taskInfo.getFileName(), updateArgList)
                    + CopyTaskInfoDataOpt.nullableKey("saveFolder", taskInfo.getSaveFolder(), updateArgList)
                    + CopyTaskInfoDataOpt.nullableKey("saveName", taskInfo.getSaveName(), updateArgList);
            String[] updateArgs = updateArgList.toArray(new String[updateArgList.size()]);
            // The count of updated rows is not read, and the method returns true whenever no
            // exception is thrown.
            db.update(BACKUPPHONE_TABLE_NAME, value, updateCondition, updateArgs);
            db.close();
            return true;
        }
    }

    //删除指定任务
    public boolean deleteCopyFileInfoWithTaskID(int taskID) {
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
            // For example, taskID 12 gives "taskID=12".
            String deleteCondition = "taskID=" + taskID;
            boolean ret = false;
            long rs = db.delete(BACKUPPHONE_TABLE_NAME, deleteCondition, null);
            // delete returns the number of removed rows, so true means at least one row had this
            // taskID.
            if (rs != 0)
                ret = true;
            db.close();
            return ret;
        }
    }
    //批量删除指定状态的任务
    public boolean deleteCopyTaskArrayWithTaskStatus(int userID, int status) {
        synchronized (WDApplication.getInstance().getWdSQLite()) {
            SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
            String deleteCondition = null;
            // Uses the same status filter as acceptCopyTaskArrayWithTaskInfo. Status 0 removes all
            // of the user's tasks, while status 4 removes only rows whose status is 4.
            if (status == 0) {//需要全部任务
                deleteCondition = "userID=" + userID;
            } else if (status == 6) { //需要已完成任务
                deleteCondition = "userID=" + userID + " and (status=4 or status=5)";
            } else if (status == 7) {//需要未完成的任务
                deleteCondition = "userID=" + userID + " and (status=2 or status=3 or status=1)";
            } else {//需要其中一种状态的任务
                deleteCondition = "userID=" + userID + " and status=" + status;
            }
            boolean ret = false;
            long rs = db.delete(BACKUPPHONE_TABLE_NAME, deleteCondition, null);
            // False means no row matched the filter, which is also the result for a user with no
            // tasks.
            if (rs != 0)
                ret = true;
            db.close();
            return ret;
        }
    }
}
