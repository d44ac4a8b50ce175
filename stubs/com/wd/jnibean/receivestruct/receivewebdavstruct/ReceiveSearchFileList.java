// Stand-in for a data class of the device's native library (com.wd.jnibean); no package serves it.
package com.wd.jnibean.receivestruct.receivewebdavstruct;

import java.util.ArrayList;
import java.util.List;

public class ReceiveSearchFileList {
    private String mSeachStatu = "stop";
    private List<ReceiveWebdavProfindFileInfo> mListFolderInfo = new ArrayList<ReceiveWebdavProfindFileInfo>();
    private List<ReceiveWebdavProfindFileInfo> mListAppInfo = new ArrayList<ReceiveWebdavProfindFileInfo>();

    public ReceiveSearchFileList() {
    }

    public String getmSeachStatu() {
        return mSeachStatu;
    }

    public void setmSeachStatu(String mSeachStatu) {
        this.mSeachStatu = mSeachStatu;
    }

    public List<ReceiveWebdavProfindFileInfo> getmListFolderInfo() {
        return mListFolderInfo;
    }

    public void setmListFolderInfo(List<ReceiveWebdavProfindFileInfo> mListFolderInfo) {
        this.mListFolderInfo = mListFolderInfo;
    }

    public List<ReceiveWebdavProfindFileInfo> getmListAppInfo() {
        return mListAppInfo;
    }

    public void setmListAppInfo(List<ReceiveWebdavProfindFileInfo> mListAppInfo) {
        this.mListAppInfo = mListAppInfo;
    }
}
