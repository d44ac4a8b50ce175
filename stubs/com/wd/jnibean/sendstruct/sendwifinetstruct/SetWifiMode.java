// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendwifinetstruct;

public class SetWifiMode {
    private int mMode;
    private String mIP = "";
    private int mPort;

    public SetWifiMode(int mode, String ip, int port) {
        this.mMode = mode;
        this.mIP = ip;
        this.mPort = port;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mMode) {
        this.mMode = mMode;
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
