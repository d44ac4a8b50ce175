/*
 * Listens for Android network broadcasts and forwards Wi-Fi connect and disconnect events to the
 * device registration handle held by MainFrameHandleInstance. onReceive ignores three actions
 * outright and reacts only to connectivity changes. It first notifies the handle of any network
 * change, then, for Wi-Fi networks, calls receiveWifiNetChangeBroadcastHandle. That method picks
 * one of two private helpers, and each passes true or false to wifiChangeHandle.
 */
package com.solmevel.handlerelated.wifimanage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;

/**
 * Class Info: Monitor the Wifi state broadcast change receiver
 */
public class WifiChangeReceiver extends BroadcastReceiver {

    public static final String TAG = "WifiChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Wi-Fi network-state, Wi-Fi enable-state and the custom "otherNetwork" actions end here
        // with no effect, so only connectivity broadcasts reach the handling below.
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            return;
        }

        if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            return;
        }

        if (intent.getAction().equals("otherNetwork")) {
            return;
        }

        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Every connectivity change is reported to the handle, whatever the network type,
            // before the Wi-Fi check.
            if (MainFrameHandleInstance.getInstance().getDeviceRegHandle() != null) {
                MainFrameHandleInstance.getInstance().getDeviceRegHandle().netWorkChangeProgress();
            }

            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

            // Mobile or other network types stop after the progress notice above; only Wi-Fi goes
            // on to the connected or disconnected handling.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                LOG.writeMsg(this, 32, "Receive Wifi Change Broadcast, goto handle!");
                if (MainFrameHandleInstance.getInstance().getDeviceRegHandle() != null) {
                    // Forwarding is skipped while isWifiManagerActivity reports true, and also
                    // when no registration handle is set.
                    if (!MainFrameHandleInstance.getInstance().isWifiManagerActivity()) {
                        receiveWifiNetChangeBroadcastHandle(networkInfo);
                    }
                }
            }

        }


    }

    /*
     * Invoked when the Wifi network state changes; passes the connected or
     * disconnected state on to the device registration handle.
      */
    public void receiveWifiNetChangeBroadcastHandle(NetworkInfo wifi) {

        // A connected Wi-Fi network leads to wifiChangeHandle(true); any other state, such as
        // connecting or disconnected, leads to wifiChangeHandle(false).
        if (wifi.isConnected()) {
            LOG.writeMsg(this, 32, "Receive Wifi Change Broadcast, there is have wifi connected, goto change wifi handle!");
            //Wifi is connected
            handleReachableViaWiFiNotify();
        } else {
            LOG.writeMsg(this, 32, "Receive Wifi Change Broadcast, there is no wifi connected, goto no wifi handle!");
            //Wifi connection is interrupted
            handleNotReachableNotify();
        }
    }

    /*
    * There is  Wifi network connection
    */
    private void handleReachableViaWiFiNotify() {
        LOG.writeMsg(this, 32, "Handle Reachability Have Wifi Status");
        // This relies on the handle being non-null; the caller's null check in onReceive guards
        // it.
        MainFrameHandleInstance.getInstance().getDeviceRegHandle().wifiChangeHandle(true);
    }

    private void handleNotReachableNotify() {
        LOG.writeMsg(this, 32, "Handle Reachability No WIFI Status");
        MainFrameHandleInstance.getInstance().getDeviceRegHandle().wifiChangeHandle(false);
    }
}
