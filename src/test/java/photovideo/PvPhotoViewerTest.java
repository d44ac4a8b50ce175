/*
 * Drives the photo viewer under Robolectric. Three one-colour pictures are written to a shared
 * device folder once per class, and each test logs in, opens one picture from the photo list and
 * checks the viewer's pages, title, toolbar and popups. currentPage finds the page whose view id
 * equals the current screen index. waitForOriginal idles until that page holds its original
 * bitmap, so title and cache checks run only after loading. Time-based behaviour such as the
 * double tap and the slideshow runs on main-looper time advanced with idleFor, not on real time.
 */
package photovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.dlnaorcastcontrol.DlnaPushControlActivity;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.photoplayer.photoview.PhotoView;
import com.solmevel.viewrelated.photoplayer.showview.BottomToolbarLayout;
import com.solmevel.viewrelated.photoplayer.showview.PhotoImageViewLayout;
import com.solmevel.viewrelated.photoplayer.showview.PhotoPreviewActivity;
import com.solmevel.viewrelated.photoplayer.showview.PhotoScrollViewLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import iogearnew.wd.activities.R;

/**
 * Viewing photos of the device and the phone (swipe, zoom, slideshow, share, push,
 * thumbnails and cache).
 */
@RunWith(RobolectricTestRunner.class)
public class PvPhotoViewerTest {

	/**
	 * Set once in makeDevicePictures and shared by every test; the first test also reads it to
	 * find the thumb the app writes on the device.
	 */
	private static File deviceRoot;
	private HomePageActivity home;

	@BeforeClass
	public static void makeDevicePictures() throws Exception {
		deviceRoot = PvTestSupport.newDeviceRoot();
		// The tests expect screens 0, 1 and 2 to hold p1, p2 and p3, and the different colours
		// keep the three files distinct.
		PvTestSupport.writePng(new File(deviceRoot, "pictures/p1.png"), 300, 0xff0000);
		PvTestSupport.writePng(new File(deviceRoot, "pictures/p2.png"), 300, 0x00ff00);
		PvTestSupport.writePng(new File(deviceRoot, "pictures/p3.png"), 300, 0x0000ff);
	}

	@Before
	public void login() throws Exception {
		// Each test starts from a new home page, because opening a list clicks a home button and
		// starts activities that later tests must not see.
		home = PvTestSupport.loginToHome();
	}

	private PhotoPreviewActivity openPicture(boolean local, String name) throws Exception {
		// openFromList returns the intent the list started, and setup() takes a new viewer built
		// from it through create, start and resume before any field is read.
		return Robolectric.buildActivity(PhotoPreviewActivity.class, PvTestSupport.openFromList(home,
				R.id.main_centre_photo_rl, local, name, PhotoPreviewActivity.class)).setup().get();
	}

	private static PhotoImageViewLayout currentPage(PhotoScrollViewLayout pages) {
		// Checks each child page until one's view id matches the current screen index.
		for (int i = 0; i < pages.getChildCount(); i++) {
			if (pages.getChildAt(i).getId() == pages.getCurScreen()) {
				return (PhotoImageViewLayout) pages.getChildAt(i);
			}
		}
		// Null when no page has that id yet, for example before the pages are built;
		// waitForOriginal tests for this before it reads the page.
		return null;
	}

	private static void waitForOriginal(PhotoScrollViewLayout pages) throws Exception {
		// The condition is evaluated again on every idle step, with 15000 as the limit, so the
		// original image and not only a preview must be loaded.
		PvTestSupport.idleUntil("the picture", () -> currentPage(pages) != null
				&& currentPage(pages).isLoadOriginal() && currentPage(pages).getBitmap() != null, 15000);
	}

	private static String title(PhotoPreviewActivity viewer) {
		return ((TextView) viewer.findViewById(R.id.top_tool_title_textview)).getText().toString();
	}

