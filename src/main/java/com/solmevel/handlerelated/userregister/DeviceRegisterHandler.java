/*
 * Logs the app in to a device on the local Wi-Fi. It chooses credentials from the saved database
 * record, a default account, user input or the last session, then sends the register command on a
 * worker thread. A successful command goes to DeviceCompareHandler, and
 * compareDeviceProductFinishHandle finishes with a database save and a callback. mIsRegisterDevice
 * lets only one attempt start at a time: tryBeginRegisterDevice claims it, and the view, error and
 * success notifications clear it. mRegisterPattern records how an attempt began, so a failure is
 * sent either to the matching screen or to a new search.
 */
package com.solmevel.handlerelated.userregister;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.DeviceInfoList;
import com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.dbmanage.table.DeviceInfoBean;
import com.solmevel.handlerelated.dbmanage.table.UserInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfo;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.p2pmodule.NetChangeHelper;
import com.solmevel.librelated.p2pmodule.P2PJniLibInstance;
import com.solmevel.librelated.searchmodule.DeviceSearchJniLibInstance;

import java.lang.ref.WeakReference;

/**
 * 注册设备的处理类
 */
public class DeviceRegisterHandler {
    /** 重新注册设备超时时间（10s） */
    public static final int REGISTER_DEVICE_MANU_TIMEOUT = 10;
    /** 自动注册设备超时时间（2s） */
    public static final int REGISTER_DEVICE_AUTO_TIMEOUT = 2;
    /** 脱网注册设备超时时间（2s） */
    public static final int REGISTER_DEVICE_OFFLINE_TIMEOUT = 2;
    /** 测试注册设备超时时间（2s） */
    public static final int REGISTER_DEVICE_TEST_TIMEOUT = 2;
    /** 账号密码错误 */
    public static final long REGISTER_ERROR_CODE_PWDERROR = 20104030;
    /** 自动注册设备方式 */
    public static final int REGISTER_MODE_SIMPLE = 1;
    /** 自动复杂注册设备方式 */
    public static final int REGISTER_MODE_COMPLEX = 2;
    /** 手动注册设备方式 */
    public static final int REGISTER_MODE_SELWIFI = 3;
    /** 注册成功状态 */
    public static final int REGISTER_MODE_SUCCESS = 4;
    /** 固件升级状态 */
    public static final int REGISTER_MODE_FIRMWARE = 5;
    /** 保存对象中记录用户信息 */
    public static final int REGISTER_STATUS_REMEBER_USER         = 1;
    /** 保存对象中记录设备信息 */
    public static final int REGISTER_STATUS_REMEBER_DEVICE       = 2;
    /** 采用默认用户的方式来注册 */
    public static final int REGISTER_STATUS_DEFAULT_USER         = 3;
    /** 登录注册使用用户输入的信息 */
    public static final int REGISTER_STATUS_INPUT_USER           = 4;
    /** 脱网登录注册 */
    public static final int REGISTER_STATUS_OFFLINE_AUTO           = 5;
    /** 默认用户名 */
    private static final String DEAFULT_USER_NAME = "admin";
    /** 默认密码 */
    private static final String DEAFULT_USER_PWD = "";
    /** 提示无Wifi */
    public static final int SHOW_VIEW_STATUS_NONE_WIFI = 1;
    /** 提示无机器 */
    public static final int SHOW_VIEW_STATUS_NONE_DEVICE = 2;
    /** 选择需要注册的机器 */
    public static final int SHOW_VIEW_STATUS_SELECT_DEVICE = 3;
    /** 需要输入密码 */
    public static final int SHOW_VIEW_STATUS_INPUT_PWD = 4;
    /** Wifi没有变换 */
    public static final int ALTER_WIFI_CHANGE_SSID_SAME = 0;
    /** Wifi没有网络 */
    public static final int ALTER_WIFI_CHANGE_SSID_NONE = 1;
    /** Wifi变换了 */
    public static final int ALTER_WIFI_CHANGE_SSID_DIFF = 2;
    /** 是否需要重搜设备 */
    private boolean mIsNeedResearchDevice = true;
    /** 是否正在进行注册设备交互 */
    private boolean mIsRegisterDevice = false;
    /** 记录成功注册的用户和设备信息 */
    private RegistDeviceUserInfo mCurRegDevUserInfo;
    /** 记录注册设备的信息 */
    private RegisterInfo mCurRegisterInfo;
    /** 记录当前wifi信息 */
    private String mCurRegSSID;
    /** 记录注册时候的方式，用于错误的时候用来判断跳转那个界面 */
    private int mRegisterPattern;
    /** 机器交互处理类 */
    private DeviceCompareHandler mDevCompateHandle;
    /** 记录当前登录端口 */
    private int mCurrLoginPort = 80;
    /** {@link NetChangeHelper} 自动登陆 */
    private NetChangeHelper mNetChangeHelper;
    /** 调用接口注册处理的回调 */
    private IRecallRegistHandle mIRegistHanderRecall = null;

    /**
     * The callback is stored first because every notification later goes through it.
     * initDeviceRegisterValue must run before initAutoRegisterDeviceInfo: the first sets
     * mCurRegDevUserInfo to null and the second fills it from the database, so the other order
     * would throw away the loaded record.
     */
    public DeviceRegisterHandler(IRecallRegistHandle mIRegistHanderRecall) {
        this.mIRegistHanderRecall = mIRegistHanderRecall;
        initDeviceRegisterValue();
        initAutoRegisterDeviceInfo();
        // The helper is created once here and is used only by netWorkChangeProgress, which also
        // needs a loaded or registered record before it calls it.
        mNetChangeHelper = new NetChangeHelper(WDApplication.getInstance());
    }

    /**
     * 初始化登录设备信息
     */
    private void initDeviceRegisterValue() {
        // A new handler starts out needing a device search and not registering. It is in simple
        // mode, so an early failure falls back to a search. The saved SSID is empty, so the first
        // Wi-Fi report with any SSID counts as a change.
        mIsNeedResearchDevice = true;
        mIsRegisterDevice = false;
        mRegisterPattern = REGISTER_MODE_SIMPLE;
        mCurRegSSID = "";
        mCurRegDevUserInfo = null;
        mCurRegisterInfo = null;
        mDevCompateHandle = null;
    }

    /**
     * 初始化自动登录
     */
    private void initAutoRegisterDeviceInfo() {
        LOG.writeMsg(this, 2, "Get the last registinfo frome database __initAutoRegisterDeviceInfo__");
        // The result may be null when nothing was saved, and the callers check for null before
        // use. registerDeviceHandle calls this again at the start of each automatic attempt, so it
        // always works from the latest stored record.
        mCurRegDevUserInfo = SqliteObjInStance.getInstance().acceptLastDeviceRegisterUserInfo();
    }

