package photovideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.DlnaSlideBaseframe.DlnaSlideTabBarActivity;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowView;
import com.solmevel.viewrelated.basicframe.TabBarView;
import com.solmevel.viewrelated.homepageac.HomePageActivity;

import media.MediaTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Set-up for the photo and video tests: pictures the test makes and opening a file from a media
 * list; the device folder, the login and the waiting are the media tests' own.
 */
final class PvTestSupport extends MediaTestSupport {

	private PvTestSupport() {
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
