// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;

public class SetWifiLanIP {
    private WifiLanIP mLanIP;
    private String mIP = "";
    private int mPort;

    public SetWifiLanIP(WifiLanIP lanIP, String ip, int port) {
        this.mLanIP = lanIP;
        this.mIP = ip;
        this.mPort = port;
    }

    public WifiLanIP getLanIP() {
        return mLanIP;
    }

    public void setLanIP(WifiLanIP mLanIP) {
        this.mLanIP = mLanIP;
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
