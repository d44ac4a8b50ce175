// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoList {
    private List<DeviceInfo> mListDeviceInfo = new ArrayList<DeviceInfo>();

    public DeviceInfoList() {
    }

    public List<DeviceInfo> getmListDeviceInfo() {
        return mListDeviceInfo;
    }

    public void setmListDeviceInfo(List<DeviceInfo> mListDeviceInfo) {
        this.mListDeviceInfo = mListDeviceInfo;
    }

    public synchronized List<DeviceInfo> getmListDeviceInfoWithCopy() {
        return new ArrayList<DeviceInfo>(mListDeviceInfo);
    }
}
