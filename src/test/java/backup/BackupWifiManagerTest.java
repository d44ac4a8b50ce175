/*
 * Drives the phone's Wi-Fi list under Robolectric by planting scan results and connection state in
 * the shadow WifiManager and ConnectivityManager, sending the matching system broadcast and idling
 * the main looper so the list's receivers run. The helpers build on each other. enterPassword
 * finds a row with rowOf, taps it and fills the password dialog. configured reads back what the
 * list saved among the configured networks. phoneReports plays the system's answer to that
 * attempt. Each test then checks the saved WifiConfiguration, the latest toast and the adapter
 * rows.
 */
package backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.handlerelated.wifimanage.WifiConnectBean;
import com.solmevel.viewrelated.dialog.ConnectWifiDialog;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.wifimanager.view.WifiManagerEnterPwdDialog;
import com.solmevel.viewrelated.wifimanagerac.WifiManagerActivity;

import iogearnew.wd.activities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.List;

/**
 * The phone's Wi-Fi list, from the no-Wi-Fi dialog and from showExternalConnectedActivity: scan,
 * and connect with the network's security and password.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupWifiManagerTest {

    /**
     * The application's WifiManager, whose shadow holds the scan results, connection info and
     * configured networks that the tests plant and read.
     */
    private WifiManager wifiManager() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** The phone's side of a connection attempt: what the system reports and broadcasts. */
    private void phoneReports(String ssid, SupplicantState supplicant, NetworkInfo.State state, String action) {
        // The connection info and the Wi-Fi NetworkInfo are set before the broadcast, so a
        // receiver that queries the managers on receipt sees the new state. The detailed state
        // follows the plain state: CONNECTED maps to CONNECTED, and any other state maps to
        // DISCONNECTED.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(supplicant);
        shadowOf(wifiManager()).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        // Idling delivers the broadcast queued above; without it the asserts after phoneReports
        // would run before the list reacts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Walks the adapter rows in order and returns the first one whose WifiConnectBean SSID equals
     * the given one, so with rows Cafe then Home, asking for Home gives 1. An SSID that is not
     * listed fails the test instead of returning an index.
     */
    private static int rowOf(ListView list, String ssid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((WifiConnectBean) list.getAdapter().getItem(i)).getSSID().equals(ssid)) {
                return i;
            }
        }
        throw new AssertionError(ssid + " not listed");
    }

    /**
     * Builds the row's view and passes it to performItemClick, with the row index also used as the
     * id, so the item-click listener runs as for a tap. The looper is idled so the dialog it opens
     * exists. The latest dialog must be a showing WifiManagerEnterPwdDialog or the test fails
     * here. The password is then typed and OK clicked, and a second idle lets the connect step
     * run.
     */
    private static void enterPassword(ListView list, String ssid, String password) {
        int row = rowOf(list, ssid);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WifiManagerEnterPwdDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.wm_enterpwd_pwet)).setText(password);
        dialog.findViewById(R.id.wm_enterpwd_okbtn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Walks the configured networks from the end, so the last entry for an SSID wins if the same
     * network was saved more than once. SSIDs are stored quoted, so Home is matched against "Home"
     * with its quotes.
     */
    private WifiConfiguration configured(String ssid) {
        List<WifiConfiguration> networks = wifiManager().getConfiguredNetworks();
        for (int i = networks.size() - 1; i >= 0; i--) {
            if (networks.get(i).SSID.equals("\"" + ssid + "\"")) {
                return networks.get(i);
            }
        }
        throw new AssertionError(ssid + " not configured");
    }

    @Test
    public void scanThenConnectOpenAndSecuredNetworks() {
        // Cafe's capabilities hold only [ESS] and Home's hold WPA2-PSK, which is why the checks
        // below expect KeyMgmt NONE for Cafe and WPA_PSK for Home.
        shadowOf(wifiManager()).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:01", "[ESS]", -60, 2412),
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:02", "[WPA2-PSK-CCMP][ESS]", -50, 2437)));

        // no Wi-Fi yet: the home page's no-Wi-Fi dialog offers the Wi-Fi list
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The dialog's OK button leads to WifiManagerActivity, which startNext hands back. The
        // singleton must then report the Wi-Fi manager screen as current.
        ConnectWifiDialog noWifi = new ConnectWifiDialog(home);
        noWifi.show();
        noWifi.findViewById(R.id.base_button_dialog_ok).performClick();
        WifiManagerActivity activity = BackupTestSupport.startNext(home, WifiManagerActivity.class);
        assertTrue(MainFrameHandleInstance.getInstance().isWifiManagerActivity());
        // The scan broadcast makes the list read the planted results, so after the idle the
        // adapter holds both networks.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.wm_view_lv);
        assertEquals(2, list.getAdapter().getCount());

        // a wrong password: the phone drops the attempt
        enterPassword(list, "Home", "wrong-pw");
        // The key is stored quoted in preSharedKey before the phone answers. The DISCONNECTED
        // supplicant state that follows is what the list turns into the wrong-password toast.
        assertEquals("\"wrong-pw\"", configured("Home").preSharedKey);
        phoneReports("Home", SupplicantState.DISCONNECTED, NetworkInfo.State.DISCONNECTED,
                WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        assertEquals(activity.getString(R.string.WifiManager_MSG_Error_Password), ShadowToast.getTextOfLatestToast());

        // the right one: the phone connects, the network moves to the top
        enterPassword(list, "Home", "secret-pw");
        // A second attempt on the same SSID; configured picks the latest entry, which must carry
        // the new key and WPA_PSK key management.
        WifiConfiguration home2 = configured("Home");
        assertEquals("\"secret-pw\"", home2.preSharedKey);
        assertTrue(home2.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
        // COMPLETED and CONNECTED for Home, sent as a network-state broadcast, give the success
        // toast and move Home to row 0 marked connected.
        phoneReports("Home", SupplicantState.COMPLETED, NetworkInfo.State.CONNECTED, WifiManager.NETWORK_STATE_CHANGED_ACTION);
        assertEquals(activity.getString(R.string.WifiManager_MSG_Connect_Success), ShadowToast.getTextOfLatestToast());
        assertEquals("Home", ((WifiConnectBean) list.getAdapter().getItem(0)).getSSID());
        assertTrue(((WifiConnectBean) list.getAdapter().getItem(0)).isConnect());

        // an open network takes no key
        enterPassword(list, "Cafe", "");
        // An open network entered with an empty password is saved with KeyMgmt NONE and no
        // preSharedKey.
        WifiConfiguration cafe = configured("Cafe");
        assertTrue(cafe.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertTrue(cafe.preSharedKey == null);
    }

    @Test
    public void aWepNetworkFromTheNfcExtrasKeepsItsCipher() {
        // The extras carry actiontype 2 with an SSID, a password and a security type string, as
        // handed to showExternalConnectedActivity. For OPENWEP the key lands quoted in wepKeys[0]
        // and preSharedKey stays null.
        HomePageActivity home = BackupTestSupport.homePageLoggedIn();
        Bundle extras = new Bundle();
        extras.putInt("actiontype", 2);
        extras.putString("ssid", "OldRouter");
        extras.putString("pwd", "abcde");
        extras.putString("pwdtype", "OPENWEP");
        MainFrameHandleInstance.getInstance().showExternalConnectedActivity(home, extras);
        BackupTestSupport.startNext(home, WifiManagerActivity.class);

        WifiConfiguration router = configured("OldRouter");
        assertEquals("\"abcde\"", router.wepKeys[0]);
        assertTrue(router.preSharedKey == null);
    }

    @Test
    public void theNfcNetworkIsJoinedWhenWifiMustBeTurnedOnOnALaterVisit() {
        // An earlier WifiManagerActivity is created, shown a scan and destroyed, so the tag's
        // visit is a later one made after that state was left behind.
        shadowOf(wifiManager()).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:01", "[ESS]", -60, 2412)));
        HomePageActivity home = BackupTestSupport.homePageLoggedIn();
        // an earlier visit that showed a scan
        ActivityController<WifiManagerActivity> first = Robolectric.buildActivity(WifiManagerActivity.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        first.pause().stop().destroy();

        // Wi-Fi is off when a tag opens the list: the list turns it on, then joins the tag's network
        wifiManager().setWifiEnabled(false);
        // Wi-Fi was turned off just above. Opening the list must turn it back on, and once the
        // Wi-Fi state broadcast is handled, the tag network's quoted key must be among the
        // configured networks.
        Bundle extras = new Bundle();
        extras.putInt("actiontype", 2);
        extras.putString("ssid", "TagRouter");
        extras.putString("pwd", "tag-key-1");
        extras.putString("pwdtype", "WPA2-PSK");
        MainFrameHandleInstance.getInstance().showExternalConnectedActivity(home, extras);
        BackupTestSupport.startNext(home, WifiManagerActivity.class);
        assertTrue(wifiManager().isWifiEnabled());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("\"tag-key-1\"", configured("TagRouter").preSharedKey);
    }
}
