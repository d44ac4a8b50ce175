/*
 * Robolectric tests of the splash InitFrameActivity and the home page's own login. setUp only
 * resets the singletons and marks Wi-Fi connected, so each test builds the splash itself, after
 * any device setup it needs. StartHost.waitForStart scans the started-activity queue for a
 * HomePageActivity intent, and waitFor builds an activity from it. loggedIn then polls until
 * device status is 1 and the bottom label reads logged in. The tests cover the splash handing over
 * to the home page, back on the splash cancelling that hand-over, auto-login as admin with one
 * device, and a charging battery being read again.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wd.jni.DeviceStandIn;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfo;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.homepageac.logicHandle.PowerStatusLayout;
import com.solmevel.viewrelated.homepageac.logicHandle.PowerStatusSave;
import com.solmevel.viewrelated.initframeac.InitFrameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import iogearnew.wd.activities.R;

import java.time.Duration;

/** The launcher's jobs: splash then home page, and the home page logging in by itself. */
@RunWith(RobolectricTestRunner.class)
public class StartLaunchTest {

    @Before
    public void setUp() {
        StartHost.resetProgram();
        StartHost.wifi(true);
    }

    @Test
    public void splashThenHomePage() {
        InitFrameActivity splash = Robolectric.buildActivity(InitFrameActivity.class).setup().get();
        // The splash must both start the home page within 3 s and finish itself.
        assertNotNull(StartHost.waitForStart(HomePageActivity.class, 3000));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheSplashOpensNoHomePage() {
        ActivityController<InitFrameActivity> splash = Robolectric.buildActivity(InitFrameActivity.class).setup();
        splash.get().onBackPressed();
        // Runs the splash through to destroy before waiting. Each idleUntil pass moves the looper
        // clock 50 ms, so any home page start still pending on the main looper would come due
        // during the 2 s wait and make this fail.
        splash.pause().stop().destroy();
        assertNull(StartHost.waitForStart(HomePageActivity.class, 2000));
    }

    @Test
    public void homePageLogsInByItselfWithOneDevice() {
        Robolectric.buildActivity(InitFrameActivity.class).setup();
        HomePageActivity home = StartHost.waitFor(HomePageActivity.class, 3000);
        assertTrue(StartHost.loggedIn(home, 20000));
        RegistDeviceUserInfo user = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
        assertEquals("admin", user.getUserInfoBean().getUname());
        // Show status 1 is the logged-in counterpart of the 2 set by resetProgram.
        assertEquals(1, RegistDeviceUserInfoInStance.getInstance().getCurShowStatus());
        // power and network state read from the device
        ImageView power = (ImageView) ((ViewGroup) home.findViewById(PowerStatusLayout.ID_POWER_STATUS)).getChildAt(0);
        // The network icon is the first child of the top bar's net layout, like the power icon in
        // its layout.
        ImageView net = (ImageView) ((ViewGroup) home.findViewById(R.id.homepgae_topbar_ll_net)).getChildAt(0);
        // Both icons count as read only once they are visible and have a drawable.
        assertTrue(StartHost.idleUntil(() -> power.getVisibility() == View.VISIBLE && power.getDrawable() != null
                && net.getVisibility() == View.VISIBLE && net.getDrawable() != null, 10000));
    }

    @Test
    public void aLowBatteryThatIsChargingIsReadAgain() {
        // Set before the splash is built, so the first battery read after login already sees 10
        // percent, charging.
        DeviceStandIn.get().setBattery("10", true);
        Robolectric.buildActivity(InitFrameActivity.class).setup();
        HomePageActivity home = StartHost.waitFor(HomePageActivity.class, 3000);
        assertTrue(StartHost.loggedIn(home, 20000));
        assertTrue(StartHost.idleUntil(() -> PowerStatusSave.getInstance().getPowerStatus() == 10, 10000));
        DeviceStandIn.get().setBattery("60", true);
        // Moves the looper clock three minutes in one go, running every message due in that span;
        // the test relies on a battery re-read falling inside it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        // Only a new read of the device can turn the stored 10 into 60.
        assertTrue(StartHost.idleUntil(() -> PowerStatusSave.getInstance().getPowerStatus() == 60, 10000));
    }
}
