/*
 * Keeps an in-memory list of sent tasks waiting for a final reply; tasks are added when sent and
 * removed one at a time by identity.
 */
package com.solmevel.librelated.communicatemodule;

import com.wd.jnibean.tasksend.TaskSend;

import java.util.ArrayList;
import java.util.List;

public class SaveTaskSendList {
    private List<TaskSend> mTaskSendList = null;

    public SaveTaskSendList() {
        mTaskSendList = new ArrayList<TaskSend>();
    }

    /**
     * 增加一个TaskSend元素
     */
    public void addTaskSend(TaskSend ts) {
        // Null tasks are ignored.
        if (ts != null) {
            mTaskSendList.add(ts);
        }
    }

    /**
     * 获取TaskSendList
     */
    public List<TaskSend> getTaskSendList() {
        // Returns the live list, not a copy.
        return mTaskSendList;
    }

    /**
     * 删除当前TaskSend元素
     */
    public void DeleteTaskSendRecode(TaskSend taskSend) {
        for (int i = 0; i < mTaskSendList.size(); i++) {
            // Matches by reference, not by equals, and removes only the first match. A task that
            // is not in the list leaves it unchanged.
            if (mTaskSendList.get(i) == taskSend) {
                mTaskSendList.remove(i);
                break;
            }
        }
    }
}
