/*
 * Defines the application's SQLite schema through SQLiteOpenHelper. onCreate builds thirteen
 * tables in a new database file, and onUpgrade drops those same thirteen and rebuilds them,
 * discarding every stored row. The shorter constructors chain down to the full one, and the
 * name-only constructor supplies VERSION. The helper compares that version with the one saved in
 * the file to decide whether onUpgrade runs. The data-access classes obtain this helper from
 * WDApplication and synchronize on it.
 */
package com.solmevel.handlerelated.dbmanage.helper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solmevel.handlerelated.logmanage.LOG;

/**
 * 功	能:创建一个数据库表或ts 
 */
public class WdSQLite extends SQLiteOpenHelper {

	/**
	 * This is the schema version the name-only constructor passes. Raising it makes the next open
	 * of an existing file run onUpgrade and wipe all tables.
	 */
	private static final int VERSION = 5;

	public WdSQLite(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public WdSQLite(Context context, String name, int version) {
		// A null CursorFactory makes SQLite use its default cursors.
		this(context, name, null, version);
	}

	public WdSQLite(Context context, String name) {
		this(context, name, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LOG.println("create a database");
		databaseCreateTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LOG.println("upgrade a database");

		// Dropping first is needed because the create statements use IF NOT EXISTS; otherwise they
		// would leave old tables in place with their old columns.
		databaseDeleteTable(db);
		onCreate(db);

	}

	/**
	 * 描    述:删除表
	 */
	public void databaseDeleteTable(SQLiteDatabase db) {
		try {
			// All drops share one try block, so an SQLException from one statement skips every
			// drop after it. The error is only printed, and the caller receives no exception.
			db.execSQL("DROP TABLE IF EXISTS deviceinfo");//设备信息表
			db.execSQL("DROP TABLE IF EXISTS userinfo");//用户信息表
			db.execSQL("DROP TABLE IF EXISTS deviceuserinfo");//设备和用户关系表
			db.execSQL("DROP TABLE IF EXISTS copytaskinfo");//本地文件复制任务表
			db.execSQL("DROP TABLE IF EXISTS usertaskinfo");//用户任务表
			db.execSQL("DROP TABLE IF EXISTS childtaskinfo");//子任务表
			db.execSQL("DROP TABLE IF EXISTS dlnafileinfo");//文件信息表
			db.execSQL("DROP TABLE IF EXISTS remotedeviceinfo");//远程设备信息表
			db.execSQL("DROP TABLE IF EXISTS mediamusic");//音乐库信息表
			db.execSQL("DROP TABLE IF EXISTS mediaphoto");//图片库信息表
			db.execSQL("DROP TABLE IF EXISTS mediavideo");//视频库信息表
			db.execSQL("DROP TABLE IF EXISTS mediavideorecord");//视频库信息表,视频播放历史记录
			db.execSQL("DROP TABLE IF EXISTS phonebackuptaskinfo");//手机备份任务表
			System.out.println("delete table success");
		} catch (SQLException e) {
			System.out.println("delete table error");
			e.printStackTrace();
		}
	}

	/**
	 * 描    述:创建表
	 */
	private void databaseCreateTable(SQLiteDatabase db) {
		// As with the drops, one failing statement skips the remaining creates, and the failure is
		// only printed.
		try {
			// IF NOT EXISTS makes each statement leave an existing table and its rows untouched
			// when it is run again.
			db.execSQL("create table IF NOT EXISTS deviceinfo(devID integer primary key autoincrement,"
					+ "deviceSN text, deviceIP text,deviceName text,deviceVersion text,"
					+ "deviceVendor text, deviceMac0 text,deviceMac1 text,deviceXLSN text,deviceModules text, "
					+ "deviceTypeLine text,deviceCompatibility text)");
			// userID is the autoincrement key that UserInfoDataOpt reads back after an insert;
			// rows are otherwise looked up by devID and userName.
			db.execSQL("create table IF NOT EXISTS userinfo(userID integer primary key autoincrement,devID integer, "
					+ "userName text,userPwd text,isRemPwd integer)");
			db.execSQL("create table IF NOT EXISTS deviceuserinfo(regID integer primary key autoincrement,devID integer, "
					+ "userID integer,regStatus integer,loginTime datetime)");
			// copytaskinfo and phonebackuptaskinfo have identical column lists and differ only in
			// table name.
			db.execSQL("create table IF NOT EXISTS copytaskinfo(taskID integer primary key autoincrement,userID integer, "
					+ "taskType integer,operateTaskType integer,fileFolder text,fileName text,saveFolder text,saveName text, "
					+ "fileSize integer,status integer,isFolder integer,progress integer,errorCode integer)");
			// These two tables hold only IDs: usertaskinfo gives each stored taskID a parentID,
			// and childtaskinfo pairs a parentID with a taskID.
			db.execSQL("create table IF NOT EXISTS usertaskinfo(parentID integer primary key autoincrement,taskID integer)");
			db.execSQL("create table IF NOT EXISTS childtaskinfo(childID integer primary key autoincrement,parentID integer,taskID integer)");
			db.execSQL("create table IF NOT EXISTS dlnafileinfo(fileID integer primary key autoincrement,userID integer, "
					+ "filePath text,fileName text,fileSize text, "
					+ "fileTime text,fileType integer,saveType integer,isLocal integer,fileOrigin, integer)");
			db.execSQL("create table IF NOT EXISTS remotedeviceinfo(remoteDevID integer primary key autoincrement, devID integer,"
					+ "isUnBinding integer,serverDevID text,serverLicense text, isFail integer)");
			// mediamusic, mediaphoto and mediavideo share one column list and differ only in the
			// name of their autoincrement key.
			db.execSQL("create table IF NOT EXISTS mediamusic(musicId integer primary key autoincrement,mFileID text, "
					+ "mFilePath text,mFileName text,"
					+ "mFileDevPath text,mFileType text,"
					+ "mFileSize text, mFileCreateTime text, "
					+ "mLimit text,mFileTypeMarked integer,"
					+ "mFileOptMarked integer,mIsSelected integer," 
					+ "mIsClicked integer, mIsLocalFile integer,"
					+"mfileOriginType integer)");
			db.execSQL("create table IF NOT EXISTS mediaphoto(photoId integer primary key autoincrement,mFileID text, "
					+ "mFilePath text,mFileName text,"
					+ "mFileDevPath text,mFileType text,"
					+ "mFileSize text, mFileCreateTime text, "
					+ "mLimit text,mFileTypeMarked integer,"
					+ "mFileOptMarked integer,mIsSelected integer," 
					+ "mIsClicked integer, mIsLocalFile integer,"
					+"mfileOriginType integer)");
			db.execSQL("create table IF NOT EXISTS mediavideo(videoId integer primary key autoincrement,mFileID text, "
					+ "mFilePath text,mFileName text,"
					+ "mFileDevPath text,mFileType text,"
					+ "mFileSize text, mFileCreateTime text, "
					+ "mLimit text,mFileTypeMarked integer,"
					+ "mFileOptMarked integer,mIsSelected integer," 
					+ "mIsClicked integer, mIsLocalFile integer,"
					+"mfileOriginType integer)");
			// mediavideorecord stores devID and userID values in its own prefixed columns
			// alongside the play path and times.
			db.execSQL("create table IF NOT EXISTS mediavideorecord(vprecordID integer primary key autoincrement,vprecordDevID integer,vprecordUserID integer,"
					+ "vprecordPlayPath text,vprecordPlayTime text,vprecordOpenTime datetime)");
			db.execSQL("create table IF NOT EXISTS phonebackuptaskinfo(taskID integer primary key autoincrement,userID integer, "
					+ "taskType integer,operateTaskType integer,fileFolder text,fileName text,saveFolder text,saveName text, "
					+ "fileSize integer,status integer,isFolder integer,progress integer,errorCode integer)");
			
		} catch (SQLException e) {
			System.out.println("delete table error");
			e.printStackTrace();
		}
		
	}
}
