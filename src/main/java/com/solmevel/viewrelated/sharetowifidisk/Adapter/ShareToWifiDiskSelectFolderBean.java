/*
 * Row data for the device-folder picker: a display name and a device path, both given to the
 * constructor and changeable through the setters.
 */
package com.solmevel.viewrelated.sharetowifidisk.Adapter;

/**
 * 分享到固件时可选择的设备文件夹：显示名称和设备路径
 */
public class ShareToWifiDiskSelectFolderBean {

    private String strName;
    /**
     * ShareToWifiDiskActivity stores the path as the device returns it and reopens that exact
     * string when the row is tapped, while strName holds text it has already decoded.
     */
    private String strPath;

    public ShareToWifiDiskSelectFolderBean(String strName, String strPath) {
        this.strName = strName;
        this.strPath = strPath;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrPath() {
        return strPath;
    }

    public void setStrPath(String strPath) {
        this.strPath = strPath;
    }
}
