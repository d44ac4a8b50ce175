/*
 * Shows a list of nearby Wi-Fi access points, keeps it refreshed and connects to the one the user
 * picks, with WifiAdmin doing the radio work and a list adapter handling display. System
 * broadcasts reach WifiReceiver, which reads the supplicant and network state and posts command
 * codes to mHandler. The handler methods then update the bean list, adapter rows, progress bar and
 * toasts on the main thread. Three static fields (scan type, connect type and connect status) form
 * a small state machine that the receiver and the handler share, and most transitions depend on
 * their current values. A self-rescheduling runnable rescans every delayReflushWifiList
 * milliseconds, and a launch extra can start a connection from the SSID and password data passed
 * in the intent.
 */
package com.solmevel.viewrelated.wifimanagerac;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solmevel.common.utils.App;
import com.solmevel.common.utils.ListHeightUtils;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.wifimanage.WifiAdmin;
import com.solmevel.handlerelated.wifimanage.WifiConnectBean;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.nfc.defaultvalue.WiFiConst;
import com.solmevel.viewrelated.wifimanager.view.WifiManageApListAdapter;
import com.solmevel.viewrelated.wifimanager.view.WifiManagerEnterPwdDialog;

import iogearnew.wd.activities.R;

import java.util.List;

/**
 * WiFi是否正常连接 WIFIManager<br>
 */

