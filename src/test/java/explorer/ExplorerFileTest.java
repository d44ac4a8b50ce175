package explorer;

import static explorer.ExplorerHost.content;
import static explorer.ExplorerHost.idleUntil;
import static explorer.ExplorerHost.names;
import static explorer.ExplorerHost.open;
import static explorer.ExplorerHost.select;
import static explorer.ExplorerHost.shows;
import static explorer.ExplorerHost.showsName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmevel.viewrelated.Exploreac.ExplorerFileManageActivity;
import com.solmevel.viewrelated.Exploreac.Navigate.ExplorerNavigateBarView;
import com.solmevel.viewrelated.Exploreac.ShowFileListView.ExplorerFileListShowContentView;
import com.solmevel.viewrelated.Exploreac.ShowFileListView.ExplorerFileListShowView;
import com.solmevel.viewrelated.basicframe.TabBarView;
import com.solmevel.viewrelated.basicframe.navigate.FileListNavigateBarView;
import com.solmevel.viewrelated.dialog.basedialog.BaseButtonDialog;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import iogearnew.wd.activities.R;

import java.io.File;
import java.util.Arrays;

/** The explorer's jobs from the home page, on a phone folder and a device folder the tests make. */
@RunWith(RobolectricTestRunner.class)
public class ExplorerFileTest {

    /**
     * Clears the wd.device.root property once every test here has run, so later test classes in
     * the same JVM do not get this class's folder.
     */
    @AfterClass
    public static void releaseDeviceRoot() {
        ExplorerHost.releaseDeviceRoot();
    }

    /**
     * Set by openExplorer, which each test calls after making its folders, so the activity and
     * both lists are fresh for each test.
     */
    private ExplorerFileManageActivity explorer;
    private ExplorerFileListShowContentView device;
    private ExplorerFileListShowContentView phone;

    /** The explorer from the home page, opened after the test made its folders. */
    private void openExplorer() {
        // Sets the wd.device.root property again before launch, which tests that only make phone
        // folders rely on.
        ExplorerHost.deviceRoot();
        explorer = ExplorerHost.openExplorer();
        assertNotNull(explorer);
        // The two list views are told apart by their parent's isLocal flag: false for the device
        // tab, true for the phone tab.
        device = content(explorer, false);
        phone = content(explorer, true);
    }

    private void showPhoneTab() {
        explorer.findViewById(R.id.mRightTabBarView).findViewById(TabBarView.ID_TAB_LOCAL_BTN).performClick();
        // The phone tab loads its root list asynchronously, and opening a row before one exists
        // would find no name.
        assertTrue(idleUntil(() -> names(phone).size() > 0, 10000));
    }

    /** Opens a folder of the phone's storage from the phone tab's root list. */
    private void openPhoneFolder(String name) {
        showPhoneTab();
        // The first row of the phone's root list is taken as the external storage, where
        // phoneFolder made the test folder.
        open(phone, names(phone).get(0));
        assertTrue(showsName(phone, name));
        open(phone, name);
    }

    private void openDeviceFolder(String name) {
        // The device listing arrives only after login, so this waits for the folder's row before
        // tapping it.
        assertTrue(showsName(device, name));
        open(device, name);
    }

    private ExplorerNavigateBarView bar(ExplorerFileListShowContentView content) {
        // Goes up two levels from the list to the tab's container, whose first child is the
        // navigation bar; if that layout changes, this cast fails.
        return (ExplorerNavigateBarView) ((ViewGroup) content.getParent().getParent()).getChildAt(0);
    }

    /** The toolbar's command button: the rows of the command menu it opens. */
    private ListView actions(ExplorerFileListShowContentView content) {
        ((ExplorerFileListShowView) content.getParent()).getToolbarLayout().getCommandBtn().performClick();
        // Waits up to 3 s for the command popup; if it never shows, the lookup below fails instead
        // of this wait.
        idleUntil(() -> shadowOf(ExplorerHost.app()).getLatestPopupWindow() != null && shadowOf(ExplorerHost.app()).getLatestPopupWindow().isShowing(), 3000);
        PopupWindow popup = shadowOf(ExplorerHost.app()).getLatestPopupWindow();
        return (ListView) popup.getContentView().findViewById(R.id.center_action_pop_list);
    }

