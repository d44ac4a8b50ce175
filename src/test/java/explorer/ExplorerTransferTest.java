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

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.wd.jni.DeviceCloudStandIn;
import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.dbmanage.table.CopyTaskInfoBean;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.Exploreac.ExplorerFileManageActivity;
import com.solmevel.viewrelated.Exploreac.ShowFileListView.ExplorerFileListShowContentView;
import com.solmevel.viewrelated.Exploreac.ShowFileListView.ExplorerFileListShowView;
import com.solmevel.viewrelated.basicframe.TabBarView;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.initframeac.InitFrameActivity;
import com.solmevel.viewrelated.sharetowifidisk.ShareToWifiDiskActivity;
import com.solmevel.viewrelated.transferAc.TransferActivity;
import com.solmevel.viewrelated.transferAc.dialog.ReplaceFileDialog;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import iogearnew.wd.activities.R;

import java.io.File;

/** Copy and move between phone and device, the transfer manager, sharing and share-to-disk. */
@RunWith(RobolectricTestRunner.class)
public class ExplorerTransferTest {

    /**
     * Clears the wd.device.root property after all tests here, so later test classes in the JVM do
     * not get this class's folder.
     */
    @AfterClass
    public static void releaseDeviceRoot() {
        ExplorerHost.releaseDeviceRoot();
    }

    private ExplorerFileManageActivity explorer;
    private ExplorerFileListShowContentView device;
    private ExplorerFileListShowContentView phone;

    private void openExplorer() {
        ExplorerHost.deviceRoot();
        explorer = ExplorerHost.openExplorer();
        assertNotNull(explorer);
        device = content(explorer, false);
        phone = content(explorer, true);
    }