public class WifiManagerActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	// status
	public static final int ScanTypeFirstStart = 1;
	public static final int ScanTypeManual = 2;
	public static final int ScanTypeTimer = 3;
	public static final int ScanTypeOther = 4;

	/**
	 * These say how a connection attempt began; the receiver reports a failed attempt only when
	 * the type is not ConnectTypeAuto.
	 */
	public static final int ConnectTypeAuto = 1;//自动连接
	public static final int ConnectTypeDefaultPassword = 2;//默认密码连接
	public static final int ConnectTypeUserPassword = 3;//密码连接

	/**
	 * Stored in mConnectStatus; Connecting also serves as the resting state after a disconnect or
	 * after Wi-Fi closes.
	 */
	public static final int ConnectStatusConnecting = 1;//连接中
	public static final int ConnectStatusConnected = 2;//已连接到wifi
	public static final int ConnectStatusDisconnected = 3;//断开连接

	// 从二维码/NFC扫描到的WIFI热点只显示一次，之后显示原有的WIFI热点，由于NFC扫描也需二维码显示一样是SSID标识连接从而增加此标识
	private int firstQRScan = 0;
	/**
	 * Holds the SSID that was connected when the screen opened, captured in initWifiAdmin only if
	 * a connection already exists; otherwise it stays empty.
	 */
	private String oldSSID = "";

	// Parameter DefaultSSIDStartWith 为有特定连接密码的SSID前缀
	public static final String DefaultSSIDStartWith = "LenovoF800";//特定密码的SSID前缀
	/**
	 * Milliseconds between timer scans, used both for the first post and for each repost in
	 * runRefrushWifiList.
	 */
	public final static int delayReflushWifiList = 3000;//定时扫描WIFI的时间间隔

	// constant handler massage
	public static final int HANDLER_MESSAGE_GET_NO_WIFI_STATE_COMMAND = 2;
	public static final int HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND = 3;
	public static final int HANDLER_MESSAGE_OPEN_WIFI_SUCCESS = 5;
	public static final int HANDLER_MESSAGE_ENTER_PASSWORD_FINISH = 6;
	public static final int HANDLER_MESSAGE_WIFI_SCAN_FINISH = 7;
	public static final int HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND = 8;
	public static final int HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS = 9;
	public static final int HANDLER_MESSAGE_ENTER_PASSWORD_CANCEL = 10;
	public static final int HANDLER_MESSAGE_ADD_NETWORK_ERROR = 11;
	public static final int HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND = 1;
	// default
	public static final String DEFAULT_PASSWORD = "11111111";//默认密码
	public static final Object DEFAULT_Obj = null;
	public static final int DEFAULT_ARG1 = -1;
	public static final int DEFAULT_ARG2 = -1;

	// variable
	private static int mScanType;
	/**
	 * These two, like mScanType, are static, so their values are shared by every instance of this
	 * activity; initWifiAdmin resets them on each creation.
	 */
	private static int mConnectType;
	private static int mConnectStatus;

	// AP List
	private List<WifiConnectBean> listdata;
	/**
	 * The access point of the current or last attempt. The receiver compares the live SSID with
	 * this one, and handlers replace it on a click, on password entry and when a connected entry
	 * is found.
	 */
	private WifiConnectBean wifiBean = new WifiConnectBean();//wifi热点信息
	/**
	 * The row index and row view used by both changeListItemOfWifStatus overloads; they are set
	 * only on the prefix-click path, so other callers redraw whatever row was last stored.
	 */
	private int listItemPositon;
	private View listItemView;
	// Components
	private Toast mToast;
	private ListView mWmViewLv;
	private ProgressBar pb;
	private Button btnCancel;
	private Button btnOk;

	private WifiManageApListAdapter mApListAdapter;
	public static final String TAG = "WiFiManagerActivity";

	private NetworkInfo mNetworkInfo;
	private WifiAdmin mWifiAdmin;//wifi管理
	private ConnectivityManager mConnectivityManager;//连接管理
	private WifiManagerEnterPwdDialog mEnterPwdDialog;//输入密码对话框
	private WifiReceiver receiver;

	/**
	 * Reads the launch type from the "actiontype" extra; value 2 later makes nfcRecordRead connect
	 * from the extras. The receiver is registered before initWifiAdmin so broadcasts caused by its
	 * openWifi or startScan are received.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 判断进入的类型
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getInt("actiontype") == 1) {
				firstQRScan = 1;
			} else if (bundle.getInt("actiontype") == 2) {
				firstQRScan = 2;
			}
		}
		this.setContentView(R.layout.wm_view);
		// This flag in the shared frame handler is cleared again in onDestroy.
		MainFrameHandleInstance.getInstance().setWifiManagerActivity(true);

		LOG.writeMsg(this,32,"进入wifi管理界面，开始初始化数据");
		registerWifiReciver();
		initWifiAdmin();
		initListView();
		//初始化完成之后开始定时扫描wifi热点，如果扫描有新的wifi热点就显示出来
		startTimerRefrushWifiList();

	}

//退出Wifi管理界面
	@Override
	protected void onPause() {
		// Any move away from the foreground ends the activity through finish(), so this screen
		// never resumes; the toast is cancelled first so it does not linger.
		if (mToast != null) {
			mToast.cancel();
		}
		super.onPause();
		finish();
	}

	@Override
	protected void onDestroy() {
		if (mToast != null) {
			mToast.cancel();
		}
		if (receiver != null) {
			// One unregisterReceiver call removes all four filters registered for this receiver.
			unregisterReceiver(receiver);
		}
		// Drops the pending timer run; the runnable would otherwise keep reposting itself after
		// destroy.
		mHandler.removeCallbacks(runRefrushWifiList);
		MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
		super.onDestroy();

	}

	// Broadcast
	private void registerWifiReciver() {
		// A single receiver instance is registered with four separate filters, and onReceive tells
		// the actions apart.
		receiver = new WifiReceiver();
		registerReceiver(receiver, new IntentFilter(
				WifiManager.NETWORK_STATE_CHANGED_ACTION));
		registerReceiver(receiver, new IntentFilter(
				WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
		registerReceiver(receiver, new IntentFilter(
				WifiManager.WIFI_STATE_CHANGED_ACTION));
		registerReceiver(receiver, new IntentFilter(
				WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
	}

	private void initWifiAdmin() {
		mWifiAdmin = new WifiAdmin(this);
		mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		mNetworkInfo = mConnectivityManager.getNetworkInfo(1);

		mConnectType = ConnectTypeAuto;//自动连接
		// checkState is called once per comparison. Values 0 or 1 take the open-Wi-Fi path, whose
		// state broadcast later leads to a scan through handlerOpenWifiSuccess; otherwise the scan
		// starts now and any NFC connect request is handled at once.
		if (mWifiAdmin.checkState() == 1 || mWifiAdmin.checkState() == 0) {
			LOG.writeMsg(this,32,"wifi没有打开，准备打开wifi");
			mConnectStatus = ConnectStatusConnecting;
			mScanType = ScanTypeFirstStart;
			mWifiAdmin.openWifi();//开启wifi
		} else {
			mConnectType = ConnectTypeAuto;
			mConnectStatus = ConnectStatusConnecting;
			mScanType = ScanTypeFirstStart;
			LOG.writeMsg(this,32,"wifi已经打开，准备扫描wifi");
			mWifiAdmin.startScan();
			nfcRecordRead();
		}
		if (mWifiAdmin.isWifiConnect()) {
			oldSSID = mWifiAdmin.getWifiInfoSSID();
		}
	}

	private void initListView() {
		mWmViewLv = (ListView) findViewById(R.id.wm_view_lv);
		// The adapter is given the list that WifiAdmin returns; later handlers edit entries
		// through getWifiBeanList and call notifyDataSetChanged to redraw.
		listdata = mWifiAdmin.getWifiBeanList();

		mApListAdapter = new WifiManageApListAdapter(this,
				mWifiAdmin.getWifiBeanList(), null);
		mWmViewLv.setAdapter(mApListAdapter);
		mWmViewLv.setOnItemClickListener(this);

		btnCancel = (Button) findViewById(R.id.wm_view_cancel);
		btnCancel.setText(Strings.getString(R.string.App_Button_Cancel,
				btnCancel.getContext()));
		btnCancel.setTextColor(this.getResources().getColor(
				R.color.appwhite));
		btnCancel.setOnClickListener(this);

		btnOk = (Button) findViewById(R.id.wm_view_ok);
		btnOk.setText(Strings.getString(R.string.App_Button_OK, this));
		btnOk.setTextColor(this.getResources().getColor(R.color.appwhite));
		btnOk.setOnClickListener(this);

		pb = (ProgressBar) findViewById(R.id.wm_view_progressBar);//加载的loading动态图
		// The list starts disabled behind the spinner until the first scan result arrives through
		// handlerWifiScanFinish.
		showProgressWait(true);
	}

	//点击wifi热点进行的相应处理
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The spinner disables the list and the timer stops so no rescan interrupts the attempt;
		// both are restored on success, error or cancel.
		showProgressWait(true);
		stopTimerRefrushWifiList();

		wifiBean = mWifiAdmin.getWifiBeanList().get(position);//获取热点wifi信息
		LOG.writeMsg(this,32,"on item click " + wifiBean.getSSID().startsWith(DefaultSSIDStartWith));

		// A prefix-matched SSID is connected at once. If that fails, the supplicant broadcast
		// reports an error while ConnectTypeDefaultPassword is set, and handlerGetWifiError then
		// opens the password dialog.
		if (wifiBean.getSSID().startsWith(DefaultSSIDStartWith)) {//获取该wifi的SSID，判断，在发送处理
			removeAllConnectedStatus();//移除所有连接
			listItemPositon = accpetChangeWifiListItemPosition(wifiBean);//获取wifi列表项位置
			listItemView = ListHeightUtils.getShowViewFromPosition(mWmViewLv,
					listItemPositon);//返回Item列表项
			changeListItemOfWifStatus(true, wifiBean);//wifi列表项状态的更改
			mConnectType = ConnectTypeDefaultPassword;//默认密码连接类型
			mConnectStatus = ConnectStatusConnecting;//连接中状态
			mWifiAdmin.ConnectWifi(wifiBean);//连接该wifi热点
		} else {//点击不是特定的wifi-SSID热点时，弹出输入密码对话框
			// Any other SSID goes straight to the error command with ConnectTypeDefaultPassword
			// set, which handlerGetWifiError turns into the password dialog rather than an error
			// toast.
			mConnectType = ConnectTypeDefaultPassword;
			App
					.sendCommandHandlerEmptyMessage(mHandler,
							HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND);//发送空消息
		}
	}

	/**
	 * Clears the connected flag on each flagged entry and redraws after each change; an empty list
	 * does nothing.
	 */
	private void removeAllConnectedStatus() {
		for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
			if (mWifiAdmin.getWifiBeanList().get(i).isConnect()) {
				mWifiAdmin.getWifiBeanList().get(i).setConnect(false);//移除此wifi热点设备连接
				changeListItemOfWifStatus(false, false, mWifiAdmin.getWifiBeanList().get(i));//更改列表项状态
				mApListAdapter.notifyDataSetChanged();//更新UI
			}
		}
	}

