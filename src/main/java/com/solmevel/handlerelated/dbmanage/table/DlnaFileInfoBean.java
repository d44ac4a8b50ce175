/*
 * Holds one saved media-file row with plain getters and setters and empty-string defaults.
 * FileListDBHandle fills it from a FileNode with the current user, save type 1 for Top 25 or 2 for
 * favourites, the list's DLNA type and the local flag.
 */
package com.solmevel.handlerelated.dbmanage.table;

/**
 * Row of the "dlnafileinfo" table: a media file kept in a list (favourites, recently played).
 */
public class DlnaFileInfoBean {

	private int fileID;
	private int userID;
	/**
	 * With userID and saveType, what FileListDBHandle matches on to find or delete a record.
	 */
	private String filePath = "";
	private String fileName = "";
	private String fileSize = "";
	private String fileTime = "";
	/**
	 * The DLNA list type, 0 for handles made with the Explorer constructor.
	 */
	private int fileType;
	private int saveType;
	/** column isLocal */
	private int islocal;
	/** column fileOrigin */
	private int fileOriginType;

	public int getFileID() {
		return fileID;
	}

	public void setFileID(int fileID) {
		this.fileID = fileID;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileTime() {
		return fileTime;
	}

	public void setFileTime(String fileTime) {
		this.fileTime = fileTime;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public int getSaveType() {
		return saveType;
	}

	public void setSaveType(int saveType) {
		this.saveType = saveType;
	}

	public int getIslocal() {
		return islocal;
	}

	public void setIslocal(int islocal) {
		this.islocal = islocal;
	}

	public int getFileOriginType() {
		return fileOriginType;
	}

	public void setFileOriginType(int fileOriginType) {
		this.fileOriginType = fileOriginType;
	}
}
