// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendWebDavParam;

public class PropFindFile {
    private String mPath;
    private String mIP = "";
    private int mPort;
    private int mDepth = 1;

    public PropFindFile(String path, String ip, int port) {
        this.mPath = path;
        this.mIP = ip;
        this.mPort = port;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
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

    public int getDepth() {
        return mDepth;
    }

    public void setDepth(int mDepth) {
        this.mDepth = mDepth;
    }

    public SendWebDavParam getSendWebDavParam() {
        return new SendWebDavParam(mIP, mPort, mPath);
    }
}