/**
 * Matches by BSSID and returns the last matching index, or 0 when nothing matches. The local
 * variable shadows the field, and the caller assigns the field.
 */
private int accpetChangeWifiListItemPosition(WifiConnectBean wifiConnectBean) {
	int listItemPositon = 0;
	for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
		if (mWifiAdmin.getWifiBeanList().get(i).getBSSID()
				.equals(wifiConnectBean.getBSSID())) {
			listItemPositon = i;
		}
	}
	return listItemPositon;
}

/**
 * Sets only the connecting flag and redraws the stored row with update code 4; the three-argument
 * form also sets the connected flag and uses code 3.
 */
private void changeListItemOfWifStatus(boolean isConnecting,
		WifiConnectBean wifiConnectBean) {

	wifiConnectBean.setConnecting(isConnecting);
	mApListAdapter.updateItemView(listItemPositon, listItemView, 4);
}

private void changeListItemOfWifStatus(boolean isConnecting,
		boolean isConnect, WifiConnectBean wifiConnectBean) {

	wifiConnectBean.setConnecting(isConnecting);
	wifiConnectBean.setConnect(isConnect);
	mApListAdapter.updateItemView(listItemPositon, listItemView, 3);
}

/**
 * Checks the active network of any type. Calls made inside WifiReceiver resolve to its own
 * isWifiConnect instead of this one.
 */
