// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivewifinetstruct;

public class WifiLanIP {
    private String mMac = "";
    private String mIP = "";
    private String mMask = "";

    public WifiLanIP() {
    }

    public String getMac() {
        return mMac;
    }

    public void setMac(String mMac) {
        this.mMac = mMac;
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String mIP) {
        this.mIP = mIP;
    }

    public String getMask() {
        return mMask;
    }

    public void setMask(String mMask) {
        this.mMask = mMask;
    }
}
