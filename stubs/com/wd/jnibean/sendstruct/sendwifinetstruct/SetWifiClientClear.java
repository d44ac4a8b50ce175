// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendwifinetstruct;

public class SetWifiClientClear {
    private String mSSID = "";
    private int mDefault;
    private String mIP = "";
    private int mPort;

    public SetWifiClientClear(String ssid, int isDefault, String ip, int port) {
        this.mSSID = ssid;
        this.mDefault = isDefault;
        this.mIP = ip;
        this.mPort = port;
    }

    public String getSSID() {
        return mSSID;
    }

    public void setSSID(String mSSID) {
        this.mSSID = mSSID;
    }

    public int getDefault() {
        return mDefault;
    }

    public void setDefault(int mDefault) {
        this.mDefault = mDefault;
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
