package com.solmevel.handlerelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.dbmanage.table.DlnaFileInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @class:DlnaFileInfoDataOpt
 * @Description:dlnafileinfo table data operation
 */
public class DlnaFileInfoDataOpt {
	/**
	 * Returns every row matching all four values. The list is empty when none match and is never
	 * null. All four arguments are ints concatenated into the clause.
	 */
	public List<DlnaFileInfoBean> acceptDlnaFileArrayWithFileInfo(int userID, int saveType, int fileType, int isLocal)
	{
		//lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			List<DlnaFileInfoBean> listDlnaFileInfoBean = new ArrayList<DlnaFileInfoBean>();
			
			// 2.use SQliteDatabase Object execute query
			SQLiteDatabase sqliteDatabase = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			
			// 2.1 setting query conditions
			String wherecloumn = "userID=" + userID + " and saveType=" + saveType + " and fileType=" + fileType + " and isLocal=" + isLocal;
			Cursor cursor = sqliteDatabase.query("dlnafileinfo", null, wherecloumn, null, null, null, null);
			
			//cursor check
			if(cursor == null)
			{
				sqliteDatabase.close();
			}
			else
			{
				// cursor move to first object
				cursor.moveToFirst();
				
				// analyze the cursor value and put it in Bean
				while(!cursor.isAfterLast())//It is not the end position
				{
					//packaged a bean
					DlnaFileInfoBean dlnaFileInfoBean = getDlnaFileInfoFromCursor(cursor);
					if(dlnaFileInfoBean != null)
					{
						listDlnaFileInfoBean.add(dlnaFileInfoBean);
					}
					//cursor move to next object
					cursor.moveToNext();
				}
				
				//3.close database
				sqliteDatabase.close();
				//cursor close
				cursor.close();
			}
			
			return listDlnaFileInfoBean;
		}
	}
	
	/**
	 * filePath is passed as a bound "?" argument, so its characters reach SQLite as they are. A
	 * null filePath becomes the text "null" through String.valueOf. Returns the first match or
	 * null.
	 */
	public DlnaFileInfoBean acceptDlnaFileInfoFromUserIDAndFilePath(int userID, String filePath, int saveType)
	{
		//lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			DlnaFileInfoBean dlnaFileInfoBean = null;
			// create sqliteDatabase object
			SQLiteDatabase sqliteDatabase = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			
			// create whereColumnString
			String wherecloumn = "userID=" + userID + " and saveType=" + saveType + " and filePath=?";
			
			// inquire 
			Cursor cursor = sqliteDatabase.query("dlnafileinfo", null, wherecloumn, new String[]{String.valueOf(filePath)}, null, null, null);
			
			//cursor check
			if(cursor == null)
			{
				sqliteDatabase.close();
			}
			else
			{
				// cursor move to first object
				cursor.moveToFirst();
				
				// try to get dlnaFileInfoBean
				while(!cursor.isAfterLast())
				{
					// Only the first matching row is used, so the loop runs at most once.
					dlnaFileInfoBean = getDlnaFileInfoFromCursor(cursor);
					break;
				}
				
				//close operation
				sqliteDatabase.close();
				cursor.close();
			}
			
			return dlnaFileInfoBean;
		}
	}
	
	public DlnaFileInfoBean getDlnaFileInfoFromCursor(Cursor cursor)
	{
		//lock database (its callers hold it already; locking this object here inverted isExistRecord's order)
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			DlnaFileInfoBean dlnaFileInfoBean;
			
			if(cursor == null)
			{
				dlnaFileInfoBean = null;
			}
			else
			{
				dlnaFileInfoBean = new DlnaFileInfoBean();
				
				dlnaFileInfoBean.setFileID(cursor.getInt(cursor.getColumnIndex("fileID")));
				dlnaFileInfoBean.setUserID(cursor.getInt(cursor.getColumnIndex("userID")));
				dlnaFileInfoBean.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
				dlnaFileInfoBean.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
				dlnaFileInfoBean.setFileSize(cursor.getString(cursor.getColumnIndex("fileSize")));
				dlnaFileInfoBean.setFileTime(cursor.getString(cursor.getColumnIndex("fileTime")));
				dlnaFileInfoBean.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
				dlnaFileInfoBean.setSaveType(cursor.getInt(cursor.getColumnIndex("saveType")));
				dlnaFileInfoBean.setIslocal(cursor.getInt(cursor.getColumnIndex("isLocal")));
				dlnaFileInfoBean.setFileOriginType(cursor.getInt(cursor.getColumnIndex("fileOrigin")));
			}
			return dlnaFileInfoBean;
		}
	}

	/**
	 * Inserts or updates, keyed on userID, filePath and saveType. The update path then selects the
	 * row by the bean's fileID, not by that key.
	 */
	public boolean saveDlnaFileInfo(DlnaFileInfoBean dlnaFileInfoBean)
	{
		//lock this object
		synchronized (this) {
			boolean saveResult;
			// 1.Determine if the record is in the database
			boolean judge = isExistRecord(dlnaFileInfoBean.getUserID(), dlnaFileInfoBean.getFilePath(), dlnaFileInfoBean.getSaveType());
			
			// 2.determine operation
			if(judge == false)
			{
				// insert operation
				saveResult = insertDlnaFileInfoRecord(dlnaFileInfoBean);
			}
			else
			{
				// update operation
				saveResult = updateDlnaFileInfoRecord(dlnaFileInfoBean);
			}
			
			//3. reset self dlnaFileInfoBean file_id value
			if(saveResult)
			{
				// The database assigns fileID on insert. Reading the row back by its key copies
				// that id into the caller's bean.
				DlnaFileInfoBean requestdlnaFileInfoBean = acceptDlnaFileInfoFromUserIDAndFilePath(dlnaFileInfoBean.getUserID(), dlnaFileInfoBean.getFilePath(), dlnaFileInfoBean.getSaveType());
				dlnaFileInfoBean.setFileID(requestdlnaFileInfoBean.getFileID());
			}
			
			return saveResult;
		}
	}
	
	public boolean isExistRecord(int userID, String filePath, int saveType)
	{
		//lock this object
		synchronized (this) {
			boolean isExist = false;
			
			DlnaFileInfoBean dlnaFileInfoBean = acceptDlnaFileInfoFromUserIDAndFilePath(userID, filePath, saveType);
			
			if(dlnaFileInfoBean != null)
			{
				isExist = true;
			}
			
			return isExist;
		}		
	}
	
	public boolean insertDlnaFileInfoRecord(DlnaFileInfoBean dlnaFileInfoBean)
	{
		//lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean insertResult = false;
			
			//open the database
			SQLiteDatabase sqliteDatabase = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			
			//create content value
			ContentValues contentValue = new ContentValues();
			contentValue.put("userID", dlnaFileInfoBean.getUserID());
			contentValue.put("filePath", dlnaFileInfoBean.getFilePath());
			contentValue.put("fileName", dlnaFileInfoBean.getFileName());
			contentValue.put("fileSize", dlnaFileInfoBean.getFileSize());
			contentValue.put("fileTime", dlnaFileInfoBean.getFileTime());
			contentValue.put("fileType", dlnaFileInfoBean.getFileType());
			contentValue.put("saveType", dlnaFileInfoBean.getSaveType());
			contentValue.put("isLocal", dlnaFileInfoBean.getIslocal());
			contentValue.put("fileOrigin", dlnaFileInfoBean.getFileOriginType());
			
			//insert operation
			long insertFalge = sqliteDatabase.insert("dlnafileinfo", null, contentValue);
			
			if(insertFalge != -1)
			{
				insertResult = true;
			}
			//close the database
			sqliteDatabase.close();
			
			return insertResult;
		}
	}
	
	public boolean updateDlnaFileInfoRecord(DlnaFileInfoBean dlnaFileInfoBean)
	{
		//lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean updateResult = false;
			
			// 1.open database
			SQLiteDatabase sqliteDatabase = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			
			// 2.create content value
			ContentValues contentValue = new ContentValues();
			// fileID is written back with its own value, which the where clause also matches.
			contentValue.put("fileID", dlnaFileInfoBean.getFileID());
			contentValue.put("userID", dlnaFileInfoBean.getUserID());
			contentValue.put("filePath", dlnaFileInfoBean.getFilePath());
			contentValue.put("fileName", dlnaFileInfoBean.getFileName());
			contentValue.put("fileSize", dlnaFileInfoBean.getFileSize());
			contentValue.put("fileTime", dlnaFileInfoBean.getFileTime());
			contentValue.put("fileType", dlnaFileInfoBean.getFileType());
			contentValue.put("saveType", dlnaFileInfoBean.getSaveType());
			contentValue.put("isLocal", dlnaFileInfoBean.getIslocal());
			contentValue.put("fileOrigin", dlnaFileInfoBean.getFileOriginType());
			
			// 3.create wherecloumn
			String wherecloumn = "fileID=" + dlnaFileInfoBean.getFileID();
			
			//4.update operation
			int updateCount = sqliteDatabase.update("dlnafileinfo", contentValue, wherecloumn, null);
			
			//5.close the database
			sqliteDatabase.close();
			
			updateResult = updateCount > 0;
			
			return updateResult;
		}		
	}
	
	/**
	 * Returns true when a row with this fileID was removed, and false when none matched.
	 */
	public boolean deleteDlnaFileInfoWithFileID(int fileID)
	{
		//lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean deleteResult;
			//open database
			SQLiteDatabase sqliteDatabase = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			
			//create where cloumn string
			String whereCloumnString = "fileID=" + fileID;
			
			if(sqliteDatabase.delete("dlnafileinfo", whereCloumnString, null) == 0)
			{
				deleteResult = false;
			}
			else
			{
				deleteResult = true;
			}
			//close sqliteDatabase
			sqliteDatabase.close();
			return deleteResult;
		}		
	}
	
	public boolean deleteDlnaFileInfoWithFileInfo(int userID, String filePath, int saveType)
	{
		//lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean deleteResult = false;
			// The delete runs only after a matching row is found. Otherwise false is returned
			// without opening the database here.
			if(acceptDlnaFileInfoFromUserIDAndFilePath(userID, filePath, saveType) != null)
			{
				//open database
				SQLiteDatabase sqliteDatabase = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				
				//create where cloumn string
				String whereCloumnString = "userID=" + userID + " and saveType=" + saveType + " and filePath=?";
				
				if(sqliteDatabase.delete("dlnafileinfo", whereCloumnString, new String[]{String.valueOf(filePath)}) == 0)
				{
					deleteResult = false;
				}
				else
				{
					deleteResult = true;
				}
				//close sqliteDatabase
				sqliteDatabase.close();
			}
			return deleteResult;
		}	
	}
	
	/**
	 * Keeps at most 25 records of saveType 1 for the given user, file type and location,
	 * deleting the surplus from the start of the list.
	 */
	public void deleteOverFileInfoFromTop25WithFileInfo(int userID, int fileType, int isLocal)
	{
		//lock this object
		synchronized (this) {
			//1.get fileInfo list
			List<DlnaFileInfoBean> listDlnaFileInfoBean = acceptDlnaFileArrayWithFileInfo(userID, 1, fileType, isLocal);
			
			//2.determine fileList size
			int offSize = listDlnaFileInfoBean.size() - 25;
			
			// Example: 30 matching rows give offSize 5, so list indices 0 to 4 are deleted and 25
			// rows remain. The query has no ORDER BY, so "first" means the order in which SQLite
			// returns the rows.
			if(offSize > 0)
			{
				for(int i = 0; i < offSize; i ++)
				{
					DlnaFileInfoBean dlnaFileinfoBeanItem = listDlnaFileInfoBean.get(i);
					deleteDlnaFileInfoWithFileID(dlnaFileinfoBeanItem.getFileID());
				}
			}
		}	
	}
}
