// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.sendstruct.senddlnastruct;

import com.wd.jnibean.sendstruct.standardstruct.SendDlnaStandardParam;

public class DlnaGetFileList {
    private int mFileType;
    private String mIP = "";
    private int mPort;
    private SendDlnaStandardParam mSendDlnaStandardParam = new SendDlnaStandardParam();

    public DlnaGetFileList(int fileType, String ip, int port) {
        this.mFileType = fileType;
        this.mIP = ip;
        this.mPort = port;
    }

    public int getFileType() {
        return mFileType;
    }

    public void setFileType(int mFileType) {
        this.mFileType = mFileType;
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

    public SendDlnaStandardParam getSendDlnaStandardParam() {
        return mSendDlnaStandardParam;
    }

    public void setSendDlnaStandardParam(SendDlnaStandardParam mSendDlnaStandardParam) {
        this.mSendDlnaStandardParam = mSendDlnaStandardParam;
    }

    public void setDlnaStandardParam(int requestedCount, int startingIndex) {
        mSendDlnaStandardParam.setRequestedCount(requestedCount);
        mSendDlnaStandardParam.setStartingIndex(startingIndex);
    }
}
