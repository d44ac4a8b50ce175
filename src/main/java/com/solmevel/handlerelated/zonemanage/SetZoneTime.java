package com.solmevel.handlerelated.zonemanage;

import android.text.format.Time;

import com.wd.jnibean.receivestruct.receivesystemstruct.TimeInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetTimeInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;

import java.util.Date;

/**
 * Class Info:
 * Setup device timezone and current time
 */
public class SetZoneTime implements IRecallHandle {
    private static final String TAG = "SetZoneTime";

    private static final String ZONE = "GMT";

    /*
       Began send setZoneTime task to device
      */
    public void beginSetTimeInfo() {
        accpectCurrTimeInfo();
    }

    /*
    Collect the current local time info
     */
    private void accpectCurrTimeInfo() {
        TimeInfo currTimeInfo = new TimeInfo();
        Time m_time = new Time();
        m_time.setToNow();
        int year = m_time.year;//年
        int month = m_time.month;//月
        // Time.month is zero-based (0–11), so the value sent is 1–12. For example, March is 2 here
        // and 3 after the increment.
        if (month != 12) {
            month++;
        } else {
            month = 0;
        }
        int day = m_time.monthDay;//日

        int hour = m_time.hour;//时
        int minute = m_time.minute;//分
        int second = m_time.second;//秒

        currTimeInfo.setYear(year);
        currTimeInfo.setMon(month);
        currTimeInfo.setDay(day);
        currTimeInfo.setHour(hour);
        currTimeInfo.setMin(minute);
        currTimeInfo.setSec(second);
        // The zone string comes from the default time zone at send time, for example "GMT+08:00".
        currTimeInfo.setZone(getZone(0));

        sendSetTimeInfo(currTimeInfo);
    }

    /*
      get (GMT-?:00) with local timezone
     */
    private String getZone(long offsetHour) {

        Date dt = new Date();
        // getTimezoneOffset is in minutes and has the opposite sign to the UTC offset. UTC+05:30
        // gives -330, and UTC-08:00 gives 480.
        long offsetmin = dt.getTimezoneOffset();

        // Java's % and / keep the sign, so -330 splits into -5 hours and -30 minutes. Math.abs
        // below strips the sign, and the prefix carries it instead.
        long offsetmin_mod = offsetmin % 60;
        long offsethour = offsetmin / 60;

        String retZone = ZONE;
        String prefix = "+";
        // A positive value means west of UTC, hence "-". An offset of zero gives "GMT+00:00".
        if (offsetmin > 0) {
            prefix = "-";
        }

        // offsethour_str holds the minute part and offsetmin_str the hour part, so the result
        // reads hours then minutes, for example "GMT+05:30".
        String offsethour_str = String.format("%02d", Math.abs(offsetmin_mod));

        String offsetmin_str = String.format("%02d", Math.abs(offsethour));

        retZone += prefix + offsetmin_str + ":" + offsethour_str;

        return UtilTools.getUTF8Info2(retZone);
    }

    /*
        Send current time info to device
     */
    private void sendSetTimeInfo(TimeInfo currTimeInfo) {

        // This needs a registered device, because its IP is the target of the task.
        SetTimeInfo setTimeInfo = new SetTimeInfo(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP());
        setTimeInfo.setTimeInfo(currTimeInfo);

        //Send the set time task through the native framework
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(SetZoneTime.this, 133, setTimeInfo);
    }

    /*
      Successfully received callback method
    */
    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskReceive) {
        // 133 must match the task type passed to sendTaskSendcommand. Callbacks for other task
        // types are ignored.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 133) {
            LOG.v(TAG, "Set the time is successful");
        }
    }

    //Failed to receive the call back method
    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        if (taskSend.getTaskSendInfo().getTaskTypeID() == 133) {
            LOG.v(TAG, "Set the time is failed");
        }

    }

    //Time out failed to receive the call back method
    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
        // A timeout is reported the same way as a failure.
        recallHandleError(taskSend, taskReceive);
    }

    //Progress callback, not used for this task
    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

    }

}
