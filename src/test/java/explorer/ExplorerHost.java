package explorer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfo;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.Exploreac.ExplorerFileManageActivity;
import com.solmevel.viewrelated.Exploreac.ShowFileListView.ExplorerFileListShowContentView;
import com.solmevel.viewrelated.basicframe.filelist.FileListShowView;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.initframeac.InitFrameActivity;
import com.solmevel.viewrelated.transferAc.TransferFileHandleInStance;
import com.solmevel.viewrelated.transferAc.TransferFileParserHandle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

import iogearnew.wd.activities.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part of the explorer tests: network, main looper, folders, reading the file lists. */
final class ExplorerHost {

    private ExplorerHost() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static File sDeviceRoot;

    /** The device stand-in's disk: a folder of these tests, given by the system property wd.device.root. */
    static File deviceRoot() {
        if (sDeviceRoot == null) {
            try {
                sDeviceRoot = java.nio.file.Files.createTempDirectory("explorer_device").toFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        System.setProperty("wd.device.root", sDeviceRoot.getPath());
        return sDeviceRoot;
    }

    /** Other test classes in the JVM find the device stand-in's folder as it was. */
    static void releaseDeviceRoot() {
        System.clearProperty("wd.device.root");
    }

    /** A new folder on the phone's storage. */
    static File phoneFolder(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        deleteAll(dir);
        dir.mkdirs();
        return dir;
    }

    /** A new top-level folder of the device (the device lists those as the user's folders). */
    static File deviceFolder(String name) {
        File dir = new File(deviceRoot(), name);
        deleteAll(dir);
        dir.mkdirs();
        return dir;
    }

    static File file(File dir, String name, int size) {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return f;
    }

    /** The free space the phone reports for this folder. */
    static void phoneSpace(File dir, long bytes) {
        ShadowStatFs.registerStats(dir, (int) Math.min(Integer.MAX_VALUE, bytes / 4096 * 2),
                (int) Math.min(Integer.MAX_VALUE, bytes / 4096), (int) Math.min(Integer.MAX_VALUE, bytes / 4096));
    }

    static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        f.delete();
    }

    /** Singletons live across tests in one JVM: each test starts from a logged-out program. */
    static void resetProgram() {
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
        RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(2);
        RegistDeviceUserInfoInStance.getInstance().setRegestDeviceUserInfo(new RegistDeviceUserInfo());
        TransferFileHandleInStance.getInstance().setTransferFileParserHandle(new TransferFileParserHandle());
    }

    /** Marks Wi-Fi connected as a phone would be (Robolectric's default network is mobile). */
    static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        if (cm.getActiveNetwork() != null) {
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        }
        WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("WifiDisk");
        shadowOf(wm).setConnectionInfo(wifiInfo);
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

    /** Waits for the program to start an activity of the given class and brings it up. */
    static <T extends Activity> T waitFor(Class<T> cls, long timeoutMs) {
        Intent intent = waitForIntent(cls.getName(), timeoutMs);
        return intent != null ? Robolectric.buildActivity(cls, intent).setup().get() : null;
    }

    /** Waits for the program to start an activity whose class (or action) is the given name. */
    static Intent waitForIntent(String name, long timeoutMs) {
        Intent[] found = new Intent[1];
        boolean ok = idleUntil(() -> {
            Intent i = shadowOf(app()).getNextStartedActivity();
            while (i != null && !name.equals(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction())) {
                i = shadowOf(app()).getNextStartedActivity();
            }
            found[0] = i;
            return i != null;
        }, timeoutMs);
        return ok ? found[0] : null;
    }

    /** From the launcher to the logged-in home page, then its explorer button. */
    static ExplorerFileManageActivity openExplorer() {
        resetProgram();
        wifi();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(InitFrameActivity.class).setup();
        HomePageActivity home = waitFor(HomePageActivity.class, 5000);
        // logged in and the home page shows the device (the explorer then opens on the device tab)
        if (home == null || !idleUntil(() -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1
                && RegistDeviceUserInfoInStance.getInstance().getCurShowStatus() == 1, 20000)) {
            throw new AssertionError("not logged in to the device stand-in");
        }
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop what the home page started on its own
        }
        home.findViewById(R.id.main_centre_explore_ll).performClick();
        return waitFor(ExplorerFileManageActivity.class, 5000);
    }

    /** The file list of the phone (true) or device (false) tab. */
    static ExplorerFileListShowContentView content(Activity activity, boolean isLocal) {
        List<ExplorerFileListShowContentView> found = new ArrayList<ExplorerFileListShowContentView>();
        collect(activity.getWindow().getDecorView(), found);
        for (ExplorerFileListShowContentView view : found) {
            if (((FileListShowView) view.getParent()).isLocal() == isLocal) {
                return view;
            }
        }
        return null;
    }

    private static void collect(View view, List<ExplorerFileListShowContentView> found) {
        if (view instanceof ExplorerFileListShowContentView) {
            found.add((ExplorerFileListShowContentView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The names the list shows, in order. */
    static List<String> names(ExplorerFileListShowContentView content) {
        List<String> names = new ArrayList<String>();
        ListView list = content.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(UtilTools.getUTF8CodeInfoFromURL(((FileNode) list.getAdapter().getItem(i)).getFileName()));
        }
        return names;
    }

    /** Waits until the list shows exactly these names (any order). */
    static boolean shows(ExplorerFileListShowContentView content, String... names) {
        return idleUntil(() -> {
            List<String> shown = names(content);
            if (shown.size() != names.length) {
                return false;
            }
            for (String n : names) {
                if (!shown.contains(n)) {
                    return false;
                }
            }
            return true;
        }, 20000);
    }

    /** Waits until the list shows this name. */
    static boolean showsName(ExplorerFileListShowContentView content, String name) {
        return idleUntil(() -> names(content).contains(name), 20000);
    }

    /** Taps the row with this name, as a user taps a file or folder. */
    static void open(ExplorerFileListShowContentView content, String name) {
        int pos = names(content).indexOf(name);
        if (pos < 0) {
            throw new AssertionError(name + " not in " + names(content));
        }
        ListView list = content.getListView();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    /** Ticks the select box of the row with this name. */
    static void select(ExplorerFileListShowContentView content, String name) {
        int pos = names(content).indexOf(name);
        ListView list = content.getListView();
        View row = list.getAdapter().getView(pos, null, list);
        row.findViewById(R.id.item_ischeckbox).performClick();
        idleUntil(() -> ((FileNode) list.getAdapter().getItem(pos)).isFileIsSelected(), 2000);
    }
}
