// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivestoragestruct;

public class FileExists {
    private int mFileFlag;

    public FileExists() {
    }

    public int getFileFlag() {
        return mFileFlag;
    }

    public void setFileFlag(int mFileFlag) {
        this.mFileFlag = mFileFlag;
    }
}
