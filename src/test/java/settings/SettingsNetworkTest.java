/*
 * Tests the device's network settings pages inside WifiSettingActivity. setUp opens settings from
 * a logged-in home page and goes from the main page to the configuration page, and each test then
 * moves between pages by clicking list rows, types into fields and presses OK. It waits until
 * DeviceStandIn reports the new value and the page shows it again. Rejected input is checked right
 * after the click through the latest toast, whose expected text comes from text(). openWifi and
 * openInternet wait for rows filled from the device before going on, and confirmRestartIfAsked
 * accepts the wired/3G switch dialog only when one is showing.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static settings.SettingsTestSupport.click;
import static settings.SettingsTestSupport.clickRow;
import static settings.SettingsTestSupport.idleUntil;
import static settings.SettingsTestSupport.page;
import static settings.SettingsTestSupport.rowInfo;
import static settings.SettingsTestSupport.settle;
import static settings.SettingsTestSupport.type;
import static settings.SettingsTestSupport.waitPage;

import android.app.Dialog;
import android.view.View;

import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.view.CenterView;
import com.solmevel.viewrelated.setting.view.WSChannelCV;
import com.solmevel.viewrelated.setting.view.WSConfigurationCV;
import com.solmevel.viewrelated.setting.view.WSDHCPCV;
import com.solmevel.viewrelated.setting.view.WSInputSSIDCV;
import com.solmevel.viewrelated.setting.view.WSInputSSIDSecurityCV;
import com.solmevel.viewrelated.setting.view.WSInternetSetCV;
import com.solmevel.viewrelated.setting.view.WSLANSetCV;
import com.solmevel.viewrelated.setting.view.WSMainCV;
import com.solmevel.viewrelated.setting.view.WSModeCV;
import com.solmevel.viewrelated.setting.view.WSModifyIPAddressCV;
import com.solmevel.viewrelated.setting.view.WSModifyMaskAddressCV;
import com.solmevel.viewrelated.setting.view.WSModifySSIDCV;
import com.solmevel.viewrelated.setting.view.WSPppoeCV;
import com.solmevel.viewrelated.setting.view.WSRegionListCV;
import com.solmevel.viewrelated.setting.view.WSSecurityCVNew;
import com.solmevel.viewrelated.setting.view.WSStaticCV;
import com.solmevel.viewrelated.setting.view.WSThirdGCV;
import com.solmevel.viewrelated.setting.view.WSWiFiSetCV;
import com.solmevel.viewrelated.setting.view.WSWifiIpSetCV;
import com.solmevel.viewrelated.setting.view.WifiPwInputDialog;
import com.solmevel.viewrelated.setting.view.WifiSettingActivity;
import com.solmevel.viewrelated.setting.wifisetting.handle.WiFiApInfoHandle;
import com.wd.jni.DeviceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import iogearnew.wd.activities.R;

/**
 * The device's Wi-Fi, LAN and internet pages, each saved to the device stand-in and
 * shown again from it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsNetworkTest {

	/**
	 * The settings activity every helper works on; setUp replaces it before each test.
	 */
	private WifiSettingActivity settings;

	@Before
	public void setUp() throws Exception {
		settings = SettingsTestSupport.openSettings(SettingsTestSupport.loggedInHomePage());
		waitPage(settings, WSMainCV.class);
		// Row 0 of the main page leads to the configuration page, where each test begins.
		clickRow(settings, R.id.ws_main_onell_lv, 0);
		waitPage(settings, WSConfigurationCV.class);
	}

	private String text(int id) {
		// Resolves the text the way the app does, with LanguageInfo.isAUTO, so expected toasts and
		// labels match what the app shows.
		return Strings.getString(id, LanguageInfo.isAUTO, settings);
	}

	/** Configuration row 0: the Wi-Fi page, once it shows the device's SSID. */
	private WSWiFiSetCV openWifi() throws Exception {
		// Row 0 of the configuration page is the Wi-Fi page.
		clickRow(settings, R.id.ws_main_onell_lv, 0);
		WSWiFiSetCV wifi = waitPage(settings, WSWiFiSetCV.class);
		// Waiting for row 0 to equal the device's current SSID proves the page has read the
		// device; after an SSID change the same wait checks that the new name is shown.
		final String ssid = DeviceStandIn.get().wifiAp().getSSID();
		idleUntil("the SSID row", () -> ssid.equals(rowInfo(settings, R.id.ws_main_onell_lv, 0)));
		return wifi;
	}

	private WSInternetSetCV openInternet() throws Exception {
		// Row 2 of the configuration page is the internet page.
		clickRow(settings, R.id.ws_main_onell_lv, 2);
		WSInternetSetCV internet = waitPage(settings, WSInternetSetCV.class);
		// The test expects exactly two scanned networks in the second list; waiting for them means
		// the page has finished reading the device.
		idleUntil("the scanned networks", () -> rowCount(R.id.ws_main_twoll_lv) == 2);
		return internet;
	}

	private int rowCount(int listId) {
		// Reads the count from the list's adapter on the page currently shown.
		return ((android.widget.ListView) page(settings).findViewById(listId)).getAdapter().getCount();
	}

	@Test
	public void ssidIsSavedAndARefusedOneShowsItsMessage() throws Exception {
		openWifi();
		clickRow(settings, R.id.ws_main_onell_lv, 0);
		WSModifySSIDCV ssid = waitPage(settings, WSModifySSIDCV.class);
		// An empty SSID must be rejected at once with the SSID format message, so the toast is
		// checked with no idling.
		type(ssid, R.id.ws_modify_ll_modifyet, "");
		click(ssid, R.id.ws_modify_ll02_okbtn);
		assertEquals(text(R.string.Settings_MSG_WiFi_SSID_Format), ShadowToast.getTextOfLatestToast());

		type(ssid, R.id.ws_modify_ll_modifyet, "NewDiskNet");
		click(ssid, R.id.ws_modify_ll02_okbtn);
		idleUntil("the device's SSID", () -> "NewDiskNet".equals(DeviceStandIn.get().wifiAp().getSSID()));
		waitPage(settings, WSWiFiSetCV.class);
		// Back from the Wi-Fi page returns to configuration, and openWifi then checks that the
		// reopened page shows the new SSID.
		settings.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		waitPage(settings, WSConfigurationCV.class);
		openWifi();
	}

	@Test
	public void securityAndPasswordAreSavedAndAShortPasswordCannotBe() throws Exception {
		openWifi();
		clickRow(settings, R.id.ws_main_onell_lv, 3);
		WSSecurityCVNew security = waitPage(settings, WSSecurityCVNew.class);
		// Row 1 of the security list is the choice that ends as security code 2, shown as the
		// WPA-PSK label.
		clickRow(settings, R.id.ws_security_ll_lv, 1);
		type(security, R.id.ws_security_pw_enteret, "1234567");
		// Seven characters leave OK disabled, while the nine-character password below enables it,
		// so the button state is the length check.
		assertFalse(security.findViewById(R.id.ws_security_okll_okbtn).isEnabled());
		type(security, R.id.ws_security_pw_enteret, "wpapass99");
		assertTrue(security.findViewById(R.id.ws_security_okll_okbtn).isEnabled());
		click(security, R.id.ws_security_okll_okbtn);
		idleUntil("the device's security", () -> DeviceStandIn.get().wifiAp().getSecurity() == 2);
		// The typed password must reach the device with the security code.
		assertEquals("wpapass99", DeviceStandIn.get().wifiAp().getPasswd());
		waitPage(settings, WSWiFiSetCV.class);
		// Back on the Wi-Fi page, row 3 must show the saved security.
		idleUntil("the security row", () -> WSWiFiSetCV.ws_security_wpapsk.equals(rowInfo(settings, R.id.ws_main_onell_lv, 3)));
	}

	@Test
	public void channelAndRegionAreSaved() throws Exception {
		openWifi();
		clickRow(settings, R.id.ws_main_onell_lv, 1);
		WSChannelCV channel = waitPage(settings, WSChannelCV.class);
		// The current region is captured to check that the channel page's row 0 shows it before
		// anything changes.
		final String region = DeviceStandIn.get().region();
		idleUntil("the region row", () -> region.equals(rowInfo(settings, R.id.ws_main_onell_lv, 0)));
		// Row 6 of the second list is expected to set channel 6, which is checked both on the
		// device and in the Wi-Fi page's row 1.
		clickRow(settings, R.id.ws_main_twoll_lv, 6);
		click(channel, R.id.ws_main_okll_okbtn);
		idleUntil("the device's channel", () -> DeviceStandIn.get().wifiAp().getChannel() == 6);
		waitPage(settings, WSWiFiSetCV.class);
		idleUntil("the channel row", () -> "6".equals(rowInfo(settings, R.id.ws_main_onell_lv, 1)));

		// The channel page is opened again so that its row 0 can lead to the region list.
		clickRow(settings, R.id.ws_main_onell_lv, 1);
		waitPage(settings, WSChannelCV.class);
		idleUntil("the region row", () -> region.equals(rowInfo(settings, R.id.ws_main_onell_lv, 0)));
		clickRow(settings, R.id.ws_main_onell_lv, 0);
		WSRegionListCV regions = waitPage(settings, WSRegionListCV.class);
		// Row 2 of the region list is expected to be JP.
		clickRow(settings, R.id.ws_main_onell_lv, 2);
		click(regions, R.id.ws_main_okll_okbtn);
		idleUntil("the device's region", () -> "JP".equals(DeviceStandIn.get().region()));
		waitPage(settings, WSChannelCV.class);
		// Returning to the channel page, row 0 must show the new region.
		idleUntil("the region row", () -> "JP".equals(rowInfo(settings, R.id.ws_main_onell_lv, 0)));
	}

	@Test
	public void regionMissingFromTheRegionListCanBeChanged() throws Exception {
		// the device reports a region that its own region list does not hold
		new WiFiApInfoHandle(null).sendSetWifiChannelRegionCmd("TW");
		// The region is set through WiFiApInfoHandle before any page opens, so the channel page
		// starts with a region its list lacks.
		idleUntil("the device's region", () -> "TW".equals(DeviceStandIn.get().region()));
		openWifi();
		clickRow(settings, R.id.ws_main_onell_lv, 1);
		waitPage(settings, WSChannelCV.class);
		idleUntil("the region row", () -> "TW".equals(rowInfo(settings, R.id.ws_main_onell_lv, 0)));
		clickRow(settings, R.id.ws_main_onell_lv, 0);
		WSRegionListCV regions = waitPage(settings, WSRegionListCV.class);
		// Choosing row 2 must still save JP even though the shown region has no row in the list.
		clickRow(settings, R.id.ws_main_onell_lv, 2);
		click(regions, R.id.ws_main_okll_okbtn);
		idleUntil("the device's region", () -> "JP".equals(DeviceStandIn.get().region()));
	}

	@Test
	public void modeIsSaved() throws Exception {
		openWifi();
		clickRow(settings, R.id.ws_main_onell_lv, 2);
		WSModeCV mode = waitPage(settings, WSModeCV.class);
		// Mode row 1 saves mode code 2, shown on the Wi-Fi page as the 54 Mbps label.
		clickRow(settings, R.id.ws_main_onell_lv, 1);
		click(mode, R.id.ws_main_okll_okbtn);
		idleUntil("the device's mode", () -> DeviceStandIn.get().wifiAp().getMode() == 2);
		waitPage(settings, WSWiFiSetCV.class);
		idleUntil("the mode row", () -> WSWiFiSetCV.ws_mode_54mbps.equals(rowInfo(settings, R.id.ws_main_onell_lv, 2)));
	}

	@Test
	public void lanIpAndMaskAreSaved() throws Exception {
		// Row 1 of the configuration page is the LAN page.
		clickRow(settings, R.id.ws_main_onell_lv, 1);
		waitPage(settings, WSLANSetCV.class);
		final String mac = DeviceStandIn.get().lanIP().getMac();
		// Row 0 shows the device's MAC, so waiting for it means the LAN rows have been read.
		idleUntil("the LAN rows", () -> mac.equals(rowInfo(settings, R.id.ws_main_onell_lv, 0)));

		clickRow(settings, R.id.ws_main_onell_lv, 1);
		WSModifyIPAddressCV ip = waitPage(settings, WSModifyIPAddressCV.class);
		// An octet above 255 must give the IP error toast and save nothing.
		type(ip, R.id.ws_modify_ll_modifyet, "300.1.1.1");
		click(ip, R.id.ws_modify_ll02_okbtn);
		assertEquals(text(R.string.Settings_MSG_IP_Errors), ShadowToast.getTextOfLatestToast());
		type(ip, R.id.ws_modify_ll_modifyet, "10.10.10.1");
		click(ip, R.id.ws_modify_ll02_okbtn);
		// A valid address reaches the device, and the page goes back to the LAN list.
		idleUntil("the device's LAN IP", () -> "10.10.10.1".equals(DeviceStandIn.get().lanIP().getIP()));
		waitPage(settings, WSLANSetCV.class);

		clickRow(settings, R.id.ws_main_onell_lv, 2);
		WSModifyMaskAddressCV mask = waitPage(settings, WSModifyMaskAddressCV.class);
		// Row 2 edits the mask, which is checked both on the device and in the refreshed row 2.
		type(mask, R.id.ws_modify_ll_modifyet, "255.255.0.0");
		click(mask, R.id.ws_modify_ll02_okbtn);
		idleUntil("the device's mask", () -> "255.255.0.0".equals(DeviceStandIn.get().lanIP().getMask()));
		waitPage(settings, WSLANSetCV.class);
		idleUntil("the mask row", () -> "255.255.0.0".equals(rowInfo(settings, R.id.ws_main_onell_lv, 2)));
	}

	@Test
	public void wiredDhcpIsSaved() throws Exception {
		openInternet();
		// Internet row 0 is DHCP; if the device is in 3G mode a restart dialog may come first and
		// is accepted.
		clickRow(settings, R.id.ws_main_onell_lv, 0);
		confirmRestartIfAsked();
		WSDHCPCV dhcp = waitPage(settings, WSDHCPCV.class);
		click(dhcp, R.id.ws_dhcp_ll02_okbtn);
		// DHCP is saved as WAN mode 3, and row 0 then shows the Connected label.
		idleUntil("the device's WAN mode", () -> DeviceStandIn.get().wan().getMode() == 3);
		waitPage(settings, WSInternetSetCV.class);
		idleUntil("DHCP shown as connected", () -> text(R.string.Settings_Label_Connected)
				.equals(rowInfo(settings, R.id.ws_main_onell_lv, 0)));
	}

	@Test
	public void wiredStaticIpIsSavedAndABadOneShowsItsMessage() throws Exception {
		openInternet();
		clickRow(settings, R.id.ws_main_onell_lv, 1);
		confirmRestartIfAsked();
		WSStaticCV stat = waitPage(settings, WSStaticCV.class);
		// An IP ending in 300 must be rejected with the IP error toast before anything is saved.
		fillStatic(stat, "192.168.1.300");
		click(stat, R.id.ws_confnet_infoll02_okbtn);
		assertEquals(text(R.string.Settings_MSG_IP_Errors), ShadowToast.getTextOfLatestToast());

		fillStatic(stat, "192.168.1.20");
		click(stat, R.id.ws_confnet_infoll02_okbtn);
		// The valid static address is saved with WAN mode 0.
		idleUntil("the device's WAN IP", () -> "192.168.1.20".equals(DeviceStandIn.get().wan().getWanIP().getIP()));
		assertEquals(0, DeviceStandIn.get().wan().getMode());
		waitPage(settings, WSInternetSetCV.class);
	}

	@Test
	public void pppoeIsSavedAndABadDnsShowsItsMessage() throws Exception {
		openInternet();
		clickRow(settings, R.id.ws_main_onell_lv, 2);
		confirmRestartIfAsked();
		final WSPppoeCV pppoe = waitPage(settings, WSPppoeCV.class);
		// Pending work runs before typing, so the fields hold what the test types when OK is
		// pressed.
		settle();
		type(pppoe, R.id.ws_confnet_infoll_firstet, "dsluser");
		type(pppoe, R.id.ws_confnet_infoll_secondet, "dslpass");
		// A DNS of three octets with a trailing dot is incomplete and must give the DNS error
		// toast.
		type(pppoe, R.id.ws_confnet_infoll_fourthet, "8.8.8.");
		// The fifth field is left empty in both attempts, so only the fourth field decides between
		// error and success.
		type(pppoe, R.id.ws_confnet_infoll_fifthet, "");
		click(pppoe, R.id.ws_confnet_infoll02_okbtn);
		assertEquals(text(R.string.Settings_MSG_DNS_Error_Prompt), ShadowToast.getTextOfLatestToast());

		type(pppoe, R.id.ws_confnet_infoll_fourthet, "8.8.8.8");
		click(pppoe, R.id.ws_confnet_infoll02_okbtn);
		// PPPoE is saved as WAN mode 2 with the typed name and password.
		idleUntil("the device's PPPoE", () -> DeviceStandIn.get().wan().getMode() == 2);
		assertEquals("dsluser", DeviceStandIn.get().wan().getWanPPPOE().getName());
		assertEquals("dslpass", DeviceStandIn.get().wan().getWanPPPOE().getPwd());
		waitPage(settings, WSInternetSetCV.class);
	}

	@Test
	public void threeGIsSaved() throws Exception {
		openInternet();
		clickRow(settings, R.id.ws_main_onell_lv, 3);
		confirmRestartIfAsked();
		// Confirming the switch is expected to put the device in 3G mode, code 2, before the 3G
		// page's values are saved.
		idleUntil("the device's 3G mode", () -> DeviceStandIn.get().wifiMode() == 2);
		WSThirdGCV threeG = waitPage(settings, WSThirdGCV.class);
		settle();
		type(threeG, R.id.ws_confnet_infoll_firstet, "internet.apn");
		// The dial number goes in the third field and is checked with the APN once the device has
		// the APN.
		type(threeG, R.id.ws_confnet_infoll_thridet, "*99#");
		click(threeG, R.id.ws_confnet_infoll02_okbtn);
		idleUntil("the device's APN", () -> "internet.apn".equals(DeviceStandIn.get().wan3G().getApn()));
		assertEquals("*99#", DeviceStandIn.get().wan3G().getNumber());
	}

	@Test
	public void scannedNetworkIsJoinedWithItsPasswordAndForgotten() throws Exception {
		openInternet();
		// Row 0 of the scanned list is expected to be HomeNet; tapping it opens a
		// WifiPwInputDialog for its password.
		clickRow(settings, R.id.ws_main_twoll_lv, 0);
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof WifiPwInputDialog);
		((android.widget.EditText) dialog.findViewById(R.id.ws_wifipwinput_inputll_pwet)).setText("homepass1");
		dialog.findViewById(R.id.ws_wifipwinput_buttonll_okbtn).performClick();
		idleUntil("the device to join", () -> "HomeNet".equals(DeviceStandIn.get().curAp().getWifiInfo().getSSID()));
		assertEquals("homepass1", DeviceStandIn.get().curAp().getWifiInfo().getPasswd());
		// Joining a scanned network leaves the device in Wi-Fi mode 3 with the typed password
		// stored.
		assertEquals(3, DeviceStandIn.get().wifiMode());

		// the joined network's details: its forget button
		settle();
		// The row's arrow, not the row itself, opens the joined network's details page, where the
		// forget button must be visible.
		SettingsTestSupport.row(settings, R.id.ws_main_twoll_lv, 0)
				.findViewById(R.id.ws_listaplist_item_arrowsll).performClick();
		WSWifiIpSetCV details = waitPage(settings, WSWifiIpSetCV.class);
		assertEquals(View.VISIBLE, details.findViewById(R.id.ws_wifiipset_infoll_forgetnetworkbtn).getVisibility());
		click(details, R.id.ws_wifiipset_infoll_forgetnetworkbtn);
		// Forgetting clears the SSID of the device's current network.
		idleUntil("the device to forget it", () -> "".equals(DeviceStandIn.get().curAp().getWifiInfo().getSSID()));
	}

	/** The hidden-network page with this SSID, WPA2 chosen and the password typed, then Join. */
	private void joinHiddenNetwork(String ssid, String password) throws Exception {
		openInternet();
		// Row 0 of the third list opens the hidden-network input page.
		clickRow(settings, R.id.ws_main_threell_lv, 0);
		final WSInputSSIDCV input = waitPage(settings, WSInputSSIDCV.class);
		// The page must have its link info from the device before the fields are typed, or they
		// could be replaced.
		idleUntil("the link info", () -> input.getLinkSsidInfo() != null);
		settle();
		type(input, R.id.ws_input_ssid_first_ssid_et, ssid);
		// Row 0 of this page's list opens the security choices; row 6 there is the WPA2 choice,
		// which leads back to the input page.
		clickRow(settings, R.id.ws_input_ssid_lv, 0);
		waitPage(settings, WSInputSSIDSecurityCV.class);
		clickRow(settings, R.id.ws_main_onell_lv, 6);
		waitPage(settings, WSInputSSIDCV.class);
		// Waits for the password field to show, or for encrypt mode 1, before typing the password.
		idleUntil("the password field", () -> input.findViewById(R.id.ws_input_ssid_second_ll).getVisibility() == View.VISIBLE
				|| input.getSsidEncryptMode() == 1);
		type(input, R.id.ws_input_ssid_second_pwd_et, password);
		click(input, R.id.ws_input_ssid_save_btn);
	}

	@Test
	public void hiddenNetworkIsJoined() throws Exception {
		joinHiddenNetwork("HiddenNet", "hiddenpass");
		idleUntil("the device's hidden network", () -> "HiddenNet".equals(DeviceStandIn.get().linkSSID().getSSID()));
		// WPA2 with this password is saved as security 3 and encrypt type 1.
		assertEquals(3, DeviceStandIn.get().linkSSID().getSecurity());
		assertEquals(1, DeviceStandIn.get().linkSSID().getEncryptype());
		assertEquals("hiddenpass", DeviceStandIn.get().linkSSID().getPasswd());
		// The device also reports success as a toast with the app's connect-success text.
		idleUntil("the joined message", () -> text(R.string.WifiManager_MSG_Connect_Success)
				.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aJoinTheDeviceRefusesShowsItsErrorAndStaysOnThePage() throws Exception {
		joinHiddenNetwork("ShortNet", "short");
		idleUntil("the device's error", () -> "Device error 405".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		// After a refusal the device must not hold the new SSID, and the input page stays open.
		assertFalse("ShortNet".equals(DeviceStandIn.get().linkSSID().getSSID()));
		waitPage(settings, WSInputSSIDCV.class);
	}

	/** Switching between wired and 3G asks first; OK switches the device. */
	private void confirmRestartIfAsked() throws Exception {
		// The latest dialog may be an old one, so it is clicked only when it is still showing and
		// has the restart OK button; otherwise nothing happens.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.ws_wifirestart_btnll_okbtn) != null) {
			dialog.findViewById(R.id.ws_wifirestart_btnll_okbtn).performClick();
		}
	}

	/**
	 * Only the IP varies between calls; the other four fields get fixed values, with the fifth
	 * left empty.
	 */
	private static void fillStatic(CenterView stat, String ip) {
		type(stat, R.id.ws_confnet_infoll_firstet, ip);
		type(stat, R.id.ws_confnet_infoll_secondet, "255.255.255.0");
		type(stat, R.id.ws_confnet_infoll_thridet, "192.168.1.1");
		type(stat, R.id.ws_confnet_infoll_fourthet, "192.168.1.1");
		type(stat, R.id.ws_confnet_infoll_fifthet, "");
	}
}
