// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendsecuritystruct;

public class AlterPwd {
    private String mUserName;
    private String mOldPwd;
    private String mNewPwd;
    private String mIP = "";
    private int mPort;

    public AlterPwd(String userName, String oldPwd, String newPwd, String ip, int port) {
        this.mUserName = userName;
        this.mOldPwd = oldPwd;
        this.mNewPwd = newPwd;
        this.mIP = ip;
        this.mPort = port;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getOldPwd() {
        return mOldPwd;
    }

    public void setOldPwd(String mOldPwd) {
        this.mOldPwd = mOldPwd;
    }

    public String getNewPwd() {
        return mNewPwd;
    }

    public void setNewPwd(String mNewPwd) {
        this.mNewPwd = mNewPwd;
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String mIP) {
        this.mIP = mIP;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int mPort) {
        this.mPort = mPort;
    }
}
