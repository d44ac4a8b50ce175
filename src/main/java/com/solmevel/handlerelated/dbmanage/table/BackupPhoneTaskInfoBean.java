/*
 * Holds one phone backup task with plain getters and setters; the String fields start empty rather
 * than null. BackupLogicLayer counts tasks whose folder flag is false as files, and a folder task
 * uses fileFolder with fileName as its local folder and saveFolder with saveName as its device
 * folder.
 */
package com.solmevel.handlerelated.dbmanage.table;

/**
 * Row of the "phonebackuptaskinfo" table: one file of a phone backup.
 * updateStatus is not stored.
 */
public class BackupPhoneTaskInfoBean {

	private int taskID;
	private int userID;
	private int taskType;
	/** column operateTaskType */
	private int operateType;
	/**
	 * With fileName, the phone-side path: BackupUtils lists new File(fileFolder, fileName) to
	 * inspect a folder task.
	 */
	private String fileFolder = "";
	private String fileName = "";
	/**
	 * With saveName, the device-side path; for a folder task the name is URL-encoded and appended
	 * after "/" to give the folder made on the device.
	 */
	private String saveFolder = "";
	private String saveName = "";
	private String fileSize = "";
	private int status;
	/** column isFolder */
	private boolean folder;
	/** column progress */
	private int progerss;
	private int errorCode;
	private int updateStatus;

	public int getTaskID() {
		return taskID;
	}

	public void setTaskID(int taskID) {
		this.taskID = taskID;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public int getOperateType() {
		return operateType;
	}

	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}

	public String getFileFolder() {
		return fileFolder;
	}

	public void setFileFolder(String fileFolder) {
		this.fileFolder = fileFolder;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSaveFolder() {
		return saveFolder;
	}

	public void setSaveFolder(String saveFolder) {
		this.saveFolder = saveFolder;
	}

	public String getSaveName() {
		return saveName;
	}

	public void setSaveName(String saveName) {
		this.saveName = saveName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isFolder() {
		return folder;
	}

	public void setFolder(boolean folder) {
		this.folder = folder;
	}

	public int getProgerss() {
		return progerss;
	}

	public void setProgerss(int progerss) {
		this.progerss = progerss;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getUpdateStatus() {
		return updateStatus;
	}

	public void setUpdateStatus(int updateStatus) {
		this.updateStatus = updateStatus;
	}
}
