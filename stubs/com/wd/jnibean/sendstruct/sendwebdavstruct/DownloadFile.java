// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendwebdavstruct;

public class DownloadFile {
    private String mFilePath;
    private String mLocalPath;
    private String mIP;
    private int mPort;

    public DownloadFile(String filePath, String localPath, String ip, int port) {
        this.mFilePath = filePath;
        this.mLocalPath = localPath;
        this.mIP = ip;
        this.mPort = port;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public String getIP() {
        return mIP;
    }

    public int getPort() {
        return mPort;
    }
}
