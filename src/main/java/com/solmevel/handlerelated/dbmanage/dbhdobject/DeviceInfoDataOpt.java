/*
 * Stores and retrieves device rows of the deviceinfo table through the same shared SQLite helper
 * and lock as the copy-task code, turning each row into a DeviceInfoBean. Devices are found by
 * devID or by deviceSN; inserts and updates use deviceSN as the key. saveDeviceInfo checks for an
 * existing serial, inserts or updates, then reads the row back by serial to copy its devID into
 * the caller's bean. Lookups return the first matching row, or null.
 */
package com.solmevel.handlerelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.dbmanage.table.DeviceInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;

public class DeviceInfoDataOpt {

	//1. acceptDeviceInfoFromDevID
	public DeviceInfoBean acceptDeviceInfoFromDevID(int devID)
	{
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			LOG.writeMsg(this, 16, "Begin accept Device Info For devID = " + devID +"  __acceptDeviceInfoFromDevID__");
			DeviceInfoBean deviceInfoBean = null;
			SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			String tableName = "deviceinfo";
			String condition = "devID="+ devID;
			Cursor cursor = db.query(tableName, null, condition, null, null, null, null);
			if ( cursor == null )
			{
				db.close();
				deviceInfoBean  = null;
			}else 
			{
				cursor.moveToFirst();
				// The break means at most one row is mapped; on an empty cursor the loop never
				// runs and the result stays null.
				while (!cursor.isAfterLast()) {
					deviceInfoBean = getDeviceInfoFromCursor(cursor);
					break;
				}
				db.close();
				cursor.close();
			}
			return deviceInfoBean;
		}
	}
	//2. acceptDeviceInfoFromDeviseSN
	public DeviceInfoBean acceptDeviceInfoFromDeviseSN(String deviceSN)
	{
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			LOG.writeMsg(this, 16, "Accept Device Info For deviceSN = " + deviceSN + "  __acceptDeviceInfoFromDeviseSN__");
			DeviceInfoBean deviceInfoBean = null;
			SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			String tableName = "deviceinfo";
			String condition = "deviceSN=?";
			// serial number is bound as an argument so quotes cannot break the query
			String[] conditionArgs = new String[] { String.valueOf(deviceSN) };
			Cursor cursor = db.query(tableName, null, condition, conditionArgs, null, null, null);
			if ( cursor == null )
			{
				db.close();
				deviceInfoBean = null;
			}else 
			{
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					deviceInfoBean = getDeviceInfoFromCursor(cursor);
					break;
				}
				db.close();
				cursor.close();
			}
			return deviceInfoBean;
		}
	}
	//3. getDeviceInfoFromCursor
	public DeviceInfoBean getDeviceInfoFromCursor(Cursor cursor)
	{
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			LOG.writeMsg(this, 16, "Begin Conver cursor To DeviceInfo Object!" +"  __getDeviceInfoFromCursor__");
			if ( cursor == null )
			{
				LOG.writeMsg(this, 16, "cursor is null, Error!" +"  __getDeviceInfoFromCursor__");
				return null;
			}

			LOG.writeMsg(this, 16, "Conver cursor Value To DeviceInfo Object Value"  +"  __getDeviceInfoFromCursor__");
			DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
			deviceInfoBean.setDevID(cursor.getInt(cursor.getColumnIndex("devID")));
			deviceInfoBean.setDeviceSN(cursor.getString(cursor.getColumnIndex("deviceSN")));
			deviceInfoBean.setDeviceIP(cursor.getString(cursor.getColumnIndex("deviceIP")));
			deviceInfoBean.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
			deviceInfoBean.setDeviceVersion(cursor.getString(cursor.getColumnIndex("deviceVersion")));
			deviceInfoBean.setDeviceVendor(cursor.getString(cursor.getColumnIndex("deviceVendor")));
			deviceInfoBean.setDeviceMac0(cursor.getString(cursor.getColumnIndex("deviceMac0")));
			deviceInfoBean.setDeviceMac1(cursor.getString(cursor.getColumnIndex("deviceMac1")));
			deviceInfoBean.setDeviceXLSN(cursor.getString(cursor.getColumnIndex("deviceXLSN")));
			deviceInfoBean.setDeviceModules(cursor.getString(cursor.getColumnIndex("deviceModules")));
			deviceInfoBean.setDeviceTypeLine(cursor.getString(cursor.getColumnIndex("deviceTypeLine")));
			deviceInfoBean.setDeviceCompatibility(cursor.getString(cursor.getColumnIndex("deviceCompatibility")));
			
			LOG.writeMsg(this, 16, "Finish Conver cursor To DeviceInfo Object!" +"  __getDeviceInfoFromCursor__");

			return deviceInfoBean;
		}
	}

	//1. saveDeviceInfo
	public boolean saveDeviceInfo( DeviceInfoBean deviceInfoBean)
	{
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			
			//1. judge exist or not 
			boolean isExistRecord = this.isExistRecord(deviceInfoBean.getDeviceSN());
			
			//2. insert to database or update database
			boolean isSuccess = false;
			if ( !isExistRecord )
				isSuccess = this.insertDeviceInfoRecord(deviceInfoBean);
			else 
				isSuccess = this.updateDeviceInfoRecord(deviceInfoBean);
			
			//3. update deviceInfoBean's devID Value
			if ( isSuccess )
			{
				// The row is read back by serial because that key was used for the write.
				DeviceInfoBean deviceBean =	acceptDeviceInfoFromDeviseSN(deviceInfoBean.getDeviceSN());
				deviceInfoBean.setDevID(deviceBean.getDevID());
			}
			return isSuccess;

		}
	}
	//2. check record isExister ?
	public boolean isExistRecord(String deviceSN)
	{
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			boolean isExistRecord = false;
			DeviceInfoBean devInfoBean = acceptDeviceInfoFromDeviseSN(deviceSN);
			if ( devInfoBean != null )
				isExistRecord = true;

			return isExistRecord;
		}
	}
	//3. insert deviceInfo
	public boolean insertDeviceInfoRecord(DeviceInfoBean deviceInfoBean)
	{
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			long len = -1;
			SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			String tableName = "deviceinfo";
			ContentValues values = new ContentValues();
			values.put("deviceSN", deviceInfoBean.getDeviceSN());
			values.put("deviceIP", deviceInfoBean.getDeviceIP());
			values.put("deviceName", deviceInfoBean.getDeviceName());
			values.put("deviceVersion", deviceInfoBean.getDeviceVersion());
			values.put("deviceVendor", deviceInfoBean.getDeviceVendor());
			values.put("deviceMac0", deviceInfoBean.getDeviceMac0());
			values.put("deviceMac1", deviceInfoBean.getDeviceMac1());
			values.put("deviceXLSN", deviceInfoBean.getDeviceXLSN());
			values.put("deviceModules", deviceInfoBean.getDeviceModules());
			values.put("deviceTypeLine", deviceInfoBean.getDeviceTypeLine());
			values.put("deviceCompatibility", deviceInfoBean.getDeviceCompatibility());

			len = db.insert(tableName, null, values);
			db.close();
			if (len == -1)
				return false;
			else
				return true;
		}
	}
	//4. update deviceInfo
	public boolean updateDeviceInfoRecord(DeviceInfoBean deviceInfoBean)
	{
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			
			SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			String tableName = "deviceinfo";
			ContentValues values = new ContentValues();
			values.put("deviceSN", deviceInfoBean.getDeviceSN());
			values.put("deviceIP", deviceInfoBean.getDeviceIP());
			values.put("deviceName", deviceInfoBean.getDeviceName());
			values.put("deviceVersion", deviceInfoBean.getDeviceVersion());
			values.put("deviceVendor", deviceInfoBean.getDeviceVendor());
			values.put("deviceMac0", deviceInfoBean.getDeviceMac0());
			values.put("deviceMac1", deviceInfoBean.getDeviceMac1());
			values.put("deviceXLSN", deviceInfoBean.getDeviceXLSN());
			values.put("deviceModules", deviceInfoBean.getDeviceModules());
			values.put("deviceTypeLine", deviceInfoBean.getDeviceTypeLine());
			values.put("deviceCompatibility", deviceInfoBean.getDeviceCompatibility());
			String condition = "deviceSN=?";
			String[] conditionArgs = new String[] { String.valueOf(deviceInfoBean.getDeviceSN()) };
			db.update(tableName, values, condition, conditionArgs);
			db.close();

			return true;
		}
	}
	//delete deviceinfo from database according devId
	public boolean deleteDeviceInfoRecordFromdevId(int  devId){
		synchronized (WDApplication.getInstance().getWdSQLite())
		{
			
			SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			String tableName = "deviceinfo";
			String condition="devID='"+devId+"'";
			int lineNum=db.delete(tableName, condition, null);

            return lineNum != 0;
		}
	}
}