    /** The toolbar's command button, then a row of the command menu. */
    private void command(ExplorerFileListShowContentView content, int row) {
        // Clicking by position with a null view goes through the list's item listener as a tap
        // would, and idling afterwards lets the dialog or action it posts run.
        actions(content).performItemClick(null, row, row);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Whether the command menu offers this row (a grey row can't be tapped); the menu is closed again. */
    private boolean offered(ExplorerFileListShowContentView content, int row) {
        // Reads the adapter's enabled flag instead of tapping, then dismisses the popup so the
        // next actions() call opens a new one.
        boolean enabled = actions(content).getAdapter().isEnabled(row);
        shadowOf(ExplorerHost.app()).getLatestPopupWindow().dismiss();
        return enabled;
    }

    /** Types a name into the open name dialog and presses OK. */
    private void enterName(String name) {
        // The name dialog is taken as the latest dialog shown, so this must follow the command
        // that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.renamefile_dialog_text)).setText(name);
        ((BaseButtonDialog) dialog.findViewById(R.id.renamefile_button)).getOkButton().performClick();
    }

    private void confirmDelete() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((BaseButtonDialog) dialog.findViewById(R.id.center_dialog_center_basedialog)).getOkButton().performClick();
    }

    @Test
    public void browsesDeviceAndPhoneFoldersBackAndHome() {
        File dev = ExplorerHost.deviceFolder("ExpBrowseDev");
        ExplorerHost.file(new File(dev, "sub"), "b.txt", 10);
        ExplorerHost.file(dev, "a.txt", 10);

        openExplorer();
        openDeviceFolder("ExpBrowseDev");
        assertTrue(shows(device, "sub", "a.txt"));
        open(device, "sub");
        assertTrue(shows(device, "b.txt"));
        // The Back key moves up one folder inside the explorer instead of leaving the activity.
        explorer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shows(device, "sub", "a.txt"));
        // The home button takes the device tab back to its root list of top-level folders.
        bar(device).findViewById(FileListNavigateBarView.ID_NAVIGATE_HOME_BTN).performClick();
        assertTrue(showsName(device, "ExpBrowseDev"));

        // This phone folder is made after the explorer is already open; openPhoneFolder still
        // finds it because it lists the storage when entering it.
        File local = ExplorerHost.phoneFolder("ExpBrowsePhone");
        ExplorerHost.file(local, "p.txt", 10);
        openPhoneFolder("ExpBrowsePhone");
        assertTrue(shows(phone, "p.txt"));
    }

    @Test
    public void switchesToGridAndSortsByName() {
        File local = ExplorerHost.phoneFolder("ExpSortPhone");
        ExplorerHost.file(local, "b.txt", 30);
        ExplorerHost.file(local, "a.txt", 10);
        ExplorerHost.file(local, "c.txt", 20);
        openExplorer();
        openPhoneFolder("ExpSortPhone");
        assertTrue(shows(phone, "a.txt", "b.txt", "c.txt"));

        // The layout button opens a dialog; grid mode must show the grid and hide the list.
        bar(phone).findViewById(FileListNavigateBarView.ID_CHANGE_SHOE_LAYOUT_VIEW).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sort_dialog_show_grid).performClick();
        assertTrue(idleUntil(() -> phone.getGridView().getVisibility() == View.VISIBLE
                && phone.getListView().getVisibility() == View.GONE, 5000));

