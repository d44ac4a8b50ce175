// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendsystemstruct;

public class SetHostName {
    private String mIP = "";
    private int mPort;
    private String mHostName = "";

    public SetHostName(String ip, int port, String hostName) {
        this.mIP = ip;
        this.mPort = port;
        this.mHostName = hostName;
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

    public String getHostName() {
        return mHostName;
    }

    public void setHostName(String mHostName) {
        this.mHostName = mHostName;
    }
}
