// Stand-in for the device behind the native library: its disk is a local folder, its settings live here, it answers at 127.0.0.1.
package com.wd.jni;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.DeviceInfoList;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileInfo;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock;
import com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo;
import com.wd.jnibean.receivestruct.receiveservicestruct.SupportInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.receivestruct.receivestoragestruct.PartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.PartInfoList;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.wd.jnibean.receivestruct.receivesystemstruct.BatteryInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.HostName;
import com.wd.jnibean.receivestruct.receivesystemstruct.LicenseInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.SnInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.TimeInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveSearchFileList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfoList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LedStatus;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWan3G;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanPPPOE;
import com.wd.jnibean.registerinfo.RegisterDeviceStatus;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.sendstruct.senddlnastruct.DlnaGetFileList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.AlterPwd;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserLock;
import com.wd.jnibean.sendstruct.sendsecuritystruct.SetUserLock;
import com.wd.jnibean.sendstruct.sendstoragestruct.AcceptPartInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetHostName;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetTimeInfo;
import com.wd.jnibean.sendstruct.sendwebdavstruct.BeginSearchFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.EndSearchFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.GetSearchFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MoveFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadRangeFile;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetChannelRegion;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetCurAp;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetLinkSSIDInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiAp;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiClientClear;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiLanIP;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiMode;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiWan;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiWan3G;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The device: settings are system properties read at each use, so a test or the start runner can
 * point it at a folder before the first call.
 * wd.device.root  the folder that is the disk (default: java.io.tmpdir/wd_device, made with a Share folder)
 * wd.device.count how many devices a search finds (default 1); all share the one folder
 * wd.device.port  the web port of the loopback HTTP server (default 80, the port local logins use)
 * wd.device.newfirmware the firmware version offered for an online upgrade (default: the installed one)
 * Users and passwords, host name, Wi-Fi settings and the like are the device's own state, here in
 * memory; admin and guest with empty passwords to begin with (a locked guest is refused).
 */
public class DeviceStandIn {
    /**
     * Every device a search finds, and every address checked at registration, is this loopback
     * address, not a network address of its own.
     */
    public static final String IP = "127.0.0.1";

    /* Error codes the app's ErrorInfo knows */
    static final long ERR_NOT_FOUND = 404;
    static final long ERR_NOT_ALLOWED = 405;
    static final long ERR_NO_DEVICE = 20000002;
    static final long ERR_UPLOAD_FILE_OPEN = 20000007;
    static final long ERR_DOWN_FILE_OPEN = 20000012;
    static final long ERR_COMMAND_EXCEPTION = 20000014;
    static final long ERR_EXIT_THREAD = 20000015;
    static final long ERR_LOGIN = 20104030;
    static final long ERR_GUEST_DISABLED = 20104033;
    static final long ERR_COMMAND_NOT_FOUND = 20104210;

    private static DeviceStandIn sDevice;

