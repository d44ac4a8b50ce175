package backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.nfc.WifiConnectConfigWriter;

import iogearnew.wd.activities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.nfc.NdefTagStandIn;

/**
 * The device's Wi-Fi settings written to an NFC tag.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupNfcWriterTest {

    @Test
    public void heldTagGetsTheWifiSettingsAndTheAppRecord() throws Exception {
        File tag = File.createTempFile("backup_nfc", ".bin");
        System.setProperty("wd.nfc.tag", tag.getPath());
        HomePageActivity home = BackupTestSupport.homePageLoggedIn();
        MainFrameHandleInstance.getInstance().showWifiConnectConfigActivity(home);
        Intent intent = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        ActivityController<WifiConnectConfigWriter> controller = Robolectric.buildActivity(WifiConnectConfigWriter.class, intent).setup();
        WifiConnectConfigWriter writer = controller.get();
        ((EditText) writer.findViewById(R.id.nfc_write_key_et)).setText("disk-key-1");

        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED));

        NdefMessage written = new NdefMessage(Files.readAllBytes(tag.toPath()));
        NdefRecord[] records = written.getRecords();
        assertEquals(2, records.length);
        assertEquals("ssid=WiFiDisk-4928\npwd=disk-key-1\npwdtype=Mixed WPA/WPA2-PSK",
                new String(records[0].getPayload(), StandardCharsets.UTF_8));
        assertArrayEquals(NdefRecord.createApplicationRecord("power7tech.wd.activities").getPayload(), records[1].getPayload());
        assertEquals(writer.getString(R.string.Nfc_MSG_Write_Success),
                ((TextView) writer.findViewById(R.id.nfc_write_status_tv)).getText().toString());
        System.clearProperty("wd.nfc.tag");
    }
}
