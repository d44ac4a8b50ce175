// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendsecuritystruct;

public class SetUserLock {
    private String mUserName;
    private boolean mLock;
    private String mIP = "";
    private int mPort;

    public SetUserLock(String userName, boolean lock, String ip, int port) {
        this.mUserName = userName;
        this.mLock = lock;
        this.mIP = ip;
        this.mPort = port;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public boolean isLock() {
        return mLock;
    }

    public void setLock(boolean mLock) {
        this.mLock = mLock;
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
