// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivewifinetstruct;

public class WifiWanIP {
    private String mIP = "";
    private String mMask = "";
    private String mGateWay = "";
    private String mDNS1 = "";
    private String mDNS2 = "";

    public WifiWanIP() {
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String mIP) {
        this.mIP = mIP;
    }

    public String getMask() {
        return mMask;
    }

    public void setMask(String mMask) {
        this.mMask = mMask;
    }

    public String getGateWay() {
        return mGateWay;
    }

    public void setGateWay(String mGateWay) {
        this.mGateWay = mGateWay;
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

    public void setValue(String ip, String mask, String gw, String dns1, String dns2) {
        this.mIP = ip;
        this.mMask = mask;
        this.mGateWay = gw;
        this.mDNS1 = dns1;
        this.mDNS2 = dns2;
    }
}
