package start;

import android.widget.ListView;

import com.wd.jni.DeviceStandIn;
import com.wd.jnibean.DeviceInfo;
import com.solmevel.librelated.searchmodule.DeviceSearchJniLibInstance;

/** The device stand-in as the tests set it up: how many devices answer, the firmware it offers. */
final class StartDevice {

    static final String SN = "DEV000000001";
    static final String NEW_FIRMWARE = "2.0.0";

    private StartDevice() {
    }

    static void oneDevice() {
        devices(1);
    }

    static void twoDevices() {
        devices(2);
    }

    private static void devices(int count) {
        System.setProperty("wd.device.count", String.valueOf(count));
        DeviceSearchJniLibInstance.getInstance().sendSearchDeviceCommand();
        StartHost.idleUntil(() -> DeviceSearchJniLibInstance.getInstance().getDevicelist()
                .getmListDeviceInfoWithCopy().size() == count, 5000);
    }

    /** The firmware the device offers as newer; null offers none. */
    static void offerFirmware(String version) {
        if (version == null) {
            System.clearProperty("wd.device.newfirmware");
        } else {
            System.setProperty("wd.device.newfirmware", version);
        }
    }

    static boolean upgradeRequested() {
        return DeviceStandIn.get().isUpgradeRequested();
    }

    /** The row of the login list that holds the first stand-in device. */
    static int rowOfStandIn(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (SN.equals(((DeviceInfo) list.getAdapter().getItem(i)).getmId())) {
                return i;
            }
        }
        return -1;
    }
}