    /**
     * Taps a tab of the right tab bar and runs the posted main-looper work, so that tab's list
     * starts loading.
     */
    private void tab(int id) {
        explorer.findViewById(R.id.mRightTabBarView).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openPhoneFolder(String name) {
        tab(TabBarView.ID_TAB_LOCAL_BTN);
        assertTrue(idleUntil(() -> names(phone).size() > 0, 10000));
        open(phone, names(phone).get(0));
        assertTrue(showsName(phone, name));
        open(phone, name);
    }

    private void command(ExplorerFileListShowContentView content, int row) {
        ((ExplorerFileListShowView) content.getParent()).getToolbarLayout().getCommandBtn().performClick();
        // Waits up to 3 s for the popup without asserting, and the isShowing check keeps a popup
        // closed in an earlier step from counting.
        idleUntil(() -> popup() != null && popup().isShowing(), 3000);
        ((ListView) popup().getContentView().findViewById(R.id.center_action_pop_list)).performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PopupWindow popup() {
        return shadowOf(ExplorerHost.app()).getLatestPopupWindow();
    }

    @Test
    public void copiesPhoneToDeviceAndMovesDeviceToPhoneWithProgress() {
        File local = ExplorerHost.phoneFolder("ExpCopyPhone");
        ExplorerHost.file(local, "up.txt", 3000);
        File dev = ExplorerHost.deviceFolder("ExpCopyDev");
        ExplorerHost.file(dev, "down.txt", 2000);
        // Registers 1 GiB free on the phone folder (262144 available blocks of 4096 bytes), so the
        // move back to the phone is not refused for space.
        ExplorerHost.phoneSpace(local, 1L << 30);
        openExplorer();

        openPhoneFolder("ExpCopyPhone");
        assertTrue(shows(phone, "up.txt"));
        select(phone, "up.txt");
        // Copy only remembers the ticked file; nothing is written until paste on the other tab.
        command(phone, 2);

        tab(TabBarView.ID_TAB_DEVICE_BTN);
        assertTrue(showsName(device, "ExpCopyDev"));
        open(device, "ExpCopyDev");
        assertTrue(shows(device, "down.txt"));
        command(device, 4);
        // The copy runs in the background, so this waits on the real file size of 3000 bytes.
        assertTrue(idleUntil(() -> new File(dev, "up.txt").length() == 3000, 10000));

        select(device, "down.txt");
        // Row 3 cuts: after paste on the phone, the device file must be gone and the phone copy
        // complete.
        command(device, 3);
        tab(TabBarView.ID_TAB_LOCAL_BTN);
        command(phone, 4);
        assertTrue(idleUntil(() -> new File(local, "down.txt").length() == 2000 && !new File(dev, "down.txt").exists(), 10000));
        // The earlier copy left the phone's original in place.
        assertTrue(new File(local, "up.txt").exists());

        ((ExplorerFileListShowView) phone.getParent()).getToolbarLayout().getDownloadBtn().performClick();
        TransferActivity transfer = ExplorerHost.waitFor(TransferActivity.class, 5000);
        assertNotNull(transfer);
        ListView tasks = transfer.getTaskListView();
        // Each transfer must show up exactly once as finished, and a duplicate task row would make
        // a count 2.
        assertTrue(idleUntil(() -> countFinished(tasks, "up.txt") == 1 && countFinished(tasks, "down.txt") == 1, 5000));

        // deleting a finished task takes it off the list
        int before = tasks.getAdapter().getCount();
        // The delete button of row 0 is used, and the test checks the count rather than a name
        // because the task order is not asserted.
        tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.transfer_item_delete_btn).performClick();
        assertTrue(idleUntil(() -> tasks.getAdapter().getCount() == before - 1, 5000));
    }

    private int countFinished(ListView tasks, String name) {
        int n = 0;
        for (int i = 0; i < tasks.getAdapter().getCount(); i++) {
            CopyTaskInfoBean task = (CopyTaskInfoBean) tasks.getAdapter().getItem(i);
            // A task counts as finished only when its status is 5 and its progress is 100.
            if (task.getFileName().equals(name) && task.getStatus() == 5 && task.getProgerss() == 100) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void existingNameAsksAndReplaces() {
        File local = ExplorerHost.phoneFolder("ExpReplacePhone");
        ExplorerHost.file(local, "same.txt", 500);
        File dev = ExplorerHost.deviceFolder("ExpReplaceDev");
        ExplorerHost.file(dev, "same.txt", 100);
        openExplorer();

        openPhoneFolder("ExpReplacePhone");
        assertTrue(shows(phone, "same.txt"));
        select(phone, "same.txt");
        command(phone, 2);
        tab(TabBarView.ID_TAB_DEVICE_BTN);
        open(device, "ExpReplaceDev");
        assertTrue(shows(device, "same.txt"));
        command(device, 4);

        // A name clash starts ReplaceFileDialog as an activity. Its intent carries the task under
        // the extra 'copytast', whose save name is the clashing file.
        Intent ask = ExplorerHost.waitForIntent(ReplaceFileDialog.class.getName(), 10000);
        assertNotNull(ask);
        assertEquals("same.txt", ((CopyTaskInfoBean) ask.getSerializableExtra("copytast")).getSaveName());
        // Robolectric does not bring up started activities, so the dialog is built from the
        // captured intent before its Replace button is tapped.
        ReplaceFileDialog dialog = Robolectric.buildActivity(ReplaceFileDialog.class, ask).setup().get();
        dialog.findViewById(R.id.replace_file_dialog_replace_btn).performClick();
        // Replacing overwrites the 100-byte device file with the 500-byte phone file.
        assertTrue(idleUntil(() -> new File(dev, "same.txt").length() == 500, 10000));
    }

    @Test
    public void aPasteRefusedOnTheSameSideKeepsTheCopiedFiles() {
        File local = ExplorerHost.phoneFolder("ExpKeepPhone");
        ExplorerHost.file(local, "keep.txt", 600);
        File dev = ExplorerHost.deviceFolder("ExpKeepDev");
        ExplorerHost.file(dev, "there.txt", 10);
        openExplorer();

        openPhoneFolder("ExpKeepPhone");
        assertTrue(shows(phone, "keep.txt"));
        select(phone, "keep.txt");
        command(phone, 2);
        // pasted among the phone's own files: refused
        command(phone, 4);
        String refused = explorer.getString(R.string.Explorer_MSG_File_Operate_Paste_Fail);
        // The refusal is seen only as a toast with the paste-fail string.
        assertTrue(idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 5000));

        tab(TabBarView.ID_TAB_DEVICE_BTN);
        assertTrue(showsName(device, "ExpKeepDev"));
        open(device, "ExpKeepDev");
        assertTrue(shows(device, "there.txt"));
        command(device, 4);
        // The refused paste must keep the copied selection, so pasting on the device still writes
        // keep.txt with all 600 bytes.
        assertTrue(idleUntil(() -> new File(dev, "keep.txt").length() == 600, 10000));
    }

    @Test
    public void aWaitingTaskIsPausedAndStartedAgain() {
        File local = ExplorerHost.phoneFolder("ExpPausePhone");
        ExplorerHost.file(local, "a_same.txt", 300);
        ExplorerHost.file(local, "b_other.txt", 400);
        File dev = ExplorerHost.deviceFolder("ExpPauseDev");
        ExplorerHost.file(dev, "a_same.txt", 100);
        ExplorerHost.phoneSpace(local, 1L << 30);
        openExplorer();

        openPhoneFolder("ExpPausePhone");
        assertTrue(shows(phone, "a_same.txt", "b_other.txt"));
        select(phone, "a_same.txt");
        select(phone, "b_other.txt");
        command(phone, 2);
        tab(TabBarView.ID_TAB_DEVICE_BTN);
        open(device, "ExpPauseDev");
        assertTrue(shows(device, "a_same.txt"));
        command(device, 4);
        // the first file waits for the replace answer, so the second one waits in the queue
        Intent ask = ExplorerHost.waitForIntent(ReplaceFileDialog.class.getName(), 10000);
        assertNotNull(ask);

        ((ExplorerFileListShowView) device.getParent()).getToolbarLayout().getDownloadBtn().performClick();
        TransferActivity transfer = ExplorerHost.waitFor(TransferActivity.class, 5000);
        ListView tasks = transfer.getTaskListView();
        // Waits for the queued task's row to appear before its pause button is tapped.
        assertTrue(idleUntil(() -> row(tasks, "b_other.txt") >= 0, 5000));
        tasks.getAdapter().getView(row(tasks, "b_other.txt"), null, tasks).findViewById(R.id.transfer_item_pause_btn).performClick();
        assertTrue(idleUntil(() -> task(tasks, "b_other.txt").getStatus() == 2, 5000));

        // Skipping the clash ends a_same.txt with status 4 and leaves the 100-byte device file
        // untouched.
        Robolectric.buildActivity(ReplaceFileDialog.class, ask).setup().get()
                .findViewById(R.id.replace_file_dialog_skip_btn).performClick();
        assertTrue(idleUntil(() -> task(tasks, "a_same.txt") != null && task(tasks, "a_same.txt").getStatus() == 4, 10000));
        // One more second of idling shows that the paused task does not start on its own once the
        // queue is free.
        ExplorerHost.idleUntil(() -> false, 1000);
        assertFalse(new File(dev, "b_other.txt").exists());
        assertEquals(100, new File(dev, "a_same.txt").length());

        // The same button resumes the task: the 400-byte file arrives and the task reaches status
        // 5.
        tasks.getAdapter().getView(row(tasks, "b_other.txt"), null, tasks).findViewById(R.id.transfer_item_pause_btn).performClick();
        assertTrue(idleUntil(() -> new File(dev, "b_other.txt").length() == 400 && task(tasks, "b_other.txt").getStatus() == 5, 10000));
    }

    /**
     * Index of the first task row with this file name, or -1; task() turns -1 into null so waits
     * can poll before the row exists.
     */
    private int row(ListView tasks, String name) {
        for (int i = 0; i < tasks.getAdapter().getCount(); i++) {
            if (((CopyTaskInfoBean) tasks.getAdapter().getItem(i)).getFileName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private CopyTaskInfoBean task(ListView tasks, String name) {
        int row = row(tasks, name);
        return row < 0 ? null : (CopyTaskInfoBean) tasks.getAdapter().getItem(row);
    }

    @Test
    public void notEnoughRoomOnThePhoneReportsTheStorageMessage() {
        File local = ExplorerHost.phoneFolder("ExpFullPhone");
        File dev = ExplorerHost.deviceFolder("ExpFullDev");
        ExplorerHost.file(dev, "big.bin", 100000);
        // 8192 bytes free gives 2 available blocks of 4096 bytes against a 100000-byte file, so
        // the paste to the phone must be refused before any file is written.
        ExplorerHost.phoneSpace(local, 8192);
        openExplorer();
        assertTrue(showsName(device, "ExpFullDev"));
        open(device, "ExpFullDev");
        assertTrue(shows(device, "big.bin"));
        select(device, "big.bin");
        command(device, 2);
        // The copy is made on the device tab first, and the phone folder is then opened so the
        // paste goes into it.
        openPhoneFolder("ExpFullPhone");
        command(phone, 4);
        String storage = explorer.getString(R.string.Transfer_MSG_File_Operate_Storage_Local);
        assertTrue(idleUntil(() -> storage.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(new File(local, "big.bin").exists());
    }

    @Test
    public void sharesAPhoneFileToAnotherApp() {
        File local = ExplorerHost.phoneFolder("ExpSharePhone");
        ExplorerHost.file(local, "mail.txt", 10);
        openExplorer();
        openPhoneFolder("ExpSharePhone");
        assertTrue(shows(phone, "mail.txt"));
        select(phone, "mail.txt");
        ((ExplorerFileListShowView) phone.getParent()).getToolbarLayout().getShareBtn().performClick();
        assertTrue(idleUntil(() -> popup() != null && popup().isShowing(), 3000));
        GridView grid = (GridView) popup().getContentView().findViewById(R.id.explore_popup_share_gv);
        // icons: Facebook, Photos, Email, Favorite
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Intent send = ExplorerHost.waitForIntent(Intent.ACTION_SEND, 5000);
        assertNotNull(send);
        // A phone file is shared directly, so the ACTION_SEND stream is the file URI of the
        // original.
        assertEquals(Uri.fromFile(new File(local, "mail.txt")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sharesADeviceFileAfterFetchingIt() {
        File dev = ExplorerHost.deviceFolder("ExpShareDev");
        ExplorerHost.file(dev, "report.txt", 1234);
        openExplorer();
        assertTrue(showsName(device, "ExpShareDev"));
        open(device, "ExpShareDev");
        assertTrue(shows(device, "report.txt"));
        select(device, "report.txt");
        ((ExplorerFileListShowView) device.getParent()).getToolbarLayout().getShareBtn().performClick();
        assertTrue(idleUntil(() -> popup() != null && popup().isShowing(), 3000));
        GridView grid = (GridView) popup().getContentView().findViewById(R.id.explore_popup_share_gv);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        // A device file is fetched before sharing, so the wait is longer; the stream then points
        // to a local file with the same name and 1234 bytes.
        Intent send = ExplorerHost.waitForIntent(Intent.ACTION_SEND, 10000);
        assertNotNull(send);
        File fetched = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("report.txt", fetched.getName());
        assertEquals(1234, fetched.length());
    }

    @Test
    public void severalSelectedFilesAreAddedToFavorites() {
        File dev = ExplorerHost.deviceFolder("ExpShareFav");
        ExplorerHost.file(dev, "a.txt", 10);
        ExplorerHost.file(dev, "b.txt", 10);
        openExplorer();
        assertTrue(showsName(device, "ExpShareFav"));
        open(device, "ExpShareFav");
        assertTrue(shows(device, "a.txt", "b.txt"));
        select(device, "a.txt");
        select(device, "b.txt");
        ((ExplorerFileListShowView) device.getParent()).getToolbarLayout().getShareBtn().performClick();
        assertTrue(idleUntil(() -> popup() != null && popup().isShowing(), 3000));
        GridView grid = (GridView) popup().getContentView().findViewById(R.id.explore_popup_share_gv);
        // icons: Facebook, Photos, Email, Favorite; only Favorite is offered for several files
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        // Favorite records are kept per logged-in user, and the UID is read from the singleton
        // that login filled.
        int user = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
        for (FileNode node : device.getShowFileNodeArray()) {
            // isExistRecord with type 2 is the check used for a favorite record of each listed
            // file path.
            assertTrue(node.getFileName(), SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(user, node.getFilePath(), 2));
        }
    }

    @Test
    public void sharedFilesAreUploadedToTheChosenDeviceFolder() {
        File local = ExplorerHost.phoneFolder("ExpToDiskPhone");
        File shared = ExplorerHost.file(local, "from_app.txt", 700);
        File dev = ExplorerHost.deviceFolder("ExpToDiskDev");
        // This test launches the program itself instead of through openExplorer, so it repeats the
        // device root, singleton reset and Wi-Fi steps.
        ExplorerHost.deviceRoot();
        ExplorerHost.resetProgram();
        ExplorerHost.wifi();
        // Share paths live on the application singleton and would otherwise carry over from
        // earlier tests.
        WDApplication.getInstance().getSharePaths().clear();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        // Starting the launcher with an ACTION_SEND intent must record the shared file's absolute
        // path.
        Robolectric.buildActivity(InitFrameActivity.class, send).setup();
        assertEquals(shared.getAbsolutePath(), WDApplication.getInstance().getSharePaths().get(0));
        assertNotNull(ExplorerHost.waitFor(HomePageActivity.class, 5000));
        // The share-to-disk screen starts only after login, and up to 30 s is allowed for both.
        Intent toDisk = ExplorerHost.waitForIntent(ShareToWifiDiskActivity.class.getName(), 30000);
        assertNotNull(toDisk);
        ActivityController<ShareToWifiDiskActivity> controller = Robolectric.buildActivity(ShareToWifiDiskActivity.class, toDisk).setup();
        ShareToWifiDiskActivity toDiskActivity = controller.get();
        ListView folders = (ListView) toDiskActivity.findViewById(R.id.share_to_wifidisk_folder_list);
        assertTrue(idleUntil(() -> indexOf(folders, "ExpToDiskDev") >= 0, 10000));
        int pos = indexOf(folders, "ExpToDiskDev");
        // Tapping the folder row by position chooses the upload target before the upload button is
        // pressed.
        folders.performItemClick(null, pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
        toDiskActivity.findViewById(R.id.share_to_wifidisk_upload_btn).performClick();
        assertTrue(idleUntil(() -> new File(dev, "from_app.txt").length() == 700, 10000));
        // Destroying the screen must clear the share paths, so a later start does not upload them
        // again.
        controller.pause().stop().destroy();
        assertEquals(0, WDApplication.getInstance().getSharePaths().size());
    }

    @Test
    public void dropboxFolderShowsEachFilesUploadStatus() {
        File dropbox = new File(ExplorerHost.deviceFolder("ExpCloudShare"), "Dropbox");
        ExplorerHost.file(dropbox, "done.txt", 10);
        ExplorerHost.file(dropbox, "wait.txt", 10);
        // Names the cloud folder relative to the device root; it is cleared in finally so a
        // failure does not leak it into later tests.
        System.setProperty("wd.device.dropbox", "ExpCloudShare/Dropbox");
        // wait.txt gets upload status 1 and must show the waiting icon, while done.txt, given no
        // status, must show the completed one.
        DeviceCloudStandIn.setUploadStatus("ExpCloudShare/Dropbox/wait.txt", 1);
        try {
            openExplorer();
            assertTrue(showsName(device, "Dropbox"));
            open(device, "Dropbox");
            assertTrue(shows(device, "done.txt", "wait.txt"));
            assertTrue(idleUntil(() -> cloudIcon("wait.txt") == R.drawable.phone_explore_dropbox_upload_waitting, 20000));
            assertEquals(R.drawable.phone_explore_dropbox_upload_completed, cloudIcon("done.txt"));
        } finally {
            System.clearProperty("wd.device.dropbox");
        }
    }

    /** The cloud status icon the row of this file shows. */
    private int cloudIcon(String name) {
        ListView list = device.getListView();
        int pos = names(device).indexOf(name);
        ImageView icon = (ImageView) list.getAdapter().getView(pos, null, list).findViewById(R.id.item_cloud_status);
        // Gives the resource id the drawable was made from, or 0 when the icon is hidden or has no
        // drawable.
        return icon.getVisibility() == View.VISIBLE && icon.getDrawable() != null
                ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
    }

    private int indexOf(ListView folders, String name) {
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            // Folders are matched by the display name of the adapter's bean.
            if (name.equals(((com.solmevel.viewrelated.sharetowifidisk.Adapter.ShareToWifiDiskSelectFolderBean) folders.getAdapter().getItem(i)).getStrName())) {
                return i;
            }
        }
        return -1;
    }
}
