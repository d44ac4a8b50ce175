// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendsystemstruct;

public class GetLicenseInfo {
    private String mIP = "";
    private int mPort;
    private String mAccount = "";

    public GetLicenseInfo(String ip, int port) {
        this.mIP = ip;
        this.mPort = port;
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

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String mAccount) {
        this.mAccount = mAccount;
    }
}
