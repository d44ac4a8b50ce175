/*
 * Holds the registered device ID and the remote record of the most recent way for
 * P2POpenWayHandler. An empty ID or a null record means no way is stored.
 */
package com.solmevel.librelated.p2pmodule;

import com.solmevel.handlerelated.dbmanage.table.RemoteDeviceInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;

/**
 * RemoteDeviceOpenWayInfo class is desigend for device way info,access，disconnected
 */
public class RemoteDeviceOpenWayInfo {

    private String mDeviceID = "";                          // Device ID
    private RemoteDeviceInfoBean mRemoteDeviceInfo = null;  // Remote device info object

    public boolean isHaveOpenWayInfo(){
        LOG.writeMsg(this, 512, "Judge cur isHave burrow connect  __isHaveOpenWayInfo__");

        boolean isHave = false;
        // Both parts must be set. An ID with a null record counts as no way. A null ID throws a
        // NullPointerException here.
        if(!mDeviceID.equals("") && mRemoteDeviceInfo != null){ isHave = true; }

        return isHave;
    }

    public void initOpenWayInfo(String deviceID,RemoteDeviceInfoBean remoteDeviceInfo){
        LOG.writeMsg(this, 512, "Init burrow info  __initOpenWayInfo__");

        // No checks are made. Passing "" or a null record leaves isHaveOpenWayInfo false.
        this.mDeviceID = deviceID;
        this.mRemoteDeviceInfo = remoteDeviceInfo;
    }

    public void clearOpenWayInfo(){
        LOG.writeMsg(this, 512, "__clearOpenWayInfo__");
        // Returns to the same state as a new object.
        this.mDeviceID = "";
        this.mRemoteDeviceInfo = null;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    /**
     * The setters change one half of the pair, which can leave isHaveOpenWayInfo reporting no way.
     */
    public void setDeviceID(String mDeviceID) {
        this.mDeviceID = mDeviceID;
    }

    public RemoteDeviceInfoBean getRemoteDeviceInfo() {
        return mRemoteDeviceInfo;
    }

    public void setRemoteDeviceInfo(RemoteDeviceInfoBean mRemoteDeviceInfo) {
        this.mRemoteDeviceInfo = mRemoteDeviceInfo;
    }
}
