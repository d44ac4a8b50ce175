// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.registerinfo;

public class RegisterInfo {
    private String mID;
    private String mIP;
    private String mUserName;
    private String mPassword;
    private ConnectMode mConnectMode;
    private int mRegisterType;
    private long mTimeOut;
    private long mInterval;
    private int mPort;

    public RegisterInfo(String ID, String IP, String userName, String password, ConnectMode connectMode, int registerType, long timeOut, long interval, int port) {
        this.mID = ID;
        this.mIP = IP;
        this.mUserName = userName;
        this.mPassword = password;
        this.mConnectMode = connectMode;
        this.mRegisterType = registerType;
        this.mTimeOut = timeOut;
        this.mInterval = interval;
        this.mPort = port;
    }

    public String getID() {
        return mID;
    }

    public void setID(String mID) {
        this.mID = mID;
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String mIP) {
        this.mIP = mIP;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public ConnectMode getConnectMode() {
        return mConnectMode;
    }

    public void setConnectMode(ConnectMode mConnectMode) {
        this.mConnectMode = mConnectMode;
    }

    public int getRegisterType() {
        return mRegisterType;
    }

    public void setRegisterType(int mRegisterType) {
        this.mRegisterType = mRegisterType;
    }

    public long getTimeOut() {
        return mTimeOut;
    }

    public void setTimeOut(long mTimeOut) {
        this.mTimeOut = mTimeOut;
    }

    public long getInterval() {
        return mInterval;
    }

    public void setInterval(long mInterval) {
        this.mInterval = mInterval;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int mPort) {
        this.mPort = mPort;
    }
}
