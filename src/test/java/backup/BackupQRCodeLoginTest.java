/*
 * Tests the home page's QR button. showToCamera renders text as a 240x240 QR PNG and publishes its
 * path through the wd.camera.image property for CaptureActivity to decode. A device code of the
 * form sn=...&user=...&pwd= makes the capture screen finish and start LoginActivity with those
 * values as extras. Any other text leaves it open with a not-device-code status. Logging in with
 * the current device's serial number moves the registration status from 1 to 2. An unknown serial
 * number ends in the login failure dialog.
 */
package backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.loginac.LoginActivity;
import com.solmevel.viewrelated.loginac.view.ShowLoginErrorMsgDialog;
import com.solmevel.viewrelated.qrcodeac.CaptureActivity;

import iogearnew.wd.activities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The home page's QR button: the device's code is scanned and the app logs in to that device
 * through the remote path.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupQRCodeLoginTest {

    /** The picture in front of the camera stand-in. */
    private static void showToCamera(String text) throws Exception {
        // The matrix is encoded at the same 240x240 size as the image, so every pixel maps to one
        // matrix cell.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Set cells become black pixels and all others white.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File frame = File.createTempFile("backup_qr", ".png");
        ImageIO.write(image, "png", frame);
        // Calling this again replaces the property, which is how a test shows a new code to a
        // capture screen that is still open.
        System.setProperty("wd.camera.image", frame.getPath());
    }

    @Test
    public void scannedDeviceCodeLogsInRemotely() throws Exception {
        HomePageActivity home = BackupTestSupport.homePageLoggedIn();
        // The serial number of the device logged in now, so the scanned code names a device that
        // exists.
        String sn = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
        showToCamera("sn=" + sn + "&user=admin&pwd=");

        home.findViewById(R.id.main_bottom_ll_qrcode).performClick();
        CaptureActivity capture = BackupTestSupport.startNext(home, CaptureActivity.class);
        // The capture screen finishing is the sign that the text was accepted as a device code.
        BackupTestSupport.idleUntil("scan", 10000, () -> capture.isFinishing());
        Intent login = shadowOf(capture).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Bundle extras = login.getExtras();
        assertEquals(1, extras.getInt("actiontype"));
        assertEquals(sn, extras.getString("sn"));
        assertEquals("admin", extras.getString("user"));
        // Nothing follows "pwd=", so the extra is an empty string rather than null.
        assertEquals("", extras.getString("pwd"));

        // logged in locally so far (1); the scanned code logs in through the remote path (2)
        assertEquals(1, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus());
        // Builds the login screen from the captured intent, as the system would.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        // Both must hold: the registration status has changed to 2 and the device status is 1.
        BackupTestSupport.idleUntil("remote login", 20000,
                () -> RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 2
                        && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1);
        // The logged-in device is still the one whose code was scanned.
        assertEquals(sn, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN());
        System.clearProperty("wd.camera.image");
    }

    @Test
    public void otherCodesAndUnknownDevicesDoNotLogIn() throws Exception {
        HomePageActivity home = BackupTestSupport.homePageLoggedIn();
        // A plain web link, which is not in device-code form.
        showToCamera("https://example.org/");
        home.findViewById(R.id.main_bottom_ll_qrcode).performClick();
        CaptureActivity capture = BackupTestSupport.startNext(home, CaptureActivity.class);
        TextView status = (TextView) capture.findViewById(R.id.capture_status_tv);
        BackupTestSupport.idleUntil("not a device code", 10000,
                () -> status.getText().toString().equals(capture.getString(R.string.QRCode_MSG_Not_Device_Code)));
        // After rejecting a code, the capture screen stays open for another scan.
        assertFalse(capture.isFinishing());

        // A new picture for the same capture screen; this serial number matches no device, so the
        // scan is accepted but the login fails.
        showToCamera("sn=NO_SUCH_DEVICE&user=admin&pwd=");
        BackupTestSupport.idleUntil("scan", 10000, () -> capture.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(capture).getNextStartedActivity())
                .setup().get();
        // The expected text is looked up through Strings, the same helper the app uses for its
        // labels.
        String fail = Strings.getString(R.string.Login_MSG_Fail, login);
        BackupTestSupport.idleUntil("login failure", 20000, () -> ShadowDialog.getLatestDialog() instanceof ShowLoginErrorMsgDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msl_layout_tv_show)).getText().toString().equals(fail));
        System.clearProperty("wd.camera.image");
    }

    @Test
    public void aLinkEndingInAPercentSignIsNotADeviceCode() throws Exception {
        HomePageActivity home = BackupTestSupport.homePageLoggedIn();
        // A link whose last character is a percent sign must also be rejected with the
        // not-device-code status.
        showToCamera("https://example.org/?sale=50%");
        home.findViewById(R.id.main_bottom_ll_qrcode).performClick();
        CaptureActivity capture = BackupTestSupport.startNext(home, CaptureActivity.class);
        TextView status = (TextView) capture.findViewById(R.id.capture_status_tv);
        BackupTestSupport.idleUntil("not a device code", 10000,
                () -> status.getText().toString().equals(capture.getString(R.string.QRCode_MSG_Not_Device_Code)));
        System.clearProperty("wd.camera.image");
    }
}
