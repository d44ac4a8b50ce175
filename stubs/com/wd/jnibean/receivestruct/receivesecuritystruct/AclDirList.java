// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivesecuritystruct;

import java.util.ArrayList;
import java.util.List;

public class AclDirList {
    private List<AclPathInfo> mListAclInfo = new ArrayList<AclPathInfo>();

    public AclDirList() {
    }

    public List<AclPathInfo> getListAclInfo() {
        return mListAclInfo;
    }

    public void setListAclInfo(List<AclPathInfo> mListAclInfo) {
        this.mListAclInfo = mListAclInfo;
    }
}
