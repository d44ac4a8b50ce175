// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendBaidustruct;

public class GetBaiduGetStatus {
    private String mIP = "";
    private int mPort;
    private String mPath = "";

    public GetBaiduGetStatus(String ip, int port) {
        this.mIP = ip;
        this.mPort = port;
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
}
