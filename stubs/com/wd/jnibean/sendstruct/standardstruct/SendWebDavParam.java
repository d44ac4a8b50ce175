// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.standardstruct;

public class SendWebDavParam {
    private String mIP = "";
    private int mPort;
    private String mOpt = "";

    public SendWebDavParam() {
    }

    public SendWebDavParam(String ip, int port, String opt) {
        this.mIP = ip;
        this.mPort = port;
        this.mOpt = opt;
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

    public String getOpt() {
        return mOpt;
    }

    public void setOpt(String mOpt) {
        this.mOpt = mOpt;
    }
}