    private final LinkedBlockingQueue<Object[]> mReplies = new LinkedBlockingQueue<Object[]>();
    private final LinkedBlockingQueue<Object[]> mStatusChanges = new LinkedBlockingQueue<Object[]>();
    private final Object mDeliverLock = new Object();
    /* Tasks sent whose last reply is not delivered yet, and those of them that were cancelled */
    private final List<TaskSend> mOpenTasks = new ArrayList<TaskSend>();
    private final Set<TaskSend> mCancelled = Collections.newSetFromMap(new IdentityHashMap<TaskSend, Boolean>());
    private final ExecutorService mWorkers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "device-stand-in");
        t.setDaemon(true);
        return t;
    });

    /* The device's own state */
    private final Map<String, String> mUsers = new HashMap<String, String>();
    private final Set<String> mLockedUsers = new HashSet<String>();
    private String mRegisteredSN = "";
    private String mHostName = "WiFiDisk";
    private String mFirmware = "1.0.0";
    private volatile boolean mUpgradeRequested = false;
    private TimeInfo mTime = new TimeInfo();
    private int mWifiMode = 1;
    private WifiWanInfo mWan = new WifiWanInfo();
    private LinkSSIDInfo mLinkSSID = new LinkSSIDInfo();
    private ApInfo mCurAp = new ApInfo();
    private WifiInfo mWifiAp = new WifiInfo();
    private String mRegion = "US";
    private WifiLanIP mLanIP = new WifiLanIP();
    private WifiWan3G mWan3G = new WifiWan3G();
    private List<File> mSearchResult = new ArrayList<File>();
    /**
     * The battery level is a fixed 80 percent, not charging, until setBattery changes it; no
     * battery is ever read.
     */
    private String mBattery = "80";
    private boolean mCharging = false;

    public static synchronized DeviceStandIn get() {
        if (sDevice == null) {
            sDevice = new DeviceStandIn();
        }
        return sDevice;
    }

    private DeviceStandIn() {
        mUsers.put("admin", "");
        mUsers.put("guest", "");
        mWan.getWanIP().setValue(IP, "255.0.0.0", IP, "", "");
        mWifiAp.setSSID("WiFiDisk");
        mWifiAp.setMode(4);
        mWifiAp.setSecurity(3);
        mWifiAp.setEncryptype(1);
        mWifiAp.setPasswd("12345678");
        mLanIP.setMac("02:00:00:00:00:01");
        mLanIP.setIP("10.10.10.254");
        mLanIP.setMask("255.255.255.0");
        startHttpServer();
    }

    /* ------------------------------ settings ------------------------------ */

    public static File root() {
        File root = new File(System.getProperty("wd.device.root",
                new File(System.getProperty("java.io.tmpdir"), "wd_device").getPath()));
        if (!root.exists()) {
            new File(root, "Share").mkdirs();
        }
        return root;
    }

    public static int port() {
        return Integer.parseInt(System.getProperty("wd.device.port", "80"));
    }

    static int count() {
        return Integer.parseInt(System.getProperty("wd.device.count", "1"));
    }

    static String sn(int i) {
        return String.format(Locale.US, "DEV%09d", i + 1);
    }

    static boolean isDevice(String sn) {
        for (int i = 0; i < count(); i++) {
            if (sn(i).equals(sn)) {
                return true;
            }
        }
        return false;
    }

    static String serverDevId(String sn) {
        return "S" + sn;
    }

    static String serverLicense(String sn) {
        return "L" + sn;
    }

    /* ------------------------------ search, register, status ------------------------------ */

    synchronized int search(DeviceInfoList out) {
        List<DeviceInfo> found = new ArrayList<DeviceInfo>();
        for (int i = 0; i < count(); i++) {
            DeviceInfo info = new DeviceInfo();
            info.setmId(sn(i));
            info.setmIp(IP);
            info.setmName(count() == 1 ? mHostName : mHostName + "-" + (i + 1));
            info.setmVersion(mFirmware);
            info.setmMac(String.format(Locale.US, "02:00:00:00:00:%02x", i + 1));
            found.add(info);
        }
        synchronized (out) {
            out.getmListDeviceInfo().clear();
            out.getmListDeviceInfo().addAll(found);
        }
        return found.size();
    }

    synchronized int register(RegisterInfo info, TaskReceive out) {
        String pwd = info.getPassword() == null ? "" : info.getPassword();
        if (!isDevice(info.getID()) || !IP.equals(info.getIP())) {
            out.setRecallType(3);
            out.getErrorinfo().setErrCode(ERR_NO_DEVICE);
            return 1;
        }
        if (mLockedUsers.contains(info.getUserName())) {
            out.setRecallType(3);
            out.getErrorinfo().setErrCode(ERR_GUEST_DISABLED);
            return 1;
        }
        if (!pwd.equals(mUsers.get(info.getUserName()))) {
            out.setRecallType(3);
            out.getErrorinfo().setErrCode(ERR_LOGIN);
            return 1;
        }
        mRegisteredSN = info.getID();
        out.setRecallType(1);
        mStatusChanges.add(new Object[]{info.getID(), 1});
        return 0;
    }

    synchronized int unregister(RegisterInfo info) {
        if (info.getID() != null && info.getID().equals(mRegisteredSN)) {
            mRegisteredSN = "";
            mStatusChanges.add(new Object[]{info.getID(), 2});
        }
        return 0;
    }

    /**
     * Reports the registered device going offline (false) or back online (true).
     */
    public synchronized void setOnline(boolean online) {
        mStatusChanges.add(new Object[]{mRegisteredSN, online ? 1 : 2});
    }

    int waitStatusChange(RegisterDeviceStatus out) {
        try {
            Object[] change = mStatusChanges.take();
            out.setID((String) change[0]);
            out.setStatus((Integer) change[1]);
            return 0;
        } catch (InterruptedException e) {
            return 1;
        }
    }

    /**
     * The battery level in percent, as the device reports it, and whether it is charging.
     */
    public synchronized void setBattery(String percent, boolean charging) {
        mBattery = percent;
        mCharging = charging;
    }

    /**
     * Whether the app has sent the firmware upgrade command (147).
     */
    public boolean isUpgradeRequested() {
        return mUpgradeRequested;
    }

    /* ------------------------------ tasks and replies ------------------------------ */

    void send(final TaskSend ts) {
        synchronized (mOpenTasks) {
            mOpenTasks.add(ts);
        }
        mWorkers.execute(() -> {
            try {
                handle(ts, ts.getTaskSendInfo().getTaskTypeID(), ts.getTaskSendInfo().getTaskPara());
            } catch (Exception e) {
                e.printStackTrace();
                reply(ts, 4, null, ERR_COMMAND_EXCEPTION);
            }
        });
    }

    private void reply(TaskSend ts, int recallType, Object data, long errCode) {
        TaskReceive tr = new TaskReceive();
        tr.setRecallType(recallType);
        tr.setReceiveData(data);
        tr.getErrorinfo().setErrCode(errCode);
        tr.getErrorinfo().setErrString(errCode == 0 ? "" : "Device error " + errCode);
        mReplies.add(new Object[]{ts, tr, Boolean.FALSE});
    }

    private void ok(TaskSend ts, Object data) {
        reply(ts, 1, data, 0);
    }

    private void error(TaskSend ts, long errCode) {
        reply(ts, 3, null, errCode);
    }

    /**
     * Waits for the next reply and hands it to the task's recall handle, one at a time and in
     * order, through RecallHandleTaskReceiveInfo(TaskSend, TaskReceive).
     */
    int deliverNextReply() {
        synchronized (mDeliverLock) {
            Object[] r;
            try {
                r = mReplies.take();
            } catch (InterruptedException e) {
                return 1;
            }
            TaskSend ts = (TaskSend) r[0];
            TaskReceive tr = (TaskReceive) r[1];
            synchronized (mOpenTasks) {
                if (mCancelled.contains(ts) && !(Boolean) r[2]) {
                    return 0;
                }
                if (tr.getRecallType() != 2) {
                    mOpenTasks.remove(ts);
                }
            }
            Object handle = ts.getTaskRecallHandle();
            if (handle != null) {
                try {
                    handle.getClass().getMethod("RecallHandleTaskReceiveInfo", TaskSend.class, TaskReceive.class)
                            .invoke(handle, ts, tr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }
    }

    /* Task 60: open tasks of that type and command get an error in place of their other replies */
    private void cancel(int typeID, int cmdID) {
        synchronized (mOpenTasks) {
            for (TaskSend open : mOpenTasks) {
                TaskSendInfo info = open.getTaskSendInfo();
                if (info.getTaskTypeID() == typeID && info.getTaskCmdID() == cmdID && mCancelled.add(open)) {
                    TaskReceive tr = new TaskReceive();
                    tr.setRecallType(3);
                    tr.getErrorinfo().setErrCode(ERR_EXIT_THREAD);
                    mReplies.add(new Object[]{open, tr, Boolean.TRUE});
                }
            }
        }
    }

    private boolean isCancelled(TaskSend ts) {
        synchronized (mOpenTasks) {
            return mCancelled.contains(ts);
        }
    }

    /**
     * The one dispatcher: answers each task type from the folder and the device's state.
     */
    private synchronized void handle(TaskSend ts, int type, Object para) throws Exception {
        switch (type) {
            case 60: {
                TaskSendInfo target = ((TaskSend) para).getTaskSendInfo();
                cancel(target.getTaskTypeID(), target.getTaskCmdID());
                ok(ts, null);
                break;
            }
            case 133:
                mTime = ((SetTimeInfo) para).getTimeInfo();
                ok(ts, null);
                break;
            case 141: {
                HostName name = new HostName();
                name.setHostName(mHostName);
                ok(ts, name);
                break;
            }
            case 142:
                mHostName = ((SetHostName) para).getHostName();
                ok(ts, null);
                break;
            case 144: {
                if (!isDevice(ts.getID())) {
                    error(ts, ERR_NO_DEVICE);
                    break;
                }
                DevInfo dev = new DevInfo();
                dev.setSN(ts.getID());
                dev.setName(mHostName);
                dev.setVersion(mFirmware);
                // The MAC address in the device info is a fixed value, the same for every serial
                // number that is asked about.
                dev.setMac0("02:00:00:00:00:01");
                ok(ts, dev);
                break;
            }
            case 146: {
                AutoUpdate update = new AutoUpdate();
                update.setLocalFirmwareVersion(mFirmware);
                update.setNewFirmwareVersion(System.getProperty("wd.device.newfirmware", mFirmware));
                ok(ts, update);
                break;
            }
            case 147:
                // The upgrade command only records the request and adopts the version named in
                // wd.device.newfirmware; nothing is downloaded, flashed or restarted, and the
                // reply is an immediate success.
                mUpgradeRequested = true;
                mFirmware = System.getProperty("wd.device.newfirmware", mFirmware);
                ok(ts, null);
                break;
            case 192: {
                BatteryInfo battery = new BatteryInfo();
                battery.setmBattery(mBattery);
                battery.setmCharge(mCharging);
                ok(ts, battery);
                break;
            }
            case 193: {
                LicenseInfo license = new LicenseInfo();
                license.setValue(serverDevId(mRegisteredSN), serverLicense(mRegisteredSN));
                ok(ts, license);
                break;
            }
            case 194: {
                SnInfo snInfo = new SnInfo();
                snInfo.setmSn(mRegisteredSN);
                ok(ts, snInfo);
                break;
            }
            case 404: {
                AlterPwd alter = (AlterPwd) para;
                // The app has no field for the old password (it sends the new one twice): only the user must exist.
                if (!mUsers.containsKey(alter.getUserName())) {
                    error(ts, ERR_LOGIN);
                } else {
                    mUsers.put(alter.getUserName(), alter.getNewPwd() == null ? "" : alter.getNewPwd());
                    ok(ts, null);
                }
                break;
            }
            case 410: {
                AclDirList acl = new AclDirList();
                for (File dir : children(root(), 0, 0, true)) {
                    if (dir.isDirectory()) {
                        AclPathInfo path = new AclPathInfo();
                        path.setName(dir.getName());
                        path.setPath(devPath(dir));
                        path.setAcl(1);
                        acl.getListAclInfo().add(path);
                    }
                }
                ok(ts, acl);
                break;
            }
            case 440: {
                UserLock lock = new UserLock();
                lock.setUserName(((GetUserLock) para).getUserName());
                lock.setUserLock(mLockedUsers.contains(lock.getUserName()));
                ok(ts, lock);
                break;
            }
            case 441: {
                SetUserLock set = (SetUserLock) para;
                if (set.isLock()) {
                    mLockedUsers.add(set.getUserName());
                } else {
                    mLockedUsers.remove(set.getUserName());
                }
                UserLock lock = new UserLock();
                lock.setUserName(set.getUserName());
                lock.setUserLock(set.isLock());
                ok(ts, lock);
                break;
            }
            case 518: {
                DlnaInfo dlna = new DlnaInfo();
                // DLNA is always reported as enabled with the path "/"; no task here turns it off
                // or moves it.
                dlna.setEnable(1);
                dlna.setDlnaPath("/");
                ok(ts, dlna);
                break;
            }
            case 530:
                ok(ts, DeviceCloudStandIn.supportInfo());
                break;
            case 605: {
                DiskPartInfoList parts = new DiskPartInfoList();
                parts.setDevName(((AcceptPartInfo) para).getDiskName());
                DiskPartInfo part = new DiskPartInfo();
                part.setPath("/");
                part.setTotal(root().getTotalSpace());
                part.setFree(root().getUsableSpace());
                part.setUnFree(part.getTotal() - part.getFree());
                part.setUsed(true);
                parts.getListDiskPartInfo().add(part);
                ok(ts, parts);
                break;
            }
            case 606: {
                DiskInfoList disks = new DiskInfoList();
                DiskInfo disk = new DiskInfo();
                // There is always exactly one disk, named sda, and its size is that of the file
                // system holding the root folder, not a disk of its own.
                disk.setDiskName("sda");
                disk.setTotal(root().getTotalSpace());
                disks.getmListDiskInfo().add(disk);
                ok(ts, disks);
                break;
            }
            case 609: {
                PartInfoList parts = new PartInfoList();
                PartInfo part = new PartInfo();
                part.setPath("/");
                part.setTotal(root().getTotalSpace());
                part.setFree(root().getUsableSpace());
                parts.getmListPartInfo().add(part);
                ok(ts, parts);
                break;
            }
            case 619: {
                FileExists exists = new FileExists();
                exists.setFileFlag(file(((GetFileExists) para).getPath()).exists() ? 1 : 0);
                ok(ts, exists);
                break;
            }
            case 624: {
                DirFreeSize free = new DirFreeSize();
                free.setSize(String.valueOf(root().getUsableSpace()));
                ok(ts, free);
                break;
            }
            case 2101:
            case 2102:
                propFind(ts, para);
                break;
            case 2111:
            case 2118: {
                DownloadFile down = (DownloadFile) para;
                File src = file(down.getFilePath());
                if (!src.isFile()) {
                    error(ts, ERR_NOT_FOUND);
                } else {
                    transfer(ts, src, new File(down.getLocalPath()), 0, ERR_DOWN_FILE_OPEN);
                }
                break;
            }
            case 2112: {
                UploadFile up = (UploadFile) para;
                upload(ts, up.getLocalPath(), up.getSavePath(), up.getSaveName(), 0);
                break;
            }
            case 2120: {
                UploadRangeFile up = (UploadRangeFile) para;
                upload(ts, up.getLocalPath(), up.getSavePath(), up.getSaveName(), up.getOffset());
                break;
            }
            case 2114: {
                File f = file(((DeleteFile) para).getPath());
                if (!f.exists()) {
                    error(ts, ERR_NOT_FOUND);
                } else {
                    delete(f);
                    ok(ts, null);
                }
                break;
            }
            case 2115: {
                File f = file(((MkcolFoloder) para).getPath());
                if (f.exists()) {
                    error(ts, ERR_NOT_ALLOWED);
                } else if (!f.getParentFile().isDirectory()) {
                    error(ts, ERR_NOT_FOUND);
                } else {
                    f.mkdir();
                    ok(ts, null);
                }
                break;
            }
            case 2116: {
                MoveFile move = (MoveFile) para;
                File from = file(move.getPath());
                File to = file(move.getDestPath());
                if (!from.exists()) {
                    error(ts, ERR_NOT_FOUND);
                } else if (to.exists() || !from.renameTo(to)) {
                    error(ts, ERR_NOT_ALLOWED);
                } else {
                    ok(ts, null);
                }
                break;
            }
            case 2124:
                // Begin and end of a search share this type; the request class tells them apart.
                mSearchResult = new ArrayList<File>();
                if (para instanceof BeginSearchFile) {
                    BeginSearchFile begin = (BeginSearchFile) para;
                    searchFiles(file(begin.getPath()), begin.getKeyWord().toLowerCase(Locale.US), mSearchResult);
                }
                ok(ts, null);
                break;
            case 2127: {
                GetSearchFile get = (GetSearchFile) para;
                ReceiveSearchFileList result = new ReceiveSearchFileList();
                int from = Math.min(get.getStartPos(), mSearchResult.size());
                int to = Math.min(from + get.getCount(), mSearchResult.size());
                for (File f : mSearchResult.subList(from, to)) {
                    (f.isDirectory() ? result.getmListFolderInfo() : result.getmListAppInfo()).add(fileInfo(f));
                }
                result.setmSeachStatu("stop");
                ok(ts, result);
                break;
            }
            case 2201: {
                WifiMode mode = new WifiMode();
                mode.setMode(mWifiMode);
                ok(ts, mode);
                break;
            }
            case 2202: {
                mWifiMode = ((SetWifiMode) para).getMode();
                WifiMode mode = new WifiMode();
                mode.setMode(mWifiMode);
                ok(ts, mode);
                break;
            }
            case 2214:
                mCurAp = copy(((SetCurAp) para).getApInfo());
                mCurAp.setDefault(1);
                mWifiMode = 3;
                ok(ts, null);
                break;
            case 2221:
            case 2223:
                ok(ts, copy(mWan));
                break;
            case 2222:
                mWan = copy(((SetWifiWan) para).getWanInfo());
                ok(ts, copy(mWan));
                break;
            case 2232: {
                LedStatus led = new LedStatus();
                // The internet LED is always reported as 1, whatever the WAN or Wi-Fi settings
                // held here say.
                led.setInternetLedStatus(1);
                ok(ts, led);
                break;
            }
            case 2235: {
                LinkSSIDInfo link = new LinkSSIDInfo();
                link.setSSID(mLinkSSID.getSSID());
                link.setPasswd("![CDATA[" + mLinkSSID.getPasswd() + "]]");
                link.setSecurity(mLinkSSID.getSecurity());
                link.setEncryptype(mLinkSSID.getEncryptype());
                ok(ts, link);
                break;
            }
            case 2236: {
                SetLinkSSIDInfo set = (SetLinkSSIDInfo) para;
                // WPA security (2, 3, 4) needs a passphrase of at least 8 characters.
                if (set.getSecurity() >= 2 && set.getSecurity() <= 4 && set.getPasswd().length() < 8) {
                    error(ts, ERR_NOT_ALLOWED);
                    break;
                }
                mLinkSSID = new LinkSSIDInfo();
                mLinkSSID.setSSID(set.getSSID());
                mLinkSSID.setPasswd(set.getPasswd());
                mLinkSSID.setSecurity(set.getSecurity());
                mLinkSSID.setEncryptype(set.getEncryptype());
                ok(ts, null);
                break;
            }
            case 2203:
                ok(ts, copy(mWifiAp));
                break;
            case 2204:
                mWifiAp = copy(((SetWifiAp) para).getWifiInfo());
                ok(ts, copy(mWifiAp));
                break;
            case 2205: {
                ChannelRegionList regions = new ChannelRegionList();
                // The region list is these four fixed countries, whatever the Wi-Fi hardware would
                // allow.
                for (String country : new String[]{"CN", "EU", "JP", "US"}) {
                    ChannelRegionInfo region = new ChannelRegionInfo();
                    region.setCountry(country);
                    regions.getChannelRegionInfos().add(region);
                }
                ok(ts, regions);
                break;
            }
            case 2207:
                mRegion = ((SetChannelRegion) para).getCountry();
                // fall through: the reply is the region now set
            case 2206: {
                ChannelRegionInfo region = new ChannelRegionInfo();
                region.setCountry(mRegion);
                ok(ts, region);
                break;
            }
            case 2211:
                ok(ts, copy(mLanIP));
                break;
            case 2212:
                mLanIP = copy(((SetWifiLanIP) para).getLanIP());
                ok(ts, copy(mLanIP));
                break;
            case 2215: {
                SetWifiClientClear clear = (SetWifiClientClear) para;
                if (clear.getSSID().equals(mCurAp.getWifiInfo().getSSID())) {
                    mCurAp = new ApInfo();
                }
                ok(ts, null);
                break;
            }
            case 2216:
                ok(ts, scan());
                break;
            case 2217:
                // This task is answered with success at once, and its parameter is neither read
                // nor stored.
                ok(ts, null);
                break;
            case 2233:
                ok(ts, copy(mWan3G));
                break;
            case 2234:
                mWan3G = copy(((SetWifiWan3G) para).getWan3G());
                mWifiMode = 2;
                ok(ts, copy(mWan3G));
                break;
            case 2302:
                dlnaList(ts, (DlnaGetFileList) para);
                break;
            case 2507:
            case 2508:
            case 2607:
            case 2608: {
                // Dropbox and Baidu are offered only for the folders the settings name.
                Object cloud = DeviceCloudStandIn.answer(type);
                if (cloud == null) {
                    error(ts, ERR_COMMAND_NOT_FOUND);
                } else {
                    ok(ts, cloud);
                }
                break;
            }
            default:
                error(ts, ERR_COMMAND_NOT_FOUND);
        }
    }

    /* ------------------------------ Wi-Fi and network settings ------------------------------ */

    /* The Wi-Fi networks the device sees: the one it is joined to is marked default 1 */
    private ApInfoList scan() {
        ApInfoList list = new ApInfoList();
        // A scan always returns these two fixed networks with fixed signal strengths, not the
        // networks actually in range. Only the network joined through task 2214 takes over its
        // matching entry, and that happens only when its SSID equals one of these names.
        String[][] seen = {{"HomeNet", "3", "70%"}, {"OpenCafe", "0", "30%"}};
        for (String[] net : seen) {
            ApInfo ap = new ApInfo();
            ap.getWifiInfo().setSSID(net[0]);
            ap.getWifiInfo().setSecurity(Integer.parseInt(net[1]));
            ap.setDbm(net[2]);
            ap.setDhcpStatus(1);
            if (net[0].equals(mCurAp.getWifiInfo().getSSID())) {
                ap = copy(mCurAp);
                ap.setDbm(net[2]);
            }
            list.getListApInfo().add(ap);
        }
        return list;
    }

    /* Replies carry copies, so the app's changes reach the device only through a set task */
    private static WifiInfo copy(WifiInfo from) {
        WifiInfo to = new WifiInfo();
        to.setSSID(from.getSSID());
        to.setPasswd(from.getPasswd());
        to.setSecurity(from.getSecurity());
        to.setEncryptype(from.getEncryptype());
        to.setMode(from.getMode());
        to.setChannel(from.getChannel());
        return to;
    }

    private static WifiWanIP copy(WifiWanIP from) {
        WifiWanIP to = new WifiWanIP();
        to.setValue(from.getIP(), from.getMask(), from.getGateWay(), from.getDNS1(), from.getDNS2());
        return to;
    }

    private static WifiWanInfo copy(WifiWanInfo from) {
        WifiWanInfo to = new WifiWanInfo();
        to.setMode(from.getMode());
        to.setWanIP(copy(from.getWanIP()));
        WifiWanPPPOE pppoe = to.getWanPPPOE();
        pppoe.setName(from.getWanPPPOE().getName());
        pppoe.setPwd(from.getWanPPPOE().getPwd());
        pppoe.setServerName(from.getWanPPPOE().getServerName());
        pppoe.setDNS1(from.getWanPPPOE().getDNS1());
        pppoe.setDNS2(from.getWanPPPOE().getDNS2());
        return to;
    }

    private static ApInfo copy(ApInfo from) {
        ApInfo to = new ApInfo();
        to.setDefault(from.getDefault());
        to.setDbm(from.getDbm());
        to.setDhcpStatus(from.getDhcpStatus());
        to.setWifiInfo(copy(from.getWifiInfo()));
        to.setWanIP(copy(from.getWanIP()));
        return to;
    }

    private static WifiLanIP copy(WifiLanIP from) {
        WifiLanIP to = new WifiLanIP();
        to.setMac(from.getMac());
        to.setIP(from.getIP());
        to.setMask(from.getMask());
        return to;
    }

    private static WifiWan3G copy(WifiWan3G from) {
        WifiWan3G to = new WifiWan3G();
        to.setApn(from.getApn());
        to.setPin(from.getPin());
        to.setNumber(from.getNumber());
        to.setUser(from.getUser());
        to.setPasswd(from.getPasswd());
        return to;
    }

    /* What a test reads back: the settings the device holds now (copies) */
    public synchronized String hostName() {
        return mHostName;
    }

    public synchronized String password(String user) {
        return mUsers.get(user);
    }

    public synchronized boolean isUserLocked(String user) {
        return mLockedUsers.contains(user);
    }

    public synchronized String firmware() {
        return mFirmware;
    }

    public synchronized int wifiMode() {
        return mWifiMode;
    }

    public synchronized WifiInfo wifiAp() {
        return copy(mWifiAp);
    }

    public synchronized String region() {
        return mRegion;
    }

    public synchronized WifiLanIP lanIP() {
        return copy(mLanIP);
    }

    public synchronized WifiWanInfo wan() {
        return copy(mWan);
    }

    public synchronized WifiWan3G wan3G() {
        return copy(mWan3G);
    }

    public synchronized ApInfo curAp() {
        return copy(mCurAp);
    }

    public synchronized LinkSSIDInfo linkSSID() {
        LinkSSIDInfo link = new LinkSSIDInfo();
        link.setSSID(mLinkSSID.getSSID());
        link.setPasswd(mLinkSSID.getPasswd());
        link.setSecurity(mLinkSSID.getSecurity());
        link.setEncryptype(mLinkSSID.getEncryptype());
        return link;
    }

    /* ------------------------------ the folder ------------------------------ */

    /**
     * Device paths are "/" + the path under the root; the app may send them URL-encoded.
     */
    static File file(String devPath) {
        return new File(root(), percentDecode(devPath == null ? "" : devPath));
    }

    static String devPath(File f) {
        String rel = root().toURI().relativize(f.toURI()).getPath();
        if (rel.endsWith("/")) {
            rel = rel.substring(0, rel.length() - 1);
        }
        return "/" + rel;
    }

    private static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == '%' && i + 2 < bytes.length
                    && Character.digit(bytes[i + 1], 16) >= 0 && Character.digit(bytes[i + 2], 16) >= 0) {
                out.write(Character.digit(bytes[i + 1], 16) * 16 + Character.digit(bytes[i + 2], 16));
                i += 2;
            } else {
                out.write(bytes[i]);
            }
        }
        return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }

    private static String urlPath(String path) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String seg : path.split("/")) {
            if (!seg.isEmpty()) {
                sb.append('/').append(URLEncoder.encode(seg, "UTF-8").replace("+", "%20"));
            }
        }
        return sb.length() == 0 ? "/" : sb.toString();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static String suffix(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static ReceiveWebdavProfindFileInfo fileInfo(File f) throws Exception {
        ReceiveWebdavProfindFileInfo info = new ReceiveWebdavProfindFileInfo();
        info.setFileName(f.getName());
        info.setFilePath(urlPath(devPath(f)));
        info.setFolder(f.isDirectory());
        info.setFileSize(f.isDirectory() ? 0 : f.length());
        info.setFileTime(time(f.lastModified()));
        String type = URLConnection.guessContentTypeFromName(f.getName());
        info.setContentType(f.isDirectory() ? "httpd/unix-directory" : (type == null ? "application/octet-stream" : type));
        return info;
    }

    /**
     * A folder's entries, folders first, each group sorted by name (0), time (1) or suffix (2);
     * reverse 1 sorts descending.
     */
    private static List<File> children(File dir, int sortMode, int sortReverse, boolean foldersFirst) {
        File[] files = dir.listFiles();
        List<File> list = new ArrayList<File>(Arrays.asList(files == null ? new File[0] : files));
        Comparator<File> order;
        if (sortMode == 1) {
            order = Comparator.comparingLong(File::lastModified);
        } else if (sortMode == 2) {
            order = Comparator.comparing((File f) -> suffix(f.getName())).thenComparing(f -> f.getName().toLowerCase(Locale.US));
        } else {
            order = Comparator.comparing((File f) -> f.getName().toLowerCase(Locale.US));
        }
        if (sortReverse == 1) {
            order = order.reversed();
        }
        if (foldersFirst) {
            order = Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(order);
        }
        list.sort(order);
        return list;
    }

    private void propFind(TaskSend ts, Object para) throws Exception {
        ReceiveWebdavProfindFileList result = new ReceiveWebdavProfindFileList();
        List<File> entries;
        if (para instanceof PropFindPageFile) {
            PropFindPageFile page = (PropFindPageFile) para;
            File dir = file(page.getPath());
            if (!dir.isDirectory()) {
                error(ts, ERR_NOT_FOUND);
                return;
            }
            entries = children(dir, page.getSortMode(), page.getSortReverse(), true);
            int from = Math.min(Math.max(page.getStartIndex() - 1, 0), entries.size());
            entries = entries.subList(from, Math.min(from + page.getCount(), entries.size()));
        } else {
            PropFindFile find = (PropFindFile) para;
            File f = file(find.getPath());
            if (!f.exists()) {
                error(ts, ERR_NOT_FOUND);
                return;
            }
            entries = (find.getDepth() == 0 || !f.isDirectory()) ? Collections.singletonList(f) : children(f, 0, 0, true);
        }
        for (File f : entries) {
            (f.isDirectory() ? result.getListFolderInfo() : result.getListAppInfo()).add(fileInfo(f));
        }
        ok(ts, result);
    }

    private void upload(TaskSend ts, String localPath, String savePath, String saveName, long offset) throws Exception {
        File src = new File(localPath);
        File dir = file(savePath);
        if (!src.isFile()) {
            error(ts, ERR_UPLOAD_FILE_OPEN);
        } else if (!dir.isDirectory()) {
            error(ts, ERR_NOT_FOUND);
        } else {
            transfer(ts, src, new File(dir, percentDecode(saveName)), offset, ERR_UPLOAD_FILE_OPEN);
        }
    }

    /**
     * Copies from offset on, with a progress reply (type 2, RecallProgressInfo) at each new percent,
     * then success; a cancelled task stops and leaves its reply to the cancel.
     */
    private void transfer(final TaskSend ts, final File src, final File dest, final long offset, final long openError) {
        mWorkers.execute(() -> {
            try (InputStream in = new FileInputStream(src); RandomAccessFile out = new RandomAccessFile(dest, "rw")) {
                long total = src.length();
                long done = in.skip(offset);
                out.setLength(done);
                out.seek(done);
                byte[] buf = new byte[64 * 1024];
                int last = -1;
                int n;
                do {
                    if (isCancelled(ts)) {
                        return;
                    }
                    n = in.read(buf);
                    if (n > 0) {
                        out.write(buf, 0, n);
                        done += n;
                    }
                    int percent = total == 0 ? 100 : (int) (done * 100 / total);
                    if (percent != last) {
                        RecallProgressInfo progress = new RecallProgressInfo();
                        progress.setPorgress(percent);
                        progress.setTotalSize(total);
                        progress.setFinishSize(done);
                        reply(ts, 2, progress, 0);
                        last = percent;
                    }
                } while (n > 0);
            } catch (Exception e) {
                error(ts, openError);
                return;
            }
            ok(ts, null);
        });
    }

    private static void delete(File f) {
        File[] files = f.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        f.delete();
    }

    private static void searchFiles(File dir, String key, List<File> out) {
        for (File f : children(dir, 0, 0, true)) {
            if (f.getName().toLowerCase(Locale.US).contains(key)) {
                out.add(f);
            }
            if (f.isDirectory()) {
                searchFiles(f, key, out);
            }
        }
    }

    /* DLNA file types: 1 music, 2 video, 3 picture, 4 document */
    private static final String[][] DLNA_SUFFIXES = {
            {},
            {"mp3", "wav", "wma", "aac", "m4a", "flac", "ogg", "ape"},
            {"mp4", "avi", "mkv", "mov", "3gp", "wmv", "flv", "rmvb", "mpg", "m4v", "ts"},
            {"jpg", "jpeg", "png", "gif", "bmp"},
            {"txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx"},
    };

    private static void collectDlna(File dir, List<String> suffixes, List<File> out) {
        for (File f : children(dir, 0, 0, false)) {
            if (f.getName().startsWith(".")) {
                continue;   // like a media server, the library leaves hidden files (the app's .thumb folders) out
            } else if (f.isDirectory()) {
                collectDlna(f, suffixes, out);
            } else if (suffixes.contains(suffix(f.getName()))) {
                out.add(f);
            }
        }
    }

    private void dlnaList(TaskSend ts, DlnaGetFileList para) throws Exception {
        int type = para.getFileType();
        if (type < 1 || type >= DLNA_SUFFIXES.length) {
            error(ts, ERR_NOT_FOUND);
            return;
        }
        List<File> files = new ArrayList<File>();
        collectDlna(root(), Arrays.asList(DLNA_SUFFIXES[type]), files);
        String criteria = para.getSendDlnaStandardParam().getSortCriteria();
        Comparator<File> order = criteria.endsWith("date") ? Comparator.comparingLong(File::lastModified)
                : criteria.endsWith("suffix") ? Comparator.comparing((File f) -> suffix(f.getName()))
                : Comparator.comparing((File f) -> f.getName().toLowerCase(Locale.US));
        files.sort(criteria.startsWith("-") ? order.reversed() : order);
        DlnaFileList list = new DlnaFileList();
        list.setTotalCount(files.size());
        int from = Math.min(para.getSendDlnaStandardParam().getStartingIndex(), files.size());
        int count = para.getSendDlnaStandardParam().getRequestedCount();
        for (File f : files.subList(from, count > 0 ? Math.min(from + count, files.size()) : files.size())) {
            DlnaFileInfo info = new DlnaFileInfo();
            String path = urlPath(devPath(f));
            info.setFileInfoValue(path, f.getName(), path, String.valueOf(f.length()), suffix(f.getName()),
                    time(f.lastModified()));
            list.getListAppInfo().add(info);
        }
        ok(ts, list);
    }

    /* ------------------------------ loopback web server ------------------------------ */

    private void startHttpServer() {
        try {
            // The web server listens only on the loopback address and the port from
            // wd.device.port. If the port cannot be bound, the server stays off and only a message
            // is printed, while all other tasks go on working.
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(IP), port()), 0);
            server.createContext("/", this::serve);
            server.setExecutor(mWorkers);
            server.start();
        } catch (Exception e) {
            System.err.println("device stand-in: no web server on " + IP + ":" + port() + " (" + e + ")");
        }
    }

    private void serve(HttpExchange exchange) {
        try {
            File f = new File(root(), exchange.getRequestURI().getPath());
            if (!f.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                String type = URLConnection.guessContentTypeFromName(f.getName());
                exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                boolean head = "HEAD".equals(exchange.getRequestMethod());
                exchange.sendResponseHeaders(200, head ? -1 : f.length());
                if (!head) {
                    try (InputStream in = new FileInputStream(f); OutputStream out = exchange.getResponseBody()) {
                        in.transferTo(out);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }
}
