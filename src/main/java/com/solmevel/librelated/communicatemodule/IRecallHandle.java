/*
 * Callbacks that a sender implements to receive a task's outcome: success, error, exception or in
 * progress, each with the sent task and the reply.
 */
package com.solmevel.librelated.communicatemodule;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

public interface IRecallHandle {
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive);

    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive);

    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive);

    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive);
}
