/*
 * Checks UtilTools.isHaveWifiNet against the active network that Robolectric's ConnectivityManager
 * shadow reports. It expects false on the default mobile network, true once a connected Wi-Fi
 * network is active, and false again when that network is disconnected.
 */
package com.solmevel.found;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solmevel.common.utils.UtilTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The login on start and on network change runs only over Wi-Fi (UtilTools.isHaveWifiNet).
 */
@RunWith(RobolectricTestRunner.class)
public class FoundWifiNetTest {

	@Test
	public void onlyAConnectedWifiCounts() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric's default network is mobile
		assertFalse(UtilTools.isHaveWifiNet());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(UtilTools.isHaveWifiNet());

		// The type stays Wi-Fi and only the state changes, so the check must look at the
		// connection state and not at the type alone.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(UtilTools.isHaveWifiNet());
	}
}
