/*
 * Sends register commands for the device found at loopback and checks the recall type each
 * TaskReceive carries. A wrong password gives 3, an unknown serial gives 3, and an empty password
 * gives 1. For the wrong password, the error code is turned into text by GetRecErrorInfo and must
 * equal the localized string the login page shows.
 */
package com.solmevel.devicelayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.solmevel.common.utils.GetRecErrorInfo;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.searchmodule.DeviceSearchJniLibInstance;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import iogearnew.wd.activities.R;

/**
 * The register call the login makes (DeviceRegisterHandler's RegisterInfo): right password in, a
 * wrong one comes back with the code whose text the login page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DevRegisterTest {

    private TaskReceive register(String sn, String password) {
        TaskReceive taskRec = new TaskReceive();
        RegisterInfo info = new RegisterInfo(sn, "127.0.0.1", "admin", password, new ConnectMode(1, 0, 0), 0, 10,
                10000, 80);
        DeviceCommunicateJniLibInstance.getInstance().sendRegisterDeviceCommand(info, taskRec);
        return taskRec;
    }

    @Test
    public void wrongPasswordComesBackAsTheLoginError() {
        // The serial comes from a search run first; get(0) needs at least one device in the list.
        DeviceSearchJniLibInstance.getInstance().sendSearchDeviceCommand();
        String sn = DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfo().get(0).getmId();

        // The error text must be non-empty and must match Error_MSG_Device_Error_20104030 resolved
        // with LanguageInfo.isAUTO.
        TaskReceive wrong = register(sn, "x");
        assertEquals(3, wrong.getRecallType());
        String shown = GetRecErrorInfo.getErrorString(RuntimeEnvironment.getApplication(),
                wrong.getErrorinfo().getErrCode());
        assertNotEquals("", shown);
        assertEquals(Strings.getString(R.string.Error_MSG_Device_Error_20104030, LanguageInfo.isAUTO,
                RuntimeEnvironment.getApplication()), shown);

        assertEquals(1, register(sn, "").getRecallType());
        assertEquals(3, register("NOSUCHDEVICE", "").getRecallType());
    }
}
