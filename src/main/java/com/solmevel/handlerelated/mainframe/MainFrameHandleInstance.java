/*
 * Central singleton that handles device login and screen navigation for the app. Login requests go
 * through DeviceRegisterHandler. When the pp_function_switch resource is on, a P2P open-way step
 * runs first. Both helpers report back through the callback interfaces this class implements.
 * Their results become device-status broadcasts, login-screen updates, dialogs, and follow-up work
 * such as starting copy tasks and pushing zone time to the device. A static current context, set
 * by screens through setCurrentContext, is used by the methods that open a screen or dialog
 * without a context argument, so it must be set before they run.
 */
package com.solmevel.handlerelated.mainframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.wd.jnibean.registerinfo.RegisterDeviceStatus;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.common.utils.GetRecErrorInfo;
import com.solmevel.handlerelated.dbmanage.table.CopyTaskInfoBean;
import com.solmevel.handlerelated.dbmanage.table.RegisterDeviceInfoBean;
import com.solmevel.handlerelated.dbmanage.table.RemoteDeviceInfoBean;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.handlerelated.userregister.DeviceRegisterHandler;
import com.solmevel.handlerelated.userregister.IRecallRegistHandle;
import com.solmevel.handlerelated.zonemanage.SetZoneTime;
import com.solmevel.handlerelated.zonemanage.SetZoneTimeThreadHandle;
import com.solmevel.librelated.p2pmodule.IP2POpenWayRecallHandle;
import com.solmevel.librelated.p2pmodule.P2POpenWayHandler;
import com.solmevel.viewrelated.DlnaSlideFileManagerAc.DlnaSlideFileManageActivity;
import com.solmevel.viewrelated.DlnaSlidePictureAc.DlnaSlidePictureFileManageActivity;
import com.solmevel.viewrelated.Exploreac.ExplorerFileManageActivity;
import com.solmevel.viewrelated.backupContactsac.BackupActivity;
import com.solmevel.viewrelated.backupContactsac.View.BackupPhoneAlertDialog;
import com.solmevel.viewrelated.dialog.ConnectWifiDialog;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.homepageac.logicHandle.GetSupportService;
import com.solmevel.viewrelated.initframeac.InitFrameActivity;
import com.solmevel.viewrelated.loginac.LoginActivity;
import com.solmevel.viewrelated.musicplayer.acitivity.MusicPlayerActivity;
import com.solmevel.viewrelated.musicplayer.handler.MusicPlayerInstance;
import com.solmevel.viewrelated.nfc.WifiConnectConfigWriter;
import com.solmevel.viewrelated.photoplayer.showview.PhotoPreviewActivity;
import com.solmevel.viewrelated.progressbarview.ProgressWin;
import com.solmevel.viewrelated.qrcodeac.CaptureActivity;
import com.solmevel.viewrelated.setting.view.SettingPrivacyActivity;
import com.solmevel.viewrelated.setting.view.WifiSettingActivity;
import com.solmevel.viewrelated.sharetowifidisk.ShareToWifiDiskActivity;
import com.solmevel.viewrelated.transferAc.TransferActivity;
import com.solmevel.viewrelated.transferAc.TransferFileHandleInStance;
import com.solmevel.viewrelated.transferAc.dialog.ReplaceFileDialog;
import com.solmevel.viewrelated.videoplayer.activity.VideoPlayerActivity;
import com.solmevel.viewrelated.wifimanagerac.WifiManagerActivity;

import iogearnew.wd.activities.R;

/**
 * Implements both callback interfaces so the register handler and the P2P helper can hand their
 * results back to this one object.
 */
