// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receiveservicestruct;

public class DlnaInfo {
    private int mEnable;
    private String mDlnaPath = "";

    public DlnaInfo() {
    }

    public int getEnable() {
        return mEnable;
    }

    public void setEnable(int mEnable) {
        this.mEnable = mEnable;
    }

    public String getDlnaPath() {
        return mDlnaPath;
    }

    public void setDlnaPath(String mDlnaPath) {
        this.mDlnaPath = mDlnaPath;
    }
}
