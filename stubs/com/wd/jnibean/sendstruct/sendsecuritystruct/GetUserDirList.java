// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendsecuritystruct;

public class GetUserDirList {
    private String mUserName;
    private String mIP = "";
    private int mPort;

    public GetUserDirList(String userName, String ip, int port) {
        this.mUserName = userName;
        this.mIP = ip;
        this.mPort = port;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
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
