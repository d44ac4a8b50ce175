package com.solmevel.handlerelated.zonemanage;

import java.lang.ref.WeakReference;

/**
 * Class Info:
 * Setup device timezone and current time by thread
 */
public class SetZoneTimeThreadHandle implements Runnable {

    //Set the time zone of the device time
    public static final int THREAD_WORK_TYPE_SET_ZONETIME_INFO = 1;

    //Work type of the thread
    protected int mWorkType;

    //Weak reference to the time zone setting class
    protected WeakReference<SetZoneTime> mSetZone;

    /**
     * mWorkType stays 0 here, so run() matches no case and does nothing.
     */
    public SetZoneTimeThreadHandle(SetZoneTime setZone) {
        // The weak reference lets the SetZoneTime be collected while the thread waits. In that
        // case nothing is sent.
        mSetZone = new WeakReference<SetZoneTime>(setZone);
    }

    public SetZoneTimeThreadHandle(SetZoneTime setZone, int workType) {
        mSetZone = new WeakReference<SetZoneTime>(setZone);
        mWorkType = workType;
    }

    /*
    Use switch selection way to choose different threads to do different things work
     */
    @Override
    public void run() {
        switch (mWorkType) {
            case THREAD_WORK_TYPE_SET_ZONETIME_INFO:
                beginSetTimeInfo();
                break;
        }
    }

    /*
   Set device time zone and time based time zone information by calling the setting time zone and time interface
    */
    protected void beginSetTimeInfo() {

        try {
            // There is a one-second delay before sending. The send sits in finally, so an
            // interrupt cuts the wait short but the time is still sent.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (mSetZone.get() != null) {
                mSetZone.get().beginSetTimeInfo();
            }
        }


    }
}
