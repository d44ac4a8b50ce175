/*
 * Holds, as a process-wide singleton, the registered device user info, a device status, a display
 * status and a file list data source. The instance is created eagerly, and getInstance creates
 * another only if the field is null. Callers such as CopyTaskJudgeDeviceHandle reach the device
 * address through getInstance().getRegestDeviceUserInfo().getDeviceInfoBean(). Because of that,
 * setRegestDeviceUserInfo changes what every later caller sees.
 */
package com.solmevel.handlerelated.userrecord;

import com.solmevel.handlerelated.datasourceopt.FileListDataSourceOptHandle;

public class RegistDeviceUserInfoInStance {
    
    public static final int DEVICE_STATUS_NONE = 0;
    public static final int DEVICE_STATUS_ONLINE = 1;
    public static final int DEVICE_STATUS_OFFLINE = 2;
    
    public static final int CURRENT_SHOW_STATUS_ONLINE = 1;
    public static final int CURRENT_SHOW_STATUS_OFFLINE = 2;

    /**
     * Built at class load, so getInstance normally returns this object without creating one.
     */
    private static RegistDeviceUserInfoInStance RDevUserInSc = new RegistDeviceUserInfoInStance();
    
    private FileListDataSourceOptHandle dataSource = null;
    
    /**
     * Starts as DEVICE_STATUS_OFFLINE (2) until setDeviceStatus is called.
     */
    private int deviceStatus = DEVICE_STATUS_OFFLINE;   
    
    private int curShowStatus = CURRENT_SHOW_STATUS_OFFLINE;
    
    /**
     * Starts as an empty object, so getRegestDeviceUserInfo returns non-null unless null is set
     * explicitly.
     */
    private RegistDeviceUserInfo regestDeviceUserInfo = new RegistDeviceUserInfo();

    private RegistDeviceUserInfoInStance() {

    }

    public static RegistDeviceUserInfoInStance getInstance() {

        if (RDevUserInSc == null) {
            RDevUserInSc = new RegistDeviceUserInfoInStance();
        }

        return RDevUserInSc;
    }

    public RegistDeviceUserInfo getRegestDeviceUserInfo() {
        return regestDeviceUserInfo;
    }

    public void setRegestDeviceUserInfo(RegistDeviceUserInfo regestDeviceUserInfo) {
        this.regestDeviceUserInfo = regestDeviceUserInfo;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }
    
    public int getCurShowStatus() {
        return curShowStatus;
    }

    public void setCurShowStatus(int curShowStatus) {
        this.curShowStatus = curShowStatus;
    }

    public void setFileListDataSource(FileListDataSourceOptHandle dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Returns whatever setFileListDataSource stored, or null if it was never called.
     */
    public FileListDataSourceOptHandle getOpt() {
        return dataSource;
    }

}
