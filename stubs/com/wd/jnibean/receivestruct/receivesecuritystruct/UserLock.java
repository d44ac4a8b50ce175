// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivesecuritystruct;

public class UserLock {
    private boolean mUserLock;
    private String mUserName = "";

    public UserLock() {
    }

    public boolean isUserLock() {
        return mUserLock;
    }

    public void setUserLock(boolean mUserLock) {
        this.mUserLock = mUserLock;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }
}
