// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivesystemstruct;

public class TimeInfo {
    private int mYear;
    private int mMon;
    private int mDay;
    private int mHour;
    private int mMin;
    private int mSec;
    private String mZone = "";

    public TimeInfo() {
    }

    public int getYear() {
        return mYear;
    }

    public void setYear(int mYear) {
        this.mYear = mYear;
    }

    public int getMon() {
        return mMon;
    }

    public void setMon(int mMon) {
        this.mMon = mMon;
    }

    public int getDay() {
        return mDay;
    }

    public void setDay(int mDay) {
        this.mDay = mDay;
    }

    public int getHour() {
        return mHour;
    }

    public void setHour(int mHour) {
        this.mHour = mHour;
    }

    public int getMin() {
        return mMin;
    }

    public void setMin(int mMin) {
        this.mMin = mMin;
    }

    public int getSec() {
        return mSec;
    }

    public void setSec(int mSec) {
        this.mSec = mSec;
    }

    public String getZone() {
        return mZone;
    }

    public void setZone(String mZone) {
        this.mZone = mZone;
    }
}
