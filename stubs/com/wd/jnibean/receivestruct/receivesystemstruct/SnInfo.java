// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivesystemstruct;

public class SnInfo {
    private String mSn = "";

    public SnInfo() {
    }

    public String getmSn() {
        return mSn;
    }

    public void setmSn(String mSn) {
        this.mSn = mSn;
    }
}
