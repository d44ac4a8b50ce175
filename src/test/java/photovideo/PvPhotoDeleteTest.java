/*
 * Tests deleting a picture from the photo viewer when the viewer was opened from three places: the
 * explorer's device tab, the Photos list and the explorer's phone tab. The class setup writes two
 * PNG files into a fresh device folder. Each test logs in, walks the screens by clicking rows
 * found by file name, and confirms the viewer's delete dialog. It then waits until the file is
 * gone from disk and its row is gone from the list it was opened from. All tests share the device
 * folder, so the Photos-list test writes its own d3.png instead of relying on d1.png or d2.png,
 * which another test may already have deleted.
 */
package photovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowView;
import com.solmevel.viewrelated.DlnaSlidePictureAc.DlnaSlidePictureFileManageActivity;
import com.solmevel.viewrelated.Exploreac.ExplorerFileManageActivity;
import com.solmevel.viewrelated.basicframe.TabBarView;
import com.solmevel.viewrelated.basicframe.filelist.FileListShowView;
import com.solmevel.viewrelated.basicframe.navigate.NavigateView;
import com.solmevel.viewrelated.dialog.basedialog.BaseButtonDialog;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.photoplayer.showview.PhotoPreviewActivity;
import com.solmevel.viewrelated.photoplayer.showview.PhotoScrollViewLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import iogearnew.wd.activities.R;

/**
 * Deleting a photo from the viewer takes it off the device or the phone and out of the
 * explorer list or the Photos list it was opened from.
 */
@RunWith(RobolectricTestRunner.class)
public class PvPhotoDeleteTest {

	/**
	 * Static so the tests can check whether a file still exists in the device folder the class
	 * setup made.
	 */
	private static File deviceRoot;
	private HomePageActivity home;

	@BeforeClass
	public static void makeDevicePictures() throws Exception {
		deviceRoot = PvTestSupport.newDeviceRoot();
		// Two pictures are written so that after d1.png is deleted the viewer still has d2.png to
		// show.
		PvTestSupport.writePng(new File(deviceRoot, "pictures/d1.png"), 200, 0xff0000);
		PvTestSupport.writePng(new File(deviceRoot, "pictures/d2.png"), 200, 0x00ff00);
	}

	@Before
	public void login() throws Exception {
		home = PvTestSupport.loginToHome();
	}

	/**
	 * Reads the device side of the explorer.
	 */
	private static ListView shownList(ExplorerFileManageActivity explorer) throws Exception {
		return shownList(explorer, false);
	}

	/**
	 * Takes the last view in the navigate view's array as the folder shown now, so calling this
	 * again after opening a folder returns that folder's list.
	 */
	private static ListView shownList(ExplorerFileManageActivity explorer, boolean local) throws Exception {
		NavigateView device = PvTestSupport.field(explorer, local ? "mRightLocalNaviView" : "mRightDeviceNaviView");
		FileListShowView shown = (FileListShowView) device.getmShowViewArray().get(device.getmShowViewArray().size() - 1);
		return shown.getShowContentView().getListView();
	}

	/**
	 * Linear search by file name; it returns the first match, or -1 when no row has that name,
	 * which the waits use to detect a removed row.
	 */
	private static int rowOf(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((FileNode) list.getAdapter().getItem(i)).getFileName())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void deletedDevicePhotoLeavesTheDeviceAndTheList() throws Exception {
		home.findViewById(R.id.main_centre_explore_ll).performClick();
		ExplorerFileManageActivity explorer = PvTestSupport.startedActivity(ExplorerFileManageActivity.class);
		// Folders load asynchronously, so the list is looked up again on each check until the
		// "pictures" row appears.
		PvTestSupport.idleUntil("the device's folders", () -> rowOf(shownList(explorer), "pictures") >= 0, 10000);
		shadowOf(shownList(explorer)).performItemClick(rowOf(shownList(explorer), "pictures"));
		PvTestSupport.idleUntil("the pictures folder", () -> rowOf(shownList(explorer), "d1.png") >= 0, 10000);
		// Keeps this folder's list view; the deletion is expected to update this same view, not a
		// new one.
		ListView pictures = shownList(explorer);
		shadowOf(pictures).performItemClick(rowOf(pictures, "d1.png"));
		PhotoPreviewActivity viewer = PvTestSupport.startedActivity(PhotoPreviewActivity.class);
		// The viewer's private page layout tells which file the viewer opened.
		PhotoScrollViewLayout pages = PvTestSupport.field(viewer, "mScrollLayout");
		assertEquals("d1.png", pages.getCurShowFileNode().getFileName());

		// The viewer's delete button asks first; the OK button inside the dialog's
		// BaseButtonDialog confirms.
		viewer.findViewById(R.id.top_tool_delete_bt).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		((com.solmevel.viewrelated.dialog.basedialog.BaseButtonDialog) confirm.findViewById(R.id.center_dialog_center_basedialog)).getOkButton().performClick();
		// Deletion on the device finishes asynchronously, so the test waits for the file to
		// disappear before checking the list.
		PvTestSupport.idleUntil("the picture deleted", () -> !new File(deviceRoot, "pictures/d1.png").exists(), 10000);
		PvTestSupport.idleUntil("the list without it", () -> rowOf(pictures, "d1.png") < 0, 10000);
		// Only d2.png remains in the folder.
		assertEquals(1, pictures.getAdapter().getCount());
		// the viewer goes on with the other picture
		assertEquals("d2.png", ((TextView) viewer.findViewById(R.id.top_tool_title_textview)).getText().toString());
	}

