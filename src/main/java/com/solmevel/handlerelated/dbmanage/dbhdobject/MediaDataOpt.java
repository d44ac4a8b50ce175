/*
 * Reads and writes FileNode rows in one of three media tables, with the table fixed when the
 * object is built. queryMediaFileNode, insertMultiRecord and deleteAllRecord each lock on the
 * application's shared SQLite helper, open a database, do their work and close it before
 * returning, so threads using the same helper take turns. queryMediaFileNode walks a full-table
 * cursor and turns each row into a FileNode through getCopyPlayFileBeanCursor. insertMultiRecord
 * writes a whole list in one transaction with one compiled statement. deleteAllRecord empties the
 * table.
 */
package com.solmevel.handlerelated.dbmanage.dbhdobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;
import java.util.List;

public class MediaDataOpt {

	/**
	 * Table names a caller can pass to the constructor; the same fourteen-column insert and row
	 * reader are used for whichever one is chosen, so each table must have those columns.
	 */
	public static final String TABLE_MEDIAPHOTO = "mediaphoto";
	public static final String TABLE_MEDIAVIDEO = "mediavideo";
	public static final String TABLE_MEDIAMUSIC = "mediamusic";

	/**
	 * The only constructor overwrites this initial value. The name is joined directly into SQL
	 * text, so it must be a plain table name.
	 */
	private String mCurrOptTable = TABLE_MEDIAPHOTO;

	public MediaDataOpt(String currOptTable) {
		mCurrOptTable = currOptTable;
	}