public boolean isWifiConnect() {

	ConnectivityManager mConnectivityManager = (ConnectivityManager) this
			.getSystemService(Context.CONNECTIVITY_SERVICE);

	NetworkInfo mWifi = mConnectivityManager.getActiveNetworkInfo();
	return (mWifi != null && mWifi.isConnectedOrConnecting());
}

/*
 * Scan
 */
public void refrushWifiList() {
	// Called on every timer tick. It rescans only when the SSID equals the literal "0x" or no
	// attempt is pending, so a connection in progress is not disturbed. Setting ScanTypeTimer lets
	// receiverScanFinish accept the results.
	LOG.writeMsg(this,32,"refrush wifi list " + mWifiAdmin.getWifiInfo().getSSID());
	String ssid = mWifiAdmin.getWifiInfo().getSSID();
	if ((ssid != null && ssid.equals("0x"))
			|| mConnectStatus != ConnectStatusConnecting) {
		mScanType = ScanTypeTimer;
		mWifiAdmin.startScan();
	}
}

/**
 * The list is disabled while the spinner is visible, so the user cannot start a second attempt
 * during a connect.
 */
private void showProgressWait(boolean isShow) {
	if (isShow) {
		pb.setVisibility(View.VISIBLE);
		mWmViewLv.setEnabled(false);
	} else {
		pb.setVisibility(View.GONE);
		mWmViewLv.setEnabled(true);
	}
}

/****** response to result start ******/

public void showWifiState() {
	String wifimsg = "";

	wifimsg = "getWifiState";
	logcatWifiInfo(wifimsg);

}

/**
 * Reached from a click on a non-prefix SSID, a failed prefix connect or a failed password connect.
 * With ConnectTypeDefaultPassword it opens the password dialog, which is given mHandler; otherwise
 * it shows the error toast and restarts the timer. The isFinishing check avoids showing a dialog
 * on a closing activity.
 */
private void handlerGetWifiError() {
	showProgressWait(false);
	LOG.writeMsg(this,32,"wifi error");
	changeListItemOfWifStatus(false, wifiBean);
	if (mConnectType == ConnectTypeDefaultPassword) {
		if (!this.isFinishing()) {
			mEnterPwdDialog = new WifiManagerEnterPwdDialog(this,
					mHandler, wifiBean);
			if (!mEnterPwdDialog.isShowing()) {
				mEnterPwdDialog.show();
			}
		}
	} else {
		showConnectErrorAlert();
		startTimerRefrushWifiList();
	}
}

private void handlerWifiScanFinish() {
	LOG.writeMsg(this,32,"handler wifi scan finish");
	// Rebuilds the bean list from the latest results before the spinner hides; when already
	// connected, the connected entry is flagged and moved to row 0.
	mWifiAdmin.addWifiBeanList();
	showProgressWait(false);
	//连接状态为已连接的话
	if (mConnectStatus == ConnectStatusConnected) {
		refreshConnectedWifi();
		refreshConnetToTop();
	}
}

/**
 * Order matters here: refreshWifiInfo loads the current SSID that refreshConnectedWifi matches
 * against, and the entry must be flagged before refreshConnetToTop can find and move it.
 */
public void handlerGetWifiSuccess() {
	LOG.writeMsg(this,32,"wifi success");
	refreshWifiInfo();
	refreshConnectedWifi();
	refreshConnetToTop();
	rollListToTop();
	showConnectSuccessAlert();
	startTimerRefrushWifiList();
}

/**
 * Takes the bean carried in the dialog's message. A false result from ConnectWifi posts the error
 * command; because the type is now ConnectTypeUserPassword, handlerGetWifiError shows the error
 * toast instead of reopening the dialog.
 */
