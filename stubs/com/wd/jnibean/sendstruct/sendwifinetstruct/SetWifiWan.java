// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;

public class SetWifiWan {
    private WifiWanInfo mWanInfo;
    private String mIP = "";
    private int mPort;

    public SetWifiWan(WifiWanInfo wanInfo, String ip, int port) {
        this.mWanInfo = wanInfo;
        this.mIP = ip;
        this.mPort = port;
    }

    public WifiWanInfo getWanInfo() {
        return mWanInfo;
    }

    public void setWanInfo(WifiWanInfo mWanInfo) {
        this.mWanInfo = mWanInfo;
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
