package backup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.homepageac.HomePageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * What the backup area's tests share: the host's part (Wi-Fi connected, main looper run) and the
 * way to the logged-in home page.
 */
final class BackupTestSupport {
    private BackupTestSupport() {
    }

    private static File sDeviceRoot;

    /**
     * The device stand-in's disk: a folder of this run's own (other runs on the machine may test at
     * the same time), named to the stand-in through wd.device.root whenever a backup test asks, as
     * other areas' tests point it at their own folders. It holds the one user folder "Share".
     */
    static File deviceRoot() {
        if (sDeviceRoot == null) {
            try {
                sDeviceRoot = java.nio.file.Files.createTempDirectory("wd_backup_test_disk").toFile();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        }
        System.setProperty("wd.device.root", sDeviceRoot.getPath());
        return sDeviceRoot;
    }

    /** A user folder on the disk, so the device lists a root folder. */
    static File userFolder() {
        File share = new File(deviceRoot(), "Share");
        share.mkdirs();
        return share;
    }

    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    static void markWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    /** Runs the main looper in short steps until the condition holds; fails after the time-out. */
    static void idleUntil(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Opens the home page, which logs in to the one device found; returns it once online. */
    static HomePageActivity homePageLoggedIn() {
        deviceRoot();
        userFolder();
        markWifiConnected();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        idleUntil("login", 15000, () -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1);
        return home;
    }

    /** Starts the activity the given one asked to start, as the system would. */
    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
