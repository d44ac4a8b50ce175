// Stand-in for the device's native communication library (com.wd.jni); the device it talks to is DeviceStandIn.
package com.wd.jni;

import com.wd.jnibean.registerinfo.RegisterDeviceStatus;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

public class DeviceCommunicateInter {

    public DeviceCommunicateInter() {
    }

    public int InitCommunicateDll(boolean isLog, String logPath) {
        DeviceStandIn.get();
        return 0;
    }

    public int ExitCommunicateDll() {
        return 0;
    }

    /**
     * Returns at once; the replies come through RecallCommandHandle.
     */
    public int SendCommandToDevice(TaskSend taskSend) {
        DeviceStandIn.get().send(taskSend);
        return 0;
    }

    /**
     * Blocks until a reply is ready, then hands it to the task's recall handle on this thread.
     */
    public int RecallCommandHandle() {
        return DeviceStandIn.get().deliverNextReply();
    }

    /**
     * Blocks until a device's status changes, then fills in its ID and status (1 online, 2 offline).
     */
    public int RecallOfflineHandle(RegisterDeviceStatus status) {
        return DeviceStandIn.get().waitStatusChange(status);
    }

    /**
     * Synchronous: recall type 1 when the serial number and the user's password are right, else 3
     * with the error code.
     */
    public int DoRegisterDevice(RegisterInfo registerInfo, TaskReceive taskReceive) {
        return DeviceStandIn.get().register(registerInfo, taskReceive);
    }

    public int UnRegisterDevice(RegisterInfo registerInfo) {
        return DeviceStandIn.get().unregister(registerInfo);
    }
}