    /**
     * 网络变化断开连接后恢复连接
     */
    public void netWorkChangeProgress() {
        // This runs only once a record exists. It reads the registration way from the shared
        // RegistDeviceUserInfoInStance, not from mCurRegDevUserInfo. Only way 2 continues, and
        // saveRegisterUserInfo gives that way the P2P port instead of port 80. In that case the
        // stored server device id and license go to NetChangeHelper.
        if (null != mCurRegDevUserInfo && null != mNetChangeHelper) {
            int regWay = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus();
            if (regWay == 2) {
                String strID = mCurRegDevUserInfo.getRemoteDeviceInfoBean().getServerDevId();
                String strLC = mCurRegDevUserInfo.getRemoteDeviceInfoBean().getServerLicense();
                mNetChangeHelper.netChange(WDApplication.getInstance(), strID, strLC);
            }
        }
    }

    /**
     * 改变是否正在注册设备状态
     * @param isRegister true 正在注册 false 不在注册
     */
    private synchronized void alterIsRegisterDeviceStatus(boolean isRegister) {
        // This method is synchronized with tryBeginRegisterDevice. That stops a clear from one
        // thread and a check-and-set from another thread from interleaving.
        LOG.writeMsg(this, 2, "Set the current login status, AlterStatus = " + isRegister + "  __alterIsRegisterDeviceStatus__");
        mIsRegisterDevice = isRegister;
    }

    /**
     * 若当前未在注册则标记为正在注册
     * @return true 标记成功 false 已在注册
     */
    private synchronized boolean tryBeginRegisterDevice() {
        // The check and the set happen in one synchronized call. If two threads start attempts at
        // the same moment, only the first gets true; the others are dropped, and their callers
        // only log it.
        if (mIsRegisterDevice) {
            return false;
        }
        mIsRegisterDevice = true;
        return true;
    }

    /**
     *  根据Wifi变化处理注册设备
     * @param isWifiConnect true or false
     */
    public void wifiChangeHandle(boolean isWifiConnect) {
        LOG.writeMsg(this, 2, "Wifi Changed Handle, isWifiConnect = " + isWifiConnect + "  __wifiChangeHandle__");
        // The value stays null on a disconnect. alterSaveSSIDString treats null as no network and
        // also clears the saved SSID.
        String strSSID = null;

        if (isWifiConnect) {
            strSSID = getCurSSID();
        }

        // Example: the saved SSID is "A". Reconnecting to "A" gives 0, "B" gives 2 and saves "B",
        // and a disconnect gives 1 and clears the saved value, so a later reconnect to "A" gives
        // 2.
        int nWifiChange = alterSaveSSIDString(strSSID);
        LOG.writeMsg(this, 2, "Wifi is Change And Need ReStart Register Device, nWifiChange = " + nWifiChange
                + ", isWifiConnect = " + isWifiConnect + " __wifiChangeHandle__");

        // A disconnect, or a connected report whose SSID is empty or different, clears the found
        // device list and reports the device offline. It also sets mIsNeedResearchDevice, so the
        // next automatic attempt searches again while the list is empty. A reconnect to the saved
        // SSID skips both branches and does nothing.
        if (!isWifiConnect || nWifiChange != ALTER_WIFI_CHANGE_SSID_SAME) {	// 断网或Wifi发生变化
            LOG.writeMsg(this, 2, "Wifi is None or Change, Clear Device List, Goto Offline Mode!  __wifiChangeHandle__");
            mIsNeedResearchDevice = true;
            DeviceSearchJniLibInstance.getInstance().clearDeviceList();

            sendNotifyDeviceOfflineHandle();
        }

        // Only a connected report with a new SSID starts a search and a re-login. The search
        // command is sent before the re-login thread starts, and that thread sleeps 1 s first.
        // Replies therefore have at least that long to arrive before any fallback path reads the
        // device list.
        if (isWifiConnect && nWifiChange == ALTER_WIFI_CHANGE_SSID_DIFF) {
            LOG.writeMsg(this, 2, "Wifi is Change, Goto Register Deivce, Need ReSearch Device!  __wifiChangeHandle__");
            DeviceSearchJniLibInstance.getInstance().sendSearchDeviceCommand();
            LOG.writeMsg(this, 2, "Start New Thread To Register Device!  __wifiChangeHandle__");
            registerDeviceForWifiChange();
        }
    }

    /**
     * 创建线程自动注册设备
     */
    private void registerDeviceForWifiChange() {
        // A new thread is used because wifiChangedRegisterDeviceMethod sleeps. The runnable holds
        // this handler only through a weak reference.
        DeviceRegisterRunnable deviceRegisterRunnable = new DeviceRegisterRunnable(DeviceRegisterRunnable.WIFI_CHANGED_AUTO_REGISTER_DEVICE_COMMAND_HANDLER, this);
        new Thread(deviceRegisterRunnable).start();
    }

