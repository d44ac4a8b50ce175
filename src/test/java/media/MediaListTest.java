/*
 * Robolectric tests that log in to the home page before each test, open the music or picture list
 * from its buttons and drive the list pages through clicks and navigation-bar handler messages.
 * Device files are written once per class under a shared root, while phone files go to the
 * shadowed external storage inside the tests that need them. The list pages fill in
 * asynchronously, so every check polls with MediaTestSupport.idleUntil before reading adapters or
 * the database. The private helpers fetch a tab's page and its ListView by field name, so they
 * only work once the activity has been started.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevel.common.utils.AppPathInfo;
import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.DlnaSlideBaseframe.DlnaSlideTabBarActivity;
import com.solmevel.viewrelated.DlnaSlideBaseframe.Navigate.DlnaNavigateBarView;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowContentView;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowView;
import com.solmevel.viewrelated.DlnaSlideFileManagerAc.DlnaSlideFileManageActivity;
import com.solmevel.viewrelated.DlnaSlidePictureAc.DlnaSlidePictureFileManageActivity;
import com.solmevel.viewrelated.basicframe.TabBarView;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.musicplayer.acitivity.MusicPlayerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import iogearnew.wd.activities.R;

/**
 * The media lists (music, pictures) from the device and the phone, favourites, Top 25,
 * thumbnails and opening an item, from the home page's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaListTest {

	/**
	 * Created once for the whole class, so every file written under it, including the picture
	 * added by the thumbnail test, stays for the tests that run later.
	 */
	private static File deviceRoot;
	private HomePageActivity home;

	@BeforeClass
	public static void makeDeviceFiles() throws Exception {
		deviceRoot = MediaTestSupport.newDeviceRoot();
		// b.mp3 is written before a.mp3 so that finding a.mp3 in row 0 shows the list is sorted
		// and not kept in write order.
		MediaTestSupport.writeMp3(new File(deviceRoot, "music/b.mp3"), "Song B", "Artist B", "Album B");
		MediaTestSupport.writeMp3(new File(deviceRoot, "music/a.mp3"), "Song A", "Artist A", "Album A");
	}

	@Before
	public void login() throws Exception {
		home = MediaTestSupport.loginToHome();
	}

	/**
	 * Picks the phone side (mLocalShowView) when local is true and the device side
	 * (mDeviceShowView) otherwise, then takes the named content page, for example
	 * dFavoriteShowContentView, from that side's layout.
	 */
	private DlnaSlideFileListShowContentView page(DlnaSlideTabBarActivity list, boolean local, String page)
			throws Exception {
		DlnaSlideFileListShowView showView = MediaTestSupport.field(list, local ? "mLocalShowView" : "mDeviceShowView");
		return MediaTestSupport.field(showView.getShowViewLayout(), page);
	}

	private static ListView listOf(DlnaSlideFileListShowContentView page) throws Exception {
		return MediaTestSupport.field(page, "mFileListListShowView");
	}

	/**
	 * Builds a fresh row from the adapter with no recycled view, so the name can be read even when
	 * the ListView has not laid out its children.
	 */
	private static String rowName(ListView list, int row) {
		android.view.View item = list.getAdapter().getView(row, null, list);
		return ((TextView) item.findViewById(R.id.item_name)).getText().toString();
	}

	@Test
	public void deviceMusicIsListedAndSorted() throws Exception {
		home.findViewById(R.id.main_centre_music_rl).performClick();
		DlnaSlideFileManageActivity list = MediaTestSupport.startedActivity(DlnaSlideFileManageActivity.class);
		ListView all = listOf(page(list, false, "dAllFilesShowContentView"));
		// The adapter fills in after the activity starts, so row 0 is read only once both device
		// songs are counted.
		MediaTestSupport.idleUntil("the device's music", () -> all.getAdapter().getCount() == 2, 10000);
		assertEquals("a.mp3", rowName(all, 0));

		// sort by name, descending, from the navigation bar's sort dialog
		DlnaSlideFileListShowView showView = MediaTestSupport.field(list, "mDeviceShowView");
		Handler navigate = ((DlnaNavigateBarView) MediaTestSupport.field(
				MediaTestSupport.field(list, "mDeviceNaviView"), "mNavigateBarView")).getCommandHandle();
		// The handler message is built with what 14 and arguments 101 and 203; the assertion below
		// expects the second argument, 203, to come back as the show view's sort style.
		navigate.obtainMessage(14, 101, 203).sendToTarget();
		MediaTestSupport.idleUntil("the sorted list", () -> all.getAdapter().getCount() == 2
				&& "b.mp3".equals(rowName(all, 0)), 10000);
		assertEquals(203, showView.getmSortStyleShowListViewStatus());
	}

	@Test
	public void phonePicturesAreListedInTheGrid() throws Exception {
		// Without a mounted state the external storage directory is not treated as available, and
		// the phone side would find no pictures.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaTestSupport.writePng(new File(Environment.getExternalStorageDirectory(), "DCIM/phone1.png"), 300);
		// a device file opened earlier, kept in the app's own folder (marked .nomedia): not a phone picture
		File appFolder = new File(Environment.getExternalStorageDirectory(), AppPathInfo.app_package_name);
		MediaTestSupport.writePng(new File(appFolder, "opensave/opened.png"), 300);
		new File(appFolder, ".nomedia").createNewFile();
		home.findViewById(R.id.main_centre_photo_rl).performClick();
		DlnaSlidePictureFileManageActivity list = MediaTestSupport.startedActivity(DlnaSlidePictureFileManageActivity.class);
		// The picture list opens on the device tab; this button switches it to the phone's files.
		list.findViewById(R.id.mRightTabBarView).findViewById(TabBarView.ID_TAB_LOCAL_BTN).performClick();
		DlnaSlideFileListShowContentView all = page(list, true, "dAllFilesShowContentView");
		Handler navigate = ((DlnaNavigateBarView) MediaTestSupport.field(
				MediaTestSupport.field(list, "mLocalNaviView"), "mNavigateBarView")).getCommandHandle();
		navigate.obtainMessage(13, 102, 204).sendToTarget();
		android.widget.GridView grid = MediaTestSupport.field(all, "mFileListGridShowView");
		// A count of exactly 1 means phone1.png was taken in and opened.png, under the folder
		// holding .nomedia, was left out.
		MediaTestSupport.idleUntil("the phone's picture", () -> grid.getAdapter().getCount() == 1, 10000);
		assertEquals(android.view.View.VISIBLE, grid.getVisibility());
		FileNode node = (FileNode) grid.getAdapter().getItem(0);
		assertTrue(node.isFileIsLocal());
		assertEquals("phone1.png", node.getFileName());
	}

	@Test
	public void favouriteAndTop25AreKeptInTheDatabase() throws Exception {
		home.findViewById(R.id.main_centre_music_rl).performClick();
		DlnaSlideFileManageActivity list = MediaTestSupport.startedActivity(DlnaSlideFileManageActivity.class);
		ListView all = listOf(page(list, false, "dAllFilesShowContentView"));
		ListView favourites = listOf(page(list, false, "dFavoriteShowContentView"));
		ListView top25 = listOf(page(list, false, "dTop25ShowContentView"));
		MediaTestSupport.idleUntil("the device's music", () -> all.getAdapter().getCount() == 2, 10000);
		FileNode a = (FileNode) all.getAdapter().getItem(0);
		// The user id is part of each database record key, so it is read from the logged-in user
		// before checking records.
		int uid = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();

		all.getAdapter().getView(0, null, all).findViewById(R.id.item_ischeckbox).performClick();
		MediaTestSupport.idleUntil("the favourite", () -> favourites.getAdapter().getCount() == 1, 10000);
		// Record kind 2 is the one that appears after starring; it is the same kind the star on
		// the Favorite page removes next.
		assertTrue(SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(uid, a.getFilePath(), 2));

		favourites.getAdapter().getView(0, null, favourites).findViewById(R.id.item_ischeckbox).performClick();
		MediaTestSupport.idleUntil("the favourite removed", () -> favourites.getAdapter().getCount() == 0, 10000);
		// This checks the database as well, so that an empty page cannot pass while the stored
		// favourite remains.
		assertTrue(!SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(uid, a.getFilePath(), 2));

		// opening a file records it in Top 25; the row's button takes it out again
		shadowOf(all).performItemClick(0);
		MediaTestSupport.idleUntil("the Top 25 entry", () -> top25.getAdapter().getCount() == 1, 10000);
		top25.getAdapter().getView(0, null, top25).findViewById(R.id.item_ischeckbox).performClick();
		// The wait is on the database record of kind 1 and not on the page, so the test passes
		// only once the removal is stored.
		MediaTestSupport.idleUntil("the Top 25 entry removed",
				() -> !SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(uid, a.getFilePath(), 1), 10000);
	}

	/**
	 * Compares file paths row by row, so an empty adapter returns false, and two nodes with the
	 * same path count as one match.
	 */
	private static boolean holds(ListView rows, String path) {
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (path.equals(((FileNode) rows.getAdapter().getItem(i)).getFilePath())) {
				return true;
			}
		}
		return false;
	}

	/** Shows a tab's songs, stars the first, then opens it, each time waiting for its Favorite or Top 25 page to hold it. */
	private String starAndOpenTheFirstSong(DlnaSlideFileManageActivity list, boolean local) throws Exception {
		// The device tab is the one shown when the list opens, so only the phone side needs the
		// tab button.
		if (local) {
			list.findViewById(R.id.mRightTabBarView).findViewById(TabBarView.ID_TAB_LOCAL_BTN).performClick();
		}
		ListView all = listOf(page(list, local, "dAllFilesShowContentView"));
		// The phone holds the single phone.mp3 written by openMusicWithAPhoneSong, while the
		// device holds a.mp3 and b.mp3.
		MediaTestSupport.idleUntil("the songs", () -> all.getAdapter().getCount() == (local ? 1 : 2), 10000);
		String path = ((FileNode) all.getAdapter().getItem(0)).getFilePath();
		all.getAdapter().getView(0, null, all).findViewById(R.id.item_ischeckbox).performClick();
		// The page and its ListView are fetched again on every poll, so the check reads whatever
		// list the tab holds at that moment.
		MediaTestSupport.idleUntil("the favourite", () -> holds(listOf(page(list, local, "dFavoriteShowContentView")), path), 10000);
		shadowOf(all).performItemClick(0);
		MediaTestSupport.idleUntil("the Top 25 entry", () -> holds(listOf(page(list, local, "dTop25ShowContentView")), path), 10000);
		return path;
	}

	/**
	 * Starts what the last tap posted, gives the database work it starts time to end, then lays
	 * the list out again before the main looper runs on: the list must not have changed under it.
	 */
	private static void relayoutAfterTheBackgroundWork(ListView rows) throws Exception {
		// Runs the tasks the last click posted to the main looper, which may hand work to a
		// background thread.
		shadowOf(Looper.getMainLooper()).idle();
		// Gives that background database work time to finish before the next layout pass.
		Thread.sleep(300);
		// Shrinking the bottom by one pixel changes the bounds, so a real layout pass runs; during
		// it a ListView compares its item count with the adapter and throws if the adapter changed
		// without notifying it.
		rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom() - 1);
	}

	/** Puts a song on the phone and opens the music list from the home page. */
	private DlnaSlideFileManageActivity openMusicWithAPhoneSong() throws Exception {
		// Mounting the storage lets the phone tab list the song written below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaTestSupport.writeMp3(new File(Environment.getExternalStorageDirectory(), "Music/phone.mp3"),
				"Phone Song", "Phone Artist", "Phone Album");
		home.findViewById(R.id.main_centre_music_rl).performClick();
		return MediaTestSupport.startedActivity(DlnaSlideFileManageActivity.class);
	}

	@Test
	public void takingFavouritesAndTop25OutOnBothTabsKeepsEachListInStepWithItsRows() throws Exception {
		DlnaSlideFileManageActivity list = openMusicWithAPhoneSong();
		int uid = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		// The device tab is checked first and then the phone tab in the same activity, so the
		// phone pass runs with the device tab's favourite and Top 25 entries already taken out.
		for (boolean local : new boolean[] {false, true}) {
			String path = starAndOpenTheFirstSong(list, local);
			ListView favourites = listOf(page(list, local, "dFavoriteShowContentView"));
			ListView top25 = listOf(page(list, local, "dTop25ShowContentView"));
			DlnaSlideFileListShowView showView = MediaTestSupport.field(list, local ? "mLocalShowView" : "mDeviceShowView");
			for (ListView rows : new ListView[] {favourites, top25}) {
				// Tapping the toolbar title shows that page, so its rows are laid out while the
				// removal happens.
				showView.getToolbarLayout().findViewById(rows == top25 ? R.id.dlna_slide_title_top25
						: R.id.dlna_slide_title_favorite).performClick();
				relayoutAfterTheBackgroundWork(rows);
				MediaTestSupport.idleUntil("the page's entry", () -> rows.getAdapter().getCount() == 1, 10000);
				rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_ischeckbox).performClick();
				relayoutAfterTheBackgroundWork(rows);
				MediaTestSupport.idleUntil("the entry taken out", () -> rows.getAdapter().getCount() == 0, 10000);
			}
			// After both pages are emptied, neither the Top 25 record (kind 1) nor the favourite
			// record (kind 2) may remain for the path.
			assertFalse(SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(uid, path, 1)
					|| SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(uid, path, 2));
		}
	}

	@Test
	public void aTabsFavoriteAndTop25PagesTakeInNoSongOfTheOtherTab() throws Exception {
		DlnaSlideFileManageActivity list = openMusicWithAPhoneSong();
		String path = starAndOpenTheFirstSong(list, true);
		// The song is starred and opened on the phone tab, so it must appear on neither of the
		// device tab's pages.
		assertFalse(holds(listOf(page(list, false, "dFavoriteShowContentView")), path)
				|| holds(listOf(page(list, false, "dTop25ShowContentView")), path));
	}

	@Test
	public void theStarOnAllFilesTakesOutTheFavouriteOfASongAlsoPlayed() throws Exception {
		home.findViewById(R.id.main_centre_music_rl).performClick();
		DlnaSlideFileManageActivity list = MediaTestSupport.startedActivity(DlnaSlideFileManageActivity.class);
		String path = starAndOpenTheFirstSong(list, false);
		ListView all = listOf(page(list, false, "dAllFilesShowContentView"));
		// The song is already starred, so a second tap on the same star in All Files takes the
		// favourite out.
		all.getAdapter().getView(0, null, all).findViewById(R.id.item_ischeckbox).performClick();
		int uid = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		MediaTestSupport.idleUntil("the favourite taken out",
				() -> !SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(uid, path, 2), 10000);
		// Taking the favourite out leaves the Top 25 record of the opened song in place.
		assertTrue(SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(uid, path, 1));
		// Unstarring removes no song from All Files, so both device songs are still listed.
		assertEquals(2, all.getAdapter().getCount());
	}

	@Test
	public void openingASongStartsThePlayerWithItsList() throws Exception {
		home.findViewById(R.id.main_centre_music_rl).performClick();
		DlnaSlideFileManageActivity list = MediaTestSupport.startedActivity(DlnaSlideFileManageActivity.class);
		ListView all = listOf(page(list, false, "dAllFilesShowContentView"));
		MediaTestSupport.idleUntil("the device's music", () -> all.getAdapter().getCount() == 2, 10000);
		// Row 1 is used rather than row 0, so the index passed to the player can be told apart
		// from a default of 0.
		shadowOf(all).performItemClick(1);
		android.content.Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MusicPlayerActivity.class.getName(), player.getComponent().getClassName());
		// -1 is returned only if the extra is missing, so a value of 1 shows the clicked row's
		// position was passed.
		assertEquals(1, player.getIntExtra("currentindex", -1));
		assertTrue(RegistDeviceUserInfoInStance.getInstance().getOpt() != null);
	}

	@Test
	public void deviceThumbnailsAreMadeAndUploaded() throws Exception {
		// a picture name of this run's own: the phone keeps thumbnails by device path in one folder for
		// the whole JVM (AppPathInfo), and a thumbnail already there means none is made or uploaded
		MediaTestSupport.writePng(new File(deviceRoot, "pictures/" + deviceRoot.getName() + ".png"), 400);
		home.findViewById(R.id.main_centre_photo_rl).performClick();
		DlnaSlidePictureFileManageActivity list = MediaTestSupport.startedActivity(DlnaSlidePictureFileManageActivity.class);
		ListView all = listOf(page(list, false, "dAllFilesShowContentView"));
		MediaTestSupport.idleUntil("the device's picture", () -> all.getAdapter().getCount() == 1, 10000);
		FileNode picture = (FileNode) all.getAdapter().getItem(0);
		// The device-side thumbnail path is resolved under deviceRoot from the node's thumbnail
		// folder and name.
		File thumb = new File(deviceRoot, picture.acceptFileThumbFolderDeviceSavePath() + "/" + picture.acceptFileThumbDeviceSaveName());
		// The wait is longer than the others, 15000, because the thumbnail has to be made and
		// uploaded before the file can appear on the device.
		MediaTestSupport.idleUntil("the thumbnail on the device", thumb::exists, 15000);
		// The phone's own copy of the thumbnail is checked too, at the node's local save path.
		assertTrue(new File(picture.acceptFileThumbLocalSavePath()).exists());
	}
}
