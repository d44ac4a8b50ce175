package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfo;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.homepageac.HomePageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import iogearnew.wd.activities.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The host's part of the start tests: network state, the main looper, reading screens. */
final class StartHost {

    private StartHost() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Singletons live across tests in one JVM: each test starts from a logged-out program. */
    static void resetProgram() {
        StartDevice.oneDevice();
        StartDevice.offerFirmware(null);
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
        RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(2);
        RegistDeviceUserInfoInStance.getInstance().setRegestDeviceUserInfo(new RegistDeviceUserInfo());
    }

    /** Waits until the home page shows the logged-in state. */
    static boolean loggedIn(HomePageActivity home, long timeoutMs) {
        String loggedIn = home.getString(R.string.Main_Label_Login_In_Status);
        return idleUntil(() -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1
                && loggedIn.equals(text(home, R.id.main_bottom_ll_ll02_txlogin_or_out)), timeoutMs);
    }

    /** Marks Wi-Fi connected as a phone would be (Robolectric's default network is mobile). */
    static void wifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(connected ? info : null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        if (connected && cm.getActiveNetwork() != null) {
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        }
        WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        if (connected) {
            shadowOf(wifiInfo).setSSID("WifiDisk");
        }
        shadowOf(wm).setConnectionInfo(wifiInfo);
    }

    /** The system's connectivity broadcast for the current Wi-Fi state. */
    static void sendConnectivityChange(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        app().sendBroadcast(intent);
    }

    /** Runs the main looper in short steps until the condition holds; false on time-out. */
    static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The next activity the program started, or null. */
    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Waits for the program to start an activity of the given class; its intent, or null. */
    static Intent waitForStart(Class<? extends Activity> cls, long timeoutMs) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent i = nextStarted();
            while (i != null && !cls.getName().equals(i.getComponent().getClassName())) {
                i = nextStarted();
            }
            found[0] = i;
            return i != null;
        }, timeoutMs);
        return found[0];
    }

    /** Waits for the program to start an activity of the given class and brings it up. */
    static <T extends Activity> T waitFor(Class<T> cls, long timeoutMs) {
        Intent intent = waitForStart(cls, timeoutMs);
        return intent == null ? null : Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** What a screen shows: the text of its visible text views, one per line. */
    static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder();
        texts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static String screen(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                sb.append("  [").append(view.getClass().getSimpleName()).append("] ").append(t).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), sb);
            }
        }
    }
}