public void handlerEnterPwdFinish(WifiConnectBean wifiConnectBean) {
	showProgressWait(true);

	this.wifiBean = wifiConnectBean;
	changeListItemOfWifStatus(true, wifiBean);
	mConnectType = ConnectTypeUserPassword;
	mConnectStatus = ConnectStatusConnecting;
	LOG.i(TAG, wifiBean.getSSID());
	boolean reuslt = mWifiAdmin.ConnectWifi(wifiBean);
	if (!reuslt) {
		App.sendCommandHandlerEmptyMessage(mHandler,
				HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND);
	} else {
		removeAllConnectedStatus();
	}
}

/**
 * The dialog is opened only from handlerGetWifiError, which has already hidden the spinner, so
 * only the timer needs restarting.
 */
public void handlerEnterPwdCancel() {

	startTimerRefrushWifiList();
}

/**
 * Matches by SSID rather than BSSID, so every entry that shares wifiBean's SSID loses its
 * connected flag.
 */
public void handlerDisconnectWifi() {// Disconnect keep the common list
	LOG.writeMsg(this,32,"discount wifi");
	for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
		if (mWifiAdmin.getWifiBeanList().get(i).getSSID()
				.equals(wifiBean.getSSID())) {
			mWifiAdmin.getWifiBeanList().get(i).setConnect(false);
			changeListItemOfWifStatus(false, false, mWifiAdmin
					.getWifiBeanList().get(i));
			mApListAdapter.notifyDataSetChanged();
		}
	}
}

/**
 * Once the radio is on, starts a scan and the timer, then handles a pending NFC connect request.
 */
public void handlerOpenWifiSuccess() {
	LOG.writeMsg(this,32,"open wifi success");
	mWifiAdmin.startScan();
	startTimerRefrushWifiList();
	nfcRecordRead();
}

/**
 * Stops the timer, empties the list and resets the three state fields to their start values, so
 * turning Wi-Fi back on begins like a fresh start in receiverWifiStateChanged.
 */
public void handlerCloseWifiSuccess() {
	LOG.writeMsg(this,32,"close wifi success");
	stopTimerRefrushWifiList();
	mWifiAdmin.clearWifiBeanList();
	mApListAdapter.notifyDataSetChanged();
	mScanType = ScanTypeFirstStart;
	mConnectStatus = ConnectStatusConnecting;
	mConnectType = ConnectTypeAuto;
}

public void handlerAddNetworkError() {
	LOG.writeMsg(this,32,"login wifi fail");
	showProgressWait(false);
	showConnectErrorAlert();
}

/****** response to result end ******/

@Override
public void onClick(View v) {
	// Both the Cancel and OK buttons end the activity.
	this.finish();
}

@Override
public void finish() {
	if (mWifiAdmin != null && mWifiAdmin.isWifiConnect()) {
		String newSSID = mWifiAdmin.getWifiInfoSSID();
		if (newSSID != null && newSSID.equals(oldSSID)) {
		}
	}
	super.finish();
}

/**
 * Refreshes WifiAdmin's connection info and mNetworkInfo; the receiver's state checks call this
 * first so they read current values.
 */
public void refreshWifiInfo() {
	mWifiAdmin.accpetWifiInfo();//获取wifi连接信息
	mNetworkInfo = mConnectivityManager.getNetworkInfo(1);
}

/**
 * Logs the given title, the live SSID with its supplicant state, and the selected bean's SSID with
 * the network state.
 */
private void logcatWifiInfo(String title) {
	refreshWifiInfo();
	LOG.writeMsg(this,32,title);
	LOG.writeMsg(this,32,mWifiAdmin.getWifiInfo().getSSID() + " "
			+ mWifiAdmin.getWifiInfo().getSupplicantState().toString());
	LOG.writeMsg(this,32,wifiBean.getSSID() + " "
			+ mNetworkInfo.getState().toString());
}

//更新已连接到wifi热点设备信息
public void refreshConnectedWifi() {
	LOG.writeMsg(this,32,"refresh connected wifi");
	// Beans hold the SSID without quotes, so all double quotes are stripped before matching;
	// "\"Home\"" becomes Home.
	String ssid = mWifiAdmin.getWifiInfo().getSSID().replaceAll("\"", "");//删除SSID中所有的双引号

	// An empty list is rebuilt first, so a connection found before any scan is still marked.
	if (mWifiAdmin.getWifiBeanList().size() == 0) {
		mWifiAdmin.addWifiBeanList();
	}

	// Each entry with the live SSID becomes connected, and the last such entry becomes wifiBean;
	// every other entry ends with both flags false.
	for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
		if (mWifiAdmin.getWifiBeanList().get(i).getSSID().equals(ssid)) {
			mWifiAdmin.getWifiBeanList().get(i).setConnect(true);
			mWifiAdmin.getWifiBeanList().get(i).setConnecting(false);
			wifiBean = mWifiAdmin.getWifiBeanList().get(i);
			changeListItemOfWifStatus(false, true, wifiBean);
		} else {
			mWifiAdmin.getWifiBeanList().get(i).setConnect(false);
			mWifiAdmin.getWifiBeanList().get(i).setConnecting(false);
		}
	}
}

