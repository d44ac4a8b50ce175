// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean;

public class TempRemoteInfoFormSN {
    private String mDevId = "";
    private String mServerDevId = "";
    private String mServerLicense = "";

    public TempRemoteInfoFormSN() {
    }

    public String getDevId() {
        return mDevId;
    }

    public void setDevId(String mDevId) {
        this.mDevId = mDevId;
    }

    public String getServerDevId() {
        return mServerDevId;
    }

    public void setServerDevId(String mServerDevId) {
        this.mServerDevId = mServerDevId;
    }

    public String getServerLicense() {
        return mServerLicense;
    }

    public void setServerLicense(String mServerLicense) {
        this.mServerLicense = mServerLicense;
    }
}