	@Test
	public void devicePhotosAreShownSwipedZoomedAndCached() throws Exception {
		// p2 sits in the middle, so there is both a next picture to swipe to and a wrap-around for
		// the slideshow.
		PhotoPreviewActivity viewer = openPicture(false, "p2.png");
		PhotoScrollViewLayout pages = PvTestSupport.field(viewer, "mScrollLayout");
		// With p1, p2 and p3 on screens 0, 1 and 2, opening p2 must land on screen 1.
		assertEquals(1, pages.getCurScreen());
		waitForOriginal(pages);
		assertEquals("p2.png", title(viewer));
		FileNode shown = pages.getCurShowFileNode();
		// the picture is downloaded into the phone's cache, its thumb made and put on the device
		assertTrue(shown.isExistFileForLocal());
		// The device thumb path is the node's device thumb folder plus its thumb name, resolved
		// under the device root.
		File deviceThumb = new File(deviceRoot, shown.acceptFileThumbFolderDeviceSavePath() + shown.acceptFileThumbDeviceSaveName());
		PvTestSupport.idleUntil("the thumb on the device", deviceThumb::isFile, 15000);

		// swipe to the next picture
		pages.snapToScreen(2);
		// Snapping to screen 2 loads a new page, so the test waits for its original before it
		// reads the title.
		waitForOriginal(pages);
		assertEquals("p3.png", title(viewer));

		// double tap zooms in
		PhotoView photo = (PhotoView) currentPage(pages).findViewById(PhotoImageViewLayout.ID_IAMGE_VIEW);
		// Two down/up pairs at the same point 100 ms apart form a double tap; the times are built
		// from this one clock reading.
		long t = SystemClock.uptimeMillis();
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 50, 50, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 150, MotionEvent.ACTION_UP, 50, 50, 0));
		// One second of looper time lets the zoom animation finish before the scale is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A double tap is expected to zoom to twice the size; 0.01 allows for float rounding.
		assertEquals(2.0f, photo.getScaleX(), 0.01f);

		// the slideshow goes on to the next picture after 5 s, round to the first
		BottomToolbarLayout toolbar = PvTestSupport.field(viewer, "mBottomToolbar");
		toolbar.getViewFromId(BottomToolbarLayout.ID_BOTTOM_TOOLBAR_PLAY_IMGBUTTON).performClick();
		// Six seconds of looper time covers one 5 s step with a second to spare; from screen 2
		// that step wraps to screen 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		waitForOriginal(pages);
		assertEquals(0, pages.getCurScreen());
		assertEquals("p1.png", title(viewer));
	}

	@Test
	public void phonePhotoIsShownWithItsThumb() throws Exception {
		// Mounting external storage is needed for the phone's pictures folder to be listed at all.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The picture goes under DCIM on the phone's storage, so the phone tab rather than the
		// device must list it.
		PvTestSupport.writePng(new File(Environment.getExternalStorageDirectory(), "DCIM/phone1.png"), 300, 0xffff00);
		PhotoPreviewActivity viewer = openPicture(true, "phone1.png");
		PhotoScrollViewLayout pages = PvTestSupport.field(viewer, "mScrollLayout");
		waitForOriginal(pages);
		assertEquals("phone1.png", title(viewer));
		FileNode shown = pages.getCurShowFileNode();
		assertTrue(shown.isFileIsLocal());
		// A phone picture's thumb is expected on the phone itself, at the node's local thumb path.
		assertTrue(new File(shown.acceptFileThumbLocalSavePath()).isFile());
	}

	@Test
	public void shareAndPushTakeTheShownPhoto() throws Exception {
		PhotoPreviewActivity viewer = openPicture(false, "p1.png");
		BottomToolbarLayout toolbar = PvTestSupport.field(viewer, "mBottomToolbar");
		toolbar.getViewFromId(BottomToolbarLayout.ID_BOTTOM_TOOLBAR_FORWARD_IMGBUTTON).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The forward button is expected to open the share choices as a popup window, which the
		// shadow application records as the latest one.
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(share.isShowing());
		// The share popup is dismissed so that the push button's popup becomes the latest one read
		// below.
		share.dismiss();

		toolbar.getViewFromId(BottomToolbarLayout.ID_BOTTOM_TOOLBAR_DLNA_PUSH_IMGBUTTON).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow push = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView ways = push.getContentView().findViewById(R.id.google_dlna_list);
		// Item 0 of the push list is expected to start the DLNA push screen.
		shadowOf(ways).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		Intent dlna = PvTestSupport.startedIntent(DlnaPushControlActivity.class);
		// The push screen gets the shown FileNode as the serializable extra "file", so its name
		// must be the opened picture's.
		assertEquals("p1.png", ((FileNode) dlna.getSerializableExtra("file")).getFileName());
	}
}
