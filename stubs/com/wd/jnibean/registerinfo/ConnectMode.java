// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.registerinfo;

public class ConnectMode {
    private int mMode;
    private int mP2;
    private int mP3;

    public ConnectMode() {
    }

    public ConnectMode(int mode, int p2, int p3) {
        this.mMode = mode;
        this.mP2 = p2;
        this.mP3 = p3;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mMode) {
        this.mMode = mMode;
    }

    public int getP2() {
        return mP2;
    }

    public void setP2(int mP2) {
        this.mP2 = mP2;
    }

    public int getP3() {
        return mP3;
    }

    public void setP3(int mP3) {
        this.mP3 = mP3;
    }
}
