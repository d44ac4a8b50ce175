/*
 * Holds one copy task between phone and device with plain getters and setters, the same columns as
 * the phone backup task plus two in-memory fields. The String fields start empty, so paths are not
 * null unless a setter puts null in. Being Serializable, a whole task can be written out and read
 * back as a Java object.
 */
package com.solmevel.handlerelated.dbmanage.table;

import java.io.Serializable;

/**
 * Row of the "copytaskinfo" table: one copy between phone and device.
 * batch and replaceType are not stored: tasks added together share a batch, and the answer to
 * "replace the existing file?" (replaceType) applies to the whole batch.
 */
public class CopyTaskInfoBean implements Serializable {

	/**
	 * Fixed at 1 so Java serialization accepts streams written by earlier builds of this class;
	 * removing a field or changing its type breaks that.
	 */
	private static final long serialVersionUID = 1L;

	private int taskID;
	private int userID;
	private int taskType;
	/** column operateTaskType */
	private int operateType;
	/**
	 * With fileName, the source path of the copy; saveFolder and saveName give the destination.
	 */
	private String fileFolder = "";
	private String fileName = "";
	private String saveFolder = "";
	private String saveName = "";
	private String fileSize = "";
	private int status;
	/** column isFolder */
	private boolean folder;
	/** column progress */
	private int progerss;
	private int errorCode;
	/**
	 * A long, compared across tasks to tell which were added together.
	 */
	private long batch;
	/**
	 * Held per task, so a batch-wide answer has to be set on each task that shares the batch
	 * value.
	 */
	private int replaceType;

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

	public long getBatch() {
		return batch;
	}

	public void setBatch(long batch) {
		this.batch = batch;
	}

	public int getReplaceType() {
		return replaceType;
	}

	public void setReplaceType(int replaceType) {
		this.replaceType = replaceType;
	}
}
