// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivewebdavstruct;

import java.util.ArrayList;
import java.util.List;

public class ReceiveWebdavProfindFileList {
    private List<ReceiveWebdavProfindFileInfo> mListFolderInfo = new ArrayList<ReceiveWebdavProfindFileInfo>();
    private List<ReceiveWebdavProfindFileInfo> mListAppInfo = new ArrayList<ReceiveWebdavProfindFileInfo>();

    public ReceiveWebdavProfindFileList() {
    }

    public List<ReceiveWebdavProfindFileInfo> getListFolderInfo() {
        return mListFolderInfo;
    }

    public void setListFolderInfo(List<ReceiveWebdavProfindFileInfo> mListFolderInfo) {
        this.mListFolderInfo = mListFolderInfo;
    }

    public List<ReceiveWebdavProfindFileInfo> getListAppInfo() {
        return mListAppInfo;
    }

    public void setListAppInfo(List<ReceiveWebdavProfindFileInfo> mListAppInfo) {
        this.mListAppInfo = mListAppInfo;
    }
}
