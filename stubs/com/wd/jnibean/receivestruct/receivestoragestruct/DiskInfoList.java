// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivestoragestruct;

import java.util.ArrayList;
import java.util.List;

public class DiskInfoList {
    private List<DiskInfo> mListDiskInfo = new ArrayList<DiskInfo>();

    public DiskInfoList() {
    }

    public List<DiskInfo> getmListDiskInfo() {
        return mListDiskInfo;
    }

    public void setmListDiskInfo(List<DiskInfo> mListDiskInfo) {
        this.mListDiskInfo = mListDiskInfo;
    }
}
