/*
 * Reads and writes rows of the deviceuserinfo table, each pairing a device ID and a user ID with a
 * registration status and a login time. Every method synchronizes on the application's shared
 * SQLite helper, and because Java monitors are reentrant, the methods can call one another while
 * holding that lock; for example, save calls isExistRecord, which calls the devID/userID lookup.
 * Reads turn each cursor row into a bean through getDeviceUserInfoFromCursor, and the "last
 * register" lookups scan a list sorted newest login first. Saving chooses insert or update from a
 * prior existence check, then reads the row back to copy its regID into the caller's bean.
 */
package com.solmevel.handlerelated.dbmanage.dbhdobject;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.dbmanage.table.DeviceUserInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * @class:DeviceUserInfoDataOpt
 * @Description:deviceuserinfo table DataOpeartion
 */
public class DeviceUserInfoDataOpt {
	/**
	 * Returns the head of the list sorted by loginTime descending, which is the most recently
	 * saved row, or null when the table has no rows.
	 */
	public DeviceUserInfoBean acceptRegisterUserInfoForLastRegister()
	{
		DeviceUserInfoBean devUserInfoBean = null;
		//lock the database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LOG.writeMsg(this, 16, "__acceptRegisterUserInfoForLastRegister__");
			// list is ordered by loginTime desc, so the first one is the last login
			ArrayList<DeviceUserInfoBean> userInfoList = getDeviceUserInfoListForOrder();
			if(userInfoList.size() != 0)
			{
				devUserInfoBean = userInfoList.get(0);
			}
			return devUserInfoBean;
		}	
	}
	
	/**
	 * Walks the rows newest login first and stops at the first row whose devID matches. If a
	 * device has rows for users 3 and 7 and user 7 was saved later, user 7's row is returned; if
	 * no row matches, null is returned.
	 */
	public DeviceUserInfoBean acceptRegisterUserInfoForLastRegisterWithDevID(int devID)
	{
		DeviceUserInfoBean devUserInfoBean = null;
		//lock the database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LOG.writeMsg(this, 16, "__acceptRegisterUserInfoForLastRegisterWithDevID__");
			ArrayList<DeviceUserInfoBean> userInfoList = getDeviceUserInfoListForOrder();
			for(int i = 0; i < userInfoList.size(); i++)
			{
				if(userInfoList.get(i).getDevID() == devID)
				{
					devUserInfoBean = userInfoList.get(i);
					break;
				}
			}
			return devUserInfoBean;
		}	
	}
	
	/**
	 * Returns the row for one devID/userID pair, or null when there is no such row or the query
	 * gives no cursor.
	 */
	public DeviceUserInfoBean acceptRegisterUserInfoForDevIDAndUserID(int devID, int userID)
	{
		// lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LOG.writeMsg(this, 16, "__acceptRegisterUserInfoForDevIDAndUserID__");
			DeviceUserInfoBean deviceUserInfo = null;
			
			// 2.use SQliteDatabase Object execute query
			SQLiteDatabase sqliteDatabase = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			
			// 2.1 setting query conditions
			String wherecloumn = "devID=" + devID + " and userID=" + userID;
			//全部查找与设备相关的登录信息
			Cursor cursor = sqliteDatabase.query("deviceuserinfo", null, wherecloumn, null, null, null, null);
			
			//cursor check
			if(cursor == null)
			{
				sqliteDatabase.close();
			}
			else
			{
				// cursor move to first object
				cursor.moveToFirst();
				
				// analyze the cursor value and put it in DeviceUserInfo
				while(!cursor.isAfterLast())//It is not the end position
				{
					// The loop body breaks on its first pass, so the loop runs at most once and
					// converts only the first matching row.
					deviceUserInfo = getDeviceUserInfoFromCursor(cursor);
					break;
				}
				
				//3.close database
				sqliteDatabase.close();
				//cursor close
				cursor.close();
			}
			
			return deviceUserInfo;
		}
	}
	
	/**
	 * The returned list is never null; it is empty when the table has no rows.
	 */
	public ArrayList<DeviceUserInfoBean> getDeviceUserInfoListForOrder()
	{
		//lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LOG.writeMsg(this, 16, "__getDeviceUserInfoListForOrder__");
			//1.create ArrayList
			ArrayList<DeviceUserInfoBean> deviceUserInfoList = new ArrayList<DeviceUserInfoBean>();
			
			//2.Convert the query result into deviceUserInfo object list
			SQLiteDatabase sqliteDatabase = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			
			// Despite its name, this string is passed as the ORDER BY argument, not as a WHERE
			// clause. Sorting by text works as time order because insert and update write
			// loginTime as fixed-width, zero-padded "yyyy-MM-dd HH:mm:ss" strings.
			String wherecloumn = "loginTime desc";
			
			Cursor cursor = sqliteDatabase.query("deviceuserinfo", null, null, null, null, null, wherecloumn);
			
			//cursor 游标移动到头结点
			cursor.moveToFirst();
			
			//判断是否已经是在结尾， true in the end，否则反正没有指向结尾
			while(!cursor.isAfterLast())
			{
				// packaged a devUserInfo
				DeviceUserInfoBean deviceUserInfo = getDeviceUserInfoFromCursor(cursor);
				if(deviceUserInfo != null)
				{
					deviceUserInfoList.add(deviceUserInfo);
				}
				//move to next object
				cursor.moveToNext();
			}
			
			//3.close database
			sqliteDatabase.close();
			
			//4.关闭游标
			cursor.close();
			
			return deviceUserInfoList;
		}
	}
	
	/**
	 * Copies the columns of the cursor's current row into a new bean. The method does not move the
	 * cursor, so each caller must position it and advance it. A null cursor is logged and gives
	 * null.
	 */
	public DeviceUserInfoBean getDeviceUserInfoFromCursor(Cursor cursor)
	{
		//lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LOG.writeMsg(this, 16, "Begin Conver cursor To DeviceUserInfo Object! " + " __getDeviceUserInfoFromCursor__");
			DeviceUserInfoBean deviceUserInfo;
			
			if(cursor == null)
			{
				LOG.writeMsg(this, 16, "cursor is null, Error! " + " __getDeviceUserInfoFromCursor__");
				deviceUserInfo = null;
			}
			else
			{
				LOG.writeMsg(this, 16, "Conver cursor Value To DeviceUserInfo Object Value " + " __getDeviceUserInfoFromCursor__");
				deviceUserInfo = new DeviceUserInfoBean();
				deviceUserInfo.setRegID(cursor.getInt(cursor.getColumnIndex("regID")));
				deviceUserInfo.setDevID(cursor.getInt(cursor.getColumnIndex("devID")));
				deviceUserInfo.setUserID(cursor.getInt(cursor.getColumnIndex("userID")));
				deviceUserInfo.setRegStatus(cursor.getInt(cursor.getColumnIndex("regStatus")));
				deviceUserInfo.setLoginTime(cursor.getString(cursor.getColumnIndex("loginTime")));
				LOG.writeMsg(this, 16, "Finish Conver cursor To DeviceUserInfo Object! " + " __getDeviceUserInfoFromCursor__");		
			}
			
			return deviceUserInfo;
		}
	}
	
	/**
	 * Returns the insert or update result. On success it reads the row back by devID and userID to
	 * fill in regID, because insert does not write regID, so the caller's bean gets its value only
	 * from this re-read.
	 */
	public boolean saveDeviceUserInfo(DeviceUserInfoBean devUserInfoBean)
	{
		//lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LOG.writeMsg(this, 16, "__saveDeviceUserInfo__");
			boolean saveResult = false;
			
			// 1.Determine if the record is in the database
			boolean judge = isExistRecord(devUserInfoBean.getDevID(), devUserInfoBean.getUserID());
			LOG.writeMsg(this, 16, "IsExistRecord judge result = " + judge + "__saveDeviceUserInfo__");
			
			// 2.determine operation
			if(!judge)
			{
				// insert operation
				saveResult = insertDeviceUserInfoRecord(devUserInfoBean);
			}
			else
			{
				// update operation
				saveResult = updateDeviceUserInfoRecord(devUserInfoBean);
			}
			
			//3. reset self devUserInfoBean reg_id value
			if(saveResult)
			{
				DeviceUserInfoBean requestDevUserInfoBean = acceptRegisterUserInfoForDevIDAndUserID(devUserInfoBean.getDevID(), devUserInfoBean.getUserID());
				devUserInfoBean.setRegID(requestDevUserInfoBean.getRegID());
			}
			
			return saveResult;
		}
	}
	
	/**
	 * Delegates to the pair lookup and reports whether it found a row.
	 */
	public boolean isExistRecord(int devID, int userID)
	{
		//lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LOG.writeMsg(this, 16, "__isExistRecord__");
			boolean isExist = false;
			
			DeviceUserInfoBean devUserInfoBean = acceptRegisterUserInfoForDevIDAndUserID(devID, userID);
			
			if(devUserInfoBean != null)
			{
				isExist = true;
			}
			
			return isExist;
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public boolean insertDeviceUserInfoRecord(DeviceUserInfoBean devUserInfoBean)
	{
		//lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LOG.writeMsg(this, 16, "__insertDeviceUserInfoRecord__");
			boolean insertResult = false;
			
			//get system timeStamp
			Date date = new Date();
			// loginTime is stamped with the current time here and again on update, and the bean's
			// own loginTime is ignored. This stamp is what puts the latest saved row first in
			// getDeviceUserInfoListForOrder.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String strTime = sdf.format(date);
			
			//open the database
			SQLiteDatabase sqliteDatabase = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			
			//create content value
			ContentValues contentValue = new ContentValues();
			contentValue.put("userID", devUserInfoBean.getUserID());
			contentValue.put("devID", devUserInfoBean.getDevID());
			contentValue.put("regStatus", devUserInfoBean.getRegStatus());
			contentValue.put("loginTime", strTime);
			
			//insert operation
			long insertFalge = sqliteDatabase.insert("deviceuserinfo", null, contentValue);
			
			// SQLiteDatabase.insert returns -1 when the insert fails and the new row ID otherwise.
			if(insertFalge != -1)
			{
				insertResult = true;
			}
			//close the database
			sqliteDatabase.close();
			
			return insertResult;
		}
	}

	/**
	 * Rewrites userID, devID, regStatus and a fresh loginTime on the rows matching the pair. It
	 * returns true whatever the update touched, because the affected-row count is not read.
	 */
	@SuppressLint("SimpleDateFormat")
	public boolean updateDeviceUserInfoRecord(DeviceUserInfoBean devUserInfoBean)
	{
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LOG.writeMsg(this, 16, "__updateDeviceUserInfoRecord__");
			
			//get the system timeStamp
			Date date = new Date();
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String strTime = sdf.format(date);
			
			// 1.open database
			SQLiteDatabase sqliteDatabase = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			
			// 2.create content value, userinfo system time
			ContentValues contentValue = new ContentValues();
			contentValue.put("userID", devUserInfoBean.getUserID());
			contentValue.put("devID", devUserInfoBean.getDevID());
			contentValue.put("regStatus", devUserInfoBean.getRegStatus());
			contentValue.put("loginTime", strTime);
			
			// 3.create wherecloumn
			String wherecloumn = "devID=" + devUserInfoBean.getDevID() + " and userID=" + devUserInfoBean.getUserID();
			
			//4.update operation
			sqliteDatabase.update("deviceuserinfo", contentValue, wherecloumn, null);
			
			//5.close the database
			sqliteDatabase.close();
			
			return true;
		}
	}
	
	/**
	 * Removes the user's rows on every device and returns true only when at least one row was
	 * deleted; zero deleted rows gives false.
	 */
	public boolean deleteDevUserInfoFromUserId(int userId)
	{
		// lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) 
		{
			LOG.writeMsg(this, 16, "__deleteDevUserInfoFromUserId__");
			boolean deleteFlage = false;
			
			//open the database
			SQLiteDatabase sqliteDatabase = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			
			//create where columnString
			String whereCloumn = "userID='" + userId + "'" ;
			
			if(sqliteDatabase.delete("deviceuserinfo", whereCloumn, null) != 0)
			{
				deleteFlage = true;
			}
			
			return deleteFlage;
		}
	}
}
