/*
 * Maintains the usertaskinfo table, where each row stores a taskID and gets its parentID from the
 * autoincrement key. Each method locks the helper returned by getWdSQLite(). Insert, delete and
 * update first call isExistRecord, which opens and closes the database itself, and then each
 * reopens a writable database for its own single statement.
 */
package com.solmevel.handlerelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmevel.application.WDApplication;

public class UserTaskInfoDataOpt {
	
	
	/**
	 * 用户任务表  ： 判断当前记录是否存在   如果存在返回 true， 如果不存在返回false
	 * @param _TaskBeanID 任务表ID
	 * @return 存在true，不存在false
	 */
	public boolean isExistRecord(int _TaskBeanID)
	{
		boolean isexistFlag =  false;
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase SD01 = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			// The task ID is concatenated as a number, for example taskID=42, so every row holding
			// that task is selected.
			Cursor mybbCursor01 = SD01.query("usertaskinfo", null, "taskID=" + _TaskBeanID, null, null, null, null);
			int mbb01 = 0;
			// Starting before the first row, each successful moveToNext counts one row. For
			// example, two matching rows give a count of 2; only whether the count exceeds zero
			// matters.
			while (mybbCursor01.moveToNext()) {
				mbb01++;
			}
			SD01.close();
			mybbCursor01.close();
			if(mbb01>0)
			{
				isexistFlag =  true;
			}
			else
			{
				isexistFlag =  false; 
			}
		
		}
		
		return isexistFlag;
	}
	
	
	/**
	 * 用户任务表  ： 插入记录 如果存在不插入
	 * @param _TaskBeanID  任务表ID
	 * @return 始终返回false
	 */
	public boolean insertRecord(int _TaskBeanID)
	{
		
		boolean updateFlag = false;
	
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			// The check and the insert run while one lock is held, so callers going through this
			// method cannot both see no row and add the same taskID twice.
			if(isExistRecord(_TaskBeanID)==false)
			{
				SQLiteDatabase SD01 = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues initValues01 = new ContentValues();
				// Only taskID is written; parentID comes from the autoincrement key.
				initValues01.put("taskID", _TaskBeanID);
				SD01.insert("usertaskinfo", null, initValues01);
				SD01.close();
			}
		}
		return updateFlag;
	}
	
	
	/**
	 * 用户任务表  ： 删除记录 如果不存在不删除
	 * @param _TaskBeanID  任务表ID
	 * @return 始终返回false
	 */
	public boolean deleteRecord(int _TaskBeanID)
	{
		
		boolean updateFlag = false;
		
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			
			if(isExistRecord(_TaskBeanID)==true)
			{
				// isExistRecord closes the shared database, so open it afterwards
				SQLiteDatabase SD01 = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				String whereClause = "taskID=" + _TaskBeanID;
				// Removes every row for this task, not just one.
				SD01.delete("usertaskinfo", whereClause, null);
				SD01.close();
			}
		}
		return updateFlag;
	}
	
	
	/**
	 * 用户任务表  ： 更新记录
	 * @param _TaskBeanID  任务表ID
	 * @return 始终返回false
	 */
	public boolean updateRecord(int _TaskBeanID)
	{
		boolean updateFlag = false;
		
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			if(isExistRecord(_TaskBeanID)==true)
			{
				SQLiteDatabase SD01 = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues initValues01 = new ContentValues();
				initValues01.put("taskID", _TaskBeanID);
				String whereClause = "taskID=" + _TaskBeanID;
				// The update sets taskID to the same value it is matched on, so matching rows keep
				// their contents.
				SD01.update("usertaskinfo", initValues01, whereClause, null);
				SD01.close();
			}
		}
		return updateFlag;
	}
	
}
