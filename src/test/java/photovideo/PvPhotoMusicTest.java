package photovideo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solmevel.common.utils.NotifyCode;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.musicplayer.acitivity.MusicPlayerActivity;
import com.solmevel.viewrelated.musicplayer.handler.MusicPlayerInstance;
import com.solmevel.viewrelated.photoplayer.showview.BottomToolbarLayout;
import com.solmevel.viewrelated.photoplayer.showview.PhotoPreviewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import iogearnew.wd.activities.R;

/**
 * The photo viewer's music button pauses and plays the music, and follows the music when
 * the notification changes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PvPhotoMusicTest {

	private static File deviceRoot;

	@BeforeClass
	public static void makeDeviceFiles() throws Exception {
		deviceRoot = PvTestSupport.newDeviceRoot();
		PvTestSupport.writePng(new File(deviceRoot, "pictures/p1.png"), 200, 0xff0000);
		// a song of silent MPEG frames
		File song = new File(deviceRoot, "music/s.mp3");
		song.getParentFile().mkdirs();
		byte[] frames = new byte[417 * 40];
		for (int i = 0; i < frames.length; i += 417) {
			frames[i] = (byte) 0xFF;
			frames[i + 1] = (byte) 0xFB;
			frames[i + 2] = (byte) 0x90;
			frames[i + 3] = (byte) 0x64;
		}
		Files.write(song.toPath(), frames);
	}

	@Test
	public void musicButtonPausesAndFollowsTheMusic() throws Exception {
		// the host's media player knows every song as 200 s long
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200000, 0));
		HomePageActivity home = PvTestSupport.loginToHome();
		Robolectric.buildActivity(MusicPlayerActivity.class, PvTestSupport.openFromList(home,
				R.id.main_centre_music_rl, false, "s.mp3", MusicPlayerActivity.class)).setup();
		// the player loads its list 300 ms after it opens and shows the mini player in the
		// notification 1 s after the song is prepared: run the clock
		PvTestSupport.idleUntil("the music playing", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return MusicPlayerInstance.getInstance().getMusicStatus();
		}, 10000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		PhotoPreviewActivity viewer = Robolectric.buildActivity(PhotoPreviewActivity.class, PvTestSupport.openFromList(home,
				R.id.main_centre_photo_rl, false, "p1.png", PhotoPreviewActivity.class)).setup().get();
		BottomToolbarLayout toolbar = PvTestSupport.field(viewer, "mBottomToolbar");
		assertTrue(toolbar.isMusicSelected());
		toolbar.getViewFromId(BottomToolbarLayout.ID_BOTTOM_TOOLBAR_MUSIC_SELECT_IMGBUTTON).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MusicPlayerInstance.getInstance().getMusicStatus());
		assertFalse(toolbar.isMusicSelected());

		// the notification's "next" plays the next song; the viewer's button follows
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(NotifyCode.ACTION_MINIPLAYER_NEXT));
		PvTestSupport.idleUntil("the button showing the music", toolbar::isMusicSelected, 10000);
		assertTrue(MusicPlayerInstance.getInstance().getMusicStatus());
	}
}