	@Test
	public void photoDeletedInTheViewerLeavesThePhotosList() throws Exception {
		// Written after the class setup and before the Photos list opens, so the list's first load
		// includes d3.png.
		PvTestSupport.writePng(new File(deviceRoot, "pictures/d3.png"), 200, 0x0000ff);
		home.findViewById(R.id.main_centre_photo_rl).performClick();
		DlnaSlidePictureFileManageActivity photos = PvTestSupport.startedActivity(DlnaSlidePictureFileManageActivity.class);
		// As in the music tests, the Photos list view is private and is reached through
		// reflection.
		DlnaSlideFileListShowView showView = PvTestSupport.field(photos, "mDeviceShowView");
		ListView all = PvTestSupport.field(PvTestSupport.field(showView.getShowViewLayout(), "dAllFilesShowContentView"),
				"mFileListListShowView");
		PvTestSupport.idleUntil("the picture in the Photos list", () -> rowOf(all, "d3.png") >= 0, 10000);
		shadowOf(all).performItemClick(rowOf(all, "d3.png"));
		PhotoPreviewActivity viewer = PvTestSupport.startedActivity(PhotoPreviewActivity.class);

		viewer.findViewById(R.id.top_tool_delete_bt).performClick();
		((BaseButtonDialog) ShadowDialog.getLatestDialog().findViewById(R.id.center_dialog_center_basedialog))
				.getOkButton().performClick();
		PvTestSupport.idleUntil("the picture deleted", () -> !new File(deviceRoot, "pictures/d3.png").exists(), 10000);
		PvTestSupport.idleUntil("the Photos list without it", () -> rowOf(all, "d3.png") < 0, 10000);
	}

	@Test
	public void deletedPhonePhotoLeavesThePhoneAndTheList() throws Exception {
		// Mounted storage is needed before the phone's picture is written and before the phone tab
		// can list it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File photo = PvTestSupport.writePng(new File(Environment.getExternalStorageDirectory(), "DCIM/phone1.png"), 200, 0xffff00);
		home.findViewById(R.id.main_centre_explore_ll).performClick();
		ExplorerFileManageActivity explorer = PvTestSupport.startedActivity(ExplorerFileManageActivity.class);
		// The phone tab lists the storage folder first, so the path goes storage, then DCIM, then
		// the picture, waiting after each click.
		explorer.findViewById(TabBarView.ID_TAB_LOCAL_BTN).performClick();
		String storage = Environment.getExternalStorageDirectory().getName();
		PvTestSupport.idleUntil("the phone's storage", () -> rowOf(shownList(explorer, true), storage) >= 0, 10000);
		shadowOf(shownList(explorer, true)).performItemClick(rowOf(shownList(explorer, true), storage));
		PvTestSupport.idleUntil("the storage's folders", () -> rowOf(shownList(explorer, true), "DCIM") >= 0, 10000);
		shadowOf(shownList(explorer, true)).performItemClick(rowOf(shownList(explorer, true), "DCIM"));
		PvTestSupport.idleUntil("the DCIM folder", () -> rowOf(shownList(explorer, true), "phone1.png") >= 0, 10000);
		// Keeps the DCIM list view so the removed row can be checked on the list the picture came
		// from.
		ListView pictures = shownList(explorer, true);
		shadowOf(pictures).performItemClick(rowOf(pictures, "phone1.png"));
		PhotoPreviewActivity viewer = PvTestSupport.startedActivity(PhotoPreviewActivity.class);

		viewer.findViewById(R.id.top_tool_delete_bt).performClick();
		((BaseButtonDialog) ShadowDialog.getLatestDialog().findViewById(R.id.center_dialog_center_basedialog))
				.getOkButton().performClick();
		PvTestSupport.idleUntil("the picture deleted", () -> !photo.exists(), 10000);
		PvTestSupport.idleUntil("the list without it", () -> rowOf(pictures, "phone1.png") < 0, 10000);
		// With no other picture in DCIM, the viewer is expected to close after the delete.
		assertTrue(viewer.isFinishing());
	}
}
