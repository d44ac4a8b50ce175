// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivewifinetstruct;

public class WifiWanPPPOE {
    private String mName = "";
    private String mPwd = "";
    private String mServerName = "";
    private String mDNS1 = "";
    private String mDNS2 = "";

    public WifiWanPPPOE() {
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getPwd() {
        return mPwd;
    }

    public void setPwd(String mPwd) {
        this.mPwd = mPwd;
    }

    public String getServerName() {
        return mServerName;
    }

    public void setServerName(String mServerName) {
        this.mServerName = mServerName;
    }

    public String getDNS1() {
        return mDNS1;
    }

    public void setDNS1(String mDNS1) {
        this.mDNS1 = mDNS1;
    }

    public String getDNS2() {
        return mDNS2;
    }

    public void setDNS2(String mDNS2) {
        this.mDNS2 = mDNS2;
    }
}
