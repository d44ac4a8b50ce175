/*
 * Wraps the native device search in one shared instance whose single DeviceInfoList is handed to
 * every native SearchDevice call to be filled. sendSearchMessageCycle starts one background thread
 * that repeats the search every 3000 ms while Wi-Fi is up. sendSearchDeviceCommand can also be
 * called directly for a single search, and it creates the native interface itself if
 * initSearchDevice was never called. Callers read the same list object through getDevicelist and
 * can empty it with clearDeviceList.
 */
package com.solmevel.librelated.searchmodule;

import com.wd.jni.DeviceSearchInter;
import com.wd.jnibean.DeviceInfoList;
import com.solmevel.common.utils.UtilTools;

/**
 * Singleton wrapper around the native device search. It holds the list of devices found on the
 * local network; the list object is never null and is refilled by each search.
 */
public class DeviceSearchJniLibInstance {
    /**
     * Created when the class loads, so getInstance normally returns this object without taking its
     * null branch.
     */
    private static DeviceSearchJniLibInstance deviceSearch = new DeviceSearchJniLibInstance();
    private DeviceSearchInter devSearchInter;
    private DeviceInfoList mDeviceList = new DeviceInfoList();
    /**
     * Once set it is never reset, which is what limits sendSearchMessageCycle to starting one
     * thread per instance.
     */
    private Thread mSearchCycleThread;
    /* 循环搜索间隔(ms) */
    private static final long SEARCH_CYCLE_TIME = 3000;

    public static DeviceSearchJniLibInstance getInstance() {
        if (deviceSearch == null) {
            deviceSearch = new DeviceSearchJniLibInstance();
        }
        return deviceSearch;
    }

    /**
     * 初始化搜索接口
     */
    public void initSearchDevice() {
        devSearchInter = new DeviceSearchInter();
    }

    /**
     * 启动循环搜索线程（只启动一次），连着Wifi时每隔SEARCH_CYCLE_TIME搜索一次
     */
    public synchronized void sendSearchMessageCycle() {
        // The method is synchronized on the instance, so two concurrent callers cannot both see
        // null here and start two loops.
        if (mSearchCycleThread != null) {
            return;
        }
        mSearchCycleThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    while (true) {
                        // 搜索广播只在Wifi网络中有回应
                        if (UtilTools.isHaveWifiNet()) {
                            sendSearchDeviceCommand();
                        }
                        // The sleep comes after the Wi-Fi check, so without Wi-Fi the loop still
                        // wakes every 3000 ms to check again. An interrupt during the sleep leaves
                        // the loop and ends the thread. mSearchCycleThread stays set afterwards,
                        // so no later call starts another loop.
                        Thread.sleep(SEARCH_CYCLE_TIME);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        // As a daemon thread, the endless loop does not keep the process alive.
        mSearchCycleThread.setDaemon(true);
        mSearchCycleThread.start();
    }

    /**
     * 发送一次搜索设备命令，结果放入设备列表
     */
    public void sendSearchDeviceCommand() {
        if (devSearchInter == null) {
            initSearchDevice();
        }
        devSearchInter.SearchDevice(mDeviceList);
    }

    /**
     * 清空设备列表
     */
    public void clearDeviceList() {
        // Locks on the list object itself, so code that also synchronizes on the getDevicelist()
        // result is kept out while the list is cleared.
        synchronized (mDeviceList) {
            mDeviceList.getmListDeviceInfo().clear();
        }
    }

    public DeviceInfoList getDevicelist() {
        return mDeviceList;
    }
}
