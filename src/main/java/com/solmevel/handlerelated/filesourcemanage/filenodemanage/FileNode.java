package com.solmevel.handlerelated.filesourcemanage.filenodemanage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solmevel.common.utils.AppPathInfo;
import com.solmevel.common.utils.UtilTools;

import java.io.File;
import java.io.Serializable;

/**
 * One file or folder in a list, on the device or on the phone.
 * fileTypeMarked: 1 folder, 2/3 picture, 4/5 music, 6/7 video, 8 to 14 documents, then other
 * files (see AdapterType, FileNodeArrayManage). fileName and fileDevPath are kept URL-encoded
 * as the device gives them.
 */
public class FileNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fileID = "";
	private String fileName = "";
	/** URL of the file: local path or http://ip:port/... */
	private String filePath = "";
	/** path on the device (or on the phone for local files) */
	private String fileDevPath = "";
	/** extension */
	private String fileType = "";
	/** bytes */
	private String fileSize = "";
	private String fileCreateTime = "";
	private String limit = "";
	private int fileTypeMarked;
	private int fileOptMarked;
	/** where the node comes from (local, device, database, DLNA root ...) */
	private int fileOriginType;
	private int baiduUploadStatus;
	private int dropboxUploadStatus;
	private boolean fileIsLocal;
	private boolean fileIsSelected;
	private boolean fileIsFavorite;
	private boolean clicked;

	public String getFileID() {
		return fileID;
	}

	public void setFileID(String fileID) {
		this.fileID = fileID;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileDevPath() {
		return fileDevPath;
	}

	public void setFileDevPath(String fileDevPath) {
		this.fileDevPath = fileDevPath;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileCreateTime() {
		return fileCreateTime;
	}

	public void setFileCreateTime(String fileCreateTime) {
		this.fileCreateTime = fileCreateTime;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public int getFileTypeMarked() {
		return fileTypeMarked;
	}

	public void setFileTypeMarked(int fileTypeMarked) {
		this.fileTypeMarked = fileTypeMarked;
	}

	public int getFileOptMarked() {
		return fileOptMarked;
	}

	public void setFileOptMarked(int fileOptMarked) {
		this.fileOptMarked = fileOptMarked;
	}

	public int getfileOriginType() {
		return fileOriginType;
	}

	public void setfileOriginType(int fileOriginType) {
		this.fileOriginType = fileOriginType;
	}

	public int getBaiduUploadStatus() {
		return baiduUploadStatus;
	}

	public void setBaiduUploadStatus(int baiduUploadStatus) {
		this.baiduUploadStatus = baiduUploadStatus;
	}

	public int getDropboxUploadStatus() {
		return dropboxUploadStatus;
	}

	public void setDropboxUploadStatus(int dropboxUploadStatus) {
		this.dropboxUploadStatus = dropboxUploadStatus;
	}

	public boolean isFileIsLocal() {
		return fileIsLocal;
	}

	public void setFileIsLocal(boolean fileIsLocal) {
		this.fileIsLocal = fileIsLocal;
	}

	public boolean isFileIsSelected() {
		return fileIsSelected;
	}

	public void setFileIsSelected(boolean fileIsSelected) {
		this.fileIsSelected = fileIsSelected;
	}

	public boolean isFileIsFavorite() {
		return fileIsFavorite;
	}

	public void setFileIsFavorite(boolean fileIsFavorite) {
		this.fileIsFavorite = fileIsFavorite;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public boolean isFileFolder() {
		return fileTypeMarked == 1;
	}

	/**
	 * The file on the phone: a phone file itself, or a device file's copy in the open-file cache.
	 */
	public String acceptFileLocalSavePath() {
		if (fileIsLocal) {
			return UtilTools.getUTF8CodeInfoFromURL(filePath);
		}
		return AppPathInfo.getOpenFileSavePath() + UtilTools.getUTF8CodeInfoFromURL(fileName);
	}

	public boolean isExistFileForLocal() {
		return new File(acceptFileLocalSavePath()).exists();
	}

	/**
	 * Thumbs in the phone's thumb folder are named by the file's whole path.
	 */
	public String acceptFileThumbLocalSavePath() {
		return AppPathInfo.getThumbPath() + acceptThumbKey() + AppPathInfo.THUMB_SUFFIX;
	}

	public String acceptFileDefaultThumbLocalSavePath() {
		return AppPathInfo.getThumbPath() + acceptThumbKey() + AppPathInfo.THUMB_DEFULT + AppPathInfo.THUMB_SUFFIX;
	}

	public boolean isExistFileThumbForLocal() {
		return new File(acceptFileThumbLocalSavePath()).exists();
	}

	/**
	 * The thumb from the phone's thumb folder, else the default thumb, else null.
	 */
	public Bitmap acceptFileThumbImage() {
		Bitmap thumb = BitmapFactory.decodeFile(acceptFileThumbLocalSavePath());
		if (thumb == null) {
			thumb = BitmapFactory.decodeFile(acceptFileDefaultThumbLocalSavePath());
		}
		return thumb;
	}

	/**
	 * On the device a file's thumb lies in the .Thumbs folder beside it.
	 */
	public String acceptFileThumbFolderDeviceSavePath() {
		return fileDevPath.substring(0, fileDevPath.lastIndexOf('/')) + AppPathInfo.THUMB_FOLDER_NAME;
	}

	public String acceptFileThumbDeviceSaveName() {
		return fileName + AppPathInfo.THUMB_SUFFIX;
	}

	public String acceptFileThumbDeviceSavePathWithIP(String ip, int port) {
		return AppPathInfo.HTTP_HANDER + ip + ":" + port + acceptFileThumbFolderDeviceSavePath() + acceptFileThumbDeviceSaveName();
	}

	public boolean isExistPhotos(String name) {
		return new File(AppPathInfo.getSystemPhotosPaht() + "/" + name).exists();
	}

	private String acceptThumbKey() {
		return Integer.toHexString((fileIsLocal ? filePath : fileDevPath).hashCode());
	}

}