public class MainFrameHandleInstance implements IRecallRegistHandle, IP2POpenWayRecallHandle
{
    /**
     * Static and shared by all navigation and dialog methods. It is cleared only by
     * finishCurrActivity. It is cast to Activity or LoginActivity in several places, so it is
     * expected to hold an Activity.
     */
    private static Context mCurrentContext;
    /**
     * Created eagerly when the class loads. getInstance therefore returns this object and builds a
     * new one only if the field is null.
     */
    private static MainFrameHandleInstance instance = new MainFrameHandleInstance();
    /**
     * Login data kept between the P2P open-way request and its asynchronous result, which reuses
     * it in recallHandleWithOpenWay.
     */
    private RegisterDeviceInfoBean mRegDeviceInfoBean;
    /**
     * Created only by initMainFrameHandle when pp_function_switch is on. The local and remote
     * login paths call it under the same flag.
     */
    private P2POpenWayHandler mP2POpenWayHelper;
    /**
     * Message code for the handler. NO_DEVICE_NOTIFY below leads to the same dialog.
     */
    private final int NO_WIFI_NOTIFY = 1;
    private final int NO_DEVICE_NOTIFY = 2;
    /**
     * Kept so a repeated no-device notice refreshes the open dialog instead of stacking a second
     * one.
     */
    private ConnectWifiDialog noConnectDeviceDialog;
    /**
     * Created lazily with this object as its callback. registerDeviceHandleWithInput dereferences
     * it, so initDeviceRegisterHandleValue must have run first.
     */
    private DeviceRegisterHandler mDeviceRegHandle = null;

    /**
     * Built once on first use and reused for later backup notices.
     */
    private BackupPhoneAlertDialog mCustomDialog;
    /**
     * Stays null until initProgressWin runs. All progress wrappers below do nothing while it is
     * null.
     */
    private ProgressWin mProgressWin;

    /**
     * The no-argument Handler binds to the looper of the thread that creates this singleton. The
     * two notify callbacks post here instead of building the dialog on the caller's thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @Override
        public void dispatchMessage(Message msg)
        {
            // Both codes show the same dialog. Any other code is ignored.
            switch (msg.what)
            {
                case NO_WIFI_NOTIFY:
                    showNoDeviceDialog();
                    break;
                case NO_DEVICE_NOTIFY:
                    showNoDeviceDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only stored and returned here. Callers use it as a flag for whether the Wi-Fi manager screen
     * is involved.
     */
    private boolean isWifiManagerActivity = false;

    /**
     * Private so the single static instance is the only one created through this class.
     */
    private MainFrameHandleInstance()
    {
    }

    /**
     * Returns the shared instance. Its state, including the register handler and the stored login
     * data, lives for the whole process.
     */
    public static MainFrameHandleInstance getInstance()
    {
        if (null == instance)
        {
            instance = new MainFrameHandleInstance();
        }

        return instance;
    }

    //
    // Utils method to handle switch function
    //
    /**
     * init action
     */
    public void initMainFrameHandle()
    {
        // The register handler is always set up. The P2P helper is created only when the resource
        // switch allows P2P login.
        initDeviceRegisterHandleValue();
        if (WDApplication.getInstance().getResources().getBoolean(R.bool.pp_function_switch))
        {
            initP2POpenWayHelper();
        }

    }

    /**
     * init device register handle object
     */
    public void initDeviceRegisterHandleValue()
    {
        // Guarded so repeated calls keep the existing handler and its callback wiring.
        if (null == mDeviceRegHandle)
        {
            mDeviceRegHandle = new DeviceRegisterHandler(this);
        }
    }

    /**
     * init remote login target
     */
    private void initP2POpenWayHelper()
    {
        // Each call replaces the previous helper with a fresh, uninitialised one.
        mP2POpenWayHelper = new P2POpenWayHandler();
    }

    //
    // Register function
    //
    /**
     * Auto Register Device Handle
     */
    public void beginAutoRegisterDeviceHandle()
    {
        LOG.writeMsg(this, 2, "Begin Auto Register Device  __beginAutoRegisterDeviceHandle__");
        // Ensures the handler exists even if initMainFrameHandle was never called before auto
        // login.
        initDeviceRegisterHandleValue();
        // Results arrive later through the IRecallRegistHandle callbacks in this class.
        mDeviceRegHandle.beginAutoRegisterDeviceHandleThread(true);
    }

