/*
 * Keeps one resume position per video in the mediavideorecord table, keyed by play path and device
 * id. Every method locks on the shared SQLite helper, opens the database and closes it before
 * returning. Positions are stored as text and parsed back to long. savePlayRecording chooses
 * between update and insert by first looking the record up.
 */
package com.solmevel.viewrelated.videoplayer.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.logmanage.LOG;

/**
 * @class:VideoPlayRecordingDataOpt
 * @Description:mediavideorecord table data operation
 * The table keeps the play path (name), the device id (vid) and the last position; it has no size
 * column, so size takes no part in finding a record.
 */
public class VideoPlayRecordingDataOpt implements IVideoPlayRecordingDataOpt {

	private static final String TAG = "VideoPlayRecordingDataOpt";
	private static final String TABLE_NAME = "mediavideorecord";
	/**
	 * A record matches only when both path and device id are equal. size never takes part.
	 */
	private static final String WHERE_RECORD = "vprecordPlayPath=? and vprecordDevID=?";

	@Override
	public int savePlayRecording(VideoPlayRecording vpr) {
		// update the record when it exists, else insert it
		if (isHavePlayRecording(vpr.getName(), vpr.getSize(), vpr.getVid())) {
			return updatePlayRecording(vpr);
		}
		return insertPlayRecording(vpr);
	}

	@Override
	public int updatePlayRecording(VideoPlayRecording vpr) {
		//lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("vprecordPlayTime", String.valueOf(vpr.getLastPosition()));
			// Returns the number of rows changed, which is 0 when no row matches.
			int count = db.update(TABLE_NAME, values, WHERE_RECORD, whereArgs(vpr.getName(), vpr.getVid()));
			db.close();
			return count;
		}
	}

	@Override
	public boolean isHavePlayRecording(String name, int size, int vid) {
		// Any stored value of 0 or more counts as a record. Only the -1 from a missing row does
		// not.
		return queryPlayRecording(name, size, vid) >= 0;
	}

	/**
	 * @return the last position (ms), -1 when there is no record
	 */
	@Override
	public long queryPlayRecording(String name, int size, int vid) {
		//lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			long position = -1;
			SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			Cursor cursor = db.query(TABLE_NAME, new String[]{"vprecordPlayTime"}, WHERE_RECORD,
					whereArgs(name, vid), null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Only the first matching row is read, and its text value is parsed as a long.
					position = Long.parseLong(cursor.getString(0));
				}
				cursor.close();
			}
			db.close();
			return position;
		}
	}

	@Override
	public void queryPlayRecording() {
		//lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			Cursor cursor = db.query(TABLE_NAME, new String[]{"vprecordPlayPath", "vprecordDevID", "vprecordPlayTime"},
					null, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// Writes every row to the log. The method returns nothing.
					LOG.v(TAG, "record: " + cursor.getString(0) + ", dev: " + cursor.getInt(1) + ", position: " + cursor.getString(2));
				}
				cursor.close();
			}
			db.close();
		}
	}

	@Override
	public int deletePlayRecording(String name, int size, int vid) {
		//lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			int count = db.delete(TABLE_NAME, WHERE_RECORD, whereArgs(name, vid));
			db.close();
			return count;
		}
	}

	@Override
	public int deletePlayRecordingTable() {
		//lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			// A null where clause deletes every row, and the number of rows removed is returned.
			int count = db.delete(TABLE_NAME, null, null);
			db.close();
			return count;
		}
	}

	@Override
	public int insertPlayRecording(VideoPlayRecording vpr) {
		//lock database
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			SQLiteDatabase db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("vprecordPlayPath", vpr.getName());
			values.put("vprecordDevID", vpr.getVid());
			values.put("vprecordPlayTime", String.valueOf(vpr.getLastPosition()));
			// SQLiteDatabase.insert gives -1 when the row could not be written, and that value is
			// passed on.
			long rowId = db.insert(TABLE_NAME, null, values);
			db.close();
			return (int) rowId;
		}
	}

	private String[] whereArgs(String name, int vid) {
		// vid is turned into text because selection arguments are strings.
		return new String[]{name, String.valueOf(vid)};
	}
}
