/*
 * Stores and retrieves copy-task rows of the copytaskinfo table through the application's shared
 * SQLite helper, turning each row into a CopyTaskInfoBean. A row is identified by userID plus the
 * four path columns fileFolder, fileName, saveFolder and saveName, and it can also be found or
 * deleted by its taskID. saveCopyTaskInfo looks for a matching row, inserts or updates it, then
 * reads the row back so the caller's bean receives its taskID. Every method that touches the
 * database synchronizes on the helper object, and the database handle it opens is closed before
 * the method returns.
 */
package com.solmevel.handlerelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.dbmanage.table.CopyTaskInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;

import java.util.ArrayList;
import java.util.List;

public class CopyTaskInfoDataOpt {
	
	//1. accept CopyTaskInfoArray
	public List<CopyTaskInfoBean> acceptCopyTaskArrayWithTaskInfo(int userID,int status)
	{
		// Locking on the shared helper orders this call with every other locked method in these
		// classes; Java monitors are reentrant, so the nested calls made from saveCopyTaskInfo do
		// not block themselves.
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			List<CopyTaskInfoBean> listCopyTaskInfo = new ArrayList<CopyTaskInfoBean>();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				String tableName = "copytaskinfo";
				String condition = null;
				// For example, userID 3 with status 6 gives "userID=3 and (status=4 or status=5)",
				// and status 2 gives "userID=3 and status=2".
				if ( status == 0 )
					condition = "userID=" + userID;
				else if ( status == 6 )
					condition = "userID=" + userID + " and (status=4" + " or status=5" + ")";
				else if ( status == 7 )
					condition = "userID=" + userID + " and (status=2" + " or status=3"+ " or status=1)";
				else 
					condition = "userID=" + userID + " and status=" + status ; 
				cursor = db.query(tableName, null, condition,null, null,
						null, null);
				// An empty list rather than null is returned, so callers can iterate the result
				// without a null check.
				if (cursor == null) {
					db.close();
					return listCopyTaskInfo;
				}
				// On an empty result moveToFirst leaves the cursor after the last row, so the loop
				// body never runs and the list stays empty.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					CopyTaskInfoBean taskInfoBean = getCopyTaskInfoFromCursor(cursor);
					if ( taskInfoBean != null )
					{
						listCopyTaskInfo.add(taskInfoBean);
					}
					cursor.moveToNext();
				}
			} finally {
				// The finally block closes the cursor and then the database, even when the query
				// throws.
				if (cursor != null)
					cursor.close();
				if (db != null)
					db.close();
			}
			return listCopyTaskInfo;
		}
	}
	//2. accept CopyTaskInfo from task info
	public CopyTaskInfoBean acceptCopyTaskInfoFromTaskInfo(int userID , String fileFolder, String fileName, String saveFolder, String saveName )
	{
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			CopyTaskInfoBean taskInfoBean = null;
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				String tableName = "copytaskinfo";
				List<String> argList = new ArrayList<String>();
				// For example, userID 2 with fileFolder "/a", fileName null, saveFolder "/b" and
				// saveName "c" builds "userID=2 and fileFolder=? and fileName is null and
				// saveFolder=? and saveName=?" with arguments "/a", "/b", "c". The arguments line
				// up with the placeholders because nullableKey appends them in the same order.
				String condition = "userID=" + userID
						+ nullableKey("fileFolder", fileFolder, argList)
						+ nullableKey("fileName", fileName, argList)
						+ nullableKey("saveFolder", saveFolder, argList)
						+ nullableKey("saveName", saveName, argList);
				// values are bound as arguments so quotes in names cannot break the query
				String[] conditionArgs = argList.toArray(new String[argList.size()]);
				cursor = db.query(tableName, null, condition,conditionArgs, null,
						null, null);
				if (cursor == null) {
					db.close();
					return null;
				}
				cursor.moveToFirst();
				// Only the first row is mapped, and the query has no ORDER BY, so if several rows
				// match, SQLite chooses which one is returned.
				if (!cursor.isAfterLast()) {
					taskInfoBean = getCopyTaskInfoFromCursor(cursor);
				}
			} finally {
				if (cursor != null)
					cursor.close();
				if (db != null)
					db.close();
			}
			return taskInfoBean;
		}
	}
	//3. get CopyTaskInfo from cursor
	public CopyTaskInfoBean getCopyTaskInfoFromCursor(Cursor cursor)
	{
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			CopyTaskInfoBean taskInfoBean = null;
			if (cursor == null)
				return null;
			taskInfoBean = new CopyTaskInfoBean();
			taskInfoBean.setTaskID(cursor.getInt(cursor.getColumnIndex("taskID")));
			taskInfoBean.setUserID(cursor.getInt(cursor.getColumnIndex("userID")));
			taskInfoBean.setTaskType(cursor.getInt(cursor.getColumnIndex("taskType")));
			// The table column operateTaskType feeds the bean's operateType.
			taskInfoBean.setOperateType(cursor.getInt(cursor.getColumnIndex("operateTaskType")));
			taskInfoBean.setFileFolder(cursor.getString(cursor.getColumnIndex("fileFolder")));
			taskInfoBean.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			taskInfoBean.setSaveFolder(cursor.getString(cursor.getColumnIndex("saveFolder")));
			taskInfoBean.setSaveName(cursor.getString(cursor.getColumnIndex("saveName")));
			taskInfoBean.setFileSize(cursor.getString(cursor.getColumnIndex("fileSize")));
			
			taskInfoBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			

			
			// Any non-zero value reads as true, which agrees with the 1 or 0 that insert and
			// update write.
			boolean isFolder = cursor.getInt(cursor.getColumnIndex("isFolder"))== 0?false:true;
			taskInfoBean.setFolder(isFolder);
			
			taskInfoBean.setProgerss(cursor.getInt(cursor.getColumnIndex("progress")));
			taskInfoBean.setErrorCode(cursor.getInt(cursor.getColumnIndex("errorCode")));
			return taskInfoBean;
		}
	}

	// Builds one key term; a null value matches a stored NULL, otherwise the value is bound.
	static String nullableKey(String column, String value, List<String> args)
	{
		if (value == null)
			return " and " + column + " is null";
		args.add(value);
		return " and " + column + "=?";
	}

	// 1. Save copyTaskInfo to database
	public boolean saveCopyTaskInfo(CopyTaskInfoBean taskInfoBean) {
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			LOG.writeMsg(this, 4	, "__saveCopyTaskInfo__");
			//1. judge exist ?
			boolean isExistRecord = isExistRecord(taskInfoBean.getUserID(), taskInfoBean.getFileFolder(), 
					taskInfoBean.getFileName(), taskInfoBean.getSaveFolder(), taskInfoBean.getSaveName());
			LOG.writeMsg(this, 4	, "The isExistRecorde judge relsult = "+ isExistRecord + " __saveCopyTaskInfo__");
			// 2. insert or update copytaskInfo
			boolean reSuccess = false;
			if (!isExistRecord) {
				LOG.writeMsg(this, 4	, "Insert record to database "+  " __saveCopyTaskInfo__");
				reSuccess = insertCopyTaskInfoRecord(taskInfoBean);
			}
			else {
				LOG.writeMsg(this, 4	, "Refresh a record info "+  " __saveCopyTaskInfo__");
				reSuccess = updateCopyTaskInfoRecord(taskInfoBean);
			}
			LOG.writeMsg(this, 4	, "Judge Insert data isSuccess; reSuccess = "+ reSuccess + "  __saveCopyTaskInfo__");
			if ( reSuccess )
			{		
				// The lookup uses the same key as the write above, so it finds the row just
				// inserted or updated.
				CopyTaskInfoBean copyInfo = acceptCopyTaskInfoFromTaskInfo(taskInfoBean.getUserID(), 
						taskInfoBean.getFileFolder(), taskInfoBean.getFileName(), taskInfoBean.getSaveFolder(), taskInfoBean.getSaveName());
				taskInfoBean.setTaskID(copyInfo.getTaskID());
			}
			return reSuccess;
		}

	}

	// 2. judge record isExiste ?
	public boolean isExistRecord(int userID,String fileFolder,String fileName,String savePath,String saveName)
	{
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			LOG.writeMsg(this, 4	, "__isExistRecord__");
			boolean isExistRecord = false;
			CopyTaskInfoBean copyTaskInfoBean =  acceptCopyTaskInfoFromTaskInfo(userID,fileFolder, fileName, savePath, saveName);
			if (copyTaskInfoBean != null) 
				isExistRecord = true;
			return isExistRecord;
		}

	}

	// 3. insert record
	public boolean insertCopyTaskInfoRecord(CopyTaskInfoBean taskInfoBean) {
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			long len = -1;
			SQLiteDatabase db = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues values = new ContentValues();
				String tableName = "copytaskinfo";

				values.put("userID", taskInfoBean.getUserID());
				values.put("taskType", taskInfoBean.getTaskType());
				values.put("operateTaskType", taskInfoBean.getOperateType());
				values.put("fileFolder", taskInfoBean.getFileFolder());
				values.put("fileName", taskInfoBean.getFileName());
				values.put("saveFolder", taskInfoBean.getSaveFolder());
				values.put("saveName", taskInfoBean.getSaveName());
				values.put("fileSize", taskInfoBean.getFileSize());
				values.put("status", taskInfoBean.getStatus());
				values.put("isFolder", taskInfoBean.isFolder() ? 1 : 0);
				values.put("progress", taskInfoBean.getProgerss());
				values.put("errorCode", taskInfoBean.getErrorCode());
				
				len = db.insert(tableName, null, values);
			} finally {
				if (db != null)
					db.close();
			}
			// SQLiteDatabase.insert returns -1 on error, which is reported here as false.
			if (len == -1)
				return false;
			else
				return true;
		}

	}

	// 4. update copytaskInfo
	public boolean updateCopyTaskInfoRecord(CopyTaskInfoBean taskInfoBean) {
		LOG.writeMsg(this, 4	, "__updateCopyTaskInfoRecord__");
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			SQLiteDatabase db = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues values = new ContentValues();
				String tableName = "copytaskinfo";

				values.put("userID", taskInfoBean.getUserID());
				values.put("taskType", taskInfoBean.getTaskType());
				values.put("operateTaskType", taskInfoBean.getOperateType());
				values.put("fileFolder", taskInfoBean.getFileFolder());
				values.put("fileName", taskInfoBean.getFileName());
				values.put("saveFolder", taskInfoBean.getSaveFolder());
				values.put("saveName", taskInfoBean.getSaveName());
				values.put("fileSize", taskInfoBean.getFileSize());
				values.put("status", taskInfoBean.getStatus());
				values.put("isFolder", taskInfoBean.isFolder() ? 1 : 0);
				values.put("progress", taskInfoBean.getProgerss());
				values.put("errorCode", taskInfoBean.getErrorCode());
				
				List<String> argList = new ArrayList<String>();
				// The where clause is built exactly as in acceptCopyTaskInfoFromTaskInfo, so the
				// update reaches the row the existence check found.
				String whereClause = "userID=" + taskInfoBean.getUserID()
						+ nullableKey("fileFolder", taskInfoBean.getFileFolder(), argList)
						+ nullableKey("fileName", taskInfoBean.getFileName(), argList)
						+ nullableKey("saveFolder", taskInfoBean.getSaveFolder(), argList)
						+ nullableKey("saveName", taskInfoBean.getSaveName(), argList);
				String[] whereArgs = argList.toArray(new String[argList.size()]);
				
				db.update(tableName, values, whereClause, whereArgs);
			} finally {
				if (db != null)
					db.close();
			}
			return true;
		}

	}
	
	//2. delete CopyFileInfo
	public boolean deleteCopyFileInfoWithTaskID(int taskID)
	{
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			SQLiteDatabase db = null;
			int len = -1;
			try
			{
				db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				String tableName = "copytaskinfo";
				String condition = "taskID=" + taskID;
				len = db.delete(tableName,condition,null);
			}finally
			{
				if(db != null)
					db.close();
			}
			if ( len == 0 )
				return false;
			else 
				return true;
		}
	}
	
	//3. delete copyTaskInfo Array
	public boolean deleteCopyTaskArrayWithTaskStatus(int userID, int status)
	{
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			SQLiteDatabase db = null;
			int len = -1;
			try
			{
				db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				String tableName = "copytaskinfo";
				String condition = null;
				// This mapping must stay identical to the one in acceptCopyTaskArrayWithTaskInfo,
				// so that what is deleted is what was listed.
				if ( status == 0 )
					condition = "userID=" + userID;
				else if ( status == 6 )
					condition = "userID=" + userID + " and (status=4" + " or status=5" + ")";
				else if ( status == 7 )
					condition = "userID=" + userID + " and (status=2" + " or status=3"+ " or status=1)";
				else 
					condition = "userID=" + userID + " and status=" + status ; 
				
				len = db.delete(tableName,condition,null);
			}finally
			{
				if(db != null)
					db.close();
			}
			if ( len == 0 )
				return false;
			else 
				return true;
		}
	}
}
