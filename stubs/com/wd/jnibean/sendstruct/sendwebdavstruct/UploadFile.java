// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendwebdavstruct;

public class UploadFile {
    private String mLocalPath;
    private String mSavePath;
    private String mSaveName;
    private String mIP;
    private int mPort;

    public UploadFile(String localPath, String savePath, String saveName, String ip, int port) {
        this.mLocalPath = localPath;
        this.mSavePath = savePath;
        this.mSaveName = saveName;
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

    public String getIP() {
        return mIP;
    }

    public int getPort() {
        return mPort;
    }
}
