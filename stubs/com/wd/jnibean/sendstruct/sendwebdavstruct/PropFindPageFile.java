// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendWebDavParam;

public class PropFindPageFile {
    private String mPath;
    private String mIP = "";
    private int mStartIndex;
    private int mCount;
    private int mSortMode;
    private int mSortReverse;
    private int mPort;

    public PropFindPageFile(String path, String ip, int startIndex, int count, int sortMode, int sortReverse, int port) {
        this.mPath = path;
        this.mIP = ip;
        this.mStartIndex = startIndex;
        this.mCount = count;
        this.mSortMode = sortMode;
        this.mSortReverse = sortReverse;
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

    public int getStartIndex() {
        return mStartIndex;
    }

    public void setStartIndex(int mStartIndex) {
        this.mStartIndex = mStartIndex;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public int getSortMode() {
        return mSortMode;
    }

    public void setSortMode(int mSortMode) {
        this.mSortMode = mSortMode;
    }

    public int getSortReverse() {
        return mSortReverse;
    }

    public void setSortReverse(int mSortReverse) {
        this.mSortReverse = mSortReverse;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int mPort) {
        this.mPort = mPort;
    }

    public SendWebDavParam getSendWebDavParam() {
        return new SendWebDavParam(mIP, mPort, mPath);
    }
}
