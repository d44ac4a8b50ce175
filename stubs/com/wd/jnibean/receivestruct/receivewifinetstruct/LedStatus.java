// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivewifinetstruct;

public class LedStatus {
    private int mInternetLedStatus;

    public LedStatus() {
    }

    public int getInternetLedStatus() {
        return mInternetLedStatus;
    }

    public void setInternetLedStatus(int mInternetLedStatus) {
        this.mInternetLedStatus = mInternetLedStatus;
    }
}
