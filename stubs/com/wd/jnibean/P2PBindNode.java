// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean;

public class P2PBindNode {
    private String mDeviceID = "";
    private int mDeviceFlag;

    public P2PBindNode() {
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public void setDeviceID(String mDeviceID) {
        this.mDeviceID = mDeviceID;
    }

    public int getDeviceFlag() {
        return mDeviceFlag;
    }

    public void setDeviceFlag(int mDeviceFlag) {
        this.mDeviceFlag = mDeviceFlag;
    }
}
