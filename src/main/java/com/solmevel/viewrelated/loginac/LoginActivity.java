/*
 * Runs the device login screen, showing one of three child panels: the device list, the user name
 * and password form, or a single device's details. The child views and the QR code helper report
 * back through integer message codes sent to mHandler, whose dispatchMessage routes each code to a
 * display change, a login record lookup, a registration or an error dialog. A registration builds
 * a RegisterDeviceInfoBean from the selected device and the typed credentials and passes it to
 * MainFrameHandleInstance on a local or a remote path. When the pp_function_switch resource is on,
 * a Timer posts a list refresh code periodically, and intent extras can start a QR code login.
 * onDestroy releases the child views and cancels the timer.
 */
package com.solmevel.viewrelated.loginac;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wd.jnibean.DeviceInfo;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.common.utils.ErrorInfo;
import com.solmevel.common.utils.GetRecErrorInfo;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.dbmanage.table.RegisterDeviceInfoBean;
import com.solmevel.handlerelated.dbmanage.table.RemoteDeviceInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.librelated.p2pmodule.RemoteAccessWithQrcode;
import com.solmevel.viewrelated.loginac.view.LoginDeviceInfo;
import com.solmevel.viewrelated.loginac.view.LoginList;
import com.solmevel.viewrelated.loginac.view.LoginUser;
import com.solmevel.viewrelated.loginac.view.ShowLoginErrorMsgDialog;

