// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receiveservicestruct;

public class SupportInfo {
    private boolean mDropbox;
    private boolean mBaidupcs;

    public SupportInfo() {
    }

    public boolean getDropbox() {
        return mDropbox;
    }

    public void setDropbox(boolean mDropbox) {
        this.mDropbox = mDropbox;
    }

    public boolean getBaidupcs() {
        return mBaidupcs;
    }

    public void setBaidupcs(boolean mBaidupcs) {
        this.mBaidupcs = mBaidupcs;
    }
}
