// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivestoragestruct;

public class DiskPartInfo {
    private String mPath = "";
    private long mTotal;
    private long mFree;
    private long mUnFree;
    private boolean mUsed;

    public DiskPartInfo() {
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public long getTotal() {
        return mTotal;
    }

    public void setTotal(long mTotal) {
        this.mTotal = mTotal;
    }

    public long getFree() {
        return mFree;
    }

    public void setFree(long mFree) {
        this.mFree = mFree;
    }

    public long getUnFree() {
        return mUnFree;
    }

    public void setUnFree(long mUnFree) {
        this.mUnFree = mUnFree;
    }

    public boolean isUsed() {
        return mUsed;
    }

    public void setUsed(boolean mUsed) {
        this.mUsed = mUsed;
    }
}
