// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receiveBaidustruct;

import java.util.ArrayList;
import java.util.List;

public class BaiduStatusInfoList {
    private List<BaiduStatusInfo> mStatusList = new ArrayList<BaiduStatusInfo>();

    public BaiduStatusInfoList() {
    }

    public List<BaiduStatusInfo> getStatusList() {
        return mStatusList;
    }

    public void setStatusList(List<BaiduStatusInfo> mStatusList) {
        this.mStatusList = mStatusList;
    }
}
