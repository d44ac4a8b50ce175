/*
 * Launches the app in Robolectric from InitFrameActivity as a command run, not as a check. It
 * prints each new screen and dialog until the home page is logged in, the login screen waits for
 * input, or the time-out passes. The loop idles the host through StartHost and builds by hand each
 * activity the app asks to start, so control follows the app's own chain of screens. The lastShown
 * field keeps an unchanged screen from being printed again.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.initframeac.InitFrameActivity;
import com.solmevel.viewrelated.loginac.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.dlna.DlnaPlayerStandIn;

import iogearnew.wd.activities.R;

/**
 * The start command: launches the program in Robolectric against the device stand-in folder given
 * by -Dwd.device.root and prints what each screen shows, until the home page is logged in.
 * <pre>mvn -q test -Dtest=AppStart -Dwd.device.root=/some/folder</pre>
 * With -Dwd.dlna.player=Name a DLNA player stand-in of that name answers the DLNA push's search.
 * It does the host's part only (Wi-Fi connected, the main looper, following started activities).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * 30 seconds of wall-clock time; the loop sleeps 50 ms between passes.
     */
    private static final long TIMEOUT_MS = 30000;

    private String lastShown = "";

    @Test
    public void start() throws Exception {
        DlnaPlayerStandIn.startIfSet();
        System.out.println("Device folder: " + System.getProperty("wd.device.root", "(stand-in default)"));
        StartHost.wifi(true);
        Activity current = Robolectric.buildActivity(InitFrameActivity.class).setup().get();
        show(current);
        Dialog shownDialog = null;
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            // The condition is already true and the wait is 0, so this only gives the main looper
            // its pass before the checks.
            StartHost.idleUntil(() -> true, 0);
            Intent next = StartHost.nextStarted();
            if (next != null) {
                // Robolectric does not start activities on its own, so each intent the app starts
                // is built here and becomes the screen being followed.
                current = Robolectric.buildActivity(classOf(next), next).setup().get();
                show(current);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog is printed once: only when it is newer than the last printed one and still
            // showing.
            if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                shownDialog = dialog;
                System.out.println("== Dialog " + dialog.getClass().getSimpleName());
                System.out.print(StartHost.screen(dialog));
            }
            // Logged in means all of three things: the home page is current, the session status is
            // 1, and its bottom text reads the logged-in label.
            if (current instanceof HomePageActivity && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1
                    && StartHost.text(current, R.id.main_bottom_ll_ll02_txlogin_or_out)
                            .equals(current.getString(R.string.Main_Label_Login_In_Status))) {
                show(current);
                System.out.println("Logged in.");
                return;
            }
            // The login screen needs a device, user name and password typed in, so the run stops
            // there.
            if (current instanceof LoginActivity) {
                System.out.println("The login screen waits for the user (device, user name, password).");
                return;
            }
            sleep();
        }
        System.out.println("Not logged in after " + TIMEOUT_MS / 1000 + " s.");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void show(Activity activity) {
        String shown = "== Screen " + activity.getClass().getSimpleName() + "\n" + StartHost.screen(activity);
        // Comparing the whole printed text drops repeats of a screen whose content has not
        // changed.
        if (!shown.equals(lastShown)) {
            System.out.print(shown);
            lastShown = shown;
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
