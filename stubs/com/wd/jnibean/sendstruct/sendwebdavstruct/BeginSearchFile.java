// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendwebdavstruct;

public class BeginSearchFile {
    private String mPath;
    private String mIP = "";
    private String mKeyWord;
    private int mPort;

    public BeginSearchFile(String path, String ip, String keyWord, int port) {
        this.mPath = path;
        this.mIP = ip;
        this.mKeyWord = keyWord;
        this.mPort = port;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String mIP) {
        this.mIP = mIP;
    }

    public String getKeyWord() {
        return mKeyWord;
    }

    public void setKeyWord(String mKeyWord) {
        this.mKeyWord = mKeyWord;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int mPort) {
        this.mPort = mPort;
    }
}
