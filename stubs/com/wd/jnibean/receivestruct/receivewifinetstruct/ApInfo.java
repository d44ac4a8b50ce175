// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivewifinetstruct;

public class ApInfo {
    private int mDefault;
    private String mDbm = "";
    private int mDhcpStatus;
    private WifiInfo mWifiInfo = new WifiInfo();
    private WifiWanIP mWanIP = new WifiWanIP();

    public ApInfo() {
    }

    public int getDefault() {
        return mDefault;
    }

    public void setDefault(int mDefault) {
        this.mDefault = mDefault;
    }

    public String getDbm() {
        return mDbm;
    }

    public void setDbm(String mDbm) {
        this.mDbm = mDbm;
    }

    public int getDhcpStatus() {
        return mDhcpStatus;
    }

    public void setDhcpStatus(int mDhcpStatus) {
        this.mDhcpStatus = mDhcpStatus;
    }

    public WifiInfo getWifiInfo() {
        return mWifiInfo;
    }

    public void setWifiInfo(WifiInfo mWifiInfo) {
        this.mWifiInfo = mWifiInfo;
    }

    public WifiWanIP getWanIP() {
        return mWanIP;
    }

    public void setWanIP(WifiWanIP mWanIP) {
        this.mWanIP = mWanIP;
    }
}
