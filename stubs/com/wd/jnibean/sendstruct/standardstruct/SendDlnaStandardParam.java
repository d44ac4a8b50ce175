// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.standardstruct;

public class SendDlnaStandardParam {
    private int mRequestedCount;
    private int mStartingIndex;
    private String mSortCriteria = "";

    public SendDlnaStandardParam() {
    }

    public int getRequestedCount() {
        return mRequestedCount;
    }

    public void setRequestedCount(int mRequestedCount) {
        this.mRequestedCount = mRequestedCount;
    }

    public int getStartingIndex() {
        return mStartingIndex;
    }

    public void setStartingIndex(int mStartingIndex) {
        this.mStartingIndex = mStartingIndex;
    }

    public String getSortCriteria() {
        return mSortCriteria;
    }

    public void setSortCriteria(String mSortCriteria) {
        this.mSortCriteria = mSortCriteria;
    }
}
