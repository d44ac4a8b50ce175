// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.taskreceive;

public class TaskReceive {
    private int mRecallType;
    private Object mReceiveData;
    private RecErrorInfo mErrorinfo = new RecErrorInfo();

    public TaskReceive() {
    }

    public int getRecallType() {
        return mRecallType;
    }

    public void setRecallType(int mRecallType) {
        this.mRecallType = mRecallType;
    }

    public Object getReceiveData() {
        return mReceiveData;
    }

    public void setReceiveData(Object mReceiveData) {
        this.mReceiveData = mReceiveData;
    }

    public RecErrorInfo getErrorinfo() {
        return mErrorinfo;
    }

    public void setErrorinfo(RecErrorInfo mErrorinfo) {
        this.mErrorinfo = mErrorinfo;
    }
}
