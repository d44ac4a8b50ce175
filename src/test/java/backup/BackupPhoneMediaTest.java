/*
 * Tests back up the phone's photos and videos from BackupActivity's start button. Media files are
 * placed under BackupUtils.getLocalMediaPath. Results are checked under Backup/Phone Backup in the
 * user folder, split into Pictures and Videos, then by phone model, then by source folder name.
 * waitForResultDialog polls for a new, showing BackupPhoneBaseDialog, and text reads one of its
 * text views. The first test covers copying, counts, the percent label, a repeat run that sends
 * nothing, and the task table. The second covers cancelling a run part way through.
 */
package backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.solmevel.handlerelated.backup.mediafile.BackupTransferFileParserHandle;
import com.solmevel.handlerelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import com.solmevel.handlerelated.backup.mediafile.tools.BackupUtils;
import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.dbmanage.dbhdobject.BackupPhoneTaskInfoDataOpt;
import com.solmevel.viewrelated.backupContactsac.BackupActivity;
import com.solmevel.viewrelated.backupContactsac.View.BackupPhoneBaseDialog;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.transferAc.dialog.CenterSigleButtonDialog;

import iogearnew.wd.activities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * The phone's photos and videos to the device, from the backup screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupPhoneMediaTest {

    /**
     * Passing the previous result dialog makes the wait hold until a different one appears, and
     * null accepts the first one. The latest dialog is read again on each poll.
     */
    private static Dialog waitForResultDialog(Dialog before) {
        BackupTestSupport.idleUntil("backup result", 20000, () -> ShadowDialog.getLatestDialog() instanceof BackupPhoneBaseDialog
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void photosAndVideosAreBackedUpOnceWithProgressAndCounts() throws Exception {
        // Removes earlier output so the counts and file checks start from nothing.
        BackupTestSupport.deleteTree(new File(BackupTestSupport.userFolder(), "Backup/Phone Backup"));
        File camera = new File(BackupUtils.getLocalMediaPath(), "Camera");
        camera.mkdirs();
        // The three media files have different sizes, so each copy can be identified by its
        // length.
        Files.write(new File(camera, "IMG_0001.jpg").toPath(), new byte[2048]);
        Files.write(new File(camera, "IMG_0002.jpg").toPath(), new byte[4096]);
        Files.write(new File(camera, "VID_0001.mp4").toPath(), new byte[8192]);
        // A text file is neither a picture nor a video and is expected to be skipped.
        Files.write(new File(camera, "notes.txt").toPath(), new byte[16]);

        HomePageActivity home = BackupTestSupport.homePageLoggedIn();
        home.findViewById(R.id.main_bottom_ll_backup_icon).performClick();
        BackupActivity activity = BackupTestSupport.startNext(home, BackupActivity.class);
        Button start = (Button) activity.findViewById(R.id.start_backup_phone_btn);
        assertEquals(activity.getString(R.string.Backup_Label_Start_Backup), start.getText().toString());

        start.performClick();
        Dialog result = waitForResultDialog(null);
        String model = BackupUtils.getPhoneModel();
        // The copied folders mirror the source folder's name ("Camera") beneath the phone model.
        File pictures = new File(BackupTestSupport.userFolder(), "Backup/Phone Backup/Pictures/" + model + "/Camera");
        File videos = new File(BackupTestSupport.userFolder(), "Backup/Phone Backup/Videos/" + model + "/Camera");
        assertEquals(2048, new File(pictures, "IMG_0001.jpg").length());
        assertEquals(4096, new File(pictures, "IMG_0002.jpg").length());
        assertEquals(8192, new File(videos, "VID_0001.mp4").length());
        assertTrue(!new File(pictures, "notes.txt").exists() && !new File(videos, "notes.txt").exists());
        // Two pictures and one video make 3 successes; the message text is the assertion's failure
        // message.
        assertTrue(text(result, R.id.center_winll_ll_success_infotv), text(result, R.id.center_winll_ll_success_infotv).contains(": 3 "));
        assertTrue(text(result, R.id.center_winll_ll_failed_infotv).contains(": 0 "));
        // After the run the percent label reads 100% and the button shows the start label again.
        assertEquals("100%", ((TextView) activity.findViewById(R.id.backup_phone_percent)).getText().toString());
        assertEquals(activity.getString(R.string.Backup_Label_Start_Backup), start.getText().toString());

        // a second run finds everything on the device already: nothing is sent again
        result.findViewById(R.id.center_winll_cbb).performClick();
        // The copy's modification time from the first run; if it is unchanged after the second
        // run, the file was not rewritten.
        long sent = new File(pictures, "IMG_0001.jpg").lastModified();
        start.performClick();
        Dialog second = waitForResultDialog(result);
        // Nothing was sent and nothing failed, because every file is already on the device.
        assertTrue(text(second, R.id.center_winll_ll_success_infotv).contains(": 0 "));
        assertTrue(text(second, R.id.center_winll_ll_failed_infotv).contains(": 0 "));
        assertEquals(sent, new File(pictures, "IMG_0001.jpg").lastModified());

        // the finished tasks are kept in the backup table, and clearing the finished list removes them there
        BackupTransferFileParserHandle tasks = BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle();
        BackupPhoneTaskInfoDataOpt table = SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt();
        // The three finished tasks are read back for the current user before the finished list is
        // cleared.
        assertEquals(3, table.acceptCopyTaskArrayWithTaskInfo(tasks.getCurUserId(), 5).size());
        tasks.deleteAllTransferTask(BackupTransferFileParserHandle.BC_HANDLE_LIST_ID_FINISH);
        // Clearing the finished list also removes those rows from the table.
        assertEquals(0, table.acceptCopyTaskArrayWithTaskInfo(tasks.getCurUserId(), 5).size());
    }

    @Test
    public void cancelStopsTheBackupAndSaysSo() throws Exception {
        BackupTestSupport.deleteTree(new File(BackupTestSupport.userFolder(), "Backup/Phone Backup"));
        // Forty 1 KB files make the run long enough to be cancelled while it is still going.
        File burst = new File(BackupUtils.getLocalMediaPath(), "Burst");
        burst.mkdirs();
        for (int i = 0; i < 40; i++) {
            Files.write(new File(burst, "IMG_B" + i + ".jpg").toPath(), new byte[1024]);
        }
        HomePageActivity home = BackupTestSupport.homePageLoggedIn();
        home.findViewById(R.id.main_bottom_ll_backup_icon).performClick();
        BackupActivity activity = BackupTestSupport.startNext(home, BackupActivity.class);
        Button button = (Button) activity.findViewById(R.id.start_backup_phone_btn);

        button.performClick();
        String cancel = activity.getString(R.string.Backup_Label_Cancel_Backup);
        // The label changes to the cancel text while the backup is running, and a second click on
        // the same button cancels it.
        BackupTestSupport.idleUntil("backup running", 10000, () -> button.getText().toString().equals(cancel));
        button.performClick();

        String cancelled = activity.getString(R.string.Backup_Label_Cancel_Success);
        // Waits for a single-button dialog that shows the cancel-success text.
        BackupTestSupport.idleUntil("cancel notice", 20000, () -> ShadowDialog.getLatestDialog() instanceof CenterSigleButtonDialog
                && text(ShadowDialog.getLatestDialog(), R.id.center_single_button_dialog_info).equals(cancelled));
        assertEquals(activity.getString(R.string.Backup_Label_Start_Backup), button.getText().toString());
        String[] sent = new File(BackupTestSupport.userFolder(), "Backup/Phone Backup/Pictures/" + BackupUtils.getPhoneModel()
                + "/Burst").list();
        // list returns null if the folder was never created; otherwise fewer than 40 files means
        // the run stopped early.
        assertTrue(sent == null || sent.length < 40);
        // Removes the source files so later runs do not back them up.
        BackupTestSupport.deleteTree(burst);
    }
}
