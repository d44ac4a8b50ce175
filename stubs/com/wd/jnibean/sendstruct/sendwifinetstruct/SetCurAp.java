// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;

public class SetCurAp {
    private ApInfo mApInfo;
    private String mIP = "";
    private int mActive;

    public SetCurAp(ApInfo apInfo, String ip) {
        this.mApInfo = apInfo;
        this.mIP = ip;
    }

    public ApInfo getApInfo() {
        return mApInfo;
    }

    public void setApInfo(ApInfo mApInfo) {
        this.mApInfo = mApInfo;
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String mIP) {
        this.mIP = mIP;
    }

    public int getActive() {
        return mActive;
    }

    public void setActive(int mActive) {
        this.mActive = mActive;
    }
}
