// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendstoragestruct;

public class GetFileExists {
    private String mIP = "";
    private int mPort;
    private String mPath;
    private long mFileType;
    private int mNeedHaveTran;
    private int mTotalNum;

    public GetFileExists(String ip, int port, String path, long fileType, int needHaveTran, int totalNum) {
        this.mIP = ip;
        this.mPort = port;
        this.mPath = path;
        this.mFileType = fileType;
        this.mNeedHaveTran = needHaveTran;
        this.mTotalNum = totalNum;
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String mIP) {
        this.mIP = mIP;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int mPort) {
        this.mPort = mPort;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public long getFileType() {
        return mFileType;
    }

    public void setFileType(long mFileType) {
        this.mFileType = mFileType;
    }

    public int getNeedHaveTran() {
        return mNeedHaveTran;
    }

    public void setNeedHaveTran(int mNeedHaveTran) {
        this.mNeedHaveTran = mNeedHaveTran;
    }

    public int getTotalNum() {
        return mTotalNum;
    }

    public void setTotalNum(int mTotalNum) {
        this.mTotalNum = mTotalNum;
    }
}
