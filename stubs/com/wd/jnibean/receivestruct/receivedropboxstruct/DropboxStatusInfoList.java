// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivedropboxstruct;

import java.util.ArrayList;
import java.util.List;

public class DropboxStatusInfoList {
    private List<DropboxStatusInfo> mStatusList = new ArrayList<DropboxStatusInfo>();

    public DropboxStatusInfoList() {
    }

    public List<DropboxStatusInfo> getStatusList() {
        return mStatusList;
    }

    public void setStatusList(List<DropboxStatusInfo> mStatusList) {
        this.mStatusList = mStatusList;
    }
}
