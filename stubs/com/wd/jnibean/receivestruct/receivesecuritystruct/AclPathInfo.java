// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivesecuritystruct;

public class AclPathInfo {
    private String mPath = "";
    private String mName = "";
    private int mAcl;

    public AclPathInfo() {
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getAcl() {
        return mAcl;
    }

    public void setAcl(int mAcl) {
        this.mAcl = mAcl;
    }
}