    /**
     * 线程自动注册设备处理
     */
    public void wifiChangedRegisterDeviceMethod() {
        try {
            // If the sleep is interrupted, the re-login is skipped completely: the stack trace is
            // printed and nothing else runs.
            Thread.sleep(1000);
            LOG.writeMsg(this, 2, "Finish Sleep 1s and Begin WifiChange Auto Register Device  __wifiChangedRegisterDeviceMethod__");
            beginWifiChangeAutoRegisterDeviceHandle();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 输入注册设备的方向
     * @param regWayType 注册方式
     * @param devID 设备ID
     * @param DevIP 设备IP
     * @param userName 设备用户名
     * @param userPwd 设备密码
     * @param bRem true or false
     * @param time 注册超时时间
     */
    public void beginInputRegisterDeviceHandle(int regWayType, String devID, String DevIP, String userName, String userPwd, boolean bRem, long time) {
        LOG.writeMsg(this, 2, "Begin Input Register Device, isRegisterDevice = " + mIsRegisterDevice + "  __beginInputRegisterDeviceHandle__");

        // A second manual login while another attempt is running is ignored, not queued. This
        // method logs it and sends no callback.
        if (!tryBeginRegisterDevice()) {
            LOG.writeMsg(this, 2, "Current is Registering Device, Return Task!  __beginInputRegisterDeviceHandle__");
        } else {
            alterIsRegisterDeviceStatus(true);
            // The caller's timeout is passed on unchanged. Failures of this attempt follow
            // REGISTER_MODE_SUCCESS, which ends in registerFailNotify.
            registerDeviceForInput(regWayType, devID, DevIP, userName, userPwd, bRem, time);
        }
    }

    /**
     * 开启自动注册设备的线程
     * @param isAutoReg
     */
    public void beginAutoRegisterDeviceHandleThread(boolean isAutoReg){
        // The whole automatic attempt, including the database read and any device search, runs off
        // the caller's thread. isAutoReg travels inside the runnable to
        // beginAutoRegisterDeviceHandle.
        DeviceRegisterRunnable deviceRegisterRunnable = new DeviceRegisterRunnable(DeviceRegisterRunnable.BEGIN_AUTO_REGISTER_DEVICE_COMMAND_HANDLER, this, isAutoReg);
        LOG.writeMsg(this, 2, "Begin Auto Register Device thread start  __beginAutoRegisterDeviceHandleThread__");
        new Thread(deviceRegisterRunnable).start();
    }

    /**
     * 变换wifi自动注册设备的处理
     */
    public void beginWifiChangeAutoRegisterDeviceHandle() {
        LOG.writeMsg(this, 2, "Begin To WifiChange Device Register Handle!  __beginWifiChangeAutoRegisterDeviceHandle__");
        // The last registration comes from the shared RegistDeviceUserInfoInStance, not from
        // mCurRegDevUserInfo. The nested getters and string comparisons have no null checks, so
        // this path expects a record whose beans and strings are all set.
        RegistDeviceUserInfo devUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();

        int regWayType = devUserInfo.getDevUserInfoBean().getRegStatus();
        String deviceID = devUserInfo.getDeviceInfoBean().getDeviceSN();
        String deviceIP = devUserInfo.getDeviceInfoBean().getDeviceIP();
        String userName = devUserInfo.getUserInfoBean().getUname();
        String userPwd = devUserInfo.getUserInfoBean().getUPassword();
        boolean isRem;

        // A stored remember flag of 0 means false and any other value means true. This matches
        // saveRegisterUserInfo, which writes 1 or 0.
        if (devUserInfo.getUserInfoBean().getURemPw() == 0) {
            isRem = false;
        } else {
            isRem = true;
        }

        // If the stored device SN, IP and user name are all non-empty, the handler logs in
        // directly to the stored IP with the 2 s offline timeout and no search; the password may
        // be empty. If any of the three is empty, it falls back to the full automatic flow with
        // isAutoReg set to true.
        if (!deviceID.equals("") && !deviceIP.equals("") && !userName.equals("")) {
            LOG.writeMsg(this, 2, "Is Have Register Info, Begin To WifiChange Device Register Handle!  __beginWifiChangeAutoRegisterDeviceHandle__");
            beginOfflineAutoRegisterDeviceHandle(regWayType, deviceID, deviceIP, userName, userPwd, isRem, DeviceRegisterHandler.REGISTER_DEVICE_OFFLINE_TIMEOUT);
        } else {
            LOG.writeMsg(this, 2, "Is Not Have Register Info, Begin To auto Device Register Handle!  __beginWifiChangeAutoRegisterDeviceHandle__");
            beginAutoRegisterDeviceHandle(true);
        }
    }

    /**
     * 选择脱网状态下的自动注册
     * @param regWayTpye : 注册方式
     * @param devID : 设备ID
     * @param devIP : 设备IP
     * @param userName : 设备用户名
     * @param userPwd : 设备密码
     * @param isRem true or false
     * @param time 注册超时时间
     */
    private void beginOfflineAutoRegisterDeviceHandle(int regWayTpye, String devID, String devIP, String userName, String userPwd, boolean isRem, long time) {
        LOG.writeMsg(this, 2, "Begin Offline Auto Register Device, isRegisterDevice = " + mIsRegisterDevice + "  __beginOfflineAutoRegisterDeviceHandle__");

        // This is the same one-at-a-time guard as the other entry points. A failed attempt started
        // here follows REGISTER_MODE_FIRMWARE back to inquireSearchDeviceList.
        if (!tryBeginRegisterDevice()) {
            LOG.writeMsg(this, 2, "Current is Registering Device, Return Task!  __beginOfflineAutoRegisterDeviceHandle__");
        } else {
            alterIsRegisterDeviceStatus(true);
            registerDeviceForOfflineAuto(regWayTpye, devID, devIP, userName, userPwd, isRem, time);
        }
    }

    /**
     * 自动选择注册设备的模式
     * @param isAutoReg :是否使用上次记录的注册信息自动注册
     */
    private void beginAutoRegisterDeviceHandle(boolean isAutoReg) {
        LOG.writeMsg(this, 2, "Begin Auto Register Device, isAutoReg = " + isAutoReg
                + ", isRegisterDevice = " + mIsRegisterDevice + "  __beginAutoRegisterDeviceHandle__");

        // This runs on the worker thread started by beginAutoRegisterDeviceHandleThread. It can
        // also run directly on the Wi-Fi re-login thread through
        // beginWifiChangeAutoRegisterDeviceHandle.
        if (!tryBeginRegisterDevice()) {
            LOG.writeMsg(this, 2, "Current is Registering Device, Return Task!  __beginAutoRegisterDeviceHandle__");
        } else {
            //判断是否有wifi网络
            boolean isHaveWiFi = UtilTools.isHaveWifiNet();
            LOG.writeMsg(this, 2, "IsHaveWiFi = " + isHaveWiFi + "  __beginAutoRegisterDeviceHandle__");
            // Without Wi-Fi the flag is cleared again as the view is told there is no Wi-Fi.
            if (isHaveWiFi) {
                alterIsRegisterDeviceStatus(true);
                // With isAutoReg true, a remembered password can log in without showing any
                // screen. With false, the handler goes straight to the device list.
                registerDeviceHandle(isAutoReg);
            } else {
                LOG.writeMsg(this, 2, "No wifi to show view  __beginAutoRegisterDeviceHandle__");
                sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_NONE_WIFI);
            }
        }
    }

    /**
     * 注册设备的处理
     * @param isAutoReg : 是否使用上次记录的注册信息自动注册
     */
    private void registerDeviceHandle(boolean isAutoReg) {
        LOG.writeMsg(this, 2, "Auto Register Device For Remember UserInfo, isAutoReg = " + isAutoReg + "  __registerDeviceHandle__");
        //读取数据库中注册上的设备信息
        initAutoRegisterDeviceInfo();
        boolean isNeedAutoRegFlag = false;

        // A null record, or one whose remember flag is 0, sends the attempt to the device list
        // even when isAutoReg is true, because there is no password to use.
        if (mCurRegDevUserInfo != null) {
            if (mCurRegDevUserInfo.getUserInfoBean().getURemPw() == 0) {
                isNeedAutoRegFlag = false;
            } else {
                isNeedAutoRegFlag = true;
            }
        }

        //1.判断是否要自动注册
        //2.判断数据库中自动注册的信息拿出来的密码是否可以用来注册登录
        if (isAutoReg && isNeedAutoRegFlag) {
            LOG.writeMsg(this, 2, "AutoRegisterDevice use last success register info handler  __registerDeviceHandle__");

            // In simple mode, a failed remembered login starts a fresh search through
            // startSearchDeviceThread instead of showing an error.
            registerDeviceForRemeber(REGISTER_MODE_SIMPLE);
        } else {//直接搜索列表
            DeviceInfoList devList = DeviceSearchJniLibInstance.getInstance().getDevicelist();
            int nCount = devList.getmListDeviceInfo().size();
            LOG.writeMsg(this, 2, "Search Device And Select Device To Register, vListDevieSize = "
                    + nCount + ", bNeedResearchDevice =" + mIsNeedResearchDevice + "  __registerDeviceHandle__");
            // A search runs only when one is still pending and the list is empty; otherwise the
            // current list is used at once. Example: a Wi-Fi change clears the list and sets the
            // flag, so the first attempt searches. A later attempt that still finds an empty list
            // skips the search and reports no device.
            if (mIsNeedResearchDevice && nCount == 0) {
                startSearchDeviceThread();
            } else {
                inquireSearchDeviceList();
            }

            // The flag is cleared even while the search is still starting on another thread, so
            // attempts made back to back do not start a second search.
            mIsNeedResearchDevice = false;
        }
    }

    /**
     * 开启搜索设备的线程
     */
    private void startSearchDeviceThread() {
        // Both the first search and the retry after a failed simple login use this thread. It
        // sends the search command and reads the list after 2 s.
        DeviceRegisterRunnable deviceRegisterRunnable = new DeviceRegisterRunnable(DeviceRegisterRunnable.SEARCH_DEVICE_COMMAND_HANDLER, this);
        new Thread(deviceRegisterRunnable).start();
    }

    /**
     * 搜索设备方法
     */
    public void searchDevice() {
        try {
            LOG.writeMsg(this, 2, "Start Thread To Search Device Handle!  __searchDevice__");

            // The fixed 2 s sleep is the only wait for search replies. Devices that answer later
            // are not counted in this pass.
            DeviceSearchJniLibInstance.getInstance().sendSearchDeviceCommand();
            Thread.sleep(2000);
            LOG.writeMsg(this, 2, "Finish sleep 2s, goto InquireSearchDeviceList!  __searchDevice__");
            inquireSearchDeviceList();
        } catch (InterruptedException e) {
            // If the thread is interrupted, the list is never checked and no view notification is
            // sent for this attempt.
            e.printStackTrace();
        }
    }

    /**
     * 根据搜索到的设备数量来更新登录界面
     */
    private void inquireSearchDeviceList() {
        DeviceInfoList devList = DeviceSearchJniLibInstance.getInstance().getDevicelist();
        int nCount =  devList.getmListDeviceInfo().size();
        LOG.writeMsg(this, 2, "Inquire Search Device List, vListDevieSize = " + nCount + "  __inquireSearchDeviceList__");

        // Two or more devices ask the user to pick one, and exactly one device gets an automatic
        // login. Zero devices are reported as none found. The pick and none branches end the
        // attempt through sendNotifyChangeRegisterShowView, which clears the registering flag.
        if (nCount > 1) {
            LOG.writeMsg(this, 2, "More Than One Device, Goto Select Device Dialog  __inquireSearchDeviceList__");
            sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_SELECT_DEVICE);
        } else if (nCount == 1) {
            LOG.writeMsg(this, 2, "Only One Device, Goto One Device Handle  __inquireSearchDeviceList__");
            onlyOneDeviceRegisterHandle();
        } else {
            LOG.writeMsg(this, 2, "No Device, Goto Show Wifi Select Dialog  __inquireSearchDeviceList__");
            sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_NONE_DEVICE);
        }
    }

    /**
     * 只有一个机器进行的登录方式，判断数据库中的值，登录界面
     */
    private void onlyOneDeviceRegisterHandle() {
        // The shared list is read again because the search library owns it and it may have changed
        // since it was counted. An empty list or a null first entry is reported as no device.
        DeviceInfoList devList = DeviceSearchJniLibInstance.getInstance().getDevicelist();
        int nCount =  devList.getmListDeviceInfo().size();

        if (nCount <= 0) {
            LOG.writeMsg(this, 2, "No Device, Goto Show Wifi Select Dialog  __onlyOneDeviceRegisterHandle__");
            sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_NONE_DEVICE);
        } else {
            DeviceInfo devInfo = (DeviceInfo) devList.getmListDeviceInfo().get(0);

            if (devInfo == null) {
                LOG.writeMsg(this, 2, "No Device, Goto Show Wifi Select Dialog  __onlyOneDeviceRegisterHandle__");
                sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_NONE_DEVICE);
            } else {
                String devID = devInfo.getmId();
                String devIP = devInfo.getmIp();
                // This looks up the last saved credentials for this device ID only and replaces
                // mCurRegDevUserInfo with them. Null means this device was never registered here.
                mCurRegDevUserInfo = SqliteObjInStance.getInstance().acceptLastDeviceRegisterUserInfoForDevice(devID);

                if (mCurRegDevUserInfo == null) {
                    LOG.writeMsg(this, 2, "Only One Device, Register Device For Default User, strID = "
                            + devID + ", strIP = " + devIP + "  __onlyOneDeviceRegisterHandle__");
                    // A device never registered here is tried with the default user name and an
                    // empty password. If that fails, REGISTER_MODE_SELWIFI shows the error to the
                    // user.
                    registerDeviceForDefault(devID, devIP);
                } else {
                    if (mCurRegDevUserInfo.getUserInfoBean().getURemPw() != 0) {
                        LOG.writeMsg(this, 2, "Only One Device, Register Device For Remember Use, strID = "
                                + devID + ", strIP = " + devIP + ", saveIP = "
                                + mCurRegDevUserInfo.getDeviceInfoBean().getDeviceIP() + "  __onlyOneDeviceRegisterHandle__");

                        // The saved IP is replaced with the address just found before the
                        // remembered login reads it, so the command goes to where the device
                        // answered now.
                        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceIP(devIP);
                        registerDeviceForRemeber(REGISTER_MODE_COMPLEX);
                    } else {
                        LOG.writeMsg(this, 2, "Only One Device And Need Input User Pwd, Goto Register Device Dialog, strID = "
                                + devID + ", strIP = " + devIP + "  __onlyOneDeviceRegisterHandle__");
                        // SHOW_VIEW_STATUS_INPUT_PWD and REGISTER_STATUS_INPUT_USER are both 4.
                        // The notification therefore takes its last branch and passes the saved
                        // device SN to needPwdNotify.
                        sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_INPUT_PWD);
                    }
                }
            }
        }
    }

    /**
     * 获取当前的wifi名称
     * @return wifi SSID
     */
    private String getCurSSID() {
        String strSSID = null;
        // The result is null when the Wi-Fi service or the connection info is missing. Android
        // usually reports the SSID in double quotes, and the value is stored and compared as-is,
        // quotes included.
        WifiManager wifiManager = (WifiManager) WDApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            strSSID = wifiManager.getConnectionInfo().getSSID();
        }

        return strSSID;
    }

    /**
     * 本地登录wifi对比
     * @param newSSID 当前所用wifi的SSID
     * @return : 0 表示没有改变
     *          1 表示没有网络
     *          2 表示当前网络已经改变了
     */
    private int alterSaveSSIDString(String newSSID) {
        LOG.writeMsg(this, 2, "Alter Save Wifi SSID, CurSSID = " + newSSID + ", SaveSSID = " + mCurRegSSID + "  __alterSaveSSIDString__");
        // The result starts as ALTER_WIFI_CHANGE_SSID_SAME and is returned unchanged when the new
        // SSID equals the saved one, which is then left alone. Only a non-empty, different SSID
        // replaces the saved value.
        int nRet = 0;

        if (newSSID == null || newSSID.equals("")) {
            mCurRegSSID = "";
            nRet = ALTER_WIFI_CHANGE_SSID_NONE;
        } else if (!newSSID.equals(mCurRegSSID)) {
            mCurRegSSID = newSSID;
            nRet = ALTER_WIFI_CHANGE_SSID_DIFF;
        }

        LOG.writeMsg(this, 2, "Save Wifi SSID Name is " + mCurRegSSID + "!, nRet = " + nRet + "  __alterSaveSSIDString__");

        return nRet;
    }

    /**
     * 控制设备交互处理类
     */
    private void compareProductInfoHandle() {
        LOG.writeMsg(this, 2, "__compareProductInfoHandle__");
        // A new compare handler is created for each successful register command, and it receives
        // this handler. compareDeviceProductFinishHandle is the public method that continues the
        // flow once a compare result exists.
        mDevCompateHandle = new DeviceCompareHandler(this);
        mDevCompateHandle.beginThreadForDevCompareHandle();
    }

    /**
     * 注册成功后将数据保存到数据库
     * @param deviceInfo 设备信息
     */
    private void saveRegisterUserInfoForSuccessfulRegister(DevInfo deviceInfo) {
        LOG.writeMsg(this, 2, "Save Register UserInfo To DataBase!  __saveRegisterUserInfoForSuccessfulRegister__");
        // The identity fields reported by the device overwrite the typed or remembered values, so
        // the stored SN is the device's own. The stored port is the one chosen in
        // saveRegisterUserInfo. This needs mCurRegDevUserInfo to have been filled by that method.
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceSN(deviceInfo.getSN());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceName(deviceInfo.getName());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceVersion(deviceInfo.getVersion());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceVendor(deviceInfo.getVendor());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceMac0(deviceInfo.getMac0());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceMac1(deviceInfo.getMac1());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceXLSN(deviceInfo.getXLSN());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceModules(deviceInfo.getModules());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceTypeLine(deviceInfo.getTypeLine());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceCompatibility(deviceInfo.getCompatibility());
        mCurRegDevUserInfo.getDeviceInfoBean().setPort(mCurrLoginPort);

        SqliteObjInStance.getInstance().saveRegisterDeviceUserInfo(mCurRegDevUserInfo);
    }

    /**
     * 根据注册信息记录的方式做登录注册
     * @param regStatus : 注册的方式
     */
    private void registerDeviceForRemeber(int regStatus) {
        // Both callers, registerDeviceHandle and onlyOneDeviceRegisterHandle, call this only after
        // they have found mCurRegDevUserInfo to be non-null.
        DeviceInfoBean deviceInfoBean = mCurRegDevUserInfo.getDeviceInfoBean();
        UserInfoBean userInfoBean = mCurRegDevUserInfo.getUserInfoBean();

        // If either bean is missing, the handler falls back to the device list instead of logging
        // in.
        if(mCurRegDevUserInfo == null || deviceInfoBean == null || userInfoBean == null) {
            LOG.writeMsg(this, 2, "Auto Register Device For Rember User, No Register User Info, Goto Search Device Handle!  __registerDeviceForRemeber__");
            inquireSearchDeviceList();
        } else {
            int regWayType = mCurRegDevUserInfo.getDevUserInfoBean().getRegStatus();
            String devID = deviceInfoBean.getDeviceSN();
            String devIP = deviceInfoBean.getDeviceIP();
            String userName = userInfoBean.getUname();
            String userPwd = userInfoBean.getUPassword();

            LOG.writeMsg(this, 2, "Register Device For Remember UserInfo, ID = "
                    + devID + ", IP = " + devIP + ", Name = " + userName
                    + ", Pwd = ***, TimeOut = 2  __registerDeviceForRemeber__");

            // regStatus only chooses the failure route, simple or complex. The regWayType read
            // from the record keeps the original way and decides the port.
            mRegisterPattern = regStatus;
            alterIsRegisterDeviceStatus(true);
            // A remembered login always keeps the remember flag on, so the next automatic attempt
            // can use it again.
            saveRegisterUserInfo(regWayType, devID, devIP, userName, userPwd, true);
            sendRegisterCommandToDevice(devID, devIP, userName, userPwd, DeviceRegisterHandler.REGISTER_DEVICE_AUTO_TIMEOUT);
        }
    }

    /**
     * 注册设备采用默认用户
     * @param devID : 设备ID
     * @param devIP : 设备IP
     */
    private void registerDeviceForDefault(String devID, String devIP) {
        LOG.writeMsg(this, 2, "Register Device For default UserInfo, ID = " + devID +
                ", IP = " + devIP + ", Name = " + DEAFULT_USER_NAME +
                ", Pwd = " + DEAFULT_USER_PWD + ", TimeOut = 2");

        // A default-user login records way 1, so saveRegisterUserInfo chooses port 80 for it.
        mRegisterPattern = REGISTER_MODE_SELWIFI;
        alterIsRegisterDeviceStatus(true);
        saveRegisterUserInfo(1, devID, devIP, DEAFULT_USER_NAME, DEAFULT_USER_PWD, true);
        sendRegisterCommandToDevice(devID, devIP, DEAFULT_USER_NAME, DEAFULT_USER_PWD,
                DeviceRegisterHandler.REGISTER_DEVICE_AUTO_TIMEOUT);
    }

    /**
     * 用户输入方式的注册
     * @param regWayType：进入界面的方式
     * @param devID 设备ID
     * @param devIP 设备IP
     * @param userName 设备用户名
     * @param userPwd 设备密码
     * @param isRem true or false
     * @param time 注册超时时间
     */
    private void registerDeviceForInput(int regWayType, String devID, String devIP, String userName, String userPwd, boolean isRem, long time) {
        LOG.writeMsg(this, 2, "Register Device For Input UserInfo, ID = " + devID +
                ", IP = " + devIP + ", Name = " + userName +
                ", Pwd = ***, isRem = " + isRem +", TimeOut = " + time + "  __registerDeviceForInput__");

        // REGISTER_MODE_SUCCESS is the pattern whose failure branch reports a manual login error.
        // It does not mean that the login has succeeded.
        mRegisterPattern = REGISTER_MODE_SUCCESS;
        alterIsRegisterDeviceStatus(true);
        saveRegisterUserInfo(regWayType, devID, devIP, userName, userPwd, isRem);
        sendRegisterCommandToDevice(devID, devIP, userName, userPwd, time);
    }

    /**
     * 脱网登录注册的方式
     * @param regWayType：进入界面的方式
     * @param devID 设备ID
     * @param devIP 设备IP
     * @param userName 设备用户名
     * @param userPwd 设备密码
     * @param isRem true or false
     * @param time 注册超时时间
     */
    private void registerDeviceForOfflineAuto(int regWayType, String devID, String devIP, String userName, String userPwd, boolean isRem, long time) {
        LOG.writeMsg(this, 2, "Register Device For Offline UserInfo, ID = " + devID +
                ", IP = " + devIP + ", Name = " + userName +
                ", Pwd = ***, isRem = " + isRem + ", TimeOut = " + time);

        // REGISTER_MODE_FIRMWARE sends a failure to inquireSearchDeviceList, which looks at the
        // found devices again. A single device can be retried automatically there.
        mRegisterPattern = REGISTER_MODE_FIRMWARE;
        alterIsRegisterDeviceStatus(true);
        saveRegisterUserInfo(regWayType, devID, devIP, userName, userPwd, isRem);
        sendRegisterCommandToDevice(devID, devIP, userName, userPwd, time);
    }


    /**
     * 保存注册的信息
     * @param regWayType 注册方式
     * @param devID 设备ID
     * @param devIP 设备IP
     * @param userName 设备用户名
     * @param userPwd 设备密码
     * @param isRem true or false
     */
    private void saveRegisterUserInfo(int regWayType, String devID, String devIP, String userName, String userPwd, boolean isRem) {
        // The current record is kept only if it exists and matches both the device ID and the user
        // name; otherwise the database record for that pair is fetched. Example: the current
        // record is device X with user admin, and a new login to X as guest differs in name, so
        // the X/guest record is loaded, which may be null.
        LOG.writeMsg(this, 2, "__saveRegisterUserInfo__");

        //若为空或者不是上一次注册用户信息
        if (mCurRegDevUserInfo == null
                || ((mCurRegDevUserInfo.getDeviceInfoBean() != null
                && devID.compareTo(mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN()) != 0))
                || ((mCurRegDevUserInfo.getDeviceInfoBean() != null
                && userName.compareTo(mCurRegDevUserInfo.getUserInfoBean().getUname()) != 0))
                ) {
            LOG.writeMsg(this, 2, "Judge(isRegister or ID whether matching or username whether matching) if haive one true handler  __saveRegisterUserInfo__");
            //从数据库中查询最新映射关系的ID和user是否能对应上
            mCurRegDevUserInfo = SqliteObjInStance.getInstance().acceptDeviceRegisterUserInfoForDeviceAndUserName(devID, userName);
        }

        //映射表找到相应的id和user,则更新ip和userpwd,isrem,regWayType值保存
        //在收到机器信心的成功状态后再更新保存到数据库。
        if (mCurRegDevUserInfo != null) {
            DeviceInfoBean devInfoBean = mCurRegDevUserInfo.getDeviceInfoBean();
            devInfoBean.setDeviceSN(devID);
            devInfoBean.setDeviceIP(devIP);

            UserInfoBean useInfoBean = mCurRegDevUserInfo.getUserInfoBean();
            useInfoBean.setUname(userName);
            // The password is stored in memory even when isRem is false. Only the remember flag
            // records the user's choice.
            useInfoBean.setUPassword(userPwd);
            useInfoBean.setURemPw(isRem ? 1 : 0);

            mCurRegDevUserInfo.getDevUserInfoBean().setRegStatus(regWayType);

            LOG.writeMsg(this, 2, "Register way type is  : " + regWayType + "  __saveRegisterUserInfo__");

            // Way 1 uses port 80, and any other way takes the port from the P2P library. This port
            // goes into the RegisterInfo and is saved with the device. When no record was found,
            // the port from the previous attempt stays in place.
            if (regWayType == 1) {
                mCurrLoginPort = 80;
                LOG.writeMsg(this, 2, "CurrentPort is  : " + mCurrLoginPort + "  __saveRegisterUserInfo__");
            } else{
                mCurrLoginPort = P2PJniLibInstance.getInstance().getP2PPort();
                LOG.writeMsg(this, 2, "CurrentPort is  : " + mCurrLoginPort + "  __saveRegisterUserInfo__");
            }
        }
    }

    /**
     * 告诉后台向机器发送注册命令
     * @param devID : 设备ID
     * @param devIP ：设备IP
     * @param userName ： 设备用户名
     * @param userPwd ： 设备密码
     * @param time 设备超时时间
     */
    private void sendRegisterCommandToDevice(String devID, String devIP,
                                             String userName, String userPwd, long time) {
        LOG.writeMsg(this, 2, "Send register command info ; command info " +
                "devID = " + devID + ", devIP = " + devIP + ", userName = " + userName
                + ", userPwd = ***, timeOut = " + time + "  __sendRegisterCommandToDevice__");

        // One command object is built per attempt and stored in mCurRegisterInfo before the thread
        // starts, because the worker thread reads that field. compareFailedHandle later reuses the
        // same object for the unregister command. The time argument becomes its timeout.
        ConnectMode conMode = new ConnectMode(1, 0, 0);
        mCurRegisterInfo = new RegisterInfo(devID, devIP, userName, userPwd, conMode,
                0, time, 10000, mCurrLoginPort);
        //登录线程的控制
        startRegisterDeviceThread();
    }

    /**
     * 注册线程启动
     */
    private void startRegisterDeviceThread() {
        // Each attempt gets its own thread, and the blocking library call in
        // regDeviceCommandHandle runs there.
        DeviceRegisterRunnable deviceRegisterRunnable = new DeviceRegisterRunnable(DeviceRegisterRunnable.REGISTER_DEVICE_COMMAND_HANDLER, this);
        LOG.writeMsg(this, 2,  "  __startRegisterDeviceThread__");
        new Thread(deviceRegisterRunnable).start();
    }

    /**
     * 发送注册命令的处理
     */
    private void regDeviceCommandHandle() {
        TaskReceive taskRec = new TaskReceive();
        LOG.writeMsg(this, 2,  "Send Register Device Command!  __regDeviceCommandHandle__");
        // The library fills taskRec with the recall type and error info, and both are read as soon
        // as the call returns.
        DeviceCommunicateJniLibInstance.getInstance().sendRegisterDeviceCommand(mCurRegisterInfo, taskRec);
        LOG.writeMsg(this, 2,  "Finish Send Register Device Command Handle! taskRec "
                +Integer.toString(taskRec.getRecallType()) +
                Long.toString(taskRec.getErrorinfo().getErrCode()) + "  __regDeviceCommandHandle__");
        // The ID is taken from the command object, so a failure notification names the device that
        // was actually tried.
        regDeviceCommandFinishHandle(mCurRegisterInfo.getID(), taskRec);
    }

    /**
     * 根据回调类型进行的登录
     * @param devID ： 设备ID
     * @param taskRec ： 任务接收的信息
     */
    private void regDeviceCommandFinishHandle(String devID, TaskReceive taskRec) {
        // Recall type 1 goes on to the compare step, and types 3 and 4 take the failure route. Any
        // other value stops here with no callback and leaves the registering flag unchanged.
        int nRecallType = taskRec.getRecallType();
        LOG.writeMsg(this, 2,  "Register Command Recall Handle! The recalltyp is : " + nRecallType +
                "(1 is success; 3 is fail)  __regDeviceCommandFinishHandle__");

        if (nRecallType == 1) {
            LOG.writeMsg(this, 2, "Register Device Command Return SuccessFul!  __regDeviceCommandFinishHandle__");
            regDeivceCommandSuccessfulHandle(devID, taskRec);
        } else if (nRecallType == 3 || nRecallType == 4) {
            LOG.writeMsg(this, 2,  "Register Device Command Return Failed!  __regDeviceCommandFinishHandle__");
            regDeivceCommandFailedHandle(devID, taskRec);
        }
    }

    /**
     * 注册成功的处理
     * @param devID ：设备ID
     * @param taskRec ： 任务接收的信息
     */
    private void regDeivceCommandSuccessfulHandle(String devID, TaskReceive taskRec) {
        LOG.writeMsg(this, 2,  "Register Device Success handler  __regDeivceCommandSuccessfulHandle__");
        // A successful register command alone does not notify the view. Saving and notifying wait
        // for the compare result.
        compareProductInfoHandle();
    }

    /**
     * 注册失败的处理
     * @param devID ： 设备ID
     * @param taskRec :  任务接收的信息
     */
    private void regDeivceCommandFailedHandle(String devID, TaskReceive taskRec) {
        RecErrorInfo recErrorInfoBean = taskRec.getErrorinfo();
        // Failures are routed by how the attempt began. A simple remembered login starts a new
        // search, and an offline re-login re-reads the list. Complex, default-user and manual
        // logins report the error, which also clears the flag. Example: the saved password was
        // changed on the device, so simple mode fails and searches. One device is found, it is
        // retried in complex mode, and that failure is reported.
        if (mRegisterPattern == REGISTER_MODE_SIMPLE) {
            LOG.writeMsg(this, 2, "User Auto Register Device Fail, Goto Inquiry Device List. nRegStatus = "
                    + mRegisterPattern + "  __regDeivceCommandFailedHandle__");
            startSearchDeviceThread();
        } else if (mRegisterPattern == REGISTER_MODE_COMPLEX) {
            LOG.writeMsg(this, 2, "Device Auto Register Device Fail, Goto Register Dialog. nRegStatus = "
                    + mRegisterPattern + "  __regDeivceCommandFailedHandle__");
            sendNotifyRegisterErrorHandle(devID, recErrorInfoBean);
        } else if (mRegisterPattern == REGISTER_MODE_SELWIFI) {
            LOG.writeMsg(this, 2, "Test Register Device Fail, Goto Register Dialog. nRegStatus = "
                    + mRegisterPattern + "  __regDeivceCommandFailedHandle__");
            sendNotifyRegisterErrorHandle(devID, recErrorInfoBean);
        } else if (mRegisterPattern == REGISTER_MODE_SUCCESS) {
            LOG.writeMsg(this, 2, "Manu Register Device Fail, Goto Register Dialog. nRegStatus = "
                    + mRegisterPattern + "  __regDeivceCommandFailedHandle__");
            sendNotifyRegisterErrorHandle(devID, recErrorInfoBean);
        } else if (mRegisterPattern == REGISTER_MODE_FIRMWARE) {
            LOG.writeMsg(this, 2, "Offline Auto Register Device Fail, Goto Inquiry Device List. nRegStatus = "
                    + mRegisterPattern + "  __regDeivceCommandFailedHandle__");
            inquireSearchDeviceList();
        }
    }

    /**
     * 对比完成后的处理
     * @param nCompare 对比的结果
     * @param deviceInfo 设备信息
     */
    public void compareDeviceProductFinishHandle(int nCompare, DevInfo deviceInfo) {
        // Results 1, 2 and 4 undo the login. Result 3, and any other value, is treated as success
        // and forwarded unchanged in the success notification.
        LOG.writeMsg(this, 2, "CompareProduct finish handler; compareType = " + nCompare + "  __acceptDeviceInfoSuccessHandle__");

        if (nCompare == 4) {
            compareFailedHandle(nCompare);
        } else if (nCompare == 1) {
            compareFailedHandle(nCompare);
        } else if (nCompare == 2) {
            compareFailedHandle(nCompare);
        } else if (nCompare == 3) {
            compareSuccessfulHandle(nCompare, deviceInfo);
        } else {
            compareSuccessfulHandle(nCompare, deviceInfo);
        }
    }

    /**
     * 同步完机器库后的成功处理
     * @param nCompare 同步的结果
     * @param deviceInfo 设备信息
     */
    private void compareSuccessfulHandle(int nCompare, DevInfo deviceInfo) {
        LOG.writeMsg(this, 2, "Successful Register Device Handle, DeviceID = "
                + deviceInfo.getSN() + ", isVersionMatch = " + nCompare + "  __compareSuccessfulHandle__");

        //注册成功后将数据保存到数据库
        saveRegisterUserInfoForSuccessfulRegister(deviceInfo);
        // The SSID is read again so the saved value matches the network of this login. A later
        // Wi-Fi report with this SSID then counts as unchanged.
        alterSaveSSIDString(getCurSSID());

        // The shared state is set to status 1, where sendNotifyDeviceOfflineHandle sets 2. The
        // same record object is published, and netWorkChangeProgress and the Wi-Fi re-login read
        // it from there.
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(1);
        RegistDeviceUserInfoInStance.getInstance().setRegestDeviceUserInfo(mCurRegDevUserInfo);
        sendNotifyRegisterSuccessHandle(mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN(), nCompare);
    }

    /**
     * 同步失败的处理
     * @param nCompare 同步结果
     */
    private void compareFailedHandle(int nCompare) {
        // The unregister is sent with the same command object, which is then cleared. With exactly
        // one device, the select-device view is shown; inquireSearchDeviceList would instead retry
        // that same device automatically.
        DeviceCommunicateJniLibInstance.getInstance().sendUnRegisterDeviceCommand(mCurRegisterInfo);
        mCurRegisterInfo = null;
        LOG.writeMsg(this, 2, "Handle DeviceInfo Error, Goto Inquiry Device List. nError = " + nCompare + "  __compareFailedHandle__");
        DeviceInfoList devList = DeviceSearchJniLibInstance.getInstance().getDevicelist();
        if (devList.getmListDeviceInfo().size() == 1) {
            sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_SELECT_DEVICE);
        } else {
            inquireSearchDeviceList();
        }
    }

    /**
     * 登录界面现实（对登录错误暂不处理）
     * @param nStatus SHOW_VIEW_STATUS_NONE_WIFI
     *                 SHOW_VIEW_STATUS_NONE_DEVICE
     *              SHOW_VIEW_STATUS_SELECT_DEVICE
     *              REGISTER_STATUS_INPUT_USER
     */
    private void sendNotifyChangeRegisterShowView(int nStatus) {
        LOG.writeMsg(this, 2, "Send Notify To Select Register Show View, status = " + nStatus
                + ", IsRegisterDevice = " + mIsRegisterDevice + "  __sendNotifyChangeRegisterShowView__");
        // Every view change ends the attempt. The flag is cleared before the callback, so a screen
        // that starts a new login at once is not turned away. Status values other than the four
        // handled here only clear the flag.
        alterIsRegisterDeviceStatus(false);
        if (nStatus == SHOW_VIEW_STATUS_NONE_WIFI) {    //根据不同的次状态进行登录页面的处理
            mIRegistHanderRecall.noWifiNotify();
        } else if (nStatus == SHOW_VIEW_STATUS_NONE_DEVICE) {
            mIRegistHanderRecall.noDeviceNotify();
        } else if (nStatus == SHOW_VIEW_STATUS_SELECT_DEVICE) {
            mIRegistHanderRecall.multiDeviceNotify();
        } else if (nStatus == REGISTER_STATUS_INPUT_USER) {
            String devID = mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN();
            mIRegistHanderRecall.needPwdNotify(devID);
        }
    }

    /**
     * 登录失败的处理
     * @param devID 设备id
     * @param errInfo 错误信息
     */
    private void sendNotifyRegisterErrorHandle(String devID, RecErrorInfo errInfo) {
        LOG.writeMsg(this, 2, "Send Notify To Register Device Error, devID = " + devID
                + ", ErrCode = " + errInfo.getErrCode() + "  __sendNotifyRegisterErrorHandle__");

        // The flag is cleared before the callback, so a new login started from the error screen
        // passes tryBeginRegisterDevice. mRegisterPattern tells the callback how the failed
        // attempt began.
        alterIsRegisterDeviceStatus(false);
        mIRegistHanderRecall.registerFailNotify(devID,  mRegisterPattern, errInfo);
    }

    /**
     * 注册成功后信息返回处理
     * @param devID 设备ID
     * @param nMatch 对比的结果
     */
    private void sendNotifyRegisterSuccessHandle(String devID, int nMatch) {
        LOG.writeMsg(this, 2, "Send Notify To Register Device Success, devID = "
                + devID + ", nMatch = " + nMatch + "  __sendNotifyRegisterSuccessHandle__");

        // nMatch is the compare result, passed on unchanged. Any value except 1, 2 and 4 arrives
        // here.
        alterIsRegisterDeviceStatus(false);
        mIRegistHanderRecall.registerSuccessNotify(devID, nMatch);
    }

    /**
     * 脱网的处理
     */
    private void sendNotifyDeviceOfflineHandle() {
        LOG.writeMsg(this, 2, "Send Notify To Device is Offline, IsRegisterDevice = "
                + mIsRegisterDevice + "  __sendNotifyDeviceOfflineHandle__");
        // Unlike the other notifications, this one leaves mIsRegisterDevice as it is, so an
        // attempt already running still blocks new ones.
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
        mIRegistHanderRecall.deviceOfflineHandle();
    }

    /**
     * 创建注册设备的线程
     */
    private class DeviceRegisterRunnable implements Runnable {
        /** 注册设备类型 */
        public static final int REGISTER_DEVICE_COMMAND_HANDLER = 1;
        /** 自动注册登录 */
        public static final int BEGIN_AUTO_REGISTER_DEVICE_COMMAND_HANDLER = 2;
        /** 搜索设备类型 */
        public static final int SEARCH_DEVICE_COMMAND_HANDLER = 3;
        /** 更换wifi后注册登录 */
        public static final int WIFI_CHANGED_AUTO_REGISTER_DEVICE_COMMAND_HANDLER = 4;
        /** 模块类型 */
        private int mThreadType = -1;
        /** 注册设备处理 */
        private WeakReference<DeviceRegisterHandler> mDeviceRegisterHandler = null;
        /** 是否使用上次记录的注册信息自动注册 */
        private boolean isAutoReg;

        /**
         * The two constructors differ only in isAutoReg, which only
         * BEGIN_AUTO_REGISTER_DEVICE_COMMAND_HANDLER reads. For the other types it stays false.
         */
        public DeviceRegisterRunnable(int threadType, DeviceRegisterHandler deviceRegisterHandler) {
            mThreadType = threadType;
            mDeviceRegisterHandler = new WeakReference<>(deviceRegisterHandler);
        }

        public DeviceRegisterRunnable(int threadType, DeviceRegisterHandler deviceRegisterHandler, boolean isAutoReg) {
            mThreadType = threadType;
            mDeviceRegisterHandler = new WeakReference<>(deviceRegisterHandler);
            this.isAutoReg = isAutoReg;
        }

        @Override
        public void run() {
            LOG.writeMsg(this, 2, "DeviceRegisterRunnable Access to the threadtype is : "
                    + mThreadType
                    + "  __DeviceRegisterRunnable[run() method]__");

            // This dispatches on the type chosen by the creator, and an unknown type does nothing.
            // Each target method runs on this new thread instead of the caller's.
            if (mThreadType == DeviceRegisterRunnable.REGISTER_DEVICE_COMMAND_HANDLER) {
                LOG.writeMsg(this, 2,
                        "DeviceRegisterRunnable call method is regDeviceCommandHandle()  __DeviceRegisterRunnable[run() method]__");
                mDeviceRegisterHandler.get().regDeviceCommandHandle();
            } else if (mThreadType == DeviceRegisterRunnable.BEGIN_AUTO_REGISTER_DEVICE_COMMAND_HANDLER) {
                LOG.writeMsg(this, 2,
                        "DeviceRegisterRunnable call method is beginAutoRegisterDeviceHandle()  __DeviceRegisterRunnable[run() method]__");
                mDeviceRegisterHandler.get().beginAutoRegisterDeviceHandle(isAutoReg);
            } else if (mThreadType == DeviceRegisterRunnable.SEARCH_DEVICE_COMMAND_HANDLER) {
                LOG.writeMsg(this, 2,
                        "DeviceRegisterRunnable call method is searchDevice()  __DeviceRegisterRunnable[run() method]__");
                mDeviceRegisterHandler.get().searchDevice();
            } else if (mThreadType == DeviceRegisterRunnable.WIFI_CHANGED_AUTO_REGISTER_DEVICE_COMMAND_HANDLER) {
                LOG.writeMsg(this, 2,
                        "DeviceRegisterRunnable call method is wifiChangedRegisterDeviceMethod()  __DeviceRegisterRunnable[run() method]__");
                mDeviceRegisterHandler.get().wifiChangedRegisterDeviceMethod();
            }
        }
    }

    /**
     * @return {@link #mCurRegDevUserInfo}
     */
    public RegistDeviceUserInfo getCurRegDevUserInfo() {
        // This returns the live record, not a copy. Changes made by a caller affect what the next
        // save writes.
        return mCurRegDevUserInfo;
    }

    /**
     * @param mCurRegDevUserInfo {@link #mCurRegDevUserInfo}
     */
    public void setCurRegDevUserInfo(RegistDeviceUserInfo mCurRegDevUserInfo) {
        // Replacing the record changes which credentials saveRegisterUserInfo compares against,
        // and what a later success saves and publishes.
        this.mCurRegDevUserInfo = mCurRegDevUserInfo;
    }

    /**
     * @return {@link #mCurRegisterInfo}
     */
    public RegisterInfo getCurRegisterInfo() {
        // The value is null after a failed compare until the next attempt builds a new command.
        return mCurRegisterInfo;
    }

    /**
     * @param mCurRegisterInfo {@link #mCurRegisterInfo}
     */
    public void setCurRegisterInfo(RegisterInfo mCurRegisterInfo) {
        // regDeviceCommandHandle reads this field when its thread runs, not when the thread is
        // created. compareFailedHandle also uses it for the unregister command.
        this.mCurRegisterInfo = mCurRegisterInfo;
    }

    /**
     * 当前登录使用端口
     * @return {@link #mCurrLoginPort}
     */
    public int getCurrLoginPort() {
        // The port is 80 for way 1 and the P2P library's port otherwise, as set by the last
        // saveRegisterUserInfo that found a record. It is 80 before any login.
        return mCurrLoginPort;
    }

}
