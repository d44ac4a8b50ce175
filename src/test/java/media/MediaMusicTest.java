/*
 * Drives the app's music screens through Robolectric. The class setup writes three tagged MP3
 * files into a fresh device folder. Before each test, the app logs in, opens the music list,
 * registers a 200 s length with ShadowMediaPlayer for each listed song, and plays the first one.
 * The tests then act on the player activity, its popups, broadcasts and push screens, and wait
 * through MediaTestSupport.idleUntil, which steps the main looper until a check on
 * MusicPlayerInstance or a view holds. Because the player singleton and the static play mode
 * outlive each activity, setup resets both first.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.cast.refplayer.GoogleTvStickPushControlActivity;
import com.google.castcompanionlibrary.utils.Utils;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowView;
import com.solmevel.viewrelated.DlnaSlideFileManagerAc.DlnaSlideFileManageActivity;
import com.solmevel.viewrelated.basicframe.TabBarView;
import com.solmevel.viewrelated.dlnaorcastcontrol.DlnaPushControlActivity;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.musicplayer.acitivity.MusicPlayerActivity;
import com.solmevel.viewrelated.musicplayer.handler.MusicPlayerInstance;
import com.solmevel.viewrelated.musicplayer.widget.MusicVoiceDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import iogearnew.wd.activities.R;
import standin.dlna.DlnaPlayerStandIn;

/**
 * The music player (device files over HTTP), its modes, playlist and volume dialog, the
 * mini player in the notification, and pushing to a DLNA renderer or a Chromecast.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaMusicTest {

	/**
	 * Length in milliseconds the shadow player reports for every registered song, so 200 s; the
	 * seek test expects its middle, 100000 ms.
	 */
	private static final int DURATION = 200000;
	/**
	 * Home page returned by the login; one test clicks its music control to return to the player.
	 */
	private HomePageActivity home;
	/**
	 * Music list activity; its tab bar switches between the device's songs and the phone's songs.
	 */
	private DlnaSlideFileManageActivity list;
	/**
	 * Current player activity; tests that open another song replace it, and text() always reads
	 * from the latest one.
	 */
	private MusicPlayerActivity player;
	/**
	 * Device tab's list view, reached by reflection; its rows are FileNode objects, and row 0 is
	 * the song setup plays.
	 */
	private ListView all;

	/**
	 * Runs once for the class, so all tests share these three files and the folder named in
	 * wd.device.root.
	 */
	@BeforeClass
	public static void makeDeviceFiles() throws Exception {
		File root = MediaTestSupport.newDeviceRoot();
		// Each file has its own title, artist and album tags; the player shows the file name ("a")
		// as the song name and the tag's artist as the artist.
		MediaTestSupport.writeMp3(new File(root, "music/a.mp3"), "Song A", "Artist A", "Album A");
		MediaTestSupport.writeMp3(new File(root, "music/b.mp3"), "Song B", "Artist B", "Album B");
		MediaTestSupport.writeMp3(new File(root, "music/c.mp3"), "Song C", "Artist C", "Album C");
	}

	/** Logs in, opens the music list from the home page and plays its first song. */
	@Before
	public void playFirstSong() throws Exception {
		// the player and its mode are kept across screens (and so across tests in one JVM)
		MusicPlayerInstance.getInstance().stopMusic();
		// The mode is static and the random-mode test changes it, so it is put back to repeat-all
		// before each test.
		MusicPlayerActivity.controlplaystatus = MusicPlayerActivity.AUDIO_REPEAT_ALL;
		home = MediaTestSupport.loginToHome();
		// Clicking the music tile starts the list activity, which startedActivity then builds from
		// the sent intent.
		home.findViewById(R.id.main_centre_music_rl).performClick();
		list = MediaTestSupport.startedActivity(DlnaSlideFileManageActivity.class);
		// The list view is private inside the show view's layout, so it is reached field by field
		// through reflection.
		DlnaSlideFileListShowView showView = MediaTestSupport.field(list, "mDeviceShowView");
		all = MediaTestSupport.field(MediaTestSupport.field(showView.getShowViewLayout(),
				"dAllFilesShowContentView"), "mFileListListShowView");
		// The list fills asynchronously from the device; the loop below reads rows 0 to 2, so it
		// must wait for all three.
		MediaTestSupport.idleUntil("the device's music", () -> all.getAdapter().getCount() == 3, 10000);
		for (int i = 0; i < 3; i++) {
			// Builds each song's key with the same two conversions the player is expected to use;
			// if the strings differ, the shadow player has no media info for the source it gets.
			String url = UtilTools.strSpaceConversionTo20(UtilTools.getInfoUTF8toStr(
					((FileNode) all.getAdapter().getItem(i)).getFilePath()));
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
		}
		// Playing starts from row 0, so after this the current index is 0 and "a" is showing.
		shadowOf(all).performItemClick(0);
		player = MediaTestSupport.startedActivity(MusicPlayerActivity.class);
		// Waits for the player to report it is playing; each test starts from that state.
		MediaTestSupport.idleUntil("the first song playing", () -> MusicPlayerInstance.getInstance().getMusicStatus(), 10000);
	}

	/**
	 * Reads through the player field, so after a test replaces the player it reads the new screen.
	 */
	private String text(int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	@Test
	public void playsDeviceMusicWithItsTagsPauseNextAndSeek() throws Exception {
		// The artist comes from the file's tag and appears only after it is read, so the test
		// waits for it; the name is already set from the file name.
		MediaTestSupport.idleUntil("the tag's artist", () -> "Artist A".equals(text(R.id.artist_name_tx)), 10000);
		assertEquals("a", text(R.id.music_name_tx));

		// The same button toggles playback; from playing it pauses.
		player.findViewById(R.id.stop_or_start_bt).performClick();
		assertFalse(MusicPlayerInstance.getInstance().getMusicStatus());

		// Next while paused is expected both to move to index 1 and to start playing again.
		player.findViewById(R.id.next_bt).performClick();
		MediaTestSupport.idleUntil("the next song", () -> MusicPlayerInstance.getInstance().getCurIndex() == 1
				&& MusicPlayerInstance.getInstance().getMusicStatus(), 10000);
		assertEquals("b", text(R.id.music_name_tx));

		// setProgress alone does not call onStopTrackingTouch, so the test calls that listener
		// itself, as a finger lifting off the bar would; half the bar maps to about 100000 ms,
		// within 2000 ms.
		SeekBar seekBar = player.findViewById(R.id.seekbar);
		seekBar.setProgress(seekBar.getMax() / 2);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		MediaTestSupport.idleUntil("the seek to the middle",
				() -> Math.abs(MusicPlayerInstance.getInstance().getCurPosition() - DURATION / 2) < 2000, 5000);
	}

	@Test
	public void aSongThatCannotBeReadIsSkipped() throws Exception {
		// Builds the key for row 1 the same way setup does, so the exception is attached to the
		// exact source the player will set.
		String second = UtilTools.strSpaceConversionTo20(UtilTools.getInfoUTF8toStr(
				((FileNode) all.getAdapter().getItem(1)).getFilePath()));
		// The shadow player throws this IOException for that source, so song 1 cannot be loaded.
		ShadowMediaPlayer.addException(DataSource.toDataSource(second), new IOException("unreachable"));
		// From index 0, next should try index 1, fail, and go on to index 2 and play it.
		player.findViewById(R.id.next_bt).performClick();
		MediaTestSupport.idleUntil("the song after it", () -> MusicPlayerInstance.getInstance().getCurIndex() == 2
				&& MusicPlayerInstance.getInstance().getMusicStatus(), 10000);
	}

	/**
	 * Puts tagged songs on the phone (named "phone" and each suffix), opens the list's Phone tab,
	 * waits for its songs and plays the first; returns that song.
	 */
	private FileNode playFirstPhoneSong(String... suffixes) throws Exception {
		// External storage has to read as mounted, or the phone tab finds no storage to list.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A suffix such as " 1" is trimmed in the file name ("phone1.mp3") but kept in the tags
		// ("Phone Artist 1"); an empty suffix gives "phone.mp3" and "Phone Artist".
		for (String n : suffixes) {
			File song = MediaTestSupport.writeMp3(new File(Environment.getExternalStorageDirectory(), "Music/phone" + n.trim() + ".mp3"),
					"Phone Song" + n, "Phone Artist" + n, "Phone Album" + n);
			// Phone songs are registered under their absolute path, the source the player sets for
			// a local file.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()),
					new ShadowMediaPlayer.MediaInfo(DURATION, 0));
		}
		// Switching to the local tab makes the list load the phone's music into mLocalShowView.
		list.findViewById(R.id.mRightTabBarView).findViewById(TabBarView.ID_TAB_LOCAL_BTN).performClick();
		DlnaSlideFileListShowView showView = MediaTestSupport.field(list, "mLocalShowView");
		ListView phone = MediaTestSupport.field(MediaTestSupport.field(showView.getShowViewLayout(),
				"dAllFilesShowContentView"), "mFileListListShowView");
		// Waits until the list holds exactly one row per written song, so row 0 is one of them.
		MediaTestSupport.idleUntil("the phone's music", () -> phone.getAdapter().getCount() == suffixes.length, 10000);
		shadowOf(phone).performItemClick(0);
		// The click starts a new player, which replaces the one from setup; the caller still has
		// to wait for playback.
		player = MediaTestSupport.startedActivity(MusicPlayerActivity.class);
		return (FileNode) phone.getAdapter().getItem(0);
	}

	@Test
	public void playsPhoneMusicWithItsTagsAndTheHomeButtonReturnsToIt() throws Exception {
		// An empty suffix writes one song, phone.mp3, with the tags "Phone Song", "Phone Artist"
		// and "Phone Album".
		playFirstPhoneSong("");
		MediaTestSupport.idleUntil("the phone song playing", () -> MusicPlayerInstance.getInstance().getMusicStatus(), 10000);
		assertEquals("phone", text(R.id.music_name_tx));
		// the tags are read from the file (as after each change of track from the mini player)
		player.sendBroadcast(new Intent("ActionPlayerUpdateInfo"));
		MediaTestSupport.idleUntil("the tag's artist", () -> "Phone Artist".equals(text(R.id.artist_name_tx)), 5000);

		// The home page's music control reopens the player instead of the list; the started intent
		// has to name MusicPlayerActivity.
		home.findViewById(R.id.main_centre_music_control_iv).performClick();
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MusicPlayerActivity.class.getName(), back.getComponent().getClassName());
	}

	@Test
	public void phoneSongsShowTheirTagsByThemselvesAlsoAfterNext() throws Exception {
		// Row 0 has to be phone1.mp3, so next is expected to go to phone2.mp3.
		assertEquals("phone1.mp3", playFirstPhoneSong(" 1", " 2").getFileName());
		// On this path no update broadcast is sent, so the player must read the tags by itself.
		MediaTestSupport.idleUntil("the first song's artist", () -> "Phone Artist 1".equals(text(R.id.artist_name_tx)), 10000);

		player.findViewById(R.id.next_bt).performClick();
		MediaTestSupport.idleUntil("the next song's artist", () -> "Phone Artist 2".equals(text(R.id.artist_name_tx)), 10000);
		// The album line joins the album and the artist with " - ".
		assertEquals("Phone Album 2 - Phone Artist 2", text(R.id.album_name_tx));
	}

	@Test
	public void aDeviceSongPlayedAfterAPhoneSongShowsItsTags() throws Exception {
		playFirstPhoneSong("");
		MediaTestSupport.idleUntil("the phone song's artist", () -> "Phone Artist".equals(text(R.id.artist_name_tx)), 10000);
		// Returns to the device tab; the setup's list view is still there and still holds the
		// three device songs.
		list.findViewById(R.id.mRightTabBarView).findViewById(TabBarView.ID_TAB_DEVICE_BTN).performClick();
		// Row 1 is b.mp3, so the tags expected are "Artist B" and "Album B".
		shadowOf(all).performItemClick(1);
		player = MediaTestSupport.startedActivity(MusicPlayerActivity.class);
		// the main thread is busy as the player starts loading (as on a phone); the tags download meanwhile
		new Handler(Looper.getMainLooper()).postDelayed(() -> LockSupport.parkNanos(500000000L), 300);
		MediaTestSupport.idleUntil("the device song's artist", () -> "Artist B".equals(text(R.id.artist_name_tx)), 10000);
		assertEquals("Album B - Artist B", text(R.id.album_name_tx));
	}

	@Test
	public void randomModeStepsToTheShuffledTrack() throws Exception {
		// From setup's repeat-all, one click on the loop button changes the mode to random.
		player.findViewById(R.id.loop_bt).performClick();
		assertEquals(MusicPlayerActivity.AUDIO_REPEAT_RANDOM, MusicPlayerActivity.controlplaystatus);
		// The player's private shuffled order of indexes is read so the test can predict which
		// track comes next.
		List<Integer> shuffled = MediaTestSupport.field(player, "audio_random_list");

		player.findViewById(R.id.next_bt).performClick();
		MediaTestSupport.idleUntil("the shuffled song", () -> MusicPlayerInstance.getInstance().getMusicStatus(), 10000);
		// Next in random mode plays the index at position 0 of the shuffled list.
		assertEquals((int) shuffled.get(0), MusicPlayerInstance.getInstance().getCurIndex());

		player.findViewById(R.id.pre_bt).performClick();
		MediaTestSupport.idleUntil("the shuffled song", () -> MusicPlayerInstance.getInstance().getMusicStatus(), 10000);
		// In random mode, previous is expected to play the index at position 1 of the shuffled
		// list.
		assertEquals((int) shuffled.get(1), MusicPlayerInstance.getInstance().getCurIndex());
	}

	@Test
	public void playlistPlaysAndRemovesRows() throws Exception {
		// The list button shows the playlist in a popup, which is fetched as the application's
		// latest popup.
		player.findViewById(R.id.musicplayer_listimgbt).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView rows = popup.getContentView().findViewById(R.id.music_play_list);
		assertEquals(3, rows.getAdapter().getCount());

		// Choosing row 2 plays the third song and makes it current.
		shadowOf(rows).performItemClick(2);
		MediaTestSupport.idleUntil("the chosen song", () -> MusicPlayerInstance.getInstance().getCurIndex() == 2
				&& MusicPlayerInstance.getInstance().getMusicStatus(), 10000);

		// getView builds a fresh row for position 0, and its remove button is clicked; this works
		// only if the adapter attaches the click handler in getView.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.music_play_list_remove).performClick();
		// Removing a row before the current one lowers the size from 3 to 2 and shifts the current
		// index from 2 to 1, so the same song stays current.
		MediaTestSupport.idleUntil("the row removed", () -> MusicPlayerInstance.getInstance().getDataSize() == 2, 5000);
		assertEquals(1, MusicPlayerInstance.getInstance().getCurIndex());
	}

	@Test
	public void volumeDialogFollowsTheSystemVolume() throws Exception {
		// This button on the player opens the volume dialog, which has to be a MusicVoiceDialog
		// and be showing.
		player.findViewById(R.id.top_tool_delete_bt).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof MusicVoiceDialog && dialog.isShowing());

		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		// Sets the music volume to 3 without UI flags, then signals a change on the system
		// settings URI; the dialog is expected to re-read the level after that signal.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		player.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
		SeekBar level = dialog.findViewById(R.id.music_voice_seekbar);
		MediaTestSupport.idleUntil("the dialog's level", () -> level.getProgress() == 3, 5000);

		((MusicVoiceDialog) dialog).addVoice();
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void miniPlayerInTheNotificationPausesAndSkips() throws Exception {
		NotificationManager notifications = (NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE);
		// The mini player is posted under notification id 7, which is shown only after the song is
		// prepared, so the test waits for it.
		MediaTestSupport.idleUntil("the mini player", () -> shadowOf(notifications).getNotification(7) != null, 5000);

		// The mini player's actions come in as broadcasts; play-or-pause while playing should
		// pause and set the static button state to pause.
		player.sendBroadcast(new Intent("ActionMiniPlayerPlayOrPause"));
		MediaTestSupport.idleUntil("the pause", () -> !MusicPlayerInstance.getInstance().getMusicStatus(), 5000);
		assertEquals(MusicPlayerActivity.BUTTON_PLAY_STATUS_PAUSE, MusicPlayerActivity.pause_button_press);

		// Next from the notification should move to index 1 and play, just as the player's own
		// next does.
		player.sendBroadcast(new Intent("ActionMiniPlayerNext"));
		MediaTestSupport.idleUntil("the next song", () -> MusicPlayerInstance.getInstance().getCurIndex() == 1
				&& MusicPlayerInstance.getInstance().getMusicStatus(), 10000);

		// Close should cancel notification 7.
		player.sendBroadcast(new Intent("ActionMiniPlayerClose"));
		MediaTestSupport.idleUntil("the notification gone", () -> shadowOf(notifications).getNotification(7) == null, 5000);
	}

	@Test
	public void pushGoesToTheRendererOrTheChromecast() throws Exception {
		// Keeps the current song so the file sent to the push screen can be compared with it.
		FileNode current = MusicPlayerInstance.getInstance().getCurFileNode();
		// The TV button opens a popup with two choices: row 0 pushes to a DLNA renderer and row 1
		// casts.
		player.findViewById(R.id.top_tool_tv_bt).performClick();
		ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.google_dlna_list);
		assertEquals(2, choices.getAdapter().getCount());
		shadowOf(choices).performItemClick(0);
		// The push screen starts after a delay, so the test waits for an intent to be queued
		// before building it.
		MediaTestSupport.idleUntil("the push screen", () -> shadowOf(RuntimeEnvironment.getApplication())
				.peekNextStartedActivity() != null, 5000);
		DlnaPushControlActivity push = MediaTestSupport.startedActivity(DlnaPushControlActivity.class);
		FileNode pushed = (FileNode) push.getIntent().getSerializableExtra("file");
		assertEquals(current.getFilePath(), pushed.getFilePath());
		// Pushing to a renderer pauses the local player.
		assertFalse(MusicPlayerInstance.getInstance().getMusicStatus());

		player.findViewById(R.id.top_tool_tv_bt).performClick();
		choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.google_dlna_list);
		shadowOf(choices).performItemClick(1);
		MediaTestSupport.idleUntil("the cast screen", () -> shadowOf(RuntimeEnvironment.getApplication())
				.peekNextStartedActivity() != null, 5000);
		// The cast screen receives the song in a "media" bundle whose content type is "audio/mp3".
		Bundle media = MediaTestSupport.startedActivity(GoogleTvStickPushControlActivity.class)
				.getIntent().getBundleExtra("media");
		assertNotNull(media);
		assertEquals("audio/mp3", media.getString(Utils.KEY_CONTENT_TYPE));
	}

	@Test
	public void dlnaPushPlaysTheSongOnThePlayerWhichPausesAndStops() throws Exception {
		// Creates a DlnaPlayerStandIn named "Living Room TV"; the push screen is expected to list
		// it under that name.
		DlnaPlayerStandIn tv = new DlnaPlayerStandIn("Living Room TV");
		// Keeps the raw file path, without the URL conversions; the renderer is expected to
		// receive this path as its URI.
		String song = ((FileNode) all.getAdapter().getItem(0)).getFilePath();
		// Each row of the list has its own push button, which opens the same two-choice popup as
		// the player's TV button.
		all.getAdapter().getView(0, null, all).findViewById(R.id.item_chromeOrDlnaSelect).performClick();
		shadowOf((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.google_dlna_list)).performItemClick(0);
		MediaTestSupport.idleUntil("the push screen", () -> shadowOf(RuntimeEnvironment.getApplication())
				.peekNextStartedActivity() != null, 5000);
		DlnaPushControlActivity push = MediaTestSupport.startedActivity(DlnaPushControlActivity.class);
		ListView players = push.findViewById(R.id.dlna_push_player_list);
		// The renderer is found asynchronously, so the test waits until it is the only entry.
		MediaTestSupport.idleUntil("the player listed", () -> players.getAdapter().getCount() == 1, 10000);
		assertEquals("Living Room TV", players.getAdapter().getItem(0));
		shadowOf(players).performItemClick(0);
		// PLAYING, PAUSED_PLAYBACK and STOPPED are UPnP AVTransport transport states, read back
		// from the renderer after each button.
		MediaTestSupport.idleUntil("the song playing", () -> "PLAYING".equals(tv.getState()), 10000);
		assertEquals(song, tv.getUri());
		push.findViewById(R.id.dlna_push_pause_bt).performClick();
		MediaTestSupport.idleUntil("the pause", () -> "PAUSED_PLAYBACK".equals(tv.getState()), 10000);
		push.findViewById(R.id.dlna_push_stop_bt).performClick();
		MediaTestSupport.idleUntil("the stop", () -> "STOPPED".equals(tv.getState()), 10000);

		// With the renderer closed, opening the push screen again with the same intent should find
		// no player and show that toast.
		tv.close();
		Intent again = push.getIntent();
		Robolectric.buildActivity(DlnaPushControlActivity.class, again).setup();
		String none = push.getString(R.string.DLNA_MSG_No_Player);
		MediaTestSupport.idleUntil("no player's message", () -> none.equals(ShadowToast.getTextOfLatestToast()), 10000);
		((FileNode) again.getSerializableExtra("file")).setFilePath(song.replace(".mp3", ".txt"));
		Robolectric.buildActivity(DlnaPushControlActivity.class, again).setup();
		assertEquals(push.getString(R.string.PhotoPlayer_MSG_Dialog_Contect), ShadowToast.getTextOfLatestToast());
	}
}
