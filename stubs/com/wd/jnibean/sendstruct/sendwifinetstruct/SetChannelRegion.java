// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendwifinetstruct;

public class SetChannelRegion {
    private String mCountry = "";
    private String mIP = "";
    private int mPort;

    public SetChannelRegion(String country, String ip, int port) {
        this.mCountry = country;
        this.mIP = ip;
        this.mPort = port;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String mCountry) {
        this.mCountry = mCountry;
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
