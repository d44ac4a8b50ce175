// Stand-in for the device search of the device's native library (com.wd.jni): finds the DeviceStandIn devices.
package com.wd.jni;

import com.wd.jnibean.DeviceInfoList;

public class DeviceSearchInter {

    public DeviceSearchInter() {
    }

    /**
     * Puts the devices that answer into the list and returns how many there are.
     */
    public int SearchDevice(DeviceInfoList deviceInfoList) {
        return DeviceStandIn.get().search(deviceInfoList);
    }
}
