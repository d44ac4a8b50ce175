// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivewebdavstruct;

public class ReceiveWebdavProfindFileInfo {
    private String mFileName = "";
    private String mFilePath = "";
    private long mFileSize;
    private String mFileTime = "";
    private boolean mFolder;
    private String mContentType = "";

    public ReceiveWebdavProfindFileInfo() {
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

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long mFileSize) {
        this.mFileSize = mFileSize;
    }

    public String getFileTime() {
        return mFileTime;
    }

    public void setFileTime(String mFileTime) {
        this.mFileTime = mFileTime;
    }

    public boolean isFolder() {
        return mFolder;
    }

    public void setFolder(boolean mFolder) {
        this.mFolder = mFolder;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String mContentType) {
        this.mContentType = mContentType;
    }
}
