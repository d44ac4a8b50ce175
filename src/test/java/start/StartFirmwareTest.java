/*
 * Robolectric tests of the firmware prompt on the home page, reached by launching the splash
 * InitFrameActivity and waiting for the home page to log itself in. setUp leaves a logged-in
 * HomePageActivity in the shared field, with StartDevice offering NEW_FIRMWARE. Each test then
 * runs the main looper through StartHost.idleUntil until an UpdataDialog appears, and clicks its
 * views by id.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.solmevel.application.WDApplication;
import com.solmevel.viewrelated.dialog.UpdataDialog;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.initframeac.InitFrameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import iogearnew.wd.activities.R;

/** The firmware prompt of the home page after login, when the device offers a newer firmware. */
@RunWith(RobolectricTestRunner.class)
public class StartFirmwareTest {

    private HomePageActivity home;

    @Before
    public void setUp() {
        // Must run before offerFirmware, since resetProgram calls offerFirmware(null) and would
        // clear the offer.
        StartHost.resetProgram();
        StartHost.wifi(true);
        StartDevice.offerFirmware(StartDevice.NEW_FIRMWARE);
        // The splash starts HomePageActivity by intent, and waitFor builds it from that intent;
        // waitFor returns null if no such start is seen within 3000 ms.
        Robolectric.buildActivity(InitFrameActivity.class).setup();
        home = StartHost.waitFor(HomePageActivity.class, 3000);
        assertTrue(StartHost.loggedIn(home, 20000));
    }

    @Test
    public void newerFirmwareIsOfferedAndOkSendsTheUpgrade() {
        // The dialog must also be showing, not just be the latest one created.
        assertTrue(StartHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.Settings_MSG_Can_Updata),
                ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        // The OK click only counts once StartDevice reports an upgrade request within 10 s.
        assertTrue(StartHost.idleUntil(StartDevice::upgradeRequested, 10000));
    }

    @Test
    public void dontAskAgainIsKept() {
        assertTrue(StartHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog, 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Ticks the don't-ask-again box before cancelling, so cancel closes the dialog and
        // getPormit for this firmware must then read false.
        dialog.findViewById(R.id.check).performClick();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(WDApplication.getInstance().getPormit(StartDevice.NEW_FIRMWARE));
    }

}
