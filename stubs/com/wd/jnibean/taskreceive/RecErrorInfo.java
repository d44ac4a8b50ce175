// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.taskreceive;

public class RecErrorInfo {
    private long mErrCode;
    private String mErrString = "";

    public RecErrorInfo() {
    }

    public long getErrCode() {
        return mErrCode;
    }

    public void setErrCode(long mErrCode) {
        this.mErrCode = mErrCode;
    }

    public String getErrString() {
        return mErrString;
    }

    public void setErrString(String mErrString) {
        this.mErrString = mErrString;
    }
}
