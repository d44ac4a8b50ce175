// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.receivestruct.receivesystemstruct.TimeInfo;

public class SetTimeInfo {
    private String mIP = "";
    private TimeInfo mTimeInfo;

    public SetTimeInfo(String ip) {
        this.mIP = ip;
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String mIP) {
        this.mIP = mIP;
    }

    public TimeInfo getTimeInfo() {
        return mTimeInfo;
    }

    public void setTimeInfo(TimeInfo mTimeInfo) {
        this.mTimeInfo = mTimeInfo;
    }
}