    /**
     * Local network login handle
     */
    public void registerDeviceWithLocalHandle(RegisterDeviceInfoBean regDevInfo)
    {
        LOG.writeMsg(this, 2, "Use local input pwd login   __registerDeviceWithLocalHandle__");
        // Stored before the P2P request because the open-way result comes back asynchronously and
        // logs in with this bean.
        mRegDeviceInfoBean = regDevInfo;
        // With the switch on, login waits for recallHandleWithOpenWay. With it off, login starts
        // at once with the same bean.
        if (WDApplication.getInstance().getResources().getBoolean(R.bool.pp_function_switch))
        {
            LOG.writeMsg(this, 512, "P2POpenWayHelper init , close burrow" + "  " + "__registerDeviceWithLocalHandle__");
            // The null remote bean separates this local path from registerDeviceWithRemoteHandle,
            // which passes its remote bean here.
            mP2POpenWayHelper.init(mRegDeviceInfoBean, null, this);
            mP2POpenWayHelper.p2POpenWay(1);
        } else
        {
            // Direct login without the P2P step, using the just-stored bean.
            registerDeviceHandleWithInput(mRegDeviceInfoBean);
        }

    }

    /**
     * input login handle
     *
     * @param regDevInfo
     */
    public void registerDeviceHandleWithInput(RegisterDeviceInfoBean regDevInfo)
    {
        // Unpacks status, device ID, IP, user name, password and the remember flag from the bean,
        // plus a fixed 10L. The outcome comes back as registerSuccessNotify or registerFailNotify.
        mDeviceRegHandle.beginInputRegisterDeviceHandle(regDevInfo.getRegStatus(), regDevInfo.getDevID(),
                regDevInfo.getDevIP(),
                regDevInfo.getUserName(), regDevInfo.getUserPwd(), regDevInfo.isRemb(), 10L);
    }

    /**
     * Remote network login handle
     */
    public void registerDeviceWithRemoteHandle(RemoteDeviceInfoBean remoteBean, RegisterDeviceInfoBean regDevInfo)
    {
        LOG.writeMsg(this, 2, "Use remote input pwd login" + "  " + "__registerDeviceWithRemoteHandle__");
        // Kept for recallHandleWithOpenWay, which logs in with it once the open-way step reports
        // back.
        mRegDeviceInfoBean = regDevInfo;
        // With the switch off, this remote path does nothing and no callback follows.
        if (WDApplication.getInstance().getResources().getBoolean(R.bool.pp_function_switch))
        {
            mP2POpenWayHelper.init(mRegDeviceInfoBean, remoteBean, this);
            mP2POpenWayHelper.p2POpenWay(0);
        }
    }

    /**
     * register no wifi or other no network device
     */
    @Override
    public void noWifiNotify()
    {
        LOG.writeMsg(this, 2, "Register Fail or no wifi notify  __noWifiNotify__");
        // Posted rather than shown directly, so the dialog is built on the handler's looper
        // thread.
        handler.sendEmptyMessage(NO_WIFI_NOTIFY);
    }

    /**
     * register no target send device
     */
    @Override
    public void noDeviceNotify()
    {
        LOG.writeMsg(this, 2, "Register Fail noWifiNotify  __noDeviceNotify__");
        // Same dialog as the no-Wi-Fi case, reached through a different message code.
        handler.sendEmptyMessage(NO_DEVICE_NOTIFY);
    }

    /**
     * register multi device
     */
    @Override
    public void multiDeviceNotify()
    {
        LOG.writeMsg(this, 2, "Register Fail multiDeviceNotify  __multiDeviceNotify__");
        // Several devices found, so the user must choose on the login screen.
        showLoginActivity();
    }

    /**
     * login error need password
     *
     * @param devID
     */
    @Override
    public void needPwdNotify(String devID)
    {
        LOG.writeMsg(this, 2, "Register Fail needPwdNotify  __needPwdNotify__");
        // Opens the login screen, or clears its message if it is already current, so a password
        // can be entered.
        showLoginActivity();

    }

