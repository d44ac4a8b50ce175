/*
 * Stores and looks up remote device records in the remotedeviceinfo table, matched by devID, by
 * serverDevID or by the isUnBinding status. Every method locks on the application's shared SQLite
 * helper. Java monitors are reentrant, so composite methods such as saveRemoteDeviceInfo can call
 * the lookup, insert and update methods while already holding that lock. Each read goes through
 * getRemoteDeviceInfoFromCursor to build beans. saveRemoteDeviceInfo acts as an upsert on devID:
 * it checks existence, inserts or updates, then reads the row back to copy its remoteDevID, which
 * the insert never supplies, into the caller's bean.
 */
package com.solmevel.handlerelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.dbmanage.table.RemoteDeviceInfoBean;

import java.util.ArrayList;
import java.util.List;

public class RemoteDeviceInfoDataOpt{
	
	/**
	 * 获取远程设备信息
	 * @param isNeedUnBinding 该参数当为0时，即表示查询的为绑定记录信息
	 * @return 
	 */
	public List<RemoteDeviceInfoBean> acceptRemoteDeviceInfoWihtUnBind(int isNeedUnBinding){
		// Only the value 0 adds a filter; any other value, for example 1, returns every row
		// whatever its isUnBinding status. A null cursor or an empty table gives an empty list.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			Log.v("RemoteDeviceInfoDataOpt", "Begin accept Device Info For isNeedUnBinding = " +isNeedUnBinding);
			List<RemoteDeviceInfoBean> remDevInfoBeans = new ArrayList<>();
			SQLiteDatabase dbWR = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			Cursor cursor = null;
			if(isNeedUnBinding == 0){
				String selection = "isUnBinding="+isNeedUnBinding;
				cursor = dbWR.query("remotedeviceinfo", null, selection, null, null, null, null);
			}else{
				cursor = dbWR.query("remotedeviceinfo", null, null, null, null, null, null);
			}
			if (cursor == null) {
				dbWR.close();
				return remDevInfoBeans;
			}else{
				// On an empty result moveToFirst leaves the cursor past the end, so the loop is
				// skipped.
				cursor.moveToFirst();
				while(cursor.isAfterLast() == false){
					RemoteDeviceInfoBean remDevInfoBean = getRemoteDeviceInfoFromCursor(cursor);
					if(remDevInfoBean != null){
						remDevInfoBeans.add(remDevInfoBean);		
					}
					cursor.moveToNext();
				}
				cursor.close();
				dbWR.close();
				return remDevInfoBeans;
			}
		}
	}
	
	/**
	 * 根据devID获取对象
	 * @param devID 
	 * @return 
	 */
	public RemoteDeviceInfoBean acceptRemoteDeviceInfoFromDevID(int devID){
		// Returns the first row the cursor yields for this devID, or null when there is none. If
		// several rows share the devID, the rest are ignored.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			Log.v("RemoteDeviceInfoDataOpt", "Begin accept Device Info For devID = " +devID);
			RemoteDeviceInfoBean remDevInfoBean = null;
			SQLiteDatabase dbWR = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			String selection = "devID="+devID;
			Cursor cursor = dbWR.query("remotedeviceinfo", null, selection, null, null, null, null);
			if (cursor == null) {
				dbWR.close();
				return remDevInfoBean;
			}else{
				cursor.moveToFirst();
				if(cursor.isAfterLast() == false){
					remDevInfoBean = getRemoteDeviceInfoFromCursor(cursor);
				}
				cursor.close();
				dbWR.close();
				return remDevInfoBean;
			}
		}
	}
	
	/**
	 * 根据serverDevID获取RemoteDeviceInfoBean对象 
	 * @param serverDevId 
	 * @return RemoteDeviceInfoBean
	 */
	public RemoteDeviceInfoBean acceptRemoteDeviceInfoFromServerDevId(String serverDevId){
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			 RemoteDeviceInfoBean remDevInfoBean = null;
	    	 SQLiteDatabase dbWR = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
	    	 String selection = "serverDevID=?";
	    	 // serverDevId is passed as a bound argument rather than joined into the SQL.
	    	 // String.valueOf turns a null id into the text "null", so that text is what gets
	    	 // matched.
	    	 Cursor cursor = dbWR.query("remotedeviceinfo", null, selection, new String[]{String.valueOf(serverDevId)}, null, null, null);
	    	 if (cursor == null) {
	    		 dbWR.close();
				 return remDevInfoBean;
			 }else{
				 cursor.moveToFirst();
				 if(cursor.isAfterLast() == false){
					 remDevInfoBean = getRemoteDeviceInfoFromCursor(cursor);
				 }
				 cursor.close();
				 dbWR.close();
				 return remDevInfoBean;
			 }
		}
	}
	
	/**
	 * 将Cursor当前记录转换为RemoteDeviceInfoBean对象
	 * @param cursor
	 * @return 
	 */
	public RemoteDeviceInfoBean getRemoteDeviceInfoFromCursor(Cursor cursor){
		// Reads the row the cursor is currently on, so callers must position it first. A null
		// cursor yields null rather than an exception.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			Log.v("DeviceInfoDataOpt", "Begin Conver cursor To DeviceInfo Object!");
			RemoteDeviceInfoBean remDeviceInfoBean = null;
			if(cursor == null){
				Log.v("DeviceInfoDataOpt", "cursor is null, Error!");
				return remDeviceInfoBean;
			}else{
				Log.v("RemoteDeviceInfoDataOpt", "Conver cursor Value To DeviceInfo Object Value");
				remDeviceInfoBean = new RemoteDeviceInfoBean();
				remDeviceInfoBean.setRemoteDevId(cursor.getInt(cursor.getColumnIndex("remoteDevID")));
				remDeviceInfoBean.setDevId(cursor.getInt(cursor.getColumnIndex("devID")));
				remDeviceInfoBean.setIsUnBinding(cursor.getInt(cursor.getColumnIndex("isUnBinding")));
				remDeviceInfoBean.setServerDevId(cursor.getString(cursor.getColumnIndex("serverDevID")));
				remDeviceInfoBean.setServerLicense(cursor.getString(cursor.getColumnIndex("serverLicense")));
				remDeviceInfoBean.setIsFail(cursor.getInt(cursor.getColumnIndex("isFail")));
				Log.v("RemoteDeviceInfoDataOpt", "Finish Conver cursor To DeviceInfo Object!");
				return remDeviceInfoBean;
			}
		}
	}
	
	/**
	 * 保存Remote数据接口
	 * @param remDeviceInfoBean 存储的对象 如果已存在该数据那么进行更新
	 * @return 返回存储是否成功
	 */
	public boolean saveRemoteDeviceInfo(RemoteDeviceInfoBean remDeviceInfoBean){
		// A null bean returns false before any database access.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			if(remDeviceInfoBean == null){
				return false;
			}
			
			boolean isSave = true;
			// Whether a row exists is decided only by devID, so a bean whose devID matches a
			// stored row updates that row even if its serverDevID differs.
			if (! isExistRecord(remDeviceInfoBean.getDevId())) {
				isSave = insertRemoteDeviceInfoRecord(remDeviceInfoBean);
			}else{
				isSave = updateRemoteDeviceInfoRecord(remDeviceInfoBean);
			}
			
			// Reads the row back by devID to pick up the remoteDevID the table holds. Example: a
			// new bean with devId 5 is inserted, the row for devID 5 is fetched, and its
			// remoteDevID is copied into the caller's bean.
			if(isSave){
				RemoteDeviceInfoBean remNewDeviceInfoBean = acceptRemoteDeviceInfoFromDevID(remDeviceInfoBean.getDevId());
				remDeviceInfoBean.setRemoteDevId(remNewDeviceInfoBean.getRemoteDevId());
			}
			
			return isSave;
		}
	}
	
	/**
	 * 判断devId对应的记录是否存在
	 * @param devId
	 * @return 
	 */
	public boolean isExistRecord(int devId){
		// Does a full row lookup through acceptRemoteDeviceInfoFromDevID and reports whether it
		// found anything.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean isExistRecord = false;
			RemoteDeviceInfoBean remDevInfoBean = acceptRemoteDeviceInfoFromDevID(devId);
			if(remDevInfoBean != null){
				isExistRecord = true;
			}
			return isExistRecord;
		}
	}
	
	/**
	 * 插入接口
	 * @param remDeviceInfoBean
	 * @return 
	 */
	public boolean insertRemoteDeviceInfoRecord(RemoteDeviceInfoBean remDeviceInfoBean){
		// remoteDevID is not put, so the table supplies it. insert returns -1 on failure, which
		// becomes false; the database is closed before that check.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase dbWR = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("devID", remDeviceInfoBean.getDevId());
			cv.put("serverDevID", remDeviceInfoBean.getServerDevId());
			cv.put("serverLicense", remDeviceInfoBean.getServerLicense());
			cv.put("isUnBinding", remDeviceInfoBean.getIsUnBinding());
			cv.put("isFail", remDeviceInfoBean.getIsFail());
			long isSuccess = dbWR.insert("remotedeviceinfo", null, cv);
			dbWR.close();
			if (isSuccess == -1) {
				return false;
			}else{
				return true;
			}
		}
	}
	
	/**
	 * 更新接口
	 * @param remDeviceInfoBean
	 * @return 
	 */
	public boolean updateRemoteDeviceInfoRecord(RemoteDeviceInfoBean remDeviceInfoBean){
		// Matches rows by devID and writes the same devID back, together with the other four
		// columns. It returns true however many rows changed, including none.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase dbWR = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("devID", remDeviceInfoBean.getDevId());
			cv.put("serverDevID", remDeviceInfoBean.getServerDevId());
			cv.put("serverLicense", remDeviceInfoBean.getServerLicense());
			cv.put("isUnBinding", remDeviceInfoBean.getIsUnBinding());
			cv.put("isFail", remDeviceInfoBean.getIsFail());
			String selection = "devID=" + remDeviceInfoBean.getDevId();
			dbWR.update("remotedeviceinfo", cv, selection, null);
			dbWR.close();
			return true;
		}
	}
	
	/**
	 * Changes only the isUnBinding column of the row with this serverDevID. The row is read first
	 * so the other columns are written back with their stored values. It returns false when no
	 * such row exists. Example: status 0 makes the row appear in
	 * acceptRemoteDeviceInfoWihtUnBind(0).
	 */
	public boolean updateRemoteDeviceInfoRecord(String serverDevId, int status){
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			RemoteDeviceInfoBean remDevInfoBean = acceptRemoteDeviceInfoFromServerDevId(serverDevId);
			if(remDevInfoBean == null){
				return false;
			}
			SQLiteDatabase dbWR = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("devID", remDevInfoBean.getDevId());
			cv.put("serverDevID", serverDevId);
			cv.put("serverLicense", remDevInfoBean.getServerLicense());
			cv.put("isUnBinding", status);
			cv.put("isFail", remDevInfoBean.getIsFail());
			String selection = "serverDevID=?";
			dbWR.update("remotedeviceinfo", cv, selection, new String[]{String.valueOf(serverDevId)});
			dbWR.close();
			return true;
		}
	}
	
	/**
	 * 删除接口
	 * @param devId
	 * @return 
	 */
	public boolean deleteRemoteDeviceInfoRecord(int devId){
		// Returns true whatever count delete reports, including zero rows removed.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase dbWR = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			String selection = "devID=" + devId;
		    dbWR.delete("remotedeviceinfo", selection, null);
		    return true;
		}
	}
}
