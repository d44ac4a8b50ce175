/*
 * Tracks the active network between calls and resets the P2P library when a mobile or Wi-Fi
 * network comes up from none, or when the network switches between mobile and Wi-Fi. The
 * constructor records the starting network. Each netChange call compares the current active
 * network with the recorded one, logs the transition, resets if needed, then records the current
 * network for the next call. Losing the network, staying on the same type, or any other type
 * change only logs.
 */
package com.solmevel.librelated.p2pmodule;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetChangeHelper {
    /**
     * The active network seen at construction or at the last netChange call; null means no network
     * was active.
     */
    private NetworkInfo mOldNet;

    public NetChangeHelper(Context context) {
        mOldNet = getNetWorkInfo(context);
    }

    private NetworkInfo getNetWorkInfo(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, and both branches below treat null as that state.
        NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
        return networkInfo;
    }

    public void netChange(Context context, String serverDeviceID, String serverDeviceLicense) {
        NetworkInfo tNet = getNetWorkInfo(context);

        if (mOldNet == null) {
            if (tNet == null) {
                Log.e("NetChange", "null ————> null");
                return;
            } else if (tNet.getType() == ConnectivityManager.TYPE_MOBILE) {
                Log.e("NetChange", "P2P Reset");
                P2PJniLibInstance.getInstance().resetP2PLib(serverDeviceID, serverDeviceLicense, null);
                Log.e("NetChange", "null ————> mobile");
            } else if (tNet.getType() == ConnectivityManager.TYPE_WIFI) {
                Log.e("NetChange", "P2P Reset");
                P2PJniLibInstance.getInstance().resetP2PLib(serverDeviceID, serverDeviceLicense, null);
                Log.e("NetChange", "null ————> wifi");
            } else {
                // Other network types coming up from none only log; resetP2PLib is not called for
                // them.
                Log.e("NetChange", "P2P Reset");
                Log.e("NetChange", "null ————> " + tNet.getTypeName());
            }
        } else {
            if (tNet == null) {
                if (mOldNet.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Log.e("NetChange", "mobile ————> null");
                } else if (mOldNet.getType() == ConnectivityManager.TYPE_WIFI) {
                    Log.e("NetChange", "wifi ————> null");
                } else {
                    Log.e("NetChange", mOldNet.getTypeName() + " ————> null");
                }
            } else {
                int tOld = mOldNet.getType();
                int tNew = tNet.getType();
                // Only type codes are compared, so moving from one Wi-Fi network to another counts
                // as the same type and does not reset.
                if (tOld != tNew) {
                    if (tOld == ConnectivityManager.TYPE_MOBILE && tNew == ConnectivityManager.TYPE_WIFI) {
                        Log.e("NetChange", "P2P Reset");
                        P2PJniLibInstance.getInstance().resetP2PLib(serverDeviceID, serverDeviceLicense, null);
                        Log.e("NetChange", "mobile ————> wifi");
                    } else if (tOld == ConnectivityManager.TYPE_WIFI && tNew == ConnectivityManager.TYPE_MOBILE) {
                        //P2P all reset start
                        Log.e("NetChange", "P2P Reset");
                        P2PJniLibInstance.getInstance().resetP2PLib(serverDeviceID, serverDeviceLicense, null);
                        //P2P all reset end
                        Log.e("NetChange", "wifi ————> mobile");
                    } else {
                        Log.e("NetChange", tOld + " ————> " + tNew);
                    }
                } else {
                    Log.e("NetChange", "same===============" + mOldNet.getTypeName());
                }
            }
        }
        // Stored even when null, so the next call compares against the no-network state.
        mOldNet = tNet;
    }
}