    /**
     * register success
     */
    @Override
    public void registerSuccessNotify(String devID, int isMatch)
    {
        LOG.writeMsg(this, 2, "Register Success notify  __registerSuccessNotify__");
        // VAL DATA CONTROL
        notifysuccessHandle(devID, isMatch);
        // Runs after notifysuccessHandle has closed a current LoginActivity, so the share check
        // below sees a null context in that case. Status 1 is the same value deviceOnlineHandle
        // broadcasts.
        sendDeviceStatusChangeBoradcastNotify(1);

        // A non-empty share list opens the share screen after login. After a login from
        // LoginActivity mCurrentContext was cleared above; HomePageActivity.onResume opens it then.
        if (WDApplication.getInstance().getSharePaths().size() != 0 && null != mCurrentContext)
        {
            // The intent is built from the application context but started from the current
            // screen, so no new-task flag is needed.
            Intent intent = new Intent(WDApplication.getInstance(), ShareToWifiDiskActivity.class);
            mCurrentContext.startActivity(intent);

        }

        // LOGIC CONTROL
        TransferFileHandleInStance.getInstance().getTransferFileParserHandle().beginCopyTaskFileHandleProcess();
        // After the copy-task processing starts, zone time is pushed on its own thread so this
        // callback returns quickly.
        setZoneTimeForDevice();

        //get support service
        new GetSupportService();

    }

    /**
     * register fail
     */
    @Override
    public void registerFailNotify(String devID, int regStatus, RecErrorInfo errInfo)
    {
        LOG.writeMsg(this, 2, "Register Fail notify");
        // Shows the error on the login screen if it is current, otherwise opens it.
        notifyfailHandle(errInfo);
    }

    /**
     * Device Online Notify
     */
    @Override
    public void deviceOnlineHandle()
    {
        LOG.writeMsg(this, 2, "Device Online Notify");
        // Broadcasts 1, the same value a successful registration sends.
        sendDeviceStatusChangeBoradcastNotify(1);
    }

    /**
     * Device Offline Notify
     */
    @Override
    public void deviceOfflineHandle()
    {
        LOG.writeMsg(this, 2, "Device Offline Notify");
        // Broadcasts 2, the same value a login failure on the login screen sends.
        sendDeviceStatusChangeBoradcastNotify(2);
    }

    /**
     * Result of the P2P open way: report the failure, otherwise login device
     */
    @Override
    public void recallHandleWithOpenWay(int flag, int status, long errorCode)
    {
        // Only flag 0 with status 1 counts as failure. For example, flag 0, status 1, code 5
        // builds an error with code 5 and shows it. Flag 1 with status 1, or flag 0 with status 0,
        // goes on to log in.
        if (0 == flag && 1 == status)
        {
            RecErrorInfo errInfo = new RecErrorInfo();
            errInfo.setErrCode(errorCode);
            LOG.writeMsg(this, 512,
                    "hit hole failed, notify login UI; errorcode is : " + errorCode + "  __recallHandleWithOpenWay__");
            notifyfailHandle(errInfo);
        } else
        {
            LOG.writeMsg(this, 512, "Login device" + "  " + "__recallHandleWithOpenWay__");
            // Uses the bean stored by the local or remote login call that started this open-way
            // step.
            registerDeviceHandleWithInput(mRegDeviceInfoBean);
        }
    }

