// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivesystemstruct;

public class DevInfo {
    private String mSN = "";
    private String mName = "";
    private String mVersion = "";
    private String mVendor = "";
    private String mMac0 = "";
    private String mMac1 = "";
    private String mXLSN = "";
    private String mModules = "";
    private String mTypeLine = "";
    private String mCompatibility = "";

    public DevInfo() {
    }

    public String getSN() {
        return mSN;
    }

    public void setSN(String mSN) {
        this.mSN = mSN;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public String getVendor() {
        return mVendor;
    }

    public void setVendor(String mVendor) {
        this.mVendor = mVendor;
    }

    public String getMac0() {
        return mMac0;
    }

    public void setMac0(String mMac0) {
        this.mMac0 = mMac0;
    }

    public String getMac1() {
        return mMac1;
    }

    public void setMac1(String mMac1) {
        this.mMac1 = mMac1;
    }

    public String getXLSN() {
        return mXLSN;
    }

    public void setXLSN(String mXLSN) {
        this.mXLSN = mXLSN;
    }

    public String getModules() {
        return mModules;
    }

    public void setModules(String mModules) {
        this.mModules = mModules;
    }

    public String getTypeLine() {
        return mTypeLine;
    }

    public void setTypeLine(String mTypeLine) {
        this.mTypeLine = mTypeLine;
    }

    public String getCompatibility() {
        return mCompatibility;
    }

    public void setCompatibility(String mCompatibility) {
        this.mCompatibility = mCompatibility;
    }
}
