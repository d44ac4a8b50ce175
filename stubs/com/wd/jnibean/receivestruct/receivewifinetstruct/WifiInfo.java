// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivewifinetstruct;

public class WifiInfo {
    private String mSSID = "";
    private String mPasswd = "";
    private int mSecurity;
    private int mEncryptype;
    private int mMode;
    private int mChannel;

    public WifiInfo() {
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

    public int getMode() {
        return mMode;
    }

    public void setMode(int mMode) {
        this.mMode = mMode;
    }

    public int getChannel() {
        return mChannel;
    }

    public void setChannel(int mChannel) {
        this.mChannel = mChannel;
    }
}
