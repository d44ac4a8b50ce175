/*
 * Robolectric tests of the logged-in home page: losing Wi-Fi and getting it back, and leaving
 * through the back key's exit dialog. setUp launches the splash and keeps the HomePageActivity it
 * starts once that page shows the logged-in label. A network change is faked in two steps:
 * StartHost.wifi sets the shadow connectivity state, then sendConnectivityChange broadcasts
 * CONNECTIVITY_ACTION carrying the Wi-Fi NetworkInfo read back from that state, so wifi must come
 * first.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.dialog.AppExitDialog;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.initframeac.InitFrameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import iogearnew.wd.activities.R;

/** Jobs of the logged-in home page: offline and back, exit. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeTest {

    private HomePageActivity home;

    @Before
    public void setUp() {
        StartHost.resetProgram();
        StartHost.wifi(true);
        Robolectric.buildActivity(InitFrameActivity.class).setup();
        home = StartHost.waitFor(HomePageActivity.class, 3000);
        assertTrue(StartHost.loggedIn(home, 20000));
    }

    @Test
    public void wifiLostShowsOfflineViewAndLogsInAgainWhenBack() {
        // Resolved before going offline, because the idleUntil lambda compares the bottom-bar
        // label against it.
        String loggedOut = home.getString(R.string.Main_Label_Login_Out_Status);
        StartHost.wifi(false);
        StartHost.sendConnectivityChange(false);
        assertTrue(StartHost.idleUntil(() -> loggedOut.equals(StartHost.text(home, R.id.main_bottom_ll_ll02_txlogin_or_out)), 10000));
        // A show status of 2 goes with the logged-out label, as in resetProgram's baseline.
        assertEquals(2, RegistDeviceUserInfoInStance.getInstance().getCurShowStatus());

        StartHost.wifi(true);
        StartHost.sendConnectivityChange(true);
        // Reconnecting must bring back device status 1 and the logged-in label with no user
        // action.
        assertTrue(StartHost.loggedIn(home, 20000));
    }

    @Test
    public void backAsksThroughTheExitDialogAndOkLeaves() {
        // Calls onKeyDown directly, so the activity's own back handling runs rather than a plain
        // finish.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A condition that is always true with a zero timeout makes idleUntil run exactly one 50
        // ms step of the main looper, enough for the dialog to be posted and shown.
        StartHost.idleUntil(() -> true, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppExitDialog && dialog.isShowing());
        assertEquals(home.getString(R.string.Login_MSG_Exit_Info),
                ((TextView) dialog.findViewById(R.id.center_dialog_center_tvinfo)).getText().toString());
        dialog.findViewById(R.id.base_button_dialog_ok).performClick();
        // OK must finish the home page at once, while the logout, seen as device status 2, may
        // arrive later on the looper.
        assertTrue(home.isFinishing());
        // leaving logs the device out
        assertTrue(StartHost.idleUntil(() -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2, 5000));
    }
}
