// Stand-in for the remote-access (P2P) native library (com.wd.jni): the remote device is DeviceStandIn, reached through its web port.
package com.wd.jni;

import com.wd.jnibean.P2PBindNode;
import com.wd.jnibean.P2PBindNodeList;
import com.wd.jnibean.P2POpenWayStatus;
import com.wd.jnibean.TempRemoteInfoFormSN;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Every call returns 0 for success, except PjsuaGetWebPort which returns the port.
 */
public class P2PJNIInterface {
    private static final int ERR_DEVICE_OFFLINE = 201406003;
    private static final Set<String> sBound = new LinkedHashSet<String>();
    private static final Set<String> sOpenWays = new LinkedHashSet<String>();

    public P2PJNIInterface() {
    }

    private static boolean isServerDevice(String serverDevId) {
        for (int i = 0; i < DeviceStandIn.count(); i++) {
            if (DeviceStandIn.serverDevId(DeviceStandIn.sn(i)).equals(serverDevId)) {
                return true;
            }
        }
        return false;
    }

    public int PjsuaInit(String account, String password) {
        return 0;
    }

    public int PjsuaDestroy() {
        synchronized (sOpenWays) {
            sOpenWays.clear();
        }
        return 0;
    }

    public int PjsuaGetlist(P2PBindNodeList bindNodeList) {
        List<P2PBindNode> nodes = new ArrayList<P2PBindNode>();
        synchronized (sBound) {
            for (String id : sBound) {
                P2PBindNode node = new P2PBindNode();
                node.setDeviceID(id);
                node.setDeviceFlag(0);
                nodes.add(node);
            }
        }
        bindNodeList.setListP2pBindNodeWithCopy(nodes);
        return 0;
    }

    public int PjsuaBind(String serverDevId, String license) {
        if (!isServerDevice(serverDevId)) {
            return ERR_DEVICE_OFFLINE;
        }
        synchronized (sBound) {
            sBound.add(serverDevId);
        }
        return 0;
    }

    public int PjsuaUnbind(String serverDevId) {
        synchronized (sBound) {
            sBound.remove(serverDevId);
        }
        return 0;
    }

    public int PjsuaDestDeviceInit(String serverDevId, String license) {
        if (!isServerDevice(serverDevId)) {
            return ERR_DEVICE_OFFLINE;
        }
        synchronized (sOpenWays) {
            sOpenWays.add(serverDevId);
        }
        return 0;
    }

    public int PjsuaDestDeviceDestroy(String serverDevId, String license) {
        synchronized (sOpenWays) {
            sOpenWays.remove(serverDevId);
        }
        return 0;
    }

    /**
     * Status 2 when the way to that device is open, 0 when not.
     */
    public int PjsuaDestDeviceStatus(P2POpenWayStatus status, String serverDevId, String license) {
        synchronized (sOpenWays) {
            status.setStatus(sOpenWays.contains(serverDevId) ? 2 : 0);
        }
        return 0;
    }

    public int PjsuaDeviceReset() {
        return 0;
    }

    public int PjsuaGetDeviceAndLicenseWithSN(TempRemoteInfoFormSN remoteInfo, String sn) {
        if (!DeviceStandIn.isDevice(sn)) {
            return ERR_DEVICE_OFFLINE;
        }
        remoteInfo.setDevId(sn);
        remoteInfo.setServerDevId(DeviceStandIn.serverDevId(sn));
        remoteInfo.setServerLicense(DeviceStandIn.serverLicense(sn));
        return 0;
    }

    public int PjsuaGetWebPort() {
        return DeviceStandIn.port();
    }

    public int PjsuaSetAndroidVer(String version) {
        return 0;
    }

    public int PjsuaSetDevVer(String version) {
        return 0;
    }
}
