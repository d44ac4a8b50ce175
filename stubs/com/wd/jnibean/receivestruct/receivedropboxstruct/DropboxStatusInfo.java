// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivedropboxstruct;

public class DropboxStatusInfo {
    private String mName = "";
    private String mPath = "";
    private int mDir;
    private int mStatus;

    public DropboxStatusInfo() {
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public int getDir() {
        return mDir;
    }

    public void setDir(int mDir) {
        this.mDir = mDir;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }
}