    /**
     * @param deviceStatus
     * @Title: deviceStatusChangeHandle
     * @Description: what to do when device statue change
     * @return: void
     */
    public void deviceStatusChangeHandle(RegisterDeviceStatus deviceStatus)
    {
        // Acts only when the reported ID matches the logged-in device's serial and the status
        // actually changed. For example, stored 1 and incoming 1 does nothing, while incoming 2
        // stores 2 and broadcasts 2.
        if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN().equals(deviceStatus.getID()) &&
                RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != deviceStatus.getStatus())
        {
            // Stored before broadcasting, so receivers that read the shared status see the new
            // value.
            RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(deviceStatus.getStatus());
            sendDeviceStatusChangeBoradcastNotify(deviceStatus.getStatus());
        }
    }

    /**
     * send broadcast to control device status change page change
     */
    public void sendDeviceStatusChangeBoradcastNotify(int nStatus)
    {
        // Receivers must match the action string and read the int extra under the key
        // DeviceStatus.
        Intent deviceStatusIntent = new Intent();
        deviceStatusIntent.putExtra("DeviceStatus", nStatus);
        // Sent with the application context, so it does not depend on mCurrentContext being set.
        deviceStatusIntent.setAction("DeviceStatusChangeNotify");
        WDApplication.getInstance().sendBroadcast(deviceStatusIntent);
    }

    public boolean isNotWifiSettingInTop()
    {
        // Returns true unconditionally, so the check in showLoginActivity always lets the login
        // screen open.
        boolean isNotWifiSettingInTop = true;
        return isNotWifiSettingInTop;
    }

    /**
     * show login activity with error ui
     *
     * @param errInfo
     */
    public void notifyfailHandle(RecErrorInfo errInfo)
    {
        // When the login screen is current, it shows the error text for the code in place and
        // broadcasts status 2. Otherwise a login screen is opened.
        if (null != mCurrentContext && mCurrentContext instanceof LoginActivity)
        {
            ((LoginActivity) mCurrentContext).alterShowValue(GetRecErrorInfo.getErrorString(mCurrentContext, errInfo.getErrCode()));
            sendDeviceStatusChangeBoradcastNotify(2);
        } else
        {
            // The no-argument overload does nothing when no current context is set.
            showLoginActivity();
        }
    }

    /**
     * finish login activity on success
     *
     * @param devID
     * @param isMatch
     */
    public void notifysuccessHandle(String devID, int isMatch)
    {
        // Only a login screen is closed on success. Other current screens stay open and keep the
        // context.
        if (null != mCurrentContext && mCurrentContext instanceof LoginActivity)
        {
            finishCurrActivity();
        }
    }

    /**
     * Show login activity if logout
     */
    public void showLoginActivityFromLogout()
    {
        // Does nothing if no screen has registered itself as the current context.
        if (null != mCurrentContext)
        {
            Intent mIntent = new Intent(mCurrentContext, LoginActivity.class);
            mCurrentContext.startActivity(mIntent);
        }

    }

    /**
     * finish current activity
     */
    public void finishCurrActivity()
    {
        // Requires the current context to be an Activity because of the cast.
        if (null != mCurrentContext)
        {
            ((Activity) mCurrentContext).finish();
            // Cleared so later navigation calls see no current screen until the next
            // setCurrentContext.
            mCurrentContext = null;
            // Only requests a collection from the VM. It does not guarantee the finished activity
            // is reclaimed.
            System.gc();
        }
    }


    /**
     * show init frame Activity
     */
    public void showInitFrameActivity(Context context, boolean isKillProcess)
    {
        LOG.writeMsg(this, 2, "初始化启动界面Activity_2((传Context与是否杀死线程判断))");
        // The start request is made before the optional process kill below.
        Intent mIntent = new Intent(context, InitFrameActivity.class);
        context.startActivity(mIntent);
        // When true, the process ends right after the launch request. When false, the caller keeps
        // running.
        if (isKillProcess)
        {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * show home page activity
     *
     * @param mContext
     */
    public void showHomePageActivity(Context mContext)
    {
        // The caller is finished after the launch, so it leaves the back stack. The context must
        // be an Activity.
        Intent mIntent = new Intent(mContext, HomePageActivity.class);
        mContext.startActivity(mIntent);
        ((Activity) mContext).finish();
    }

    /**
     * show login activity
     */
    public void showLoginActivity()
    {
        LOG.writeMsg(this, 2, "__showLoginActivity__");
        // There are three cases: no context does nothing, a login screen has its message cleared,
        // and any other screen opens a new login screen.
        if (null != mCurrentContext)
        {
            // Empty text clears any earlier error shown on the login screen.
            if (mCurrentContext instanceof LoginActivity)
            {
                ((LoginActivity) mCurrentContext).alterShowValue("");
            } else
            {
                // Because isNotWifiSettingInTop returns true, this branch always opens the login
                // screen.
                if (isNotWifiSettingInTop())
                {
                    Intent mIntent = new Intent(mCurrentContext, LoginActivity.class);
                    mCurrentContext.startActivity(mIntent);
                }
            }
        }
    }

    /**
     * show login activity
     */
    public void showLoginActivity(Context context, Bundle bundle)
    {
        // Uses the caller's context instead of the shared one, and forwards the caller's bundle as
        // extras.
        Intent mIntent = new Intent(context, LoginActivity.class);
        // If a LoginActivity is already in the task, the activities above it are cleared instead
        // of stacking another copy.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtras(bundle);
        context.startActivity(mIntent);

    }

    public void showExternalConnectedActivity(Context context, Bundle bundle)
    {
        // The context is cast to Activity below, so it must be one.
        Intent intent = new Intent(context, WifiManagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        ((Activity) context).startActivity(intent);
    }

    /**
     * show explorer activity
     *
     * @param mContext
     */
    public void showExplorerActivity(Context mContext)
    {
        Intent intent = new Intent(mContext, ExplorerFileManageActivity.class);
        ((Activity) mContext).startActivity(intent);
    }

    public void showSettingActivity(Context mContext)
    {
        Intent intent = new Intent(mContext, WifiSettingActivity.class);
        ((Activity) mContext).startActivity(intent);
    }

    public void showBackupActivity(Context mContext)
    {
        Intent intent = new Intent(mContext, BackupActivity.class);
        ((Activity) mContext).startActivity(intent);
    }

    /**
     * show movie activity
     *
     * @param mContext
     */
    public void showMovieActivity(Context mContext)
    {
        // Movie, audio and document share this activity and differ only in the DlnaFileTypeKey
        // value. Images use a separate picture activity with value 3.
        Intent mIntent = new Intent(mContext, DlnaSlideFileManageActivity.class);
        Bundle bundle = new Bundle();
        // The value 2 here, and 1 and 4 in the audio and document methods, select the list this
        // activity shows.
        bundle.putInt("DlnaFileTypeKey", 2);
        mIntent.putExtras(bundle);
        mContext.startActivity(mIntent);
    }

    /**
     * show audio activity
     *
     * @param mContext
     */
    public void showAudioActivity(Context mContext)
    {
        Intent mIntent = new Intent(mContext, DlnaSlideFileManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("DlnaFileTypeKey", 1);
        mIntent.putExtras(bundle);
        mContext.startActivity(mIntent);
    }

    /**
     * show image activity
     *
     * @param mContext
     */
    public void showImageActivity(Context mContext)
    {
        Intent mIntent = new Intent(mContext, DlnaSlidePictureFileManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("DlnaFileTypeKey", 3);
        mIntent.putExtras(bundle);
        mContext.startActivity(mIntent);
    }

    /**
     * show document activity
     *
     * @param mContext
     */
    public void showDocumentActivity(Context mContext)
    {
        Intent mIntent = new Intent(mContext, DlnaSlideFileManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("DlnaFileTypeKey", 4);
        mIntent.putExtras(bundle);
        mContext.startActivity(mIntent);
    }

    /**
     * show music activity
     *
     * @param
     */
    public void showMusicPlayerActivity(Context mContext, Bundle bundle)
    {
        // Playback is stopped before the player screen opens, so the new bundle starts from a
        // stopped player.
        if (MusicPlayerInstance.getInstance().isInitPlayer())
        {
            // Skipped when the player was never initialised, so there is nothing to stop.
            MusicPlayerInstance.getInstance().stopMusic();
        }
        Intent mIntent = new Intent(mContext, MusicPlayerActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtras(bundle);
        mContext.startActivity(mIntent);
    }

    /**
     * show music activity
     *
     * @param
     */
    public void showSameMusicPlayerActivity(Context mContext, Bundle bundle)
    {
        // Same launch as the overload above, but playback is left running because the same track
        // is being reopened.
        Intent mIntent = new Intent(mContext, MusicPlayerActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtras(bundle);
        mContext.startActivity(mIntent);
    }

    /**
     * show music activity
     *
     * @param context
     */
    public void showMusicPlayerActivity(Context context)
    {
        // Opens the player with no extras and no flags, for returning to whatever is already
        // loaded.
        Intent mIntent = new Intent(context, MusicPlayerActivity.class);
        context.startActivity(mIntent);
    }

    /**
     * show music activity
     *
     * @param context
     * @param bundle
     */
    public void showMusicPlayerActivity(Context context, Bundle bundle, FileNode newFileNode, FileNode oldFileNode)
    {
        // Decides the "same" extra written into the caller's bundle. That bundle is changed in
        // place.
        if (MusicPlayerInstance.getInstance().isInitPlayer())
        {
            // Both nodes must be non-null and match on name and path. For example, the same name
            // in two folders counts as different, so playback restarts.
            if (null != newFileNode && null != oldFileNode &&
                    oldFileNode.getFileName().equals(newFileNode.getFileName()) &&
                    oldFileNode.getFilePath().equals(newFileNode.getFilePath()))
            {
                // Routes to the overload that keeps current playback running.
                bundle.putInt("same", 1);
                showSameMusicPlayerActivity(context, bundle);
            } else
            {
                // The player is running but the track differs, so the overload used here stops it
                // first.
                bundle.putInt("same", 0);
                showMusicPlayerActivity(context, bundle);
            }
        } else
        {
            // With no initialised player, nothing plays, so the path that stops playback is safe
            // to take.
            bundle.putInt("same", 0);
            showMusicPlayerActivity(context, bundle);
        }
    }

    /**
     * show picture activity
     *
     * @param mContext
     */
    public void showPicturePlayerActivity(Context mContext, Bundle bundle)
    {
        Intent mIntent = new Intent(mContext, PhotoPreviewActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtras(bundle);
        mContext.startActivity(mIntent);
    }


    public void showVideoPlayerActivity(Context mContext, Bundle bundle)
    {
        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
        intent.putExtras(bundle);
        ((Activity) mContext).startActivity(intent);
    }

    public void showDocumentAsIntentActivity(Intent intent)
    {
        // Starts the caller's ready-made intent from the shared current context, which must be
        // set.
        mCurrentContext.startActivity(intent);
    }

    public void showWifiConnectConfigActivity(Context mContext)
    {
        Intent writeNfcConnectIntent = new Intent(mContext, WifiConnectConfigWriter.class);
        mContext.startActivity(writeNfcConnectIntent);
    }

    public void showQRCodeActivity()
    {
        // Does nothing unless the QR-code resource switch is on.
        if (WDApplication.getInstance().getResources().getBoolean(R.bool.qrcode_function_switch))
        {
            Intent openCameraIntent = new Intent(mCurrentContext, CaptureActivity.class);
            mCurrentContext.startActivity(openCameraIntent);
        }
    }

    /**
     * show no deviceDialog: small dialog
     */
    public void showNoDeviceDialog()
    {
        // With no current screen, the notice is dropped rather than queued.
        if (mCurrentContext != null)
        {
            // A dialog already on screen is refreshed, so repeated notices show one dialog.
            if (noConnectDeviceDialog != null && noConnectDeviceDialog.isShowing())
            {
                noConnectDeviceDialog.refreshView();

            } else
            {
                // A new dialog is attached to the current screen. It replaces the reference to any
                // earlier dialog that has been dismissed.
                noConnectDeviceDialog = new ConnectWifiDialog(mCurrentContext);
                noConnectDeviceDialog.show();
            }
        }
    }

    public void showTransferManageActivity()
    {
        Intent mIntent = new Intent(mCurrentContext, TransferActivity.class);
        mCurrentContext.startActivity(mIntent);
    }

    public void showPrivacyActivity()
    {
        Intent mIntent = new Intent(mCurrentContext, SettingPrivacyActivity.class);
        mCurrentContext.startActivity(mIntent);
    }

    public void showBackupDialog(String showInfoSuccess, String showInfoFailed)
    {
        // Created lazily and then reused across calls.
        if (mCustomDialog == null)
        {
            mCustomDialog = new BackupPhoneAlertDialog();
        }

        // A second request while the dialog is showing is ignored, so its texts are not replaced.
        if (!mCustomDialog.isShowing())
        {
            // Shown on the shared current context with the caller's two messages and a fixed 2.
            mCustomDialog.showDialog(mCurrentContext, showInfoSuccess, showInfoFailed, 2);
        }
    }

    /**
     * @param context
     * @return
     * @Title: isNeedRestartProcess
     * @Description: whether the application instance is missing and the process must restart
     * @return: boolean
     */
    public boolean isNeedRestartProcess(Context context)
    {
        boolean isRestart = false;
        // True only when the application singleton is null. The context argument is not read.
        if (WDApplication.getInstance() == null)
        {
            isRestart = true;
        }
        return isRestart;
    }

    /**
     * show init frame Activity
     */
    public void showInitFrameActivity(Context context)
    {
        LOG.writeMsg(this, 2, "初始化启动界面Activity_1(只传Context)");
        // Unlike the two-argument overload, this one always kills the process after the launch
        // request.
        Intent mIntent = new Intent(context, InitFrameActivity.class);
        context.startActivity(mIntent);
        // Ends the current process immediately after asking for the init screen.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * @Title: setZoneTimeForDevice
     * @Description: set time,zone...to device after register finish
     * @return: void
     */
    private void setZoneTimeForDevice()
    {
        // A new task object and a new thread are made on each call. The thread is not kept, so it
        // cannot be joined or cancelled from here.
        SetZoneTime setZoneTime = new SetZoneTime();
        SetZoneTimeThreadHandle setZoneTimeThreadHandle = new SetZoneTimeThreadHandle(setZoneTime, 1);
        // Running off the calling thread keeps registerSuccessNotify from waiting on the device.
        Thread thread = new Thread(setZoneTimeThreadHandle);
        thread.start();
    }

    public DeviceRegisterHandler getDeviceRegHandle()
    {
        // May return null until initDeviceRegisterHandleValue or initMainFrameHandle has run.
        return mDeviceRegHandle;
    }

    public Context getCurrentContext()
    {
        return mCurrentContext;
    }

    public void setCurrentContext(Context mCurrentContext)
    {
        // Writes the static field, so the new screen becomes the target of all context-free
        // navigation.
        MainFrameHandleInstance.mCurrentContext = mCurrentContext;
        // Screen pixel values are re-read from each newly set context, which must not be null for
        // this call.
        AppSrceenInfo.getInstance().initScreenPixValue(MainFrameHandleInstance.mCurrentContext);
    }

    public boolean isWifiManagerActivity()
    {
        // Returns the flag last set by setWifiManagerActivity, false by default.
        return isWifiManagerActivity;
    }

    public void setWifiManagerActivity(boolean isWifiManagerActivity)
    {
        this.isWifiManagerActivity = isWifiManagerActivity;
    }

    public ProgressWin getProgressWin()
    {
        return mProgressWin;
    }

    public void initProgressWin(Context context)
    {
        // Replaces any earlier window. alterProgressParentView and the show and close calls act on
        // the newest one.
        mProgressWin = new ProgressWin(context, null, 0);
    }

    public void alterProgressParentView(View view)
    {
        // Ignored until initProgressWin has created the window.
        if (null != mProgressWin)
        {
            mProgressWin.setParent(view);
        }
    }

    /**
     * @param isShow true to open, false to close
     * @Title: showProgressWin
     * @Description: to show progressDialog
     * @return: void
     */
    public void showProgressWin(boolean isShow)
    {
        // isShow true opens the window and false closes it. Both are no-ops before
        // initProgressWin.
        if (null != mProgressWin)
        {
            if (isShow)
            {
                mProgressWin.Open_Menu_PopWin();
            } else
            {
                mProgressWin.Close_Menu_PopWin();
            }
        }
    }

    public void setCurrGetDeviceInfoInProgressWin(boolean isShow)
    {
        // Forwards the flag unchanged to the window, and only once it has been created.
        if (null != mProgressWin)
        {
            if (isShow)
            {
                mProgressWin.setCurrGetDeviceInfo(true);
            } else
            {
                mProgressWin.setCurrGetDeviceInfo(false);
            }
        }
    }

    /**
     * @Title: closeProgressWin
     * @Description: close progressWin when it is show
     * @return: void
     */
    public void closeProgressWin()
    {
        if (null != mProgressWin)
        {
            // Same as showProgressWin(false).
            mProgressWin.Close_Menu_PopWin();
        }
    }


	public void showReplaceFileDialog(CopyTaskInfoBean copyTask) {
        // The replace-file prompt is an activity started from the shared current context, which
        // must be set.
        Intent intent = new Intent(mCurrentContext,ReplaceFileDialog.class);
        // The receiving screen must read the task under the key "copytast", spelled as here.
        intent.putExtra("copytast",copyTask);
        mCurrentContext.startActivity(intent);

	}

}