/**
 * Swaps the first connected entry found after index 0 with index 0; for example, [A, B, C] with C
 * connected becomes [C, B, A]. If the connected entry is already first, or none is connected,
 * nothing moves.
 */
private void refreshConnetToTop() {
	LOG.writeMsg(this,32,"refresh connect to top");
	WifiConnectBean tmpWifi = new WifiConnectBean();
	WifiConnectBean connectWifi = new WifiConnectBean();

	for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {

		if (i == 0) {
			tmpWifi = mWifiAdmin.getWifiBeanList().get(0);
		}
		if (mWifiAdmin.getWifiBeanList().get(i).isConnect() && i != 0) {
			connectWifi = mWifiAdmin.getWifiBeanList().get(i);

			mWifiAdmin.getWifiBeanList().set(i, tmpWifi);
			mWifiAdmin.getWifiBeanList().set(0, connectWifi);
			break;
		}
	}
	mApListAdapter.notifyDataSetChanged();
}

private void rollListToTop() {
	mWmViewLv.setSelection(0);
}

private void showConnectSuccessAlert() {
	showProgressWait(false);
	String msg = Strings.getString(R.string.WifiManager_MSG_Connect_Success,
			this);
	if (mToast != null) {
		mToast.setText(msg);
	} else {
		mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
	}
	mToast.show();

}

// Timer force refushWifiList after 3s do scan
private void startTimerRefrushWifiList() {
	// Posts a single run; the runnable then reposts itself, so one start keeps scanning until
	// stopTimerRefrushWifiList or onDestroy removes it.
	mHandler.postDelayed(runRefrushWifiList, delayReflushWifiList);
}

Runnable runRefrushWifiList = new Runnable() {
	public void run() {
		refrushWifiList();
		mHandler.postDelayed(runRefrushWifiList, delayReflushWifiList);
	}
};

private void stopTimerRefrushWifiList() {
	mHandler.removeCallbacks(runRefrushWifiList);
}

/**
 * Shares the single toast with the success alert and replaces its text, so messages do not stack
 * up.
 */
private void showConnectErrorAlert() {
	String msg = Strings.getString(R.string.WifiManager_MSG_Error_Password,
			this);
	LOG.writeMsg(this,32,msg);
	if (mToast != null) {
		mToast.setText(msg);
	} else {
		mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
	}
	mToast.show();

}

/*
 * override method
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {

	// The back key is never consumed because false is returned, so default handling still runs; if
	// a password dialog was ever created, a cancel message also restarts the timer.
	if (event.getKeyCode() ==KeyEvent.KEYCODE_BACK
			&& mEnterPwdDialog != null) {
		App.sendCommandHandlerEmptyMessage(mHandler,
				HANDLER_MESSAGE_ENTER_PASSWORD_CANCEL);
	}
	return false;
}

/*
 * Handler
 */
private Handler mHandler = new Handler() {
	// Runs on the main thread that created the handler. The receiver posts command codes here so
	// that UI changes happen in one place, and codes without a case are ignored.
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);

		switch (msg.what) {
		//连接wifi出现错误
		case HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND:
			handlerGetWifiError();
			break;
			//wifi扫描完成
		case HANDLER_MESSAGE_WIFI_SCAN_FINISH:
			handlerWifiScanFinish();
			break;
		case HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND:
			handlerGetWifiSuccess();
			break;
			//输入密码登录结束
		case HANDLER_MESSAGE_ENTER_PASSWORD_FINISH:
			// This is the only message that carries data: the bean in msg.obj.
			handlerEnterPwdFinish((WifiConnectBean) msg.obj);
			break;
			//wifi断开连接
		case HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND:
			handlerDisconnectWifi();
			break;
			//取消输入密码
		case HANDLER_MESSAGE_ENTER_PASSWORD_CANCEL:
			handlerEnterPwdCancel();
			break;
			//打开wifi成功
		case HANDLER_MESSAGE_OPEN_WIFI_SUCCESS:
			handlerOpenWifiSuccess();
			break;
			//wifi关闭成功
		case HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS:
			handlerCloseWifiSuccess();
			break;
		}
	}
};