import iogearnew.wd.activities.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends Activity {
	/**
	 * Kept for the current QR code login attempt; it is replaced on each attempt and cleared in
	 * clearDrawableMemory.
	 */
	private RemoteAccessWithQrcode remoteAccess;
	/**
	 * Display statuses for setDisplayView, which acts only on 0, 1 and 2; any other value is only
	 * logged.
	 */
	public static final int LOGIN_SHOW_STATUS_NORMAL = 0;
	public static final int LOGIN_SHOW_STATUS_NODEVICE = 1;
	public static final int LOGIN_SHOW_STATUS_MULITDEVICE = 2;
	public static final int LOGIN_SHOW_STATUS_NEEDPASSWORD = 3;
	public static final int LOGIN_SHOW_STATUS_REGERROR = 4;
	/**
	 * Used as a handler message code, not as a display status; it shares mHandler's code space
	 * with 101 to 407.
	 */
	public static final int LOGIN_REMOTE_GET_SN_FAILED = 5;
	/**
	 * Carries the error text from alterShowValue to showLoginErrorDialog, because message 103 is
	 * sent empty. If alterShowValue is called twice before the message is handled, both dialogs
	 * show the later text.
	 */
	private String mErrInfo;
	/**
	 * Created in onCreate after the first login check, and showDialog needs it to be non-null.
	 */
	private ShowLoginErrorMsgDialog showErrorDialog = null;

	private RelativeLayout login_actvitivy_relative;
	private LoginList actlogin_ll_loginList;
	private LoginUser actlogin_ll_loginUser;
	private LoginDeviceInfo actLogin_ll_loginDeviceInfo;
	private ImageView activity_login_image;
	/**
	 * Set to 1 only when the intent asks for a QR login; QRcodeLogin resets it so the extras are
	 * used once.
	 */
	private int firstQRScan = 0;

	/**
	 * Names the three panels; showLoginRelatedView leaves exactly one of them VISIBLE.
	 */
	private enum LoginRelatedView {
		LoginDeviceList,
		LoginUserInfo,
		LoginDeviceInfo
	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 101:
				setDisplayView(LOGIN_SHOW_STATUS_NODEVICE, null);
				break;
			case 401:
				getUserLoginRecord();
				break;
			case 102:
				loginRegisterDevice();
				break;
			case 403:
				// msg.obj must be a DeviceInfo, because setDisplayView casts it.
				setDisplayView(LOGIN_SHOW_STATUS_MULITDEVICE, msg.obj);
				break;
			case 103:
				showLoginErrorDialog();
				break;
			case 402:
				MainFrameHandleInstance.getInstance().finishCurrActivity();
				break;
			case 407:
				updateLoginList();
				break;
			case LOGIN_REMOTE_GET_SN_FAILED:

				finishGetLicnseWithSNFailed();
				break;
			}
		}
	};
	/**
	 * The Timer's thread exists from construction onward. A Timer can be scheduled only while it
	 * has not been cancelled, and destroyTimer nulls it after cancelling.
	 */
	Timer timer = new Timer();
	/**
	 * Runs on the timer thread, so it only posts 407 and lets mHandler touch the views on the
	 * thread that created it.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 407;
			mHandler.sendMessage(message);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LOG.writeMsg(this, 2, "Into loginActivity view  __onCreate__");

		// On phones the screen is locked to portrait.
		if (AppSrceenInfo.getInstance().isPhoneVersion()) {
			// 手机平台强制竖屏
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// 初始化控件
		this.setContentView(R.layout.activity_login);
		// Must run before getDeviceLoginUserInfo and showErrorDialog use the child view fields,
		// which are null until then.
		initChildViewControlValue();
		// 登录逻辑
		getDeviceLoginUserInfo();
		showErrorDialog = new ShowLoginErrorMsgDialog(LoginActivity.this);
		// 二维码扫描部分
		if (WDApplication.getInstance().getResources()
				.getBoolean(R.bool.pp_function_switch)) {
			// First run after 3000 ms, then every 5000 ms, so refreshes happen at about 3 s, 8 s
			// and 13 s. The same task cannot be scheduled twice, and this is its only call.
			startTimerUpdateLogList();
			Bundle b = getIntent().getExtras();
			// getInt returns 0 when the key is missing, so only an explicit actiontype of 1 starts
			// a QR login.
			if (b != null && b.getInt("actiontype") == 1) {
				firstQRScan = 1;
				QRcodeLogin();
			}
		}
	}

	@Override
	protected void onPause() {
		// Tells the device list to interrupt its work while the screen is not in the foreground.
		actlogin_ll_loginList.setInterrupted(true);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Registers this screen as the current context with MainFrameHandleInstance each time it
		// comes back to the foreground.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		super.onResume();
	}

	// 控件展示
	private void showLoginRelatedView(LoginRelatedView whichView) {
		LOG.writeMsg(this, 2, "Login view choice   __showLoginRelatedView__");
		// A null or unmatched argument falls through all three branches and changes nothing.
		if (whichView == LoginRelatedView.LoginDeviceList) {
			LOG.writeMsg(this, 2, "Show device list view   __showLoginRelatedView__");
			actlogin_ll_loginList.setVisibility(View.VISIBLE);
			actlogin_ll_loginUser.setVisibility(View.GONE);
			actLogin_ll_loginDeviceInfo.setVisibility(View.GONE);
		} else if (whichView == LoginRelatedView.LoginUserInfo) {
			LOG.writeMsg(this, 2, "Show input name and pwd view   __showLoginRelatedView__");
			actlogin_ll_loginUser.setVisibility(View.VISIBLE);
			actlogin_ll_loginList.setVisibility(View.GONE);
			actLogin_ll_loginDeviceInfo.setVisibility(View.GONE);
		} else if (whichView == LoginRelatedView.LoginDeviceInfo) {
			LOG.writeMsg(this, 2, "Show detail DeviceInfo view   __showLoginRelatedView__");
			actLogin_ll_loginDeviceInfo.setVisibility(View.VISIBLE);
			actlogin_ll_loginList.setVisibility(View.GONE);
			actlogin_ll_loginUser.setVisibility(View.GONE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Reapplies whichever panel is visible so the other two stay GONE. The checks run in list,
		// user, detail order, and the first visible panel wins.
		if (actlogin_ll_loginList.getVisibility() == View.VISIBLE) {
			showLoginRelatedView(LoginRelatedView.LoginDeviceList);
		} else if (actlogin_ll_loginUser.getVisibility() == View.VISIBLE) {
			showLoginRelatedView(LoginRelatedView.LoginUserInfo);
		} else if (actLogin_ll_loginDeviceInfo.getVisibility() == View.VISIBLE) {
			showLoginRelatedView(LoginRelatedView.LoginDeviceInfo);
		}
		super.onConfigurationChanged(newConfig);
	}

	private void initChildViewControlValue() {
		LOG.writeMsg(this, 2, "Init login UI  __initChildViewControlValue__");
		login_actvitivy_relative = (RelativeLayout) this
				.findViewById(R.id.login_actvitivy_relative);
		activity_login_image = (ImageView) this.findViewById(R.id.activity_login_image);
		actlogin_ll_loginList = (LoginList) this.findViewById(R.id.actlogin_ll_loginList);
		actlogin_ll_loginUser = (LoginUser) this.findViewById(R.id.actlogin_ll_loginUser);
		actLogin_ll_loginDeviceInfo = (LoginDeviceInfo) this
				.findViewById(R.id.actlogin_ll_loginDeviceInfo);
		// All three children get the same handler, so their messages arrive in dispatchMessage.
		actlogin_ll_loginList.setParentHandler(mHandler);
		actlogin_ll_loginUser.setParentHandler(mHandler);
		actLogin_ll_loginDeviceInfo.setParentHandler(mHandler);

		// The device list keeps its layout visibility, so it is the starting panel.
		actlogin_ll_loginUser.setVisibility(View.GONE);
		actLogin_ll_loginDeviceInfo.setVisibility(View.GONE);
	}

	// ////////////////////////////// 登录逻辑代码
	// //////////////////////////////////////////////////////

	private void getDeviceLoginUserInfo() {
		// 本地组或远程组里如果只有唯一一台设备, 直接go用户登录界面
		if ((actlogin_ll_loginList.getDeviceList() != null)
				&& (actlogin_ll_loginList.getDeviceList().size() == 1)) {
			getUserLoginRecord();
		}
	}

	/**
	 * 执行登录，查询历史登录帐户和密码，准备自动登录
	 */
	private void getUserLoginRecord() {
		LOG.writeMsg(this, 2, "Get record userInfo  __getUserLoginRecord__");
		// Loads the saved account for the list's current device by its id and expects
		// getDeviceInfo() to be non-null here.
		actlogin_ll_loginUser.getUserLoginRecord(actlogin_ll_loginList.getDeviceInfo()
				.getmId());
		// 直接进入登录页面， 只剩用户名，密码
		setDisplayView(LOGIN_SHOW_STATUS_NORMAL, null);
	}

	/**
	 * For example, viewFlag 2 with a DeviceInfo fills the detail panel first and then shows it.
	 */
	private void setDisplayView(int viewFlag, Object object) {
		LOG.writeMsg(this, 2, "show view by viewflag; viewflag is : "
				+ viewFlag + "  __setDisplayView__");
		if (viewFlag == LOGIN_SHOW_STATUS_NORMAL) {
			LOG.writeMsg(this, 2, "Show login view  __setDisplayView__");
			showLoginRelatedView(LoginRelatedView.LoginUserInfo);
		} else if (viewFlag == LOGIN_SHOW_STATUS_NODEVICE) {
			LOG.writeMsg(this, 2, "Show device list view  __setDisplayView__");
			showLoginRelatedView(LoginRelatedView.LoginDeviceList);
		} else if (viewFlag == LOGIN_SHOW_STATUS_MULITDEVICE) {
			LOG.writeMsg(this, 2, "Show single device login view  __setDisplayView__");
			actLogin_ll_loginDeviceInfo.setDeviceInfoValue((DeviceInfo) object);
			showLoginRelatedView(LoginRelatedView.LoginDeviceInfo);
		}
	}

	private void startTimerUpdateLogList() {
		LOG.writeMsg(this, 2,
				"Start refrsh p2p device list timer   __startTimerUpdateLogList__");
		timer.schedule(task, 3000, 5000);

	}

	private void destroyTimer() {
		LOG.writeMsg(this, 2,
				"Stop refrsh p2p device list timer   __destroyTimer__");
		// The null check makes repeated calls harmless, since the cancelled timer is dropped.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void updateLoginList() {
		// A 407 already queued before onDestroy can still arrive after clearDrawableMemory has
		// nulled the list, and this check skips it.
		if (actlogin_ll_loginList != null) {
			actlogin_ll_loginList.updateReCordList();
		}
	}

	private void QRcodeLogin() {
		LOG.writeMsg(this, 2, "Qrcode login into method   __QRcodeLogin__");
		// Cleared before the extras are read, so any second call does nothing.
		if (firstQRScan == 1) {
			firstQRScan = 0;
			Bundle b = getIntent().getExtras();
			// Only reached from onCreate after the extras were checked for null.
			qrCodescanResultRemoteAccess(b);
		}
	}

	private void qrCodescanResultRemoteAccess(Bundle b) {

		// Missing keys yield null strings, which are passed on unchanged.
		String sn = b.getString("sn");
		String userName = b.getString("user");
		String pwd = b.getString("pwd");
		LOG.writeMsg(this, 2,
				"Qrcode scan SN into bundle parameter sn = " + sn + ", userName = "
						+ userName + "    __QRcodeLogin__");

		// The order is to mark the login as QR, fill the form, show the busy state and the form,
		// and then send the remote command.
		actlogin_ll_loginUser.setQRCodeEntranceLogin(true); // 标志成二维码登录行为
		actlogin_ll_loginUser.updateUserInfo(userName, pwd);
		actlogin_ll_loginUser.isLoginning(true); // 标志登录中...
		setDisplayView(LOGIN_SHOW_STATUS_NORMAL, null);

		remoteAccess = new RemoteAccessWithQrcode(mHandler, sn, userName, pwd);
		remoteAccess.sendGetTempDeviceAndLicnseCommand();

	}

	private void finishGetLicnseWithSNFailed() {
		LOG.writeMsg(this, 2, "Get SN fail handler  __finishGetLicnseWithSNFailed__");
		// After onDestroy the user view is null, so a late failure message returns without a
		// dialog.
		if (actlogin_ll_loginUser == null) {
			return;
		}
		actlogin_ll_loginUser.isLoginning(false);
		String s = Strings.getString(R.string.Login_MSG_Fail,
				LanguageInfo.isAUTO, LoginActivity.this);
		showDialog(s);
	}

	// /////////////////////////////////////////////////////////////////////////////////////////
	private void loginRegisterDevice() {
		LOG.writeMsg(this, 2, "Begin register device  __loginRegisterDevice__");
		// Without a network, or once the list is gone, the error string goes to alterShowValue
		// instead of registering.
		boolean isConnect = isNetworkConnected(LoginActivity.this);
		LOG.writeMsg(this, 2, "Network connect result = " + isConnect
				+ " __loginRegisterDevice__");
		if (isConnect && (actlogin_ll_loginList != null)) {
			String devID = actlogin_ll_loginList.getDeviceInfo().getmId();
			String devIP = actlogin_ll_loginList.getDeviceInfo().getmIp();
			String userName = actlogin_ll_loginUser.getLoginUserSpinner()
					.getItemValue();
			String userPwd = actlogin_ll_loginUser.getLoginPwdEditText()
					.getText().toString().trim();
			boolean bRem = actlogin_ll_loginUser.isRmbPwd();
			// Login way 1 is local; every other value takes the remote path with the list's
			// selected remote bean.
			int regStatus = actlogin_ll_loginList.getCurrentLoginWay();

			RegisterDeviceInfoBean regDevInfo = new RegisterDeviceInfoBean();
			regDevInfo.initRegisterDeviceInfo(regStatus, devID, devIP,
					userName, userPwd, bRem);

			// 1 表示本地登录
			if (regStatus == 1) {
				LOG.writeMsg(this, 2, "Use local login  __loginRegisterDevice__");
				MainFrameHandleInstance.getInstance()
						.registerDeviceWithLocalHandle(regDevInfo);
			} else {
				LOG.writeMsg(this, 2, "Use remote login  __loginRegisterDevice__");
				RemoteDeviceInfoBean remoteInfoBean = actlogin_ll_loginList
						.getCurrentSelectRemoteBean();
				MainFrameHandleInstance.getInstance()
						.registerDeviceWithRemoteHandle(remoteInfoBean,
								regDevInfo);
			}

		} else {
			LOG.writeMsg(this, 2, "No network hint  __loginRegisterDevice__");
			alterShowValue(GetRecErrorInfo.getErrorString(LoginActivity.this,
					ErrorInfo.IDC_STRING_DEVICE_ERROE_20000001));
		}
	}

	/**
	 * 判断网络是不是有效
	 * 
	 * @param context
	 * @return 返回是否
	 */
	public boolean isNetworkConnected(Context context) {
		LOG.writeMsg(this, 2, "Judge network isConnect  __isNetworkConnected__");
		// A null context or no active network gives false; otherwise the result comes from
		// isAvailable.
		if (context != null) {
			// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 获取网络连接管理的对象
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				// 判断当前网络是否可用
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity hides the soft keyboard before normal handling.
		UtilTools.hideSoftKeyboard(this, getWindow().getDecorView()
				.getWindowToken());
		return super.onTouchEvent(event);
	}

	public void alterShowValue(String showInfo) {
		// Null or empty text refreshes the device list instead of showing a dialog. Non-empty text
		// is stored and shown through message 103 on the handler's thread.
		if ((showInfo != null) && !(showInfo.equals(""))) {
			LOG.writeMsg(this, 2, "Login fail handler: show fail msg  __alterShowValue__");
			mErrInfo = showInfo;
			mHandler.sendEmptyMessage(103);
		} else {
			LOG.writeMsg(this, 2, "Login fail handler: updata device list  __alterShowValue__");
			actlogin_ll_loginList.updateDeviceListInfo();
		}
	}

	private void showLoginErrorDialog() {
		LOG.writeMsg(this, 2, "Login error hint; Login errorInfo is : "
				+ mErrInfo + "  __showLoginErrorDialog__");
		if (actlogin_ll_loginUser == null) {
			return;
		}

		// showDialog also clears the password field.
		showDialog(mErrInfo);

		// Resets the busy state and the QR flag so the next attempt starts as an ordinary login.
		actlogin_ll_loginUser.isLoginning(false);

		actlogin_ll_loginUser.setQRCodeEntranceLogin(false); // 复位二维码登录行为
	}

	// /////////////////////////////////////////////////////////////

	private void showDialog(String showMsg) {
		showErrorDialog.setMsgShow(showMsg);
		showErrorDialog.setCancelable(false);
		showErrorDialog.setCanceledOnTouchOutside(true);
		showErrorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true for the back key consumes it, so back does not close the dialog.
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});
		showErrorDialog.show();
		showErrorDialog.setTV();
		if (actlogin_ll_loginUser != null
				&& actlogin_ll_loginUser.getLoginPwdEditText() != null) {
			// Clears the password after each shown message, so a failed password is not kept in
			// the field.
			actlogin_ll_loginUser.getLoginPwdEditText().setText("");
		}
	}

	@Override
	protected void onDestroy() {
		// Child views release their resources before the timer is cancelled.
		clearDrawableMemory();
		// The timer's thread starts with the field, so it is cancelled whether or not the switch
		// scheduled the task in onCreate.
		destroyTimer();
		super.onDestroy();
	}

	private void clearDrawableMemory() {
		LOG.writeMsg(this, 2, "__clearDrawableMemory__");
		if (actlogin_ll_loginList != null) {
			actlogin_ll_loginList.onDestory();
		}

		if (actlogin_ll_loginUser != null) {
			actlogin_ll_loginUser.onDestory();
		}

		if (actLogin_ll_loginDeviceInfo != null) {
			actLogin_ll_loginDeviceInfo.onDestory();
		}

		if (activity_login_image != null) {
			// Dropping the backgrounds releases their drawables along with the views.
			activity_login_image.setBackgroundDrawable(null);
		}

		if (login_actvitivy_relative != null) {
			login_actvitivy_relative.setBackgroundDrawable(null);
		}
		// Nulling these lets the null checks in updateLoginList, finishGetLicnseWithSNFailed and
		// showLoginErrorDialog skip messages that arrive after destruction.
		actlogin_ll_loginList = null;
		actlogin_ll_loginUser = null;
		remoteAccess = null;
	}

}
