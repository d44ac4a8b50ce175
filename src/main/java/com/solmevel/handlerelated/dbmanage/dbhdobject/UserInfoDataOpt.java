/*
 * Reads and writes rows of the userinfo table and maps each row to a UserInfoBean. Every method
 * synchronizes on the helper returned by WDApplication.getInstance().getWdSQLite(). The query and
 * write methods open the database for one statement, and most close it again before returning. The
 * lookups position a cursor and hand it to getUserInfoFromCursor. saveUserInfo chains
 * isExistRecord, then an insert or an update, then a lookup by devID and userName; nested calls
 * re-enter the monitor the thread already holds, which Java allows.
 */
package com.solmevel.handlerelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.dbmanage.table.UserInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;

import java.util.ArrayList;
import java.util.List;

/**
 * 功	能:用户信息操作数据库
 */
public class UserInfoDataOpt {
	
	/**
	 * 描	述:通过UserID获取用户信息
	 * @param UserID					用户ID
	 * @return UserInfoBean				用户信息
	 */
	public UserInfoBean acceptUserInfoFromUserID(int UserID) {
		// Holding the helper's lock keeps the open, query and close sequence from interleaving
		// with other methods that lock the same object.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LOG.writeMsg(this, 16,"Begin accept User Info For userID = " + UserID);
			UserInfoBean tmpUserInfoBean = null;
			Cursor cursor = null;
			SQLiteDatabase SD01 = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			String sqlQuery ="userID=" + UserID;	
			cursor = SD01.query("userinfo", null, sqlQuery, null, null, null, null);
			if(cursor == null){
				SD01.close();
				tmpUserInfoBean = null;
			}else{
				// On an empty result moveToFirst leaves the cursor after the last row, so the loop
				// body never runs and null is returned. Otherwise the break makes the loop read
				// only the first matching row.
				cursor.moveToFirst();
				while(cursor.isAfterLast() == false){
					tmpUserInfoBean = getUserInfoFromCursor(cursor);
					break;
				}
				// The database is closed before returning, so any caller that goes on to write,
				// such as saveUserInfo, must obtain the database again from the helper.
				SD01.close();
				cursor.close();
			}
			return tmpUserInfoBean;
		
		}
	}
	
	/**
	 * 描	述:通过DevID和UserName 获取用户信息
	 * @param devID						设备ID
	 * @param userName					用户登录时输入的用户名
	 * @return UserInfoBean				用户信息
	 */
	public UserInfoBean acceptUserInfoFromDevIDAndUserName(int devID,String userName) {
		
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LOG.writeMsg(this, 16,"Begin accept User Info For devID = " + devID + ", UserName = " + userName);
			UserInfoBean tmpUserInfoBean = null;
			Cursor cursor = null;
			SQLiteDatabase SD01 = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			// devID is concatenated as a number, while userName is bound through the placeholder,
			// so quotes in a name are matched literally.
			String sqlQuery ="devID=" + devID + " and " + "userName=?";	
			// String.valueOf turns a null userName into the text "null", so a null name matches a
			// stored name of that text rather than SQL NULL.
			cursor = SD01.query("userinfo", null, sqlQuery, new String[]{String.valueOf(userName)}, null, null, null);
			if(cursor == null){
				SD01.close();
				tmpUserInfoBean = null;
			}else{
				// This uses the same first-row-only pattern as the lookup by UserID: no match
				// gives null, and several matches yield only the first.
				cursor.moveToFirst();
				while(cursor.isAfterLast() == false){
					tmpUserInfoBean = getUserInfoFromCursor(cursor);
					break;
				}
				SD01.close();
				cursor.close();
			}
			return tmpUserInfoBean;
		}
	}

	/**
	 * 描	述:通过DevID获取设备下所用用户信息
	 * @param devID						设备ID
	 * @return List<UserInfoBean>		用户信息列表
	 */
	public List<UserInfoBean> acceptAllUserInfoFromDevID(int devID) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LOG.writeMsg(this, 16,"Accept All User Info For devID = " + devID + "  __acceptAllUserInfoFromDevID__");
			// The list exists before the query runs, so a device with no users yields an empty
			// list, never null.
			List<UserInfoBean> tmplistUserInfoBean = new ArrayList<UserInfoBean>();
			Cursor cursor = null;
			SQLiteDatabase SD01 = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			String sqlQuery ="devID=" + devID;	
			cursor = SD01.query("userinfo", null, sqlQuery, null, null, null, null);
			if(cursor == null){
				SD01.close();
			}else{
				cursor.moveToFirst();
				while(cursor.isAfterLast() == false){
					UserInfoBean tmpUserInfoBean = getUserInfoFromCursor(cursor);
					// For a non-null cursor this check filters nothing, because
					// getUserInfoFromCursor returns null only when given null.
					if(tmpUserInfoBean!=null){
						tmplistUserInfoBean.add(tmpUserInfoBean);
					}
					// Advancing is required here, unlike in the single-row lookups; without it the
					// loop would never reach isAfterLast.
					cursor.moveToNext();
				}
				SD01.close();
				cursor.close();
			}
			return tmplistUserInfoBean;
		}
	}
	
	/**
	 * 描	述:将cursor转化为UserInfoBean对象
	 * @param cursor					光标指针
	 * @return UserInfoBean				对象
	 */
	 public UserInfoBean getUserInfoFromCursor(Cursor cursor) {
		
		// Reads only the row the cursor currently points at and does not move it, so callers must
		// position the cursor first.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LOG.writeMsg(this, 16,"Begin Conver cursor To UserInfo Object!");
			UserInfoBean tmpUserBean = null;
			if(cursor == null){
				LOG.writeMsg(this, 16,"cursor is null, Error!");
				return null;
			}else{
				LOG.writeMsg(this, 16,"Conver cursor Value To UserInfo Object Value");
				tmpUserBean = new UserInfoBean();
				// Column to property mapping is userID to UID, devID to DevID, userName to Uname,
				// userPwd to UPassword, and isRemPwd, an integer flag, to URemPw.
				tmpUserBean.setUID(cursor.getInt(cursor
							.getColumnIndex("userID")));
				tmpUserBean.setDevID(cursor.getInt(cursor
							.getColumnIndex("devID")));
				tmpUserBean.setUname(cursor.getString(cursor
							.getColumnIndex("userName")));		
				tmpUserBean.setUPassword(cursor.getString(cursor
							.getColumnIndex("userPwd")));	
				tmpUserBean.setURemPw(cursor.getInt(cursor
						.getColumnIndex("isRemPwd")));
			}
			LOG.writeMsg(this, 16,"Finish Conver cursor To UserInfo Object!");
			return tmpUserBean;
		
		}
	 }
	 
	 /**
	  * 描	述:保存用户信息到数据库
	  * @param _UserInfoBean			用户信息数据结构
	  * @return boolean					成功返回true，失败返回false
	  */
	 public boolean saveUserInfo(UserInfoBean _UserInfoBean) {
		 synchronized (WDApplication.getInstance().getWdSQLite()) {
			 boolean isupdateSuccess;
			 // The existence check uses devID plus userName, the same pair updateUserInfoRecord
			 // matches on. Repeated saves for one device and name therefore update the existing
			 // row instead of adding another.
			 if(isExistRecord(_UserInfoBean.getDevID(),_UserInfoBean.getUname()) == false){
				 isupdateSuccess = insertUserInfoRecord(_UserInfoBean);
			 }else{
				 isupdateSuccess = updateUserInfoRecord(_UserInfoBean);
			 }
			 if(isupdateSuccess == true){
				 // Reading the row back copies the autoincrement userID into the caller's bean.
				 // For example, a first save of devID 3 and name admin inserts a row, SQLite
				 // assigns, say, userID 4, and the bean's UID becomes 4.
				 UserInfoBean tmpUserInfoBean = acceptUserInfoFromDevIDAndUserName(_UserInfoBean.getDevID(),_UserInfoBean.getUname());
				 _UserInfoBean.setUID(tmpUserInfoBean.getUID());
			 }
			 return isupdateSuccess;
		 }
	 }
	 
	 /**
	  * 描	述:判断当前用户信息是否已经被保存
	  * @param devID					设备ID
	  * @param _UserName 				用户名
	  * @return boolean					存在true，不存在false
	  */
	 public boolean isExistRecord(int devID,String _UserName) {
		 synchronized (WDApplication.getInstance().getWdSQLite()) {
			 boolean isExist = false;
			 // A record exists exactly when this lookup returns a bean; the lookup has already
			 // closed the database by the time it returns.
			 UserInfoBean tmpUserInfoBean = acceptUserInfoFromDevIDAndUserName(devID,_UserName);
			 if(tmpUserInfoBean!=null){
				 isExist = true;
			 }
			 return isExist;
		 }
	}
	 
	 /**
	  * 描	述:插入用户信息数据到数据库
	  * @param _UserInfoBean			用户信息数据结构
	  * @return boolean 				成功true，失败false
	  */
	 public boolean insertUserInfoRecord(UserInfoBean _UserInfoBean) {
		 synchronized (WDApplication.getInstance().getWdSQLite()) {
			 SQLiteDatabase SD01 = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			 ContentValues initValues01 = new ContentValues();
			 // userID is left out so that the table's autoincrement key assigns it.
			 initValues01.put("devID", _UserInfoBean.getDevID());
			 initValues01.put("userName", _UserInfoBean.getUname());
			 initValues01.put("userPwd", _UserInfoBean.getUPassword());
			 initValues01.put("isRemPwd", _UserInfoBean.getURemPw());
			 boolean isupdateSuccess;
			 long l01 = SD01.insert("userinfo", null, initValues01);
			 // SQLiteDatabase.insert returns the new row ID, or -1 on error, so any other value
			 // counts as success.
			 if (l01 != -1) {
				 isupdateSuccess = true;
			 } else {
				 isupdateSuccess = false;
			 }
			 SD01.close();
			 return isupdateSuccess;
			 
		 }
	}
	 
	 /**
	  * 描	述:更新用户信息数据到数据库
	  * @param _UserInfoBean			用户信息数据结构
	  * @return boolean 				成功true，失败false
	  */
	public boolean updateUserInfoRecord(UserInfoBean _UserInfoBean) {
		 synchronized (WDApplication.getInstance().getWdSQLite()) {
			 SQLiteDatabase SD01 = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			 ContentValues initValues01 = new ContentValues();
			 initValues01.put("devID", _UserInfoBean.getDevID());
			 initValues01.put("userName", _UserInfoBean.getUname());
			 initValues01.put("userPwd", _UserInfoBean.getUPassword());
			 initValues01.put("isRemPwd", _UserInfoBean.getURemPw());
			 // The row is found by devID and userName, not by the bean's UID, and those two
			 // columns are rewritten with the values they were matched on.
			 String whereClause = "devID=" + _UserInfoBean.getDevID() + " and " + "userName=?";	
			 SD01.update("userinfo", initValues01, whereClause, new String[]{String.valueOf(_UserInfoBean.getUname())});
			 SD01.close();
		 }
		 return true;
	}
	
	
	/**
	 * 描	述:删除指定userId的用户信息
	 * @param userId  					userId
	 * @return boolean					删除了记录返回true，否则返回false
	 */
	public boolean deleteUserInfoRecordFromUserId(int userId)
	{
		 synchronized (WDApplication.getInstance().getWdSQLite()) {
			 SQLiteDatabase SD01 = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			 // The id is quoted, for example userID='12'. SQLite applies the column's integer
			 // affinity to that text when comparing, so it still matches row 12.
			 String whereClause = "userID=" + "'" + userId + "'";	
			 // delete returns the number of rows removed, so true means at least one row had this
			 // userID.
			 if(0 != SD01.delete("userinfo", whereClause, null))
				 return true;
			 else 
				 return false;
		 }
		 	
	}
	
}
