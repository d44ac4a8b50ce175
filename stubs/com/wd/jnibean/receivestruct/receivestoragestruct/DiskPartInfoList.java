// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivestoragestruct;

import java.util.ArrayList;
import java.util.List;

public class DiskPartInfoList {
    private String mDevName = "";
    private List<DiskPartInfo> mListDiskPartInfo = new ArrayList<DiskPartInfo>();

    public DiskPartInfoList() {
    }

    public String getDevName() {
        return mDevName;
    }

    public void setDevName(String mDevName) {
        this.mDevName = mDevName;
    }

    public List<DiskPartInfo> getListDiskPartInfo() {
        return mListDiskPartInfo;
    }

    public void setListDiskPartInfo(List<DiskPartInfo> mListDiskPartInfo) {
        this.mListDiskPartInfo = mListDiskPartInfo;
    }
}
