// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWan3G;

public class SetWifiWan3G {
    private WifiWan3G mWan3G;
    private String mIP = "";
    private int mPort;

    public SetWifiWan3G(WifiWan3G wan3G, String ip, int port) {
        this.mWan3G = wan3G;
        this.mIP = ip;
        this.mPort = port;
    }

    public WifiWan3G getWan3G() {
        return mWan3G;
    }

    public void setWan3G(WifiWan3G mWan3G) {
        this.mWan3G = mWan3G;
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
