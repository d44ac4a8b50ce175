/*
 * Runs the home screen: it fills in the main menu of media, file and settings entries, and keeps
 * the login label, power and network indicators, backup icon and music icon in step with the
 * shared device status. Setup runs in a fixed order: register the broadcast receivers, then look
 * up the views, bind clicks, set the labels and apply the current device status, then create the
 * WifiDeviceHandle. Device-status, language and mini-player broadcasts come back through two
 * receivers and call the same refresh methods. A firmware query answers through a callback that
 * posts to a Handler, which opens, starts or dismisses the update dialog on the main thread.
 */
package com.solmevel.viewrelated.homepageac;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wd.jnibean.DeviceInfoList;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.MiniPlayerUtils;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.cache.CacheSetHandle;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfo;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.searchmodule.DeviceSearchJniLibInstance;
import com.solmevel.viewrelated.dialog.AppExitDialog;
import com.solmevel.viewrelated.dialog.UpdataDialog;
import com.solmevel.viewrelated.homepageac.logicHandle.NetworkStatusLayout;
import com.solmevel.viewrelated.homepageac.logicHandle.PowerStatusLayout;
import com.solmevel.viewrelated.musicplayer.acitivity.MusicPlayerActivity;
import com.solmevel.viewrelated.musicplayer.handler.MusicPlayerInstance;
import com.solmevel.viewrelated.setting.wifisetting.handle.WifiDeviceHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;
import com.solmevel.viewrelated.sharetowifidisk.ShareToWifiDiskActivity;

import iogearnew.wd.activities.R;

public class HomePageActivity extends Activity {

    private RelativeLayout main_music_layout;
    private RelativeLayout main_photo_layout;
    private RelativeLayout main_video_layout;
    private LinearLayout main_explore_layout;
    private LinearLayout main_settings_layout;
    private LinearLayout main_documents_layout;

    private LinearLayout main_bottom_ll_online_offline;
    private ImageView ivQrcode;
    private ImageView isBackupIcon;

    private RelativeLayout main_documents_text_layout;
    private RelativeLayout main_explore_text_layout;
    private RelativeLayout main_settings_text_layout;

    private TextView main_documents_text;
    private TextView main_explore_text;
    private TextView main_settings_text;

    private TextView main_video_text;
    private TextView main_picture_text;
    private TextView main_music_text;

    private ImageView mIvMusicControl;
    private ImageView loginOrLogout;
    private TextView loginOrLogoutTv;

    private PowerStatusLayout mPowerLayout;
    private NetworkStatusLayout mNetworkLayout;
    /**
     * Cached music icon state, one of the MUSIC_PLAY_STATUS_* values. It starts at NULL so the
     * first check redraws the icon only if the player already exists.
     */
    private int musicStaus = 1;

    public final static int MUSIC_PLAY_STATUS_NULL = 1;
    public final static int MUSIC_PLAY_STATUS_PLAY = 2;
    public final static int MUSIC_PLAY_STATUS_PAUSE = 3;

    private Context context;
    private UpdataDialog updataDialog;
    private BroadcastReceiver mNotificationClickReceiver;

