package settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.setting.view.CenterView;
import com.solmevel.viewrelated.setting.view.WifiSettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import iogearnew.wd.activities.R;

/**
 * The settings screen as a user reaches it: the home page logs in to the device stand-in by
 * itself, its settings tile starts WifiSettingActivity; pages are read from the page container.
 */
public final class SettingsTestSupport {

	static final long TIMEOUT = 10000;

	private SettingsTestSupport() {
	}

	/** The device stand-in's folder, named through wd.device.root before the first device call. */
	static File deviceRoot() throws IOException {
		if (System.getProperty("wd.device.root") == null) {
			File root = Files.createTempDirectory("settings-device").toFile();
			new File(root, "Share").mkdirs();
			System.setProperty("wd.device.root", root.getAbsolutePath());
		}
		return new File(System.getProperty("wd.device.root"));
	}

	static void markWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
	}

	/** Runs the main looper in short steps until the condition holds; fails after the time-out. */
	static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/** Lets the replies of the tasks a page just sent arrive and show (about 300 ms). */
	static void settle() throws Exception {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30));
		}
	}

	/** Home page, logged in to the stand-in (it logs in by itself when one device answers). */
	static HomePageActivity loggedInHomePage() throws Exception {
		deviceRoot();
		markWifiConnected();
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().visible().get();
		idleUntil("the home page to log in",
				() -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1);
		return home;
	}

	/** Clicks the home page's settings tile and builds the activity it starts. */
	public static WifiSettingActivity openSettings(HomePageActivity home) throws Exception {
		home.findViewById(R.id.main_centre_settings_ll).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WifiSettingActivity.class.getName(), next.getComponent().getClassName());
		WifiSettingActivity settings = Robolectric.buildActivity(WifiSettingActivity.class, next)
				.setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		return settings;
	}

	/** The page the settings screen shows now. */
	static CenterView page(Activity settings) {
		RelativeLayout container = (RelativeLayout) settings.findViewById(R.id.setting_center_rl);
		return (CenterView) container.getChildAt(0);
	}

	static String title(Activity settings) {
		return ((TextView) settings.findViewById(R.id.top_tool_title_textview)).getText().toString();
	}

	/** Waits for the page of that class to show, and returns it. */
	@SuppressWarnings("unchecked")
	public static <T extends CenterView> T waitPage(final Activity settings, final Class<T> type) throws Exception {
		idleUntil(type.getSimpleName() + " to show", () -> type.isInstance(page(settings)));
		return (T) page(settings);
	}

	/** Row p of the current page's list, once the list has laid it out. */
	static View row(final Activity settings, final int listId, final int p) throws Exception {
		idleUntil("row " + p + " to be laid out in " + page(settings).getClass().getSimpleName(), () -> {
			View decor = settings.getWindow().getDecorView();
			decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, 1080, 1920);
			ListView lv = (ListView) page(settings).findViewById(listId);
			return lv.getChildAt(p) != null;
		});
		return ((ListView) page(settings).findViewById(listId)).getChildAt(p);
	}

	/** Clicks row p of the current page's list, as a tap would. */
	public static void clickRow(final Activity settings, final int listId, final int p) throws Exception {
		View row = row(settings, listId, p);
		ListView lv = (ListView) page(settings).findViewById(listId);
		lv.performItemClick(row, p, lv.getItemIdAtPosition(p));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The info text of row p of a WSAdapter list. */
	static String rowInfo(Activity settings, int listId, int p) {
		ListView lv = (ListView) page(settings).findViewById(listId);
		lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
		lv.layout(0, 0, 1080, lv.getMeasuredHeight());
		View row = lv.getChildAt(p);
		return row == null ? null : ((TextView) row.findViewById(R.id.ws_list_item_infotv)).getText().toString();
	}

	static void type(View page, int editId, String text) {
		((EditText) page.findViewById(editId)).setText(text);
	}

	static void click(View page, int id) {
		page.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
