// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivewifinetstruct;

import java.util.ArrayList;
import java.util.List;

public class ChannelRegionList {
    private List<ChannelRegionInfo> mChannelRegionInfos = new ArrayList<ChannelRegionInfo>();

    public ChannelRegionList() {
    }

    public List<ChannelRegionInfo> getChannelRegionInfos() {
        return mChannelRegionInfos;
    }

    public void setChannelRegionInfos(List<ChannelRegionInfo> mChannelRegionInfos) {
        this.mChannelRegionInfos = mChannelRegionInfos;
    }
}