    /**
     * The handler's message codes: MSG_UPDATA_CAN carries the new version string in obj, and the
     * other two carry no data.
     */
    public final static int MSG_UPDATA_CAN = 0;
    public final static int MSG_UPDATA_START = 1;
    public final static int MSG_UPDATA_ERROR = 2;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATA_CAN:
                    // A dialog is made only when none is showing, so repeated version answers
                    // never stack dialogs. The dialog is given this handler and the screen
                    // context, and it receives the version after it is shown.
                    if (updataDialog == null || !updataDialog.isShowing()) {
                        updataDialog = new UpdataDialog(context, handler);
                        updataDialog.show();
                        updataDialog.setVersion((String) msg.obj);
                    }
                    break;
                case MSG_UPDATA_START:
                    // mWifiDeviceHandle is created in initChildViewControlValue, which runs in
                    // onCreate before any version query can answer.
                    mWifiDeviceHandle.sendSetFWUpgradeVersion();
                    break;
                case MSG_UPDATA_ERROR:
                    // An error is reported only while the update dialog is open. An errorRecall
                    // with no dialog on screen is dropped without a message.
                    if (updataDialog != null && updataDialog.isShowing()) {
                        updataDialog.dismiss();
                        /* 通知系统弹出错误信息 */
                        NotifyCode.sendBoradcastNotify("settingError", 0, mWifiDeviceHandle.getErrorInfo());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        // The progress window is set up before the register thread starts at the end of onCreate.
        MainFrameHandleInstance.getInstance().initProgressWin(this);
        // The receivers are registered before initChildViewControlValue applies the current
        // status, so a status change broadcast during setup is not lost.
        registerBoadcastReceiverHandle();
        initChildViewControlValue();
        // The exit dialog must exist before any key event reaches onKeyDown.
        mAppExitdDialog = new AppExitDialog(this);
        context = this;

        LOG.writeMsg(this, 2, "Homepage init finish  __onCreate__");
        // The register thread may answer before onResume, so the current screen is set here too.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        // 自动去注册设备
        autoRegisterDevice();
        // 自动清理缓存文件
        autoClearCache();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Other screens may have become current while this one was hidden, so it claims the shared
        // current context again. The power, network and music indicators are also refreshed,
        // because they may have changed while it was away.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        checkPowerLedStatus();
        musicPlayerIsOpen();
        /* 有待分享的文件且设备已连接时，打开分享页面 */
        if (WDApplication.getInstance().getSharePaths().size() != 0
                && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
            Intent in = new Intent(this, ShareToWifiDiskActivity.class);
            startActivity(in);
        }
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_homepage);
        // setContentView inflates a fresh view tree, so every view field must be looked up again.
        // The new music icon shows the default image, so the cached play state is reset to match.
        musicStaus = MUSIC_PLAY_STATUS_NULL;
        // The receivers are removed before registering again because registering replaces both
        // receiver fields, and onDestroy can only unregister the current pair.
        unRegisterBoadcastReceiverHandle();
        registerBoadcastReceiverHandle();
        // A new WifiDeviceHandle is created here too, but the status refresh inside this call
        // still sends its version query through the previous handle. Both handles report to the
        // same mWiFiCmdRecallHandle.
        initChildViewControlValue();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // This undoes the registration from onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unRegisterBoadcastReceiverHandle();
        // This stops the cache watcher started by autoClearCache in onCreate.
        stopClearCache();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Notification 7 is the same id the mini-player close action cancels. Leaving the home
        // screen removes it and stops mini-player playback.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(7);
        MiniPlayerUtils.stop();
        super.finish();
    }

    private AppExitDialog mAppExitdDialog = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit confirmation instead of leaving straight away. Every key, Back
        // included, is then reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mAppExitdDialog.dialogshow(R.string.Login_MSG_Exit_Info);
        }
        return false;
    }

    /**
     * Order matters: views must be found before listeners and labels are set. Clicks must be bound
     * before checkLoginBtnEnable runs, because setOnClickListener makes a view clickable again.
     * The WifiDeviceHandle comes last, so on the first pass sendGetNewVersion finds it null and
     * skips the version query.
     */
    private void initChildViewControlValue() {
        initUIViewValue();
        bandingClickListener();
        setTextValue();
        receiveDeviceStatusChangeNotifyHandle(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());

        mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
    }

    private void initUIViewValue() {
        LOG.writeMsg(this, 2, "Homepage init widget  __initUIViewValue__");

        /** 功能按钮项目区域 **/
        main_music_layout = (RelativeLayout) findViewById(R.id.main_centre_music_rl);
        main_video_layout = (RelativeLayout) findViewById(R.id.main_centre_video_rl);
        main_photo_layout = (RelativeLayout) findViewById(R.id.main_centre_photo_rl);
        main_explore_layout = (LinearLayout) findViewById(R.id.main_centre_explore_ll);
        main_settings_layout = (LinearLayout) findViewById(R.id.main_centre_settings_ll);
        main_documents_layout = (LinearLayout) findViewById(R.id.main_centre_documents_ll);
        /** 底部布局区域 **/
        main_bottom_ll_online_offline = (LinearLayout) findViewById(R.id.main_bottom_ll_online_offline);
        ivQrcode = (ImageView) findViewById(R.id.main_bottom_ll_qrcode);
        isBackupIcon = (ImageView) findViewById(R.id.main_bottom_ll_backup_icon);

        /** 名字按钮项目区域 **/
        main_documents_text_layout = (RelativeLayout) findViewById(R.id.main_centre_documents_ll_ll);
        main_explore_text_layout = (RelativeLayout) findViewById(R.id.main_centre_explore_ll_ll);
        main_settings_text_layout = (RelativeLayout) findViewById(R.id.main_centre_settings_ll_ll);
        main_documents_text = (TextView) findViewById(R.id.main_centre_documents_ll_tv);
        main_explore_text = (TextView) findViewById(R.id.main_centre_explore_ll_tv);
        main_settings_text = (TextView) findViewById(R.id.main_centre_settings_ll_tv);

        main_video_text = (TextView) findViewById(R.id.main_text_video);
        main_picture_text = (TextView) findViewById(R.id.main_text_picture);
        main_music_text = (TextView) findViewById(R.id.main_text_music);
        /** 播放器响应区域 **/
        mIvMusicControl = (ImageView) findViewById(R.id.main_centre_music_control_iv);
        loginOrLogout = (ImageView) findViewById(R.id.main_top_ll_ll02_ivnetwork);
        loginOrLogoutTv = (TextView) findViewById(R.id.main_bottom_ll_ll02_txlogin_or_out);

        // PowerStatusLayout gives itself ID_POWER_STATUS, replacing the layout id.
        mPowerLayout = (PowerStatusLayout) findViewById(PowerStatusLayout.ID_POWER_STATUS);
        mNetworkLayout = (NetworkStatusLayout) findViewById(R.id.homepgae_topbar_ll_net);
        // The qrcode and backup entries are shown or hidden by boolean resources, so a build can
        // drop either feature without layout changes.
        if(getResources().getBoolean(R.bool.qrcode_function_switch)){
            ivQrcode.setVisibility(View.VISIBLE);
        }else{
            ivQrcode.setVisibility(View.GONE);
        }
        if(getResources().getBoolean(R.bool.backup_function_switch)){
            isBackupIcon.setVisibility(View.VISIBLE);
        }else{
            isBackupIcon.setVisibility(View.GONE);
        }
    }

    private void setTextValue() {
        LOG.writeMsg(this, 2, "Homepage set statusinfo  __setTextValue__");

        main_explore_text.setText(Strings.getString(R.string.Main_Label_Explorer, LanguageInfo.isAUTO, this));
        main_settings_text.setText(Strings.getString(R.string.Main_Label_System, LanguageInfo.isAUTO, this));
        main_documents_text.setText(Strings.getString(R.string.Main_Label_Document, LanguageInfo.isAUTO, this));

        // The login label follows the last view shown. mIsShowLocal starts true, so before any
        // status is applied the label reads as the local (logged-out) text.
        if (mIsShowLocal) {
            loginOrLogoutTv.setText(Strings.getString(R.string.Main_Label_Login_Out_Status, LanguageInfo.isAUTO, this));
        } else {
            loginOrLogoutTv.setText(Strings.getString(R.string.Main_Label_Login_In_Status, LanguageInfo.isAUTO, this));
        }

        main_video_text.setText(Strings.getString(R.string.Main_Label_Vedio, LanguageInfo.isAUTO, this));
        main_music_text.setText(Strings.getString(R.string.Main_Label_Music, LanguageInfo.isAUTO, this));
        main_picture_text.setText(Strings.getString(R.string.Main_Label_Photo, LanguageInfo.isAUTO, this));
    }

    /**
     * True while the local view is shown and false while the device view is shown. It is set only
     * by showLocalView and showDeviceView and read by setTextValue on language change.
     */
    private boolean mIsShowLocal = true;

    private void bandingClickListener() {
        LOG.writeMsg(this, 2, "Homepage bind clickListener  __bandingClickListener__");
        // Every clickable view shares the one on_Click listener, which dispatches on the view id.
        main_music_layout.setOnClickListener(on_Click);
        main_video_layout.setOnClickListener(on_Click);
        main_photo_layout.setOnClickListener(on_Click);
        mIvMusicControl.setOnClickListener(on_Click);

        main_explore_layout.setOnClickListener(on_Click);
        main_settings_layout.setOnClickListener(on_Click);
        main_documents_layout.setOnClickListener(on_Click);

        main_documents_text_layout.setOnClickListener(on_Click);
        main_explore_text_layout.setOnClickListener(on_Click);
        main_settings_text_layout.setOnClickListener(on_Click);

        loginOrLogoutTv.setOnClickListener(on_Click);
        loginOrLogout.setOnClickListener(on_Click);
        main_bottom_ll_online_offline.setOnClickListener(on_Click);
        ivQrcode.setOnClickListener(on_Click);
        isBackupIcon.setOnClickListener(on_Click);
    }

    /**
     * Each picture or its label opens the same screen through MainFrameHandleInstance. Several ids
     * share a branch, so an icon and its text act as one target.
     */
    View.OnClickListener on_Click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.main_bottom_ll_qrcode:
                     MainFrameHandleInstance.getInstance().showQRCodeActivity();
                    break;
                case R.id.main_bottom_ll_backup_icon:
                    MainFrameHandleInstance.getInstance().showBackupActivity(HomePageActivity.this);
                    break;
                case R.id.main_bottom_ll_music_status: {
                    musicPlayStatusChange();
                }
                    break;
                // The network icon falls through with the online/offline area and its label, so
                // all three open the login flow. That flow only acts in device status 2.
                case R.id.main_top_ll_ll02_ivnetwork:

                case R.id.main_bottom_ll_online_offline:
                case R.id.main_bottom_ll_ll02_txlogin_or_out:
                    logoutOrLogin();
                    break;

                case R.id.main_centre_video_rl:
                    openVedioActivity();
                    break;
                case R.id.main_centre_photo_rl:
                    openImageActivity();
                    break;
                case R.id.main_centre_music_rl:
                    openAudioActivity();
                    break;
                case R.id.main_centre_music_control_iv:
                    // Once the player is initialised, the music icon reopens the player screen;
                    // before that it opens the audio list, the same as the music tile.
                    if (MusicPlayerInstance.getInstance().isInitPlayer()) {
                        MainFrameHandleInstance.getInstance().showMusicPlayerActivity(HomePageActivity.this);
                    } else {
                        openAudioActivity();
                    }
                    break;

                case R.id.main_centre_documents_ll:
                case R.id.main_centre_documents_ll_ll:
                    openDocumentsActivity();
                    break;

                case R.id.main_centre_explore_ll:
                case R.id.main_centre_explore_ll_ll:
                    openExplorerActivity();
                    break;

                case R.id.main_centre_settings_ll:
                case R.id.main_centre_settings_ll_ll:
                    openSettingActivity();
                    break;
            }
        }
    };

    public void openExplorerActivity() {
        MainFrameHandleInstance.getInstance().showExplorerActivity(this);
    }

    public void openSettingActivity() {
        MainFrameHandleInstance.getInstance().showSettingActivity(this);
    }

    public void openDocumentsActivity() {
        MainFrameHandleInstance.getInstance().showDocumentActivity(this);
    }

    public void openVedioActivity() {
        MainFrameHandleInstance.getInstance().showMovieActivity(this);

    }

    public void openAudioActivity() {
        MainFrameHandleInstance.getInstance().showAudioActivity(this);
    }

    public void openImageActivity() {
        MainFrameHandleInstance.getInstance().showImageActivity(this);
    }

    /**
     * 自动去注册设备
     */
    private void autoRegisterDevice() {
        LOG.writeMsg(this, 2, "Begin registerDevice  __autoRegisterDevice__ ");
        // The registration runs inside MainFrameHandleInstance; its result comes back later as a
        // DeviceStatusChangeNotify broadcast handled by HomePageRegisterReceiver.
        MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
    }

    /**
     * 自动清理缓存文件
     */
    private void autoClearCache() {
        LOG.writeMsg(this, 2, "Begin ClearCache  __autoClearCache__ ");
        CacheSetHandle.getInstance(this).startWatchOnCache();
    }

    private void stopClearCache() {
        LOG.writeMsg(this, 2, "__stopClearCache__ ");
        // This only clears the running flag; the watcher started by startWatchOnCache stops on its
        // own schedule.
        CacheSetHandle.getInstance(this).setRunning(false);
    }

    /**
     * <ul>
     * <li>处理设备状态变换</li>
     * <li>电量和网络指示灯是读取设备的</li>
     * <li>本地盘不需要这两个项目因此确定为断开状态</li>
     * </ul>
     *
     * @param status
     *            设备状态
     */
    private void receiveDeviceStatusChangeNotifyHandle(int status) {

        LOG.writeMsg(this, 2, "Homepage set power; network; isOnline status  __receiveDeviceStatusChangeNotifyHandle__");
        // This is the single refresh point for a status change, whether from setup, rotation or
        // broadcast. The music icon is rechecked first, then the status picks the branch. Status 1
        // shows the device view and asks for firmware, power and LED state. Any other value,
        // including 0 from a broadcast with no DeviceStatus extra, shows the local view and hides
        // the backup icon.
        musicPlayerIsOpen();
        boolean isCanBackup= getResources().getBoolean(R.bool.backup_function_switch);
        if (status == 1) {
            // The backup icon is shown again only if the backup feature switch allows it;
            // otherwise it keeps the visibility set in initUIViewValue.
            if(isCanBackup){
                isBackupIcon.setVisibility(View.VISIBLE);
            }
            showDeviceView();
            sendGetNewVersion();
            checkPowerLedStatus();
            // checkLoginBtnEnable reads the status from the singleton, not the status argument, so
            // both must agree for the login controls to match the shown view.
            checkLoginBtnEnable();
        } else {
            isBackupIcon.setVisibility(View.GONE);
            showLocalView();
            checkLoginBtnEnable();
        }
    }

    public void showLocalView() {
        LOG.writeMsg(this, 2, "Homepage show local view  __showLocalView__");
        mIsShowLocal = true;
        loginOrLogoutTv.setText(Strings.getString(R.string.Main_Label_Login_Out_Status, LanguageInfo.isAUTO, this));
        loginOrLogout.setImageResource(R.drawable.homepage_offline_icon);
        // The shown view is recorded in the shared RegistDeviceUserInfoInStance, 2 for local here
        // and 1 for device in showDeviceView.
        RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(2);
    }

    public void showDeviceView() {
        LOG.writeMsg(this, 2, "Homepage show device view  __showDeviceView__");
        mIsShowLocal = false;
        loginOrLogoutTv.setText(Strings.getString(R.string.Main_Label_Login_In_Status, LanguageInfo.isAUTO, this));
        loginOrLogout.setImageResource(R.drawable.homepage_logged);
        RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(1);
    }

    private void logoutOrLogin() {
        // Only status 2 starts the login flow. With Wi-Fi and at least one searched device, login
        // opens; with Wi-Fi and an empty list, the choice is left to showNoDevieDialogOrLogin;
        // without Wi-Fi a notice is shown. Any other status does nothing.
        int status = RegistDeviceUserInfoInStance.getInstance().getDeviceStatus();
        if (status == 2) {
            boolean isHaveWiFi = UtilTools.isHaveWifiNet();
            if (isHaveWiFi) {
                DeviceInfoList devList = DeviceSearchJniLibInstance.getInstance().getDevicelist();
                int nCount = devList.getmListDeviceInfo().size();
                if (nCount > 0) {
                    MainFrameHandleInstance.getInstance().showLoginActivity();
                } else {
                    showNoDevieDialogOrLogin();
                }
            } else {
                MainFrameHandleInstance.getInstance().noWifiNotify();
            }
        }
    }
    private void showNoDevieDialogOrLogin(){
        // When pp_function_switch is true, login opens even with no searched device; otherwise a
        // no-device dialog is shown.
        boolean isHaveP2P = getResources().getBoolean(R.bool.pp_function_switch);
        if(isHaveP2P){
            MainFrameHandleInstance.getInstance().showLoginActivity();
        }else{
            MainFrameHandleInstance.getInstance().showNoDeviceDialog();
        }
    }

    /**
     * 退出登录的设备
     */
    public static void unregisterDevice() {
        // The unregister request is built from the device and user data saved at registration,
        // plus the saved port. It is static, so code that has no home-screen instance can also
        // call it.
        RegistDeviceUserInfo devUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
        String deviceID = devUserInfo.getDeviceInfoBean().getDeviceSN();
        String deviceIP = devUserInfo.getDeviceInfoBean().getDeviceIP();
        String userName = devUserInfo.getUserInfoBean().getUname();
        String userPwd = devUserInfo.getUserInfoBean().getUPassword();
        // The connect mode, register type, timeout and interval values are passed to RegisterInfo
        // unchanged.
        ConnectMode conMode = new ConnectMode(1, 0, 0);
        int nRegisterType = 0;
        long timeout = 2;
        long interval = 30000;

        RegisterInfo info = new RegisterInfo(deviceID, deviceIP, userName, userPwd, conMode, nRegisterType, timeout, interval,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendUnRegisterDeviceCommand(info);
    }

    private WifiDeviceHandle mWifiDeviceHandle;

    private void sendGetNewVersion() {
        // The null check covers the first status refresh in onCreate, which runs before the handle
        // is made. The answer arrives through mWiFiCmdRecallHandle.
        if (mWifiDeviceHandle != null) {
            mWifiDeviceHandle.sendGetFWUpgradeVersion();
        }
    }

    /**
     * Callbacks for commands sent through mWifiDeviceHandle. They only read its results and post
     * to handler, so no view is touched from here.
     */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

        @Override
        public void successRecall(int commandSendID) {
            if (mWifiDeviceHandle != null) {
                AutoUpdate mAutoUpdate = mWifiDeviceHandle.getAutoUpdate();
                if (mAutoUpdate != null) {
                    String newVersion = mAutoUpdate.getNewFirmwareVersion();
                    // An update is offered only when the device's new version differs from its
                    // local version and WDApplication.getPormit allows that version. For example,
                    // local "1.0" and new "1.1" post MSG_UPDATA_CAN with "1.1"; equal versions
                    // post nothing.
                    if (mAutoUpdate != null && !mAutoUpdate.getLocalFirmwareVersion().equals(newVersion)) {
                        if (WDApplication.getInstance().getPormit(newVersion)) {
                            Message msg = new Message();
                            msg.what = MSG_UPDATA_CAN;
                            msg.obj = newVersion;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
        }

        @Override
        public void errorRecall(int commandSendID) {
            // Any failed command lands here, whether it was the version query or the upgrade
            // request, and the handler decides whether to show it.
            handler.sendEmptyMessage(MSG_UPDATA_ERROR);
        }
    };

    /**
     * 注销广播接收者
     */
    private void unRegisterBoadcastReceiverHandle() {
        LOG.writeMsg(this, 2, "Homepage unRegisterBroadcast  __unRegisterBoadcastReceiverHandle__");
        // Both receivers are removed together because registerBoadcastReceiverHandle always
        // registers them as a pair.
        unregisterReceiver(mRegisterBoadcastReceiver);
        unregisterReceiver(mNotificationClickReceiver);
    }

    private HomePageRegisterReceiver mRegisterBoadcastReceiver = null;

    /**
     * 注册广播接收者
     */
    private void registerBoadcastReceiverHandle() {
        LOG.writeMsg(this, 2, "Homepage registerBroadcast  __registerBoadcastReceiverHandle__");
        IntentFilter intentFilter = new IntentFilter();
        // 设备状态的改变
        intentFilter.addAction("DeviceStatusChangeNotify");
        // 语言改变广播
        intentFilter.addAction("languageChangeNotify");
        // 自动进行清理缓存
        intentFilter.addAction("ClearCacheFileNotify");
        intentFilter.addAction("languageChangeNotify");
        // 关闭升级dialog
        intentFilter.addAction("updata dialog dismiss");

        // A fresh receiver replaces the field each time, so the previous pair must be unregistered
        // first, as onConfigurationChanged does.
        mRegisterBoadcastReceiver = new HomePageRegisterReceiver();
        registerAppReceiver(mRegisterBoadcastReceiver, intentFilter);

        registerNotificationClickReciver();
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts sent by
        // other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Handles the app's own home-screen broadcasts on the main thread: device status changes,
     * language changes and closing the update dialog.
     */
    private class HomePageRegisterReceiver extends BroadcastReceiver {
        /**
         * 接收需要处理的广播
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no action would make getAction return null, and the equals calls
            // here would then throw.
            String actionCode = intent.getAction();
            /*
             * when device status change
             */
            if (actionCode.equals("DeviceStatusChangeNotify")) {
                // 获取广播携带过来的参数
                int nDeviceStatus = intent.getIntExtra("DeviceStatus", 0);
                // 处理设备状态的改变
                receiveDeviceStatusChangeNotifyHandle(nDeviceStatus);
            }
            /*
             * when language has changed
             */
            else if (actionCode.equals("languageChangeNotify")) {
                // Labels are rebuilt from the current language; the login label keeps following
                // mIsShowLocal.
                setTextValue();

            } else if (actionCode.equals("updata dialog dismiss")) {
                if (updataDialog != null && updataDialog.isShowing()) {
                    updataDialog.dismiss();
                }
            }
        }
    }

    /**
     * 判断歌曲播放状态
     */
    private void musicPlayerIsOpen() {
        int status;
        // Maps the player state to an icon state: no player gives NULL, playing gives PLAY, and a
        // paused player gives PAUSE.
        if (!MusicPlayerInstance.getInstance().isInitPlayer()) {
            status = MUSIC_PLAY_STATUS_NULL;
        } else if (MusicPlayerInstance.getInstance().getMusicStatus()) {
            status = MUSIC_PLAY_STATUS_PLAY;
        } else {
            status = MUSIC_PLAY_STATUS_PAUSE;
        }

        // The icon is redrawn only on a real change, so a repeated PLAY check does not reset and
        // restart the animation.
        if (status != musicStaus) {
            musicStaus = status;
            refreshMusicStatusView(musicStaus);
        }
    }

    /**
     * 点击音乐的播放状态
     */

    private void musicPlayStatusChange() {

    }

    /**
     * 显示不同音乐状态
     */
    private void refreshMusicStatusView(int status) {

        if (status == MUSIC_PLAY_STATUS_NULL) {
            mIvMusicControl.setImageResource(R.drawable.homepage_title_music_icon);
        } else if (status == MUSIC_PLAY_STATUS_PLAY) {
            // music_play_animation must be an animation drawable for the cast to hold, and it is
            // started by hand because setting the image does not run it.
            mIvMusicControl.setImageResource(R.drawable.music_play_animation);
            AnimationDrawable ad = (AnimationDrawable) mIvMusicControl.getDrawable();
            ad.start();
        } else if (status == MUSIC_PLAY_STATUS_PAUSE) {
            mIvMusicControl.setImageResource(R.drawable.phone_main_muisc_plag3_pause);
        }
    }

    /**
     * 查询设备电量和网络指示灯状态
     */
    private void checkPowerLedStatus() {
        // Status 1 asks the device for power and LED state; any other status sets both indicators
        // to disconnected without contacting the device.
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
            if (mPowerLayout != null) {
                mPowerLayout.sendGetPowerStatus();
            }
            if (mNetworkLayout != null) {
                mNetworkLayout.sendGetLedStatus();
            }
        } else {
            if (mPowerLayout != null) {
                mPowerLayout.setPowerDisconnect();
            }
            if (mNetworkLayout != null) {
                mNetworkLayout.setLedDisconnect();
            }
        }
    }

    /**
     * 确定登录按钮是否允许点击
     */
    private void checkLoginBtnEnable() {
        // Only status 2 leaves the login controls clickable, matching logoutOrLogin, which acts
        // only in that status. In any other status the icon, label and bottom area ignore taps and
        // the icon plays no click sound.
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2) {
            loginOrLogout.setEnabled(true);
            loginOrLogout.setClickable(true);
            loginOrLogout.setSoundEffectsEnabled(true);
            loginOrLogoutTv.setClickable(true);
            main_bottom_ll_online_offline.setClickable(true);
        } else {
            loginOrLogout.setEnabled(false);
            loginOrLogout.setClickable(false);
            loginOrLogout.setSoundEffectsEnabled(false);
            loginOrLogoutTv.setClickable(false);
            main_bottom_ll_online_offline.setClickable(false);
        }
    }

    private void registerNotificationClickReciver() {
        IntentFilter mNotificationIntentFilter = new IntentFilter();
        mNotificationIntentFilter.addAction("ActionMiniPlayerLast");
        mNotificationIntentFilter.addAction("ActionMiniPlayerNext");
        mNotificationIntentFilter.addAction("ActionMiniPlayerPlayOrPause");
        mNotificationIntentFilter.addAction("ActionMiniPlayerClose");
        // This receiver is created anew with each registration and is unregistered together with
        // the status receiver.
        mNotificationClickReceiver = new NotificationInforReceiver();
        registerAppReceiver(mNotificationClickReceiver, mNotificationIntentFilter);
    }

    /**
     * Handles the mini-player notification buttons. After play/pause or close it rechecks the
     * player so the home music icon stays correct.
     */
    class NotificationInforReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equals("ActionMiniPlayerLast")) {
                // 上一曲
                MiniPlayerUtils.playMusic(false, HomePageActivity.this);
            } else if (action.equals("ActionMiniPlayerNext")) {
                // 下一曲
                MiniPlayerUtils.playMusic(true, HomePageActivity.this);
            } else if (action.equals("ActionMiniPlayerPlayOrPause")) {
                // 播放或者暂停
                MiniPlayerUtils.playpause(HomePageActivity.this);
                musicPlayerIsOpen();
            } else if (action.equals("ActionMiniPlayerClose")) {
                // 关闭通知
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Same notification id as in finish.
                notificationManager.cancel(7);

                // If the music player screen is on top when the notification is closed, that
                // screen is finished before playback stops.
                if (MainFrameHandleInstance.getInstance().getCurrentContext() instanceof MusicPlayerActivity) {
                    MainFrameHandleInstance.getInstance().finishCurrActivity();
                }
                MiniPlayerUtils.stop();
                // After stop the player check normally turns the icon back to the default image.
                musicPlayerIsOpen();
            }
        }
    }
}
