// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendstoragestruct;

public class AcceptPartInfo {
    private String mDiskName;
    private String mIP = "";
    private int mPort;

    public AcceptPartInfo(String diskName, String ip, int port) {
        this.mDiskName = diskName;
        this.mIP = ip;
        this.mPort = port;
    }

    public String getDiskName() {
        return mDiskName;
    }

    public void setDiskName(String mDiskName) {
        this.mDiskName = mDiskName;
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
}
