/*
 * Holds one audio file's text metadata, its path and its duration. Every string field starts as an
 * empty string, so a getter returns null only if a setter stored null; mDuration starts at 0.
 * Year, type, size, album ID and duration have setters only, so this class gives no way to read
 * them back.
 */
package com.solmevel.viewrelated.musicplayer.bean;

/**
 * 音频信息实体
 */
public class AudioInfoBean {
	private String mFileName = "";	//文件名
	private String mFileTitle = "";	//歌名
	private String mSinger = "";	//歌手
	private String mAlbum = "";	//专辑
	private String mYear = "";	//年份
	private String mFileType = "";	//文件类型
	private String mFileSize = "";	//文件大小
	private String mAlbumID = "";	//专辑ID
	private String mFilePath = "";	//文件路径
	private int mDuration;	//时长

	public String getmFileName() {
		return mFileName;
	}

	public void setmFileName(String mFileName) {
		this.mFileName = mFileName;
	}

	public String getmFileTitle() {
		return mFileTitle;
	}

	public void setmFileTitle(String mFileTitle) {
		this.mFileTitle = mFileTitle;
	}

	public String getmSinger() {
		return mSinger;
	}

	public void setmSinger(String mSinger) {
		this.mSinger = mSinger;
	}

	public String getmAlbum() {
		return mAlbum;
	}

	public void setmAlbum(String mAlbum) {
		this.mAlbum = mAlbum;
	}

	public void setmYear(String mYear) {
		this.mYear = mYear;
	}

	public void setmFileType(String mFileType) {
		this.mFileType = mFileType;
	}

	public void setmFileSize(String mFileSize) {
		this.mFileSize = mFileSize;
	}

	public void setmAlbumID(String mAlbumID) {
		this.mAlbumID = mAlbumID;
	}

	public String getmFilePath() {
		return mFilePath;
	}

	public void setmFilePath(String mFilePath) {
		this.mFilePath = mFilePath;
	}

	public void setmDuration(int mDuration) {
		this.mDuration = mDuration;
	}
}
