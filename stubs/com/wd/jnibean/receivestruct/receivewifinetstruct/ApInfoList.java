// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivewifinetstruct;

import java.util.ArrayList;
import java.util.List;

public class ApInfoList {
    private List<ApInfo> mListApInfo = new ArrayList<ApInfo>();

    public ApInfoList() {
    }

    public List<ApInfo> getListApInfo() {
        return mListApInfo;
    }

    public void setListApInfo(List<ApInfo> mListApInfo) {
        this.mListApInfo = mListApInfo;
    }
}
