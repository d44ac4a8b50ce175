/*
 * Checks the start's no-Wi-Fi branch: with Wi-Fi reported off, the home page shows
 * ConnectWifiDialog with the no-connection message. Pressing OK closes that dialog and starts
 * WifiManagerActivity, which is waited for. The program state is reset through StartHost before
 * the test.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.solmevel.viewrelated.dialog.ConnectWifiDialog;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.wifimanagerac.WifiManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import iogearnew.wd.activities.R;

/** A branch of the start: no Wi-Fi when the home page opens. */
@RunWith(RobolectricTestRunner.class)
public class StartBranchTest {

    @Before
    public void setUp() {
        StartHost.resetProgram();
    }

    @Test
    public void withoutWifiTheHomePageAsksToConnectAndOkOpensTheWifiManager() {
        StartHost.wifi(false);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The dialog comes from the home page's start, so the test waits for it instead of
        // expecting it right after setup.
        assertTrue(StartHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConnectWifiDialog, 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.Login_MSG_No_WiFi_Connect),
                ((TextView) dialog.findViewById(R.id.center_dialog_center_tvinfo)).getText().toString());
        dialog.findViewById(R.id.base_button_dialog_ok).performClick();
        // OK closes the dialog at once, before the activity start is waited for.
        assertFalse(dialog.isShowing());
        assertNotNull(StartHost.waitForStart(WifiManagerActivity.class, 1000));
    }
}