/**
 * The inner receiver turns four system Wi-Fi broadcasts into command codes for mHandler, reading
 * and changing the shared static state fields as it does so.
 */
class WifiReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {

			receiverSupplicantStateChanged();
			//wifi网络热点状态改变，可以是否开启，也可以是连接关闭等
		} else if (intent.getAction().equals(
				WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			receiverNetworkStateChanged();
			//收到wifi热点扫描结果
		} else if (intent.getAction().equals(
				WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
			receiverScanFinish();

		} else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			receiverWifiStateChanged();

		} else {

			LOG.i(TAG, "Receiver else........");
		}

	}

	/**
	 * A disconnect during an attempt that was not automatic counts as a failed connection and is
	 * reported as an error; a disconnect while connected becomes a disconnect command. Moving the
	 * status to Disconnected or Connecting keeps the same event from being reported twice.
	 */
	private void receiverSupplicantStateChanged() {
		LOG.writeMsg(this,32,"Supplicant State Changed");

		refreshWifiInfo();
		//wifi断开连接
		if (isWifiDisconnect()) {
			if (mConnectStatus == ConnectStatusConnecting
					&& mConnectType != ConnectTypeAuto) {

				mConnectStatus = ConnectStatusDisconnected;
				App.sendCommandHandlerEmptyMessage(mHandler,
						HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND);
			} else if (mConnectStatus == ConnectStatusConnected) {
				mConnectStatus = ConnectStatusConnecting;
				App.sendCommandHandlerEmptyMessage(mHandler,
						HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND);
			}
		}
	}

	private void receiverNetworkStateChanged() {
		LOG.i(TAG, Integer.toString(mConnectStatus));
		LOG.writeMsg(this,32,"Network State Changed " + Integer.toString(mConnectStatus));
		String currentSSID = mWifiAdmin.getWifiInfo().getSSID();
		String changeSSID = wifiBean.getSSID();
		boolean isSameSSID = false;
		if (currentSSID != null && changeSSID != null) {
			// Compares the live SSID with the bean's SSID wrapped in quotes; a bean named Home
			// matches a live "\"Home\"".
			isSameSSID = mWifiAdmin.getWifiInfo().getSSID()
					.equals("\"" + wifiBean.getSSID() + "\"");
		}

		// Reports success while an attempt is pending, or when already connected but to a network
		// other than wifiBean, so a change of network also refreshes the list.
		if (isWifiConnect()
				&& (mConnectStatus == ConnectStatusConnecting || (mConnectStatus == ConnectStatusConnected && !isSameSSID))) {
			mConnectStatus = ConnectStatusConnected;
			App.sendCommandHandlerEmptyMessage(mHandler,
					HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND);
		} else if (isWifiDisconnect()) {
			// A drop from a connected state resets to an automatic, connecting state, so a later
			// reconnect is reported as success by the first branch.
			if (mConnectStatus == ConnectStatusConnected) {
				mConnectStatus = ConnectStatusConnecting;
				mConnectType = ConnectTypeAuto;
				App.sendCommandHandlerEmptyMessage(mHandler,
						HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND);
			}
		}
	}

	//收到wifi热点扫描结果
	private void receiverScanFinish() {
		LOG.writeMsg(this,32,"receive scan wifi finsh");
		// Results are taken only on a first start before any connection, or from the timer. After
		// a non-empty list is posted, mScanType becomes ScanTypeOther, so later broadcasts are
		// ignored until the next timer tick; an empty result triggers another scan right away.
		if ((mScanType == ScanTypeFirstStart && mConnectStatus != ConnectStatusConnected)
				|| mScanType == ScanTypeTimer) {
			mWifiAdmin.addWifiBeanList();
			if (mWifiAdmin.getWifiBeanList().size() != 0) {
				mScanType = ScanTypeOther;
				App.sendCommandHandlerEmptyMessage(mHandler,
						HANDLER_MESSAGE_WIFI_SCAN_FINISH);
				LOG.i(TAG, "send scan finish");
			} else {
				mWifiAdmin.startScan();
			}
		}
	}

	private void receiverWifiStateChanged() {
		LOG.writeMsg(this,32,"receive Wifi State Changed");
		// State 3, with no connection and no list shown yet, resets to the fresh-start state and
		// posts open-success; state 1 posts close-success, and other values are ignored. The
		// ScanTypeOther check keeps repeated state broadcasts from restarting the scan once the
		// list is up.
		if (mWifiAdmin.checkState() == 3
				&& mConnectStatus != ConnectStatusConnected
				&& mScanType != ScanTypeOther) {

			mConnectStatus = ConnectStatusConnecting;
			mScanType = ScanTypeFirstStart;
			mConnectType = ConnectTypeAuto;
			App.sendCommandHandlerEmptyMessage(mHandler,
					HANDLER_MESSAGE_OPEN_WIFI_SUCCESS);
		} else if (mWifiAdmin.checkState() == 1) {
			App.sendCommandHandlerEmptyMessage(mHandler,
					HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS);
		}
	}

	/**
	 * Counts as disconnected only when all three hold: the supplicant is in one of the five listed
	 * states, the network is DISCONNECTED or UNKNOWN, and the live SSID equals wifiBean's quoted
	 * SSID. isSameSSID starts true, so a null SSID on either side does not block the result.
	 */
	private boolean isWifiDisconnect() {
		boolean isDisconnect = false;
		refreshWifiInfo();

		String supplicantState = mWifiAdmin.getWifiInfo()
				.getSupplicantState().toString();
		String networkInfoState = mNetworkInfo.getState().toString();
		String currentSSID = mWifiAdmin.getWifiInfo().getSSID();
		String changeSSID = wifiBean.getSSID();
		boolean isSameSSID = true;
		if (currentSSID != null && changeSSID != null) {
			isSameSSID = currentSSID.equals("\"" + changeSSID + "\"");
		}
		if (((mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.DISCONNECTED)
				|| (mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.COMPLETED)
				|| (mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.INACTIVE)
				|| (mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.UNINITIALIZED) ||
				(mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.DORMANT))
				&& (mNetworkInfo.getState() == NetworkInfo.State.DISCONNECTED ||
				mNetworkInfo.getState() == NetworkInfo.State.UNKNOWN)
				&& (isSameSSID)
				) {

			isDisconnect = true;
		}
		LOG.writeMsg(this,32,"isWifiDisconnect " + Boolean.toString(isDisconnect));
		return isDisconnect;
	}

	/**
	 * Requires both supplicant COMPLETED and network CONNECTED, read from freshly refreshed info.
	 */
	private boolean isWifiConnect() {
		boolean isConnect = false;
		refreshWifiInfo();

		if (mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.COMPLETED
				&& mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {

			isConnect = true;
		}

		LOG.writeMsg(this,32,"isWifiConnect " + Boolean.toString(isConnect));
		return isConnect;
	}
		}

	/**
	 * Acts only when launched with actiontype 2, and resets firstQRScan so the extras are used
	 * once, even though both initWifiAdmin and handlerOpenWifiSuccess call this method.
	 */
	private void nfcRecordRead() {
		//读取NFC传入的wifi信息并连接
		if (firstQRScan == 2) {
			firstQRScan = 0;
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				nfcConnectWifi(bundle);
			}
		}
	}

	/**
	 * Builds a local bean from the "ssid", "pwd" and "pwdtype" extras, leaving the wifiBean field
	 * unchanged. An empty password gives an open network with capabilities 1; otherwise the type
	 * is WEP when pwdtype equals WiFiConst.WIFI_CIPHER_TYPE_WEP, and WPA/WPA2 for anything else.
	 * The outcome arrives through the receiver's broadcasts.
	 */
	private void nfcConnectWifi(Bundle bundle) {
		String ssid = bundle.getString("ssid");
		String pwd = bundle.getString("pwd");
		String pwdtype = bundle.getString("pwdtype");
		WifiConnectBean wifiBean = new WifiConnectBean();
		wifiBean.setSSID(ssid);
		wifiBean.setPassWord(pwd);
		if (pwd.equals("")) {
			wifiBean.setIsEncrypt(false);
			wifiBean.setCapabilities(1);
		} else {
			wifiBean.setIsEncrypt(true);
			wifiBean.setCapabilities(WiFiConst.WIFI_CIPHER_TYPE_WEP.equals(pwdtype) ? WifiConnectBean.KEY_MANAGER_WEP : WifiConnectBean.KEY_MANAGER_WPA_WPA2);
		}
		mWifiAdmin.ConnectWifi(wifiBean);
	}

}
