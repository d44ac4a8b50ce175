// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.tasksend;

public class TaskSend {
    private String mID;
    private TaskSendInfo mTaskSendInfo;
    private Object mTaskRecallHandle;
    private Object mTaskWParam;
    private Object mTaskLParam;

    public TaskSend() {
    }

    public String getID() {
        return mID;
    }

    public void setID(String mID) {
        this.mID = mID;
    }

    public TaskSendInfo getTaskSendInfo() {
        return mTaskSendInfo;
    }

    public void setTaskSendInfo(TaskSendInfo mTaskSendInfo) {
        this.mTaskSendInfo = mTaskSendInfo;
    }

    public Object getTaskRecallHandle() {
        return mTaskRecallHandle;
    }

    public void setTaskRecallHandle(Object mTaskRecallHandle) {
        this.mTaskRecallHandle = mTaskRecallHandle;
    }

    public Object getTaskWParam() {
        return mTaskWParam;
    }

    public void setTaskWParam(Object mTaskWParam) {
        this.mTaskWParam = mTaskWParam;
    }

    public Object getTaskLParam() {
        return mTaskLParam;
    }

    public void setTaskLParam(Object mTaskLParam) {
        this.mTaskLParam = mTaskLParam;
    }
}
