// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivestoragestruct;

import java.util.ArrayList;
import java.util.List;

public class PartInfoList {
    private List<PartInfo> mListPartInfo = new ArrayList<PartInfo>();

    public PartInfoList() {
    }

    public List<PartInfo> getmListPartInfo() {
        return mListPartInfo;
    }

    public void setmListPartInfo(List<PartInfo> mListPartInfo) {
        this.mListPartInfo = mListPartInfo;
    }
}
