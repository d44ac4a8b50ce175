package com.solmevel.devicelayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.solmevel.librelated.searchmodule.DeviceSearchJniLibInstance;
import com.wd.jnibean.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The search the home page and the login list read: one device logs in by itself, two open the
 * login list, a Wi-Fi loss empties the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DevDeviceSearchTest {

    @After
    public void tearDown() {
        System.clearProperty("wd.device.count");
    }

    @Test
    public void searchFindsTheDeviceAtLoopback() {
        DeviceSearchJniLibInstance search = DeviceSearchJniLibInstance.getInstance();
        search.initSearchDevice();
        search.sendSearchDeviceCommand();

        List<DeviceInfo> found = search.getDevicelist().getmListDeviceInfoWithCopy();
        assertEquals(1, found.size());
        assertEquals("127.0.0.1", found.get(0).getmIp());
        assertNotEquals("", found.get(0).getmId());
    }

    @Test
    public void searchFindsAsManyDevicesAsAnswerAndClearEmptiesTheList() {
        System.setProperty("wd.device.count", "2");
        DeviceSearchJniLibInstance search = DeviceSearchJniLibInstance.getInstance();
        search.sendSearchDeviceCommand();

        List<DeviceInfo> found = search.getDevicelist().getmListDeviceInfo();
        assertEquals(2, found.size());
        assertNotEquals(found.get(0).getmId(), found.get(1).getmId());

        search.clearDeviceList();
        assertEquals(0, search.getDevicelist().getmListDeviceInfo().size());
    }
}
