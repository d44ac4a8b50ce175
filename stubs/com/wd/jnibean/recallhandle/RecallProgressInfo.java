// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.recallhandle;

public class RecallProgressInfo {
    private int mPorgress;
    private long mTotalSize;
    private long mFinishSize;

    public RecallProgressInfo() {
    }

    public int getPorgress() {
        return mPorgress;
    }

    public void setPorgress(int mPorgress) {
        this.mPorgress = mPorgress;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public void setTotalSize(long mTotalSize) {
        this.mTotalSize = mTotalSize;
    }

    public long getFinishSize() {
        return mFinishSize;
    }

    public void setFinishSize(long mFinishSize) {
        this.mFinishSize = mFinishSize;
    }
}
