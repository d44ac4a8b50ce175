// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivesystemstruct;

public class AutoUpdate {
    private String mLocalFirmwareVersion = "";
    private String mNewFirmwareVersion = "";

    public AutoUpdate() {
    }

    public String getLocalFirmwareVersion() {
        return mLocalFirmwareVersion;
    }

    public void setLocalFirmwareVersion(String mLocalFirmwareVersion) {
        this.mLocalFirmwareVersion = mLocalFirmwareVersion;
    }

    public String getNewFirmwareVersion() {
        return mNewFirmwareVersion;
    }

    public void setNewFirmwareVersion(String mNewFirmwareVersion) {
        this.mNewFirmwareVersion = mNewFirmwareVersion;
    }
}
