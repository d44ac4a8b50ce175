// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.tasksend;

public class TaskSendInfo {
    private int mTaskTypeID;
    private int mTaskCmdID;
    private Object mTaskPara;
    private long mTaskOutTime;

    public TaskSendInfo() {
    }

    public TaskSendInfo(int taskTypeID, int taskCmdID, Object taskPara, long taskOutTime) {
        this.mTaskTypeID = taskTypeID;
        this.mTaskCmdID = taskCmdID;
        this.mTaskPara = taskPara;
        this.mTaskOutTime = taskOutTime;
    }

    public int getTaskTypeID() {
        return mTaskTypeID;
    }

    public void setTaskTypeID(int mTaskTypeID) {
        this.mTaskTypeID = mTaskTypeID;
    }

    public int getTaskCmdID() {
        return mTaskCmdID;
    }

    public void setTaskCmdID(int mTaskCmdID) {
        this.mTaskCmdID = mTaskCmdID;
    }

    public Object getTaskPara() {
        return mTaskPara;
    }

    public void setTaskPara(Object mTaskPara) {
        this.mTaskPara = mTaskPara;
    }

    public long getTaskOutTime() {
        return mTaskOutTime;
    }

    public void setTaskOutTime(long mTaskOutTime) {
        this.mTaskOutTime = mTaskOutTime;
    }
}
