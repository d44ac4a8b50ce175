// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendsystemstruct;

public class GetBatteryInfo {
    private String mIP = "";

    public GetBatteryInfo(String ip) {
        this.mIP = ip;
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String mIP) {
        this.mIP = mIP;
    }
}
