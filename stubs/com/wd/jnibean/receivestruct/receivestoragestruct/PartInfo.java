// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivestoragestruct;

public class PartInfo {
    private String mPath = "";
    private long mFree;
    private long mTotal;

    public PartInfo() {
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public long getFree() {
        return mFree;
    }

    public void setFree(long mFree) {
        this.mFree = mFree;
    }

    public long getTotal() {
        return mTotal;
    }

    public void setTotal(long mTotal) {
        this.mTotal = mTotal;
    }
}
