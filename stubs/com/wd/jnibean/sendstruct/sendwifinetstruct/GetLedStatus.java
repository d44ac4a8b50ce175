// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendwifinetstruct;

public class GetLedStatus {
    private String mIP = "";

    public GetLedStatus(String ip) {
        this.mIP = ip;
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String mIP) {
        this.mIP = mIP;
    }
}
