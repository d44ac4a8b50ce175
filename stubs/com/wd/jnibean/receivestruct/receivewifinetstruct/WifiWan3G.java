// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivewifinetstruct;

public class WifiWan3G {
    private String mApn = "";
    private String mPin = "";
    private String mUser = "";
    private String mPasswd = "";
    private String mNumber = "";

    public WifiWan3G() {
    }

    public String getApn() {
        return mApn;
    }

    public void setApn(String mApn) {
        this.mApn = mApn;
    }

    public String getPin() {
        return mPin;
    }

    public void setPin(String mPin) {
        this.mPin = mPin;
    }

    public String getUser() {
        return mUser;
    }

    public void setUser(String mUser) {
        this.mUser = mUser;
    }

    public String getPasswd() {
        return mPasswd;
    }

    public void setPasswd(String mPasswd) {
        this.mPasswd = mPasswd;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String mNumber) {
        this.mNumber = mNumber;
    }
}
