// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivesystemstruct;

public class LicenseInfo {
    private String mDevice = "";
    private String mLicense = "";

    public LicenseInfo() {
    }

    public String getDevice() {
        return mDevice;
    }

    public void setDevice(String mDevice) {
        this.mDevice = mDevice;
    }

    public String getLicense() {
        return mLicense;
    }

    public void setLicense(String mLicense) {
        this.mLicense = mLicense;
    }

    public void setValue(String device, String license) {
        this.mDevice = device;
        this.mLicense = license;
    }
}
