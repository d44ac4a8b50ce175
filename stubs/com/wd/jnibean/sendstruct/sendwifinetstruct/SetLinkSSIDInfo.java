// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendwifinetstruct;

public class SetLinkSSIDInfo {
    private String mIP = "";
    private int mPort;
    private String mSSID = "";
    private String mPasswd = "";
    private int mSecurity;
    private int mEncryptype;

    public SetLinkSSIDInfo(String ip, int port) {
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

    public String getSSID() {
        return mSSID;
    }

    public void setSSID(String mSSID) {
        this.mSSID = mSSID;
    }

    public String getPasswd() {
        return mPasswd;
    }

    public void setPasswd(String mPasswd) {
        this.mPasswd = mPasswd;
    }

    public int getSecurity() {
        return mSecurity;
    }

    public void setSecurity(int mSecurity) {
        this.mSecurity = mSecurity;
    }

    public int getEncryptype() {
        return mEncryptype;
    }

    public void setEncryptype(int mEncryptype) {
        this.mEncryptype = mEncryptype;
    }
}
