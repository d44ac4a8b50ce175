/*
 * A single test follows the device's Wi-Fi settings from the Settings pages into
 * WifiConnectConfigWriter, which writes an NDEF message to the file named by the wd.nfc.tag
 * property. It moves through the Settings pages by row position and builds the writer from the
 * intent Settings started. After typing a key, it delivers a tag-discovered intent and parses the
 * written file. It then replays the message as an NDEF_DISCOVERED intent, checks that
 * InitFrameActivity resolves it, and runs it through to WifiManagerActivity. Finally it checks
 * that the network WifiManager enabled last has the written SSID and key.
 */
package backup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.initframeac.InitFrameActivity;
import com.solmevel.viewrelated.nfc.WifiConnectConfigWriter;
import com.solmevel.viewrelated.setting.view.WSConfigurationCV;
import com.solmevel.viewrelated.setting.view.WSMainCV;
import com.solmevel.viewrelated.setting.view.WSWiFiSetCV;
import com.solmevel.viewrelated.setting.view.WifiSettingActivity;
import com.solmevel.viewrelated.wifimanagerac.WifiManagerActivity;

import iogearnew.wd.activities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import settings.SettingsTestSupport;

/**
 * The device's Wi-Fi settings written to an NFC tag from Settings, and the tag read by a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupNfcWriterTest {

    @Test
    public void tagWrittenFromSettingsConnectsThePhoneThatReadsIt() throws Exception {
        File tag = File.createTempFile("backup_nfc", ".bin");
        // The property must be set before the writer handles the tag intent, because the writer
        // writes to this file.
        System.setProperty("wd.nfc.tag", tag.getPath());
        HomePageActivity home = BackupTestSupport.homePageLoggedIn();
        WifiSettingActivity settings = SettingsTestSupport.openSettings(home);
        SettingsTestSupport.waitPage(settings, WSMainCV.class);
        // Row 0 of the main page opens the configuration page, and row 0 there opens the Wi-Fi
        // page. Each click waits for the page class, since the rows belong to whichever page is
        // current.
        SettingsTestSupport.clickRow(settings, R.id.ws_main_onell_lv, 0);
        SettingsTestSupport.waitPage(settings, WSConfigurationCV.class);
        SettingsTestSupport.clickRow(settings, R.id.ws_main_onell_lv, 0);
        SettingsTestSupport.waitPage(settings, WSWiFiSetCV.class);
        // Row 4 of the Wi-Fi page starts the writer activity, and its intent is taken from the
        // Settings shadow.
        SettingsTestSupport.clickRow(settings, R.id.ws_main_onell_lv, 4);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        ActivityController<WifiConnectConfigWriter> controller = Robolectric.buildActivity(WifiConnectConfigWriter.class, intent).setup();
        WifiConnectConfigWriter writer = controller.get();
        ((EditText) writer.findViewById(R.id.nfc_write_key_et)).setText("disk-key-1");

        // newIntent delivers the tag intent to the writer that is already running instead of
        // starting a new one.
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED));

        // The file's bytes must parse as one complete NdefMessage.
        NdefMessage written = new NdefMessage(Files.readAllBytes(tag.toPath()));
        NdefRecord[] records = written.getRecords();
        // Two records: the first payload holds the settings and the second holds the package name.
        assertEquals(2, records.length);
        // The payload is key=value lines separated by "\n": ssid, pwd, then pwdtype.
        assertEquals("ssid=WiFiDisk-4928\npwd=disk-key-1\npwdtype=Mixed WPA/WPA2-PSK",
                new String(records[0].getPayload(), StandardCharsets.UTF_8));
        assertEquals("iogearnew.wd.activities", new String(records[1].getPayload(), StandardCharsets.UTF_8));
        assertEquals(writer.getString(R.string.Nfc_MSG_Write_Success),
                ((TextView) writer.findViewById(R.id.nfc_write_status_tv)).getText().toString());
        System.clearProperty("wd.nfc.tag");

        // a phone touches the tag: the system hands its message to the activity that takes it
        Intent read = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType(records[0].toMimeType())
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { written });
        // Checks that the manifest sends an NDEF intent with the first record's MIME type to
        // InitFrameActivity.
        assertEquals(InitFrameActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(read, 0).activityInfo.name);
        InitFrameActivity launcher = Robolectric.buildActivity(InitFrameActivity.class, read).setup().get();
        // One second of main-looper time lets the launcher start its next activity before
        // startNext looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BackupTestSupport.startNext(launcher, WifiManagerActivity.class);

        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The pair's first value is the network id of the last network enabled.
        int joined = shadowOf(wifi).getLastEnabledNetwork().first;
        // Returns as soon as the joined network is found; otherwise the loop falls through to the
        // failure below.
        for (WifiConfiguration network : wifi.getConfiguredNetworks()) {
            if (network.networkId == joined) {
                // WifiConfiguration holds text SSIDs and keys inside double quotes.
                assertEquals("\"WiFiDisk-4928\"", network.SSID);
                assertEquals("\"disk-key-1\"", network.preSharedKey);
                return;
            }
        }
        throw new AssertionError("no network joined");
    }
}
