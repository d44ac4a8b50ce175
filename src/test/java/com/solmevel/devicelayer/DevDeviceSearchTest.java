package com.solmevel.devicelayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solmevel.librelated.searchmodule.DeviceSearchJniLibInstance;
import com.wd.jnibean.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

/**
 * The search the home page and the login list read: it finds the device at loopback, and the
 * application's search cycle keeps the list filled while Wi-Fi is up and leaves it empty without.
 */
@RunWith(RobolectricTestRunner.class)
public class DevDeviceSearchTest {

    /**
     * Sets the active network to a Wi-Fi NetworkInfo whose detailed and plain states are both
     * connected or both disconnected.
     */
    private static void wifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * Polls every 100 ms and returns the last size read. That is a positive count as soon as the
     * list fills, or 0 once the deadline passes; a 4000 ms wait on an empty list returns 0 after
     * about four seconds.
     */
    private static int waitForDevices(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        int size;
        while ((size = DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfo().size()) == 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        return size;
    }

    @Test
    public void searchFindsTheDeviceAtLoopback() {
        DeviceSearchJniLibInstance search = DeviceSearchJniLibInstance.getInstance();
        search.sendSearchDeviceCommand();

        // The list is read right after the command returns, so the search must have filled it by
        // then.
        List<DeviceInfo> found = search.getDevicelist().getmListDeviceInfoWithCopy();
        assertEquals(1, found.size());
        assertEquals("127.0.0.1", found.get(0).getmIp());
        assertNotEquals("", found.get(0).getmId());
    }

    @Test
    public void searchCycleFillsTheListOnlyOverWifi() throws InterruptedException {
        DeviceSearchJniLibInstance search = DeviceSearchJniLibInstance.getInstance();
        wifi(true);
        search.clearDeviceList();
        assertTrue(waitForDevices(5000) > 0);

        // Clearing after Wi-Fi goes down removes devices found earlier, so a zero after the full
        // wait shows the cycle did not refill the list.
        wifi(false);
        search.clearDeviceList();
        assertEquals(0, waitForDevices(4000));
    }
}
