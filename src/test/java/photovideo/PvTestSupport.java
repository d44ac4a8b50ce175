package photovideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.DlnaSlideBaseframe.DlnaSlideTabBarActivity;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowView;
import com.solmevel.viewrelated.basicframe.TabBarView;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.initframeac.InitFrameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * Set-up for the photo and video tests: a device folder and pictures the test makes, Wi-Fi, the
 * login from the app's start, and waiting on the main looper.
 */
final class PvTestSupport {

	private PvTestSupport() {
	}

	/** A fresh device folder, named to the device stand-in through wd.device.root. */
	static File newDevice() throws IOException {
		File root = Files.createTempDirectory("pv-device").toFile();
		System.setProperty("wd.device.root", root.getAbsolutePath());
		return root;
	}

	/** Starts the app as a user does and waits until the home page has logged in to the device. */
	static HomePageActivity loginToHome() throws Exception {
		markWifiConnected();
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(InitFrameActivity.class).setup();
		idleUntil("the home page", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Intent next = shadowOf(app).peekNextStartedActivity();
			return next != null && HomePageActivity.class.getName().equals(next.getComponent().getClassName());
		}, 10000);
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		idleUntil("the login", () -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1
				&& RegistDeviceUserInfoInStance.getInstance().getCurShowStatus() == 1, 20000);
		return home;
	}

	/** The intent of the activity the app started last, checked for its class. */
	static Intent startedIntent(Class<? extends Activity> type) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
		}
		return next;
	}

	static <T extends Activity> T startedActivity(Class<T> type) {
		return Robolectric.buildActivity(type, startedIntent(type)).setup().get();
	}

	/** A field the program's classes keep to themselves. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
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
	static void idleUntil(String what, Callable<Boolean> condition, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/** A PNG picture of one colour. */
	static File writePng(File file, int size, int rgb) throws IOException {
		file.getParentFile().mkdirs();
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				img.setRGB(x, y, rgb);
			}
		}
		ImageIO.write(img, "png", file);
		return file;
	}

	/**
	 * Taps a home page button that opens a media list, switches to the phone's tab if asked, waits
	 * for the file in the list's first page and taps it; returns the intent the app started with.
	 */
	static Intent openFromList(HomePageActivity home, int homeButton, boolean local, String name,
			Class<? extends Activity> opened) throws Exception {
		home.findViewById(homeButton).performClick();
		Intent listIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		DlnaSlideTabBarActivity list = (DlnaSlideTabBarActivity) Robolectric.buildActivity(
				Class.forName(listIntent.getComponent().getClassName()).asSubclass(Activity.class), listIntent).setup().get();
		if (local) {
			list.findViewById(TabBarView.ID_TAB_LOCAL_BTN).performClick();
		}
		DlnaSlideFileListShowView showView = field(list, local ? "mLocalShowView" : "mDeviceShowView");
		ListView all = field(field(showView.getShowViewLayout(), "dAllFilesShowContentView"), "mFileListListShowView");
		idleUntil(name + " in the list", () -> rowOf(all, name) >= 0, 10000);
		shadowOf(all).performItemClick(rowOf(all, name));
		return startedIntent(opened);
	}

	/** The row of the list showing the file, -1 when there is none. */
	static int rowOf(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((FileNode) list.getAdapter().getItem(i)).getFileName())) {
				return i;
			}
		}
		return -1;
	}
}
