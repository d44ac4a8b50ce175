// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivedlnastruct;

public class DlnaFileInfo {
    private String mFileID = "";
    private String mFileName = "";
    private String mFilePath = "";
    private String mFileSize = "";
    private String mFileSuffix = "";
    private String mFileTime = "";

    public DlnaFileInfo() {
    }

    public String getFileID() {
        return mFileID;
    }

    public void setFileID(String mFileID) {
        this.mFileID = mFileID;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public String getFileSize() {
        return mFileSize;
    }

    public void setFileSize(String mFileSize) {
        this.mFileSize = mFileSize;
    }

    public String getFileSuffix() {
        return mFileSuffix;
    }

    public void setFileSuffix(String mFileSuffix) {
        this.mFileSuffix = mFileSuffix;
    }

    public String getFileTime() {
        return mFileTime;
    }

    public void setFileTime(String mFileTime) {
        this.mFileTime = mFileTime;
    }

    public void setFileInfoValue(String id, String name, String path, String size, String suffix, String time) {
        this.mFileID = id;
        this.mFileName = name;
        this.mFilePath = path;
        this.mFileSize = size;
        this.mFileSuffix = suffix;
        this.mFileTime = time;
    }
}