	/**
	 * Returns every row of the current table in whatever order SQLite yields, since no ORDER BY is
	 * given. A null cursor gives an empty list, never null.
	 */
	public List<FileNode> queryMediaFileNode() {
		// This is the same helper instance the device data classes lock on, so opening and closing
		// the database is never interleaved between those callers.
		synchronized (WDApplication.getInstance().getWdSQLite()) {

			List<FileNode> listPlayFileBeans = new ArrayList<FileNode>();
			SQLiteDatabase dbRd = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			Cursor cursor = dbRd.query(mCurrOptTable, null, null, null, null, null, null);
			if (cursor == null) {
				dbRd.close();
				return listPlayFileBeans;
			}

			// On an empty table moveToFirst leaves the cursor after the last row, so the loop body
			// never runs and the list stays empty.
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				FileNode playFileBean = getCopyPlayFileBeanCursor(cursor);
				if (playFileBean != null) {
					listPlayFileBeans.add(playFileBean);
				}
				cursor.moveToNext();
			}

			cursor.close();
			dbRd.close();
			return listPlayFileBeans;
		}
	}

	public boolean insertRecord(FileNode fileNode) {
		return false;
	}

	/**
	 * Adds every node as a new row and returns true once the batch commits. An empty list commits
	 * nothing and still returns true.
	 */
	public boolean insertMultiRecord(List<FileNode> playFileBeans) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase dbWr = WDApplication.getInstance().getWdSQLite().getWritableDatabase();

			StringBuilder sbInsertSql = new StringBuilder();
			sbInsertSql.append("insert into ")
							.append(mCurrOptTable)
							.append("(mFileID,mFilePath,mFileName,mFileDevPath,mFileType,mFileSize,mFileCreateTime,"
									+ "mLimit,mFileTypeMarked,mFileOptMarked,mIsSelected,mIsClicked,mIsLocalFile,mfileOriginType) ")
							.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			// Compiling once and rebinding per row avoids reparsing the SQL for each node. Each
			// bind position must match the order of the column list above.
			SQLiteStatement stat = dbWr.compileStatement(sbInsertSql.toString());
			// Rows are committed together: if any bind or insert throws, setTransactionSuccessful
			// is skipped, endTransaction rolls back every row of the batch, and the exception
			// reaches the caller.
			dbWr.beginTransaction();
			try {
				for (FileNode fileNode : playFileBeans) {
					// bindString rejects a null value by throwing, so a node with a null string
					// field aborts and rolls back the whole batch.
					stat.bindString(1, fileNode.getFileID());
					stat.bindString(2, fileNode.getFilePath());
					stat.bindString(3, fileNode.getFileName());
					stat.bindString(4, fileNode.getFileDevPath());
					stat.bindString(5, fileNode.getFileType());
					stat.bindString(6, fileNode.getFileSize());
					stat.bindString(7, fileNode.getFileCreateTime());
					stat.bindString(8, fileNode.getLimit());
					stat.bindLong(9, fileNode.getFileTypeMarked());
					stat.bindLong(10, fileNode.getFileOptMarked());
					// Booleans are stored as 1 or 0; getCopyPlayFileBeanCursor reads the local
					// flag back as true only when it equals 1.
					stat.bindLong(11, fileNode.isFileIsSelected() ? 1 : 0);
					stat.bindLong(12, fileNode.isClicked() ? 1 : 0);
					stat.bindLong(13, fileNode.isFileIsLocal() ? 1 : 0);
					stat.bindLong(14, fileNode.getfileOriginType());

					stat.executeInsert();
				}
				dbWr.setTransactionSuccessful();
			} finally {
				dbWr.endTransaction();
				stat.close();
			}
			dbWr.close();

			return true;
		}
	}

	public boolean deleteRecord(FileNode fileNode) {
		return false;
	}

	public boolean deleteAllRecord() {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase dbWr = WDApplication.getInstance().getWdSQLite().getReadableDatabase();

			String selection = "";
			// The result reports whether any row was removed, so clearing a table that is already
			// empty returns false.
			boolean isSuccess = (dbWr.delete(mCurrOptTable, selection, null) == 0) ? false : true;
			dbWr.close();

			return isSuccess;
		}
	}

	public boolean updateRecord(FileNode fileNode) {
		return false;
	}

	/**
	 * Copies the row the cursor is currently on; the caller must have positioned it on a valid
	 * row. It locks on this object, not on the SQLite helper.
	 */
	private FileNode getCopyPlayFileBeanCursor(Cursor cursor) {
		synchronized (this) {
			if (cursor == null) {
				return null;
			}

			FileNode playFileBean = new FileNode();

			playFileBean.setFileID(cursor.getString(cursor.getColumnIndex("mFileID")));
			playFileBean.setFilePath(cursor.getString(cursor.getColumnIndex("mFilePath")));
			playFileBean.setFileName(cursor.getString(cursor.getColumnIndex("mFileName")));
			playFileBean.setFileDevPath(cursor.getString(cursor.getColumnIndex("mFileDevPath")));
			playFileBean.setFileType(cursor.getString(cursor.getColumnIndex("mFileType")));
			playFileBean.setFileSize(cursor.getString(cursor.getColumnIndex("mFileSize")));
			playFileBean.setFileCreateTime(cursor.getString(cursor.getColumnIndex("mFileCreateTime")));
			playFileBean.setLimit(cursor.getString(cursor.getColumnIndex("mLimit")));
			playFileBean.setFileTypeMarked(cursor.getInt(cursor.getColumnIndex("mFileTypeMarked")));
			playFileBean.setFileOptMarked(cursor.getInt(cursor.getColumnIndex("mFileOptMarked")));
			// The stored mIsSelected and mIsClicked values are not read back, so every loaded node
			// starts unselected and unclicked whatever was saved.
			playFileBean.setFileIsSelected(false);
			playFileBean.setClicked(false);
			// Only the value 1 counts as local; 0 or any other number gives false.
			playFileBean.setFileIsLocal(cursor.getInt(cursor.getColumnIndex("mIsLocalFile")) == 1 ? true : false);
			playFileBean.setfileOriginType(cursor.getInt(cursor.getColumnIndex("mfileOriginType")));

			return playFileBean;
		}
	}
}
