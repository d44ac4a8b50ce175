// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivestoragestruct;

public class DiskInfo {
    private String mDiskName = "";
    private String mNickySecond = "";
    private String mVendor = "";
    private long mTotal;

    public DiskInfo() {
    }

    public String getDiskName() {
        return mDiskName;
    }

    public void setDiskName(String mDiskName) {
        this.mDiskName = mDiskName;
    }

    public String getNickySecond() {
        return mNickySecond;
    }

    public void setNickySecond(String mNickySecond) {
        this.mNickySecond = mNickySecond;
    }

    public String getVendor() {
        return mVendor;
    }

    public void setVendor(String mVendor) {
        this.mVendor = mVendor;
    }

    public long getTotal() {
        return mTotal;
    }

    public void setTotal(long mTotal) {
        this.mTotal = mTotal;
    }
}
