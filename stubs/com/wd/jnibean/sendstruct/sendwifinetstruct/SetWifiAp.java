// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;

public class SetWifiAp {
    private WifiInfo mWifiInfo;
    private String mIP = "";
    private int mPort;

    public SetWifiAp(WifiInfo wifiInfo, String ip, int port) {
        this.mWifiInfo = wifiInfo;
        this.mIP = ip;
        this.mPort = port;
    }

    public WifiInfo getWifiInfo() {
        return mWifiInfo;
    }

    public void setWifiInfo(WifiInfo mWifiInfo) {
        this.mWifiInfo = mWifiInfo;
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
