// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendwebdavstruct;

public class UploadRangeFile {
    private String mLocalPath;
    private String mSavePath;
    private String mSaveName;
    private long mOffset;
    private int mRangeCount;
    private String mIP;
    private int mPort;

    public UploadRangeFile(String localPath, String savePath, String saveName, long offset, int rangeCount, String ip, int port) {
        this.mLocalPath = localPath;
        this.mSavePath = savePath;
        this.mSaveName = saveName;
        this.mOffset = offset;
        this.mRangeCount = rangeCount;
        this.mIP = ip;
        this.mPort = port;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public String getSavePath() {
        return mSavePath;
    }

    public String getSaveName() {
        return mSaveName;
    }

    public long getOffset() {
        return mOffset;
    }

    public int getRangeCount() {
        return mRangeCount;
    }

    public String getIP() {
        return mIP;
    }

    public int getPort() {
        return mPort;
    }
}
