// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivedlnastruct;

import java.util.ArrayList;
import java.util.List;

public class DlnaFileList {
    private List<DlnaFileInfo> mListAppInfo = new ArrayList<DlnaFileInfo>();
    private int mTotalCount;

    public DlnaFileList() {
    }

    public List<DlnaFileInfo> getListAppInfo() {
        return mListAppInfo;
    }

    public void setListAppInfo(List<DlnaFileInfo> mListAppInfo) {
        this.mListAppInfo = mListAppInfo;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int mTotalCount) {
        this.mTotalCount = mTotalCount;
    }
}
