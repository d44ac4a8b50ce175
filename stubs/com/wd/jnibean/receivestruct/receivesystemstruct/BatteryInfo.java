// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivesystemstruct;

public class BatteryInfo {
    private String mBattery;
    private boolean mCharge;
    private boolean mTempeB;
    private boolean mLshutdown;

    public BatteryInfo() {
    }

    public String getmBattery() {
        return mBattery;
    }

    public void setmBattery(String mBattery) {
        this.mBattery = mBattery;
    }

    public boolean ismCharge() {
        return mCharge;
    }

    public void setmCharge(boolean mCharge) {
        this.mCharge = mCharge;
    }

    public boolean ismTempeB() {
        return mTempeB;
    }

    public void setmTempeB(boolean mTempeB) {
        this.mTempeB = mTempeB;
    }

    public boolean isLshutdown() {
        return mLshutdown;
    }

    public void setLshutdown(boolean mLshutdown) {
        this.mLshutdown = mLshutdown;
    }
}
