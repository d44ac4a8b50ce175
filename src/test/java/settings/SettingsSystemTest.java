/*
 * Drives the settings screen of a logged-in home page against DeviceStandIn and checks both what
 * each page shows and what reaches the device, often by reading DeviceStandIn's state back. Each
 * test starts on the main page, reaches a page by clicking list rows through SettingsTestSupport,
 * and then waits with idleUntil for the device or the screen to change. Tests that change shared
 * state put it back before they end so the next test can still log in and read text in the default
 * language: the admin password, the host language, guest access and the device's online flag. The
 * settings field is reassigned whenever a helper opens a fresh settings screen, because logout and
 * guest switching finish the old one.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static settings.SettingsTestSupport.click;
import static settings.SettingsTestSupport.clickRow;
import static settings.SettingsTestSupport.idleUntil;
import static settings.SettingsTestSupport.row;
import static settings.SettingsTestSupport.type;
import static settings.SettingsTestSupport.waitPage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.webkit.WebView;

import com.solmevel.handlerelated.cache.CacheSetHandle;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.dialog.UpdataDialog;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.loginac.LoginActivity;
import com.solmevel.viewrelated.loginac.view.ShowLoginErrorMsgDialog;
import com.solmevel.viewrelated.setting.view.SettingPrivacyActivity;
import com.solmevel.viewrelated.setting.view.WSAboutCV;
import com.solmevel.viewrelated.setting.view.WSCacheCV;
import com.solmevel.viewrelated.setting.view.WSConfigurationCV;
import com.solmevel.viewrelated.setting.view.WSCreateSNCV;
import com.solmevel.viewrelated.setting.view.WSDiskInfoCV;
import com.solmevel.viewrelated.setting.view.WSLanguageCV;
import com.solmevel.viewrelated.setting.view.WSMainCV;
import com.solmevel.viewrelated.setting.view.WSModifyHostNameCV;
import com.solmevel.viewrelated.setting.view.WSOLUpgradeCV;
import com.solmevel.viewrelated.setting.view.WSSystemSetCV;
import com.solmevel.viewrelated.setting.view.WSUserCV;
import com.solmevel.viewrelated.setting.view.WifiSettingActivity;
import com.solmevel.viewrelated.setting.wifisetting.handle.WifiDeviceHandle;
import com.wd.jni.DeviceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import iogearnew.wd.activities.R;

/**
 * The settings screen's device, user and phone-side pages, from the home page's
 * settings tile against the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsSystemTest {

	/**
	 * Kept for the whole test because the settings tile, the login status text and fresh settings
	 * screens are all reached from this one home page.
	 */
	private HomePageActivity home;
	/**
	 * Reassigned by switchGuestAccess, by the guest test and by the offline test, so the helpers
	 * that read it always act on the screen opened most recently.
	 */
	private WifiSettingActivity settings;

	@Before
	public void setUp() throws Exception {
		// Each test starts logged in and on the settings main page, and anything the tests check
		// is read only after the device's first replies have been handled.
		home = SettingsTestSupport.loggedInHomePage();
		settings = SettingsTestSupport.openSettings(home);
		waitPage(settings, WSMainCV.class);
	}

	private String text(int id) {
		// Resolves the string in the mode that LanguageInfo.isAUTO holds at call time, so it
		// matches what the screen shows; the language test changes that flag and restores it in
		// its finally block.
		return Strings.getString(id, LanguageInfo.isAUTO, settings);
	}

	private String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Main, configuration row, then row p of the system settings page. */
	private void openSystemRow(int p) throws Exception {
		// Row 0 of the main page opens the configuration page, and row 3 of that page opens the
		// system settings page. As the tests use them, row p there is 0 for the user page, 1 for
		// the host name, 2 for the disk info, 3 for the online upgrade and 4 for the serial
		// number.
		clickRow(settings, R.id.ws_main_onell_lv, 0);
		waitPage(settings, WSConfigurationCV.class);
		clickRow(settings, R.id.ws_main_onell_lv, 3);
		waitPage(settings, WSSystemSetCV.class);
		clickRow(settings, R.id.ws_main_onell_lv, p);
	}

	@Test
	public void guestSwitchLocksAndUnlocksTheGuestUser() throws Exception {
		// The guest lock is read first so the test works from either starting state, and the two
		// clicks leave the device as it was found.
		final boolean locked = DeviceStandIn.get().isUserLocked("guest");
		// the switch shows the device's lock once its reply is in
		SettingsTestSupport.settle();
		row(settings, R.id.ws_main_twoll_lv, 0).findViewById(R.id.ws_list_item_onoffiv).performClick();
		idleUntil("the guest lock to change", () -> DeviceStandIn.get().isUserLocked("guest") != locked);
		// A second settle lets the switch pick up the new lock before it is clicked again, so the
		// second click turns the lock back.
		SettingsTestSupport.settle();
		row(settings, R.id.ws_main_twoll_lv, 0).findViewById(R.id.ws_list_item_onoffiv).performClick();
		idleUntil("the guest lock to change back", () -> DeviceStandIn.get().isUserLocked("guest") == locked);
	}

	@Test
	public void passwordIsChangedAndAShortOneShowsItsMessage() throws Exception {
		openSystemRow(0);
		WSUserCV user = waitPage(settings, WSUserCV.class);

		type(user, R.id.ws_user_info_ll_ll_pwll_etll_pwet, "abcd");
		type(user, R.id.ws_user_info_ll_ll_confpwll_etll_confpwet, "abcd");
		click(user, R.id.ws_user_info_ll_btnll_okbtn);
		// A 4-character password ("abcd") ends with the length toast and is not sent, so the admin
		// password on the device stays empty.
		idleUntil("the length message", () -> text(R.string.Settings_MSG_WiFi_Security_Length).equals(latestToast()));
		assertEquals("", DeviceStandIn.get().password("admin"));

		type(user, R.id.ws_user_info_ll_ll_pwll_etll_pwet, "abcde");
		type(user, R.id.ws_user_info_ll_ll_confpwll_etll_confpwet, "abcde");
		click(user, R.id.ws_user_info_ll_btnll_okbtn);
		// The 5-character "abcde" is accepted, and after the save the screen goes back to the
		// system settings page.
		idleUntil("the new password", () -> "abcde".equals(DeviceStandIn.get().password("admin")));
		waitPage(settings, WSSystemSetCV.class);

		// back to the empty password the other tests log in with
		new WifiDeviceHandle(null).sendSetAlterPwd("admin", "", "");
		// Later tests log in as admin with an empty password, so the test waits until the device
		// reports it empty again.
		idleUntil("the password reset", () -> "".equals(DeviceStandIn.get().password("admin")));
	}

	@Test
	public void hostNameIsShownAndChanged() throws Exception {
		openSystemRow(1);
		final WSModifyHostNameCV hostName = waitPage(settings, WSModifyHostNameCV.class);
		final String before = DeviceStandIn.get().hostName();
		// The edit box is filled from the device's reply, so the test waits until it holds the
		// host name captured before any change.
		idleUntil("the host name", () -> before.equals(hostName.getWs_modify_ll_modifyet().getText().toString()));

		type(hostName, R.id.ws_modify_ll_modifyet, "MyDisk");
		click(hostName, R.id.ws_modify_ll02_okbtn);
		idleUntil("the device's new host name", () -> "MyDisk".equals(DeviceStandIn.get().hostName()));
		waitPage(settings, WSSystemSetCV.class);
	}

	@Test
	public void diskInfoShowsThePartitionsWithTheirSizes() throws Exception {
		openSystemRow(2);
		final WSDiskInfoCV disk = waitPage(settings, WSDiskInfoCV.class);
		final LinearLayout disks = (LinearLayout) disk.findViewById(R.id.ws_diskinfo_ll);
		// The device folder counts as exactly one disk, so its layout must end up with a single
		// block of views.
		idleUntil("one disk block", () -> disks.getChildCount() == 1);
		String shown = allText(disks);
		// The expected size is the device folder's total space, turned into a string and formatted
		// with the app's own FormetkbTo, so the check holds whatever size the host disk has.
		assertTrue(shown, shown.contains(com.solmevel.common.utils.UtilTools.FormetkbTo(
				"" + SettingsTestSupport.deviceRoot().getTotalSpace())));
		assertTrue(shown, shown.contains(text(R.string.Settings_Label_Content_Available)));
	}

	@Test
	public void onlineUpgradeOffersTheNewFirmwareAndUpgradesOnOk() throws Exception {
		// The offer must exist before the page asks for it, and it is cleared in finally so no
		// other test sees a newer firmware.
		System.setProperty("wd.device.newfirmware", "9.9.9");
		try {
			openSystemRow(3);
			final WSOLUpgradeCV upgrade = waitPage(settings, WSOLUpgradeCV.class);
			final TextView title = (TextView) upgrade.findViewById(R.id.ws_upgrade_ll_title);
			idleUntil("the upgrade offer", () -> text(R.string.Settings_MSG_Can_Updata).equals(title.getText().toString()));
			assertEquals(View.VISIBLE, upgrade.findViewById(R.id.ws_upgrade_ll02_okbtn).getVisibility());

			click(upgrade, R.id.ws_upgrade_ll02_okbtn);
			// The device takes the offered version only after OK, and the dialog shown after that
			// must be an UpdataDialog.
			idleUntil("the device to upgrade", () -> "9.9.9".equals(DeviceStandIn.get().firmware()));
			assertTrue(ShadowDialog.getLatestDialog() instanceof UpdataDialog);
		} finally {
			System.clearProperty("wd.device.newfirmware");
		}
	}

	@Test
	public void serialNumberIsShown() throws Exception {
		openSystemRow(4);
		final WSCreateSNCV sn = waitPage(settings, WSCreateSNCV.class);
		final TextView title = (TextView) sn.findViewById(R.id.ws_create_sn_ll_title);
		// The expected serial number comes from the app's record of the registered device, which
		// is what the page reads, not from DeviceStandIn.
		final String deviceSn = com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
		idleUntil("the serial number", () -> deviceSn.equals(title.getText().toString()));
	}

	@Test
	public void cacheSizeIsKeptAndTheCacheCleared() throws Exception {
		clickRow(settings, R.id.ws_main_threell_lv, 0);
		WSCacheCV cache = waitPage(settings, WSCacheCV.class);
		// Row 1 of the cache list is the "1G" choice, and it is saved by the click itself with no
		// confirm step.
		clickRow(settings, R.id.setting_cache_listview, 1);
		assertEquals("1G", CacheSetHandle.getInstance(settings).getSetCache());

		click(cache, R.id.setting_cache_button);
		// Clearing is seen by the ClearCacheFileNotify broadcast, which is looked for among every
		// broadcast the application has sent so far.
		idleUntil("the cache cleared", () -> {
			for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
				if ("ClearCacheFileNotify".equals(sent.getAction())) {
					return true;
				}
			}
			return false;
		});
		// The success toast is checked only after 1100 ms of main-looper time has run past the
		// broadcast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(text(R.string.Settings_MSG_Clear_Cache_Sucess), latestToast());
	}

	@Test
	public void languageChoiceIsSavedAndAnnounced() throws Exception {
		clickRow(settings, R.id.ws_main_threell_lv, 1);
		waitPage(settings, WSLanguageCV.class);
		try {
			// Row 2 of the language list is the simplified Chinese choice. It is saved, set in
			// Strings and turns off auto mode, all before the click returns.
			clickRow(settings, R.id.ws_main_onell_lv, 2);
			assertEquals("schinese", LanguageInfo.getInstance().getSetLanguage(settings));
			assertEquals("schinese", Strings.getLanguage());
			assertFalse(LanguageInfo.isAUTO);
			boolean announced = false;
			for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
				// The flag is ORed over every broadcast so far, so one languageChangeNotify
				// anywhere in the list is enough.
				announced |= "languageChangeNotify".equals(sent.getAction());
			}
			assertTrue(announced);
			// The title is checked both against the string resource read with auto mode off and
			// against its literal text, so a title left in the default language fails.
			assertEquals(Strings.getString(R.string.Settings_Label_Language, false, settings),
					SettingsTestSupport.title(settings));
			assertEquals("语言", SettingsTestSupport.title(settings));
		} finally {
			// All three settings go back to auto, because text() in later tests reads them.
			LanguageInfo.getInstance().setLanguage("auto");
			Strings.setLanguage(settings, "auto");
			LanguageInfo.isAUTO = true;
		}
	}

	@Test
	public void privacyAndAboutPagesOpen() throws Exception {
		clickRow(settings, R.id.ws_main_threell_lv, 2);
		// The privacy row starts its own activity instead of changing the page, so the test builds
		// the started activity from its intent.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SettingPrivacyActivity.class.getName(), next.getComponent().getClassName());
		SettingPrivacyActivity privacy = Robolectric.buildActivity(SettingPrivacyActivity.class, next).setup().get();
		WebView web = (WebView) privacy.findViewById(R.id.wv_settingView_privacy_content);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));
		privacy.findViewById(R.id.top_tool_back_bt).performClick();
		assertTrue(privacy.isFinishing());

		clickRow(settings, R.id.ws_main_threell_lv, 3);
		WSAboutCV about = waitPage(settings, WSAboutCV.class);
		assertEquals(text(R.string.App_Name),
				((TextView) about.findViewById(R.id.ws_about_ll_nametv)).getText().toString());
		// The version text must read exactly "1.0".
		assertEquals("1.0", ((TextView) about.findViewById(R.id.ws_about_ll_versiontv)).getText().toString());
	}

	@Test
	public void logoutEndsTheSessionAndOpensTheLoginScreen() throws Exception {
		// After logout the home page shows the logged-out status text; this test does not log back
		// in.
		logout();
		final TextView status = (TextView) home.findViewById(R.id.main_bottom_ll_ll02_txlogin_or_out);
		idleUntil("the home page to show not connected",
				() -> text(R.string.Main_Label_Login_Out_Status).equals(status.getText().toString()));
	}

	@Test
	public void guestLogsInWithItsPasswordOnlyWhileGuestAccessIsOn() throws Exception {
		// as admin: a new guest password, then guest access off
		openSystemRow(0);
		WSUserCV user = waitPage(settings, WSUserCV.class);
		// The admin's user page can edit the guest: choosing the guest row first makes the new
		// password apply to "guest".
		chooseUser(user, R.id.login_select_user_guest);
		type(user, R.id.ws_user_info_ll_ll_pwll_etll_pwet, "guest1");
		type(user, R.id.ws_user_info_ll_ll_confpwll_etll_confpwet, "guest1");
		click(user, R.id.ws_user_info_ll_btnll_okbtn);
		idleUntil("the guest's new password", () -> "guest1".equals(DeviceStandIn.get().password("guest")));
		// The settings screen is finished before switchGuestAccess opens a new one from the home
		// page.
		settings.finish();
		// True locks the guest user, which turns guest access off, so the guest login below must
		// fail even with the right password.
		switchGuestAccess(true);

		LoginActivity login = logout();
		logIn(login, "guest", "guest1");
		Dialog error = ShadowDialog.getLatestDialog();
		assertTrue(error instanceof ShowLoginErrorMsgDialog);
		// The error must be the guest-closed message in particular, not a wrong-password one; the
		// OK click then dismisses it so the same login screen can be used again.
		assertEquals(text(R.string.Error_MSG_Device_Error_Login_Guest_Close),
				((TextView) error.findViewById(R.id.msl_layout_tv_show)).getText().toString());
		error.findViewById(R.id.msl_layout_btn_ok).performClick();

		// admin turns guest access back on: the guest logs in with the new password
		logIn(login, "admin", "");
		switchGuestAccess(false);
		logIn(logout(), "guest", "guest1");
		idleUntil("the guest logged in", () -> loggedInAs("guest"));

		// admin again for the other tests
		settings = SettingsTestSupport.openSettings(home);
		logIn(logout(), "admin", "");
		idleUntil("admin logged in", () -> loggedInAs("admin"));
	}

	private static boolean loggedInAs(String user) {
		// Status 1 is the logged-in value the support code waits for; the user name is checked as
		// well, because status 1 alone does not say who logged in.
		return RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1 && user.equals(
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname());
	}

	/** Opens the settings from the home page and sets the guest switch until the device's guest lock is as asked. */
	private void switchGuestAccess(final boolean locked) throws Exception {
		settings = SettingsTestSupport.openSettings(home);
		waitPage(settings, WSMainCV.class);
		SettingsTestSupport.settle();
		// The click happens only when the lock differs from the one asked for, so calling this
		// twice with the same value clicks once.
		if (DeviceStandIn.get().isUserLocked("guest") != locked) {
			row(settings, R.id.ws_main_twoll_lv, 0).findViewById(R.id.ws_list_item_onoffiv).performClick();
			idleUntil("the guest lock", () -> DeviceStandIn.get().isUserLocked("guest") == locked);
		}
	}

	/** The settings' log out row: the session ends, and the login screen it opens shows its user form. */
	private LoginActivity logout() throws Exception {
		// Row 0 of the fourth list is the log out row. The test waits for three things in turn:
		// the settings screen to finish, the session status to become 2, then the login screen the
		// app started.
		clickRow(settings, R.id.ws_main_fourll_lv, 0);
		idleUntil("the settings screen to close", () -> settings.isFinishing());
		idleUntil("the session to end", () -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The login activity is made visible so its views lay out and the user form can be waited
		// for.
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().visible().get();
		idleUntil("the login form", () -> login.findViewById(R.id.actlogin_ll_loginUser).getVisibility() == View.VISIBLE);
		return login;
	}

	/** Picks the user, types the password and logs in; returns once the login screen closes or shows an error. */
	private static void logIn(final LoginActivity login, String user, String password) throws Exception {
		// Any user other than "guest" picks the admin row.
		chooseUser(login.findViewById(R.id.actlogin_ll_loginUser), "guest".equals(user) ? R.id.login_select_user_guest : R.id.login_select_user_admin);
		((EditText) login.findViewById(R.id.login_user_pwd_edittext)).setText(password);
		login.findViewById(R.id.login_user_btn_ll_okbtn).performClick();
		// Either result ends the wait, so the caller checks which one happened: the screen
		// finishing, or an error dialog that is still showing.
		idleUntil("the login to end", () -> login.isFinishing()
				|| ShadowDialog.getLatestDialog() instanceof ShowLoginErrorMsgDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	/** The user name's drop-down, then its admin or guest row. */
	private static void chooseUser(View screen, int userRow) throws Exception {
		// The drop-down opens as a dialog, so the looper is idled before the row is looked up in
		// the latest dialog and again after the click. The View parameter lets this work on both
		// the user page and the login form.
		screen.findViewById(R.id.user_selected_spinner_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(userRow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void offlineShowsOnlyThePhoneSideRows() throws Exception {
		// The old settings screen is finished, and the device goes offline before a new one opens,
		// so the main page builds its rows for the offline state.
		settings.finish();
		DeviceStandIn.get().setOnline(false);
		try {
			idleUntil("the device offline", () -> com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance
					.getInstance().getDeviceStatus() != 1);
			settings = SettingsTestSupport.openSettings(home);
			WSMainCV main = waitPage(settings, WSMainCV.class);
			// Only the third group of rows is shown offline: configuration, guest switch and log
			// out are hidden.
			assertEquals(View.GONE, main.getWs_main_onell().getVisibility());
			assertEquals(View.GONE, main.getWs_main_twoll().getVisibility());
			assertEquals(View.GONE, main.getWs_main_fourll().getVisibility());
			assertEquals(View.VISIBLE, main.getWs_main_threell().getVisibility());
		} finally {
			// The device is put back online, and the test waits to be logged in again, even when
			// an assertion failed, so later tests start logged in.
			DeviceStandIn.get().setOnline(true);
			idleUntil("the device online", () -> com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance
					.getInstance().getDeviceStatus() == 1);
		}
	}

	/**
	 * Walks the views depth first and joins the text of each TextView, EditTexts and buttons
	 * included, one per line. Any other view that is not a group adds nothing. Two TextViews "A"
	 * and "B" under one layout give "A\nB\n".
	 */
	private static String allText(View v) {
		StringBuilder out = new StringBuilder();
		if (v instanceof TextView) {
			out.append(((TextView) v).getText()).append('\n');
		} else if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.append(allText(group.getChildAt(i)));
			}
		}
		return out.toString();
	}
}
