/*
 * Exercises the video player with Robolectric's media player shadow. The @Before hook gives every
 * data source a 90000 ms duration, logs in, and each test opens a video from the video list and
 * builds VideoPlayerActivity from the intent that list started. waitForPlaying advances the looper
 * in 200 ms steps until the seek bar's maximum equals that duration. Positions are then read as
 * seek bar progress while looper time advances. The resume tests destroy the first activity and
 * build a second one from the same intent to check where it restarts.
 */
package photovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.videoplayer.activity.VideoPlayerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import iogearnew.wd.activities.R;

/**
 * Playing videos of the device and the phone: play, pause, seek, and resuming where it was
 * left.
 */
@RunWith(RobolectricTestRunner.class)
public class PvVideoPlayerTest {

	/**
	 * Replaced before each test, because opening a video clicks a home button and starts
	 * activities.
	 */
	private HomePageActivity home;

	@BeforeClass
	public static void makeDeviceVideo() throws Exception {
		// The device video is written once per class under videos/ in a new device root and shared
		// by the device tests.
		writeVideo(new File(PvTestSupport.newDeviceRoot(), "videos/v.mp4"));
	}

	/** A video file; the host's media player plays it as 90 s long. */
	private static void writeVideo(File video) throws Exception {
		video.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(video);
		// The file is 4096 zero bytes; its duration comes from the media info provider and not
		// from these bytes.
		out.write(new byte[4096]);
		out.close();
	}

	@Before
	public void login() throws Exception {
		// the host's media player knows every video as 90 s long
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(90000, 0));
		// The provider is set before login, so every media player made later in the test reports a
		// 90000 ms duration with no preparation delay; unplayableVideoIsReported sets it again.
		home = PvTestSupport.loginToHome();
	}

	private static int position(VideoPlayerActivity player) {
		// Seek bar progress stands for the position in milliseconds, since waitForPlaying waits
		// for a maximum of 90000, the duration.
		return ((SeekBar) player.findViewById(R.id.video_player_seekbar)).getProgress();
	}

	private static void waitForPlaying(VideoPlayerActivity player) throws Exception {
		PvTestSupport.idleUntil("the video playing", () -> {
			// Each check advances 200 ms of looper time so the player's prepare and progress
			// callbacks can run; without it the seek bar would never be updated.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			// The maximum reaches 90000 only once the player knows the duration, so this signals
			// that playback has started.
			return ((SeekBar) player.findViewById(R.id.video_player_seekbar)).getMax() == 90000;
		}, 10000);
	}

	private Intent openVideo(boolean local, String name) throws Exception {
		return PvTestSupport.openFromList(home, R.id.main_centre_video_rl, local, name, VideoPlayerActivity.class);
	}

	@Test
	public void deviceVideoPlaysPausesSeeksAndResumes() throws Exception {
		Intent open = openVideo(false, "v.mp4");

		ActivityController<VideoPlayerActivity> first = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup();
		VideoPlayerActivity player = first.get();
		waitForPlaying(player);
		assertEquals("v.mp4", ((TextView) player.findViewById(R.id.top_tool_title_textview)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		int played = position(player);
		// Ten seconds of playing should give at least 9000 ms, leaving a second for start-up.
		assertTrue("played " + played, played >= 9000);

		// pause: the position stands still
		player.findViewById(R.id.video_player_play_bt).performClick();
		// The first 5 s let the pause take effect before the position is sampled; the next 5 s
		// must leave it unchanged.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		int paused = position(player);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(paused, position(player));

		// forward 20 s
		player.findViewById(R.id.video_player_forward_bt).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		int forward = position(player);
		// Forward is expected to skip 20 s; 19000 leaves a second of slack.
		assertTrue("forward " + forward + " from " + paused, forward >= paused + 19000);

		// leave and open it again: it goes on where it was left
		first.pause().stop().destroy();
		// A new activity from the same intent must resume near where the first one was destroyed,
		// within a second of the forwarded position.
		VideoPlayerActivity again = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup().get();
		waitForPlaying(again);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue("resumed at " + position(again), position(again) >= forward - 1000);
	}

	@Test
	public void aVideoPlayedToItsEndStartsAgainFromTheBeginning() throws Exception {
		Intent open = openVideo(false, "v.mp4");
		ActivityController<VideoPlayerActivity> first = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup();
		waitForPlaying(first.get());
		// 95 s of looper time passes the 90 s duration, so playback reaches its end before the
		// activity is destroyed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95));
		first.pause().stop().destroy();
		VideoPlayerActivity again = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup().get();
		waitForPlaying(again);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After playing to the end, the reopened player must start near the beginning, below 5000
		// ms, not at the end.
		assertTrue("started at " + position(again), position(again) < 5000);
	}

	@Test
	public void phoneVideoPlays() throws Exception {
		// External storage must be mounted for the phone's Movies folder to be listed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		writeVideo(new File(Environment.getExternalStorageDirectory(), "Movies/m.mp4"));
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, openVideo(true, "m.mp4")).setup().get();
		waitForPlaying(player);
		assertEquals("m.mp4", ((TextView) player.findViewById(R.id.top_tool_title_textview)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Three seconds of looper time should move the phone video at least 2000 ms.
		assertTrue(position(player) >= 2000);
	}

	@Test
	public void unplayableVideoIsReported() throws Exception {
		// A provider returning null makes the shadow player fail for every data source, so the
		// player must show its play-error toast.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> null);
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, openVideo(false, "v.mp4")).setup().get();
		// The toast is compared with the app's own error string, and up to 10000 is allowed for it
		// to appear.
		PvTestSupport.idleUntil("the error", () -> player.getString(R.string.VideoPlayer_MSG_Play_Error)
				.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}
}
