package media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.initframeac.InitFrameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Test set-up for the media tests: the device stand-in's folder with media files the test makes,
 * Wi-Fi, and waiting on the main looper.
 */
public class MediaTestSupport {

	protected MediaTestSupport() {
	}

	/** A fresh device folder, named to the device stand-in through wd.device.root. */
	public static File newDeviceRoot() throws IOException {
		File root = Files.createTempDirectory("media-device").toFile();
		System.setProperty("wd.device.root", root.getAbsolutePath());
		return root;
	}

	/** Starts the app as a user does and waits until the home page has logged in to the device. */
	public static HomePageActivity loginToHome() throws Exception {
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
	public static Intent startedIntent(Class<? extends Activity> type) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
		}
		return next;
	}

	/** Builds the activity the app started last (the intent it sent). */
	public static <T extends Activity> T startedActivity(Class<T> type) {
		return Robolectric.buildActivity(type, startedIntent(type)).setup().get();
	}

	/** A field of the program's own classes that the screen keeps to itself. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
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

	public static void markWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
	}

	/**
	 * Runs the main looper (and its clock, for delayed messages) in short steps until the
	 * condition holds; fails after the time-out.
	 */
	public static void idleUntil(String what, Callable<Boolean> condition, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(2);
		}
	}

	/** An MP3 file of silent frames with an ID3v2 title, artist and album. */
	static File writeMp3(File file, String title, String artist, String album) throws Exception {
		file.getParentFile().mkdirs();
		File raw = File.createTempFile("raw", ".mp3");
		byte[] frame = new byte[417];	// MPEG-1 layer III, 128 kbit/s, 44.1 kHz
		frame[0] = (byte) 0xFF;
		frame[1] = (byte) 0xFB;
		frame[2] = (byte) 0x90;
		frame[3] = (byte) 0x64;
		FileOutputStream out = new FileOutputStream(raw);
		for (int i = 0; i < 40; i++) {
			out.write(frame);
		}
		out.close();
		Mp3File mp3 = new Mp3File(raw.getAbsolutePath());
		ID3v24Tag tag = new ID3v24Tag();
		tag.setTitle(title);
		tag.setArtist(artist);
		tag.setAlbum(album);
		mp3.setId3v2Tag(tag);
		mp3.save(file.getAbsolutePath());
		raw.delete();
		return file;
	}

	/** A small PNG picture. */
	static File writePng(File file, int size) throws IOException {
		file.getParentFile().mkdirs();
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(size, size,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		javax.imageio.ImageIO.write(img, "png", file);
		return file;
	}
}