        bar(phone).findViewById(FileListNavigateBarView.ID_CHANGE_SHOE_LAYOUT_VIEW).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sort_dialog_name_desc).performClick();
        // Sorting is checked against the exact order, which shows() does not check.
        assertTrue(idleUntil(() -> Arrays.asList("c.txt", "b.txt", "a.txt").equals(names(phone)), 10000));
        bar(phone).findViewById(FileListNavigateBarView.ID_CHANGE_SHOE_LAYOUT_VIEW).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sort_dialog_name_asc).performClick();
        assertTrue(idleUntil(() -> Arrays.asList("a.txt", "b.txt", "c.txt").equals(names(phone)), 10000));
    }

    @Test
    public void searchesDeviceFilesByName() {
        File dev = ExplorerHost.deviceFolder("ExpSearchDev");
        ExplorerHost.file(dev, "alpha.txt", 10);
        ExplorerHost.file(dev, "beta.txt", 10);
        ExplorerHost.file(new File(dev, "deep"), "alphabet.doc", 10);
        // The .Thumbs folder also holds a name containing alpha, and the search must not return
        // it, so the only hits expected are alpha.txt and deep's alphabet.doc.
        ExplorerHost.file(new File(dev, ".Thumbs"), "alpha.txt.png", 10);
        openExplorer();
        openDeviceFolder("ExpSearchDev");
        assertTrue(shows(device, "alpha.txt", "beta.txt", "deep"));

        ExplorerNavigateBarView bar = bar(device);
        bar.getSearchEt().setText("alpha");
        bar.getSearchBtn().performClick();
        assertTrue(shows(device, "alpha.txt", "alphabet.doc"));
        // the request for more results (1.5 s on) starts after the hidden hit too: nothing twice
        idleUntil(() -> false, 2500);
        assertTrue(shows(device, "alpha.txt", "alphabet.doc"));
    }

    @Test
    public void searchCancelledBeforeMoreResultsStaysCancelled() {
        File dev = ExplorerHost.deviceFolder("ExpCancelDev");
        ExplorerHost.file(dev, "alpha.txt", 10);
        ExplorerHost.file(new File(dev, "deep"), "alphabet.doc", 10);
        openExplorer();
        openDeviceFolder("ExpCancelDev");
        assertTrue(shows(device, "alpha.txt", "deep"));

        ExplorerNavigateBarView bar = bar(device);
        bar.getSearchEt().setText("alpha");
        bar.getSearchBtn().performClick();
        assertTrue(shows(device, "alpha.txt", "alphabet.doc"));
        // cancelled before the request for more results (1.5 s after the first ones) runs
        bar.findViewById(ExplorerNavigateBarView.ID_SEARCH_CANCEL_BTN).performClick();
        assertTrue(shows(device, "alpha.txt", "deep"));
        idleUntil(() -> false, 2500);
        assertTrue(shows(device, "alpha.txt", "deep"));
        // Row 1 must be offered again both in this folder and after opening deep, showing that no
        // search state remains after the cancel.
        assertTrue(offered(device, 1));
        open(device, "deep");
        assertTrue(shows(device, "alphabet.doc"));
        assertTrue(offered(device, 1));
    }

    @Test
    public void hidesThumbsRenamesOnlyOneTickedRowAndSaysWhatTheNameDialogChecks() {
        File dev = ExplorerHost.deviceFolder("ExpNameDev");
        ExplorerHost.file(new File(dev, ".Thumbs"), "first.jpg", 10);
        ExplorerHost.file(dev, "first.txt", 10);
        ExplorerHost.file(dev, "second.txt", 10);
        openExplorer();
        openDeviceFolder("ExpNameDev");
        // the app's own .Thumbs folder is hidden, as on the phone
        assertTrue(shows(device, "first.txt", "second.txt"));

        // the name dialog gives the length limit and reports a wrong name as a format error
        command(device, 1);
        // The expected texts are the English strings.
        assertEquals("Maximum name length: 80",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.renamefile_label_limit_length)).getText().toString());
        // A colon makes the name invalid; the dialog is then dismissed by hand before the next
        // step.
        enterName("a:b");
        assertEquals("The name is not in a valid format.", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();

        // two rows ticked: Rename is not offered, and not done when tapped
        select(device, "first.txt");
        select(device, "second.txt");
        // With two rows ticked, rename is greyed out. Tapping it anyway and typing a name must
        // leave both files as they were, and the 1 s idle gives any rename time to happen.
        assertFalse(offered(device, 5));
        command(device, 5);
        enterName("renamed");
        idleUntil(() -> false, 1000);
        assertTrue(new File(dev, "first.txt").isFile());
        assertFalse(new File(dev, "renamed").exists());
    }

    @Test
    public void createsRenamesSelectsAndDeletesOnThePhone() {
        File local = ExplorerHost.phoneFolder("ExpOpsPhone");
        ExplorerHost.file(local, "one.txt", 10);
        openExplorer();
        openPhoneFolder("ExpOpsPhone");
        assertTrue(shows(phone, "one.txt"));
        fileOperations(phone, local);
    }

    @Test
    public void createsRenamesSelectsAndDeletesOnTheDevice() {
        File dev = ExplorerHost.deviceFolder("ExpOpsDev");
        ExplorerHost.file(dev, "one.txt", 10);
        openExplorer();
        openDeviceFolder("ExpOpsDev");
        assertTrue(shows(device, "one.txt"));
        fileOperations(device, dev);
    }

    @Test
    public void aRenamedFileNamedLikeItsFolderStaysInThatFolder() {
        File dev = ExplorerHost.deviceFolder("ExpReport");
        ExplorerHost.file(dev, "Report", 10);
        openExplorer();
        openDeviceFolder("ExpReport");
        assertTrue(shows(device, "Report"));
        select(device, "Report");
        // 'Report' is the end of the folder name 'ExpReport'; the renamed file must still land
        // inside ExpReport and not beside it.
        command(device, 5);
        enterName("Summary");
        assertTrue(shows(device, "Summary"));
        assertTrue(new File(dev, "Summary").isFile());
        // the renamed row, still ticked, points into ExpReport: deleting it removes the file there
        assertTrue(device.getShowFileNodeArray().get(0).isFileIsSelected());
        command(device, 6);
        confirmDelete();
        assertTrue(shows(device));
        assertFalse(new File(dev, "Summary").exists());
    }

    /**
     * One script for both tabs: the same commands must give the same results on the phone and on
     * the device. folder is the real directory behind the open list.
     */
    private void fileOperations(ExplorerFileListShowContentView content, File folder) {
        // new folder; an empty name is refused with the format message
        command(content, 1);
        // An empty name is refused with a toast while the same dialog stays in use, so the next
        // name is typed into it.
        enterName("");
        assertEquals(explorer.getString(R.string.Explorer_MSG_FileName_Format_Error), ShadowToast.getTextOfLatestToast());
        enterName("made");
        assertTrue(shows(content, "one.txt", "made"));
        assertTrue(new File(folder, "made").isDirectory());

        // rename; the same name closes the dialog and changes nothing
        select(content, "one.txt");
        command(content, 5);
        // 'one' for 'one.txt' counts as the same name because the extension is kept apart (the
        // next rename to 'two' gives 'two.txt'), so the dialog just closes.
        enterName("one");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        command(content, 5);
        enterName("two");
        assertTrue(shows(content, "two.txt", "made"));
        assertTrue(new File(folder, "two.txt").isFile());
        assertFalse(new File(folder, "one.txt").exists());

        // select all, then delete with the confirmation
        command(content, 0);
        // Select all ticks the nodes asynchronously, and both rows, the folder and the file, must
        // end up ticked.
        assertTrue(idleUntil(() -> names(content).size() == 2 && content.getShowFileNodeArray().stream().allMatch(n -> n.isFileIsSelected()), 5000));
        // The command popup is still open after select all, so it is dismissed before the menu is
        // opened again for delete.
        shadowOf(ExplorerHost.app()).getLatestPopupWindow().dismiss();
        command(content, 6);
        confirmDelete();
        assertTrue(shows(content));
        // Delete removes the folder 'made' along with the file, so the real directory ends up
        // empty.
        assertEquals(0, folder.listFiles().length);
    }

    @Test
    public void opensPictureMusicVideoAndDocument() {
        File local = ExplorerHost.phoneFolder("ExpOpenPhone");
        ExplorerHost.file(local, "pic.jpg", 10);
        ExplorerHost.file(local, "song.mp3", 10);
        ExplorerHost.file(local, "clip.mp4", 10);
        ExplorerHost.file(local, "note.pdf", 10);
        openExplorer();
        openPhoneFolder("ExpOpenPhone");
        assertTrue(shows(phone, "pic.jpg", "song.mp3", "clip.mp4", "note.pdf"));

        open(phone, "pic.jpg");
        // Each media type goes to its own player, found by the started intent's class name.
        assertNotNull(ExplorerHost.waitForIntent("com.solmevel.viewrelated.photoplayer.showview.PhotoPreviewActivity", 5000));
        open(phone, "song.mp3");
        Intent music = ExplorerHost.waitForIntent("com.solmevel.viewrelated.musicplayer.acitivity.MusicPlayerActivity", 5000);
        assertNotNull(music);
        // Music opened from the phone carries isNotDevice set to true.
        assertTrue(music.getExtras().getBoolean("isNotDevice"));
        open(phone, "clip.mp4");
        assertNotNull(ExplorerHost.waitForIntent("com.solmevel.viewrelated.videoplayer.activity.VideoPlayerActivity", 5000));
        open(phone, "note.pdf");
        // A PDF is handed to the system with ACTION_VIEW and its MIME type instead of an activity
        // of the app.
        Intent doc = ExplorerHost.waitForIntent(Intent.ACTION_VIEW, 5000);
        assertNotNull(doc);
        assertEquals("application/pdf", doc.getType());
    }
}
