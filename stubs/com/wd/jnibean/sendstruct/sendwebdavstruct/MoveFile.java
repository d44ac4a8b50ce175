// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendwebdavstruct;

public class MoveFile {
    private String mPath;
    private String mDestPath;
    private String mIP = "";
    private int mPort;

    public MoveFile(String path, String destPath, String ip, int port) {
        this.mPath = path;
        this.mDestPath = destPath;
        this.mIP = ip;
        this.mPort = port;
    }

    public String getPath() {
        return mPath;
    }

    public String getDestPath() {
        return mDestPath;
    }

    public String getIP() {
        return mIP;
    }

    public int getPort() {
        return mPort;
    }
}
