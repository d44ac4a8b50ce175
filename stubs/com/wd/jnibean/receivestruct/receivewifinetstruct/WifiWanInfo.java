// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivewifinetstruct;

public class WifiWanInfo {
    private int mMode;
    private WifiWanIP mWanIP = new WifiWanIP();
    private WifiWanPPPOE mWanPPPOE = new WifiWanPPPOE();

    public WifiWanInfo() {
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mMode) {
        this.mMode = mMode;
    }

    public WifiWanIP getWanIP() {
        return mWanIP;
    }

    public void setWanIP(WifiWanIP mWanIP) {
        this.mWanIP = mWanIP;
    }

    public WifiWanPPPOE getWanPPPOE() {
        return mWanPPPOE;
    }

    public void setWanPPPOE(WifiWanPPPOE mWanPPPOE) {
        this.mWanPPPOE = mWanPPPOE;
    }
}
