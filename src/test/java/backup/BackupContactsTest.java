/*
 * Robolectric tests drive the contacts backup and restore on BackupActivity, reached from the home
 * page's backup icon. BackupFakeContactsProvider, registered under the contacts authority,
 * supplies contacts as vCards and records inserted rows. setUp clears the provider's static tables
 * and empties the backup folder, so each test starts from known state. Each test clicks a button,
 * then polls the status text with idleUntil until it shows the expected success or failure
 * message. Only after that does it inspect the files in the backup folder or the provider's
 * tables.
 */
package backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevel.viewrelated.backupContactsac.BackupActivity;
import com.solmevel.viewrelated.backupContactsac.View.RestoreFileSelectDialog;
import com.solmevel.viewrelated.homepageac.HomePageActivity;

import iogearnew.wd.activities.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Contacts to the device and back, from the home page's backup icon.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupContactsTest {
    /**
     * Two vCard 3.0 cards with CRLF line ends. The first carries a phone number and the second an
     * email address, and the restore test looks for both among the inserted data rows.
     */
    private static final String CARD_ANNA = "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Berg;Anna;;;\r\nFN:Anna Berg\r\n"
            + "TEL;TYPE=CELL:+49 170 1111111\r\nEND:VCARD\r\n";
    private static final String CARD_BEN = "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Cole;Ben;;;\r\nFN:Ben Cole\r\n"
            + "EMAIL;TYPE=HOME:ben@example.org\r\nEND:VCARD\r\n";

    private File backupFolder;

    @Before
    public void setUp() throws Exception {
        // The provider's tables are static and survive from one test to the next in the same JVM,
        // so they are cleared before it is registered again.
        BackupFakeContactsProvider.reset();
        Robolectric.setupContentProvider(BackupFakeContactsProvider.class, "com.android.contacts");
        backupFolder = new File(BackupTestSupport.userFolder(), "Backup/ContactsBackup");
        // Only files directly inside the folder are deleted, and the folder itself is kept. On a
        // first run the folder may not exist, so the loop is skipped.
        if (backupFolder.exists()) {
            for (File f : backupFolder.listFiles()) {
                f.delete();
            }
        }
    }

    /**
     * Logs in on the home page, taps the backup icon, and then builds the activity that the home
     * page asked to start.
     */
    private BackupActivity openBackupScreen() {
        HomePageActivity home = BackupTestSupport.homePageLoggedIn();
        home.findViewById(R.id.main_bottom_ll_backup_icon).performClick();
        return BackupTestSupport.startNext(home, BackupActivity.class);
    }

    private static String status(BackupActivity activity) {
        return ((TextView) activity.findViewById(R.id.backup_contacts_status_tv)).getText().toString();
    }

    @Test
    public void backupUploadsAllContactsAndKeepsTheNewestTen() throws Exception {
        BackupFakeContactsProvider.CONTACTS.put("anna", CARD_ANNA);
        BackupFakeContactsProvider.CONTACTS.put("ben", CARD_BEN);
        backupFolder.mkdirs();
        // Ten empty files get 14-digit stamps ending 0 to 9, so sorting by name puts the file
        // ending in 0 first as the oldest. After the backup adds one more file there would be 11.
        // The expected count of 10 therefore means the oldest was removed.
        for (int i = 0; i < 10; i++) {
            new FileOutputStream(new File(backupFolder, "2014010100000" + i + "_old.vcf")).close();
        }
        BackupActivity activity = openBackupScreen();

        activity.findViewById(R.id.backup_contacts_backup_btn).performClick();
        BackupTestSupport.idleUntil("backup result", 15000,
                () -> status(activity).startsWith(activity.getString(R.string.ContactBackup_MSG_Backup_Success)));

        String[] names = backupFolder.list();
        Arrays.sort(names);
        assertEquals(10, names.length);
        assertFalse("the oldest backup is deleted", Arrays.asList(names).contains("20140101000000_old.vcf"));
        // The new file's stamp is the current time, which sorts after every old stamp, so it is
        // the last name after sorting.
        String newest = names[names.length - 1];
        // The expected name is 14 digits, an underscore, any text, and ".vcf".
        assertTrue(newest, newest.matches("\\d{14}_.*\\.vcf"));
        String vcf = new String(Files.readAllBytes(new File(backupFolder, newest).toPath()), StandardCharsets.UTF_8);
        assertTrue(vcf.contains("FN:Anna Berg") && vcf.contains("FN:Ben Cole"));
        // The status message ends with the new file's path under the user folder.
        assertTrue(status(activity).endsWith("/Backup/ContactsBackup/" + newest));
    }

    @Test
    public void backupKeepsAVCard21ContactWithCharsetAndEncoding() throws Exception {
        // A vCard 2.1 card whose name fields carry CHARSET and quoted-printable ENCODING
        // parameters. The assertion expects the encoded FN value and the phone line to appear in
        // the backup unchanged.
        BackupFakeContactsProvider.CONTACTS.put("juergen", "BEGIN:VCARD\r\nVERSION:2.1\r\n"
                + "N;CHARSET=ISO-8859-1;ENCODING=QUOTED-PRINTABLE:M=FCller;J=FCrgen;;;\r\n"
                + "FN;CHARSET=ISO-8859-1;ENCODING=QUOTED-PRINTABLE:J=FCrgen M=FCller\r\n"
                + "TEL;CELL:+49 170 2222222\r\nEND:VCARD\r\n");
        BackupActivity activity = openBackupScreen();

        activity.findViewById(R.id.backup_contacts_backup_btn).performClick();
        BackupTestSupport.idleUntil("backup result", 15000,
                () -> status(activity).startsWith(activity.getString(R.string.ContactBackup_MSG_Backup_Success)));

        String[] names = backupFolder.list();
        // Exactly one file, because setUp emptied the folder and this run writes a single backup.
        assertEquals(1, names.length);
        String vcf = new String(Files.readAllBytes(new File(backupFolder, names[0]).toPath()), StandardCharsets.UTF_8);
        assertTrue(vcf, vcf.contains("J=FCrgen M=FCller") && vcf.contains("TEL;CELL:+49 170 2222222"));
    }

    @Test
    public void aContactThatCannotBeExportedFailsTheBackup() throws Exception {
        BackupFakeContactsProvider.CONTACTS.put("anna", CARD_ANNA);
        // A null vCard makes the provider's openAssetFile throw FileNotFoundException for this
        // key, and the whole backup is then expected to fail.
        BackupFakeContactsProvider.CONTACTS.put("unreadable", null);
        BackupActivity activity = openBackupScreen();

        activity.findViewById(R.id.backup_contacts_backup_btn).performClick();
        BackupTestSupport.idleUntil("backup result", 15000,
                () -> status(activity).startsWith(activity.getString(R.string.ContactBackup_MSG_Backup_Failed)));
        // Passes whether the folder was never created or exists but is empty.
        assertFalse(backupFolder.exists() && backupFolder.list().length > 0);
    }

    @Test
    public void restoreAddsThePickedBackupsContacts() throws Exception {
        backupFolder.mkdirs();
        // A single backup file holding both cards back to back, which should become two contacts.
        Files.write(new File(backupFolder, "20150102030405_phone.vcf").toPath(),
                (CARD_ANNA + CARD_BEN).getBytes(StandardCharsets.UTF_8));
        BackupActivity activity = openBackupScreen();

        activity.findViewById(R.id.backup_contacts_restore_btn).performClick();
        // The restore button opens a RestoreFileSelectDialog that lists the backup files, so the
        // test waits until the latest dialog is of that type.
        BackupTestSupport.idleUntil("backup list", 15000,
                () -> ShadowDialog.getLatestDialog() instanceof RestoreFileSelectDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.contacts_showfiles_lv);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("20150102030405_phone.vcf", list.getAdapter().getItem(0));
        // Clicking the first row, with its adapter view, picks that file and starts the restore.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        BackupTestSupport.idleUntil("restore result", 15000,
                () -> status(activity).equals(activity.getString(R.string.ContactBackup_MSG_Restore_Success)));
        // One raw contact per card in the file.
        assertEquals(2, BackupFakeContactsProvider.RAW_CONTACTS.size());
        boolean annaPhone = false;
        boolean benMail = false;
        // Scans every inserted data row. A phone match also needs the phone MIME type, while the
        // email matches by address alone.
        for (ContentValues v : BackupFakeContactsProvider.DATA) {
            annaPhone |= "+49 170 1111111".equals(v.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    && ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(v.getAsString(ContactsContract.Data.MIMETYPE));
            benMail |= "ben@example.org".equals(v.getAsString(ContactsContract.CommonDataKinds.Email.ADDRESS));
        }
        assertTrue(annaPhone && benMail);
        // The preference defaults to true when absent, so this passes only if the app has
        // explicitly written false.
        assertFalse(activity.getSharedPreferences("isExceptionOut", 0).getBoolean("isException", true));
    }
}
