/*
 * Builds the internet settings page from three lists: wired WAN connection types plus 3G, the
 * access points the device scanned, and an entry for a hidden network. Loading is a chain of
 * commands started by message WSISCV_SEND_CMD. Each success reply in mWiFiCmdRecallHandle sends
 * the next request until message 100 rebuilds all three adapters. A click does one of three
 * things: it pushes a sub-page through the parent's handler, it asks for a network restart when a
 * wired/3G row needs another physical mode, or it joins an access point, with or without a
 * password dialog. mPendingPosition and mJoinApInfoBean carry the clicked row across those dialogs
 * and replies.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.solmevel.common.utils.ListHeightUtils;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.adapter.WSAdapter;
import com.solmevel.viewrelated.setting.adapter.WSApListAdapter;
import com.solmevel.viewrelated.setting.bean.WSApInfoBean;
import com.solmevel.viewrelated.setting.bean.WSBean;
import com.solmevel.viewrelated.setting.wifisetting.handle.DeviceWiFiManageHandle;
import com.solmevel.viewrelated.setting.wifisetting.handle.WiFiWanApClientHandle;
import com.solmevel.viewrelated.setting.wifisetting.handle.WiFiWanInfoHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

import java.util.ArrayList;

/**
 * 网络设置页面
 * 第一栏: 有线Wan口的 DHCP / Static / PPPoE 以及 3G 上网方式
 * 第二栏: 设备扫描到的WiFi网络(加入网络, 箭头进入该网络的IP设置)
 * 第三栏: 加入隐藏网络
 */
public class WSInternetSetCV extends WSCenterView {

	/**
	 * These two titles are fixed strings, while the DHCP and Static titles are looked up per
	 * language.
	 */
	public static final String ws_internet_pppoe = "PPPoE";
	public static final String ws_internet_3g = "3G";

	/** WiFi物理模式 1 有线Wan口 2 3G (3 为 WiFi Client) */
	private static final int WIFI_PHYMODE_WAN = 1;
	private static final int WIFI_PHYMODE_3G = 2;

	/**
	 * WSISCV_AP_DETAIL and WSISCV_AP_PASSWORD are never sent here. mWSHandler is handed to the AP
	 * list adapter and to the password dialog, and message 100 rebuilds the lists.
	 */
	private static final int WSISCV_SEND_CMD = 3;
	private static final int WSISCV_PUSH_PENDING = 4;
	private static final int WSISCV_AP_DETAIL = 103;
	private static final int WSISCV_AP_PASSWORD = 104;

	private Context context;
	private WiFiWanInfoHandle mWiFiWanInfoHandle;
	private WiFiWanApClientHandle mWiFiWanApClientHandle;

	private ArrayList<WSBean> mWanBeans = new ArrayList<WSBean>();
	private WSAdapter mWanAdapter;
	private ArrayList<WSApInfoBean> mApBeans = new ArrayList<WSApInfoBean>();
	private WSApListAdapter mApListAdapter;
	private ArrayList<WSBean> mOtherBeans = new ArrayList<WSBean>();
	private WSAdapter mOtherAdapter;

	private WifiPwInputDialog mWifiPwInputDialog;
	private WifiRestartDialog mWifiRestartDialog;
	/** 切换物理模式后要进入的有线/3G行 */
	private int mPendingPosition = -1;
	/** 正在加入的网络 */
	private WSApInfoBean mJoinApInfoBean = null;

	@SuppressLint("HandlerLeak")
	private Handler mWSHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// The physical mode comes from the stored row: row 3 asks for 3G, and rows 0 to 2 ask
			// for the wired WAN.
			case 1:// WifiRestartDialog 确定: 切换物理模式
				sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
				mWiFiWanInfoHandle.sendSetWiFiPhymodeCmd(getPhymodeOfPosition(mPendingPosition));
				break;
			case WSISCV_SEND_CMD:
				// The first request of the loading chain.
				mWiFiWanInfoHandle.sendGetWiFiPhymodeCmd(1);
				break;
			case WSISCV_PUSH_PENDING:
				// Posted after the lists are rebuilt, so the sub-page opens over up-to-date data.
				pushWanPage(mPendingPosition);
				break;
			case WSISCV_AP_DETAIL:
				showApDetail((WSApInfoBean) msg.obj);
				break;
			case WSISCV_AP_PASSWORD:
				// An empty password ends here: no join is sent and no wait indicator is shown.
				String pwd = mWifiPwInputDialog.getPwStr();
				if (!pwd.equals("")) {
					// The password is stored in the bean's WifiInfo before joining, because
					// sendJoinAp sends that WifiInfo.
					mJoinApInfoBean.getApInfo().getWifiInfo().setPasswd(pwd);
					sendJoinAp(mJoinApInfoBean);
				}
				break;
			case 100:
				addBeansToLists();
				break;
			}
		}
	};

	/**
	 * 依次获取 物理模式(2201) Wan口(2221) PPPOE(2223) AP列表(2216), 之后刷新界面
	 */
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int commandSendID) {
			// Replies not matched by a case, such as the AP list reply, end the chain: the lists
			// are rebuilt and the wait indicator closes.
			switch (commandSendID) {
			case 2201:
				mWiFiWanInfoHandle.sendGetWiFiwanCmd(1);
				break;
			case 2221:
				mWiFiWanInfoHandle.sendGetWiFiWanPppoeCmd(2);
				break;
			case 2223:
				mWiFiWanApClientHandle.sendGetApListCmd();
				break;
			case 2202:
				// Message 100 is queued before the pending push, so the lists are rebuilt before
				// the chosen wired/3G page opens.
				mWSHandler.sendEmptyMessage(100);
				mWSHandler.sendEmptyMessage(WSISCV_PUSH_PENDING);
				sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
				break;
			case 2214:
				// 加入网络后重新获取
				mWiFiWanInfoHandle.sendGetWiFiPhymodeCmd(1);
				break;
			default:
				mWSHandler.sendEmptyMessage(100);
				sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
				break;
			}
		}

		@Override
		public void errorRecall(int commandSendID) {
			String errorInfo = mWiFiWanInfoHandle.getErrorInfo();
			// The AP list was requested through the client handle, so its error text comes from
			// that handle.
			if (commandSendID == 2216) {
				errorInfo = mWiFiWanApClientHandle.getErrorInfo();
			}
			// The lists are rebuilt even on error, so the page shows whatever data the handles
			// hold.
			mWSHandler.sendEmptyMessage(100);
			NotifyCode.sendBoradcastNotify("settingError", 0, errorInfo);
			sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
		}
	};

	public WSInternetSetCV(Context context) {
		super(context);
		this.context = context;
		// initObj must run before initUI, because addBeansToLists reads both handles.
		initObj();
		initUI();
		mWSHandler.sendEmptyMessage(WSISCV_SEND_CMD);
	}

	private void initObj() {
		mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
				.instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
		// The AP client handle is taken from the WAN handle rather than created here.
		mWiFiWanApClientHandle = mWiFiWanInfoHandle.getmWiFiWanApClientHandle();
	}

	private void initUI() {
		mWanAdapter = new WSAdapter(context, mWanBeans, null);
		getWs_main_onell_lv().setAdapter(mWanAdapter);
		mApListAdapter = new WSApListAdapter(context, mApBeans, mWSHandler);
		getWs_main_twoll_lv().setAdapter(mApListAdapter);
		mOtherAdapter = new WSAdapter(context, mOtherBeans, null);
		getWs_main_threell_lv().setAdapter(mOtherAdapter);
		getWs_main_twoll().setVisibility(View.VISIBLE);
		getWs_main_threell().setVisibility(View.VISIBLE);
		getWs_main_twoll_tv().setVisibility(View.VISIBLE);
		getTwoTile().setVisibility(View.VISIBLE);
		getExplore_btn_refresh().setOnClickListener(this);
		addBeansToLists();
	}

	private void addBeansToLists() {
		getWs_main_twoll_tv().setText(Strings.getString(R.string.Settings_Label_Join_WiFi, LanguageInfo.isAUTO, context));
		// The defaults match no row group, so nothing is marked connected before the mode is
		// known.
		int phymode = 0;
		int wanMode = -1;
		if (mWiFiWanInfoHandle.getmWifiMode() != null) {
			phymode = mWiFiWanInfoHandle.getmWifiMode().getMode();
		}
		if (mWiFiWanInfoHandle.getWifiWanInfo() != null) {
			wanMode = mWiFiWanInfoHandle.getWifiWanInfo().getMode();
		}
		// 当前使用的上网方式显示"已连接"
		int curPosition = -1;
		// For example: phymode 1 with the PPPoE connect type marks row 2. Phymode 1 with any other
		// type except DHCP, including -1 when no WAN info is held, marks row 1 (Static). Phymode 2
		// marks row 3 (3G).
		if (phymode == WIFI_PHYMODE_WAN) {
			if (wanMode == WSConfNetCV.CONNECT_TYPE_DHCP) {
				curPosition = 0;
			} else if (wanMode == WSConfNetCV.CONNECT_TYPE_PPPOE) {
				curPosition = 2;
			} else {
				curPosition = 1;
			}
		} else if (phymode == WIFI_PHYMODE_3G) {
			curPosition = 3;
		}
		mWanBeans.clear();
		addWanBean(Strings.getString(R.string.Settings_Label_DHCP, LanguageInfo.isAUTO, context), curPosition == 0);
		addWanBean(Strings.getString(R.string.Settings_Label_Static, LanguageInfo.isAUTO, context), curPosition == 1);
		addWanBean(ws_internet_pppoe, curPosition == 2);
		addWanBean(ws_internet_3g, curPosition == 3);

		mApBeans.clear();
		// With no AP list held, the second section stays empty.
		if (mWiFiWanApClientHandle.getmApInfoList() != null) {
			for (int i = 0; i < mWiFiWanApClientHandle.getmApInfoList().getListApInfo().size(); i++) {
				mApBeans.add(new WSApInfoBean((ApInfo) mWiFiWanApClientHandle.getmApInfoList().getListApInfo().get(i)));
			}
		}

		mOtherBeans.clear();
		WSBean other = new WSBean();
		other.setWSTitle(Strings.getString(R.string.Settings_Label_Other_Network, LanguageInfo.isAUTO, context));
		other.setHasOnOff(false);
		mOtherBeans.add(other);

		mWanAdapter.notifyDataSetChanged();
		mApListAdapter.notifyDataSetChanged();
		mOtherAdapter.notifyDataSetChanged();
		// Heights are measured after the adapters are notified, so each list is sized to its new
		// row count.
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_threell_lv());
	}

	private void addWanBean(String title, boolean isCurrent) {
		WSBean bean = new WSBean();
		bean.setWSTitle(title);
		if (isCurrent) {
			bean.setWSInfo(Strings.getString(R.string.Settings_Label_Connected, LanguageInfo.isAUTO, context));
		}
		bean.setHasOnOff(false);
		mWanBeans.add(bean);
	}

	/**
	 * 0~2 使用有线Wan口, 3 使用3G
	 */
	private int getPhymodeOfPosition(int position) {
		// For example, position 0 gives WIFI_PHYMODE_WAN and position 3 gives WIFI_PHYMODE_3G.
		return (position == 3) ? WIFI_PHYMODE_3G : WIFI_PHYMODE_WAN;
	}

	private void pushWanPage(int position) {
		CenterView cv = null;
		// Any position outside 0 to 3 leaves cv null, and pushView ignores it.
		if (position == 0) {
			cv = new WSDHCPCV(context);
			cv.setCvTitle(R.string.Settings_Label_DHCP);
		} else if (position == 1) {
			cv = new WSStaticCV(context);
			cv.setCvTitle(R.string.Settings_Label_Static);
		} else if (position == 2) {
			cv = new WSPppoeCV(context);
			cv.setCvTitle(ws_internet_pppoe);
		} else if (position == 3) {
			cv = new WSThirdGCV(context);
			cv.setCvTitle(ws_internet_3g);
		}
		pushView(cv);
	}

	private void pushView(CenterView cv) {
		if (cv != null) {
			// The child gets the parent's handler, so it can send its own navigation messages.
			cv.setHandler(getHandler());
			Message msg = new Message();
			// Message 21 carries the new view in obj to the parent handler.
			msg.what = 21;
			msg.obj = cv;
			getHandler().sendMessage(msg);
		}
	}

	/**
	 * 进入AP的IP设置页面 (先设置Handler, setApInfo会把Handler交给DHCP/Static子页面)
	 */
	private void showApDetail(WSApInfoBean bean) {
		if (bean != null) {
			WSWifiIpSetCV cv = new WSWifiIpSetCV(context);
			cv.setCvTitle(bean.getApInfo().getWifiInfo().getSSID());
			cv.setHandler(getHandler());
			cv.setApInfo(bean);
			pushView(cv);
		}
	}

	/**
	 * 以DHCP方式加入网络并启用
	 */
	private void sendJoinAp(WSApInfoBean bean) {
		// The row is marked as joined before the reply arrives.
		bean.setJoin(true);
		mApListAdapter.notifyDataSetChanged();
		sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
		mWiFiWanInfoHandle.sendSetApInfo(bean.getApInfo().getWifiInfo(), bean.getApInfo().getWanIP(), 1, 1, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.ws_main_onell_lv) {
			int phymode = 0;
			if (mWiFiWanInfoHandle.getmWifiMode() != null) {
				phymode = mWiFiWanInfoHandle.getmWifiMode().getMode();
			}
			mPendingPosition = position;
			// The page opens directly when the device already uses the physical mode the row
			// needs. Otherwise the restart dialog's confirm (message 1) switches the mode first,
			// and the 2202 reply then opens the stored row.
			if (phymode == getPhymodeOfPosition(position)) {
				pushWanPage(position);
			} else {
				// 切换上网方式需要重启设备网络
				mWifiRestartDialog = new WifiRestartDialog(context, R.style.wdDialog, mWSHandler);
				mWifiRestartDialog.show();
			}
		} else if (parent.getId() == R.id.ws_main_twoll_lv) {
			// Kept in a field so the password message can finish the join after the dialog closes.
			mJoinApInfoBean = mApBeans.get(position);
			WifiInfo wifiInfo = mJoinApInfoBean.getApInfo().getWifiInfo();
			// Security 0 joins without asking for a password.
			if (wifiInfo.getSecurity() == 0) {
				sendJoinAp(mJoinApInfoBean);
			} else {
				mWifiPwInputDialog = new WifiPwInputDialog(context, R.style.wdDialog, mWSHandler);
				mWifiPwInputDialog.show();
			}
		} else if (parent.getId() == R.id.ws_main_threell_lv) {
			CenterView cv = new WSInputSSIDCV(context);
			cv.setCvTitle(R.string.Settings_Label_Other_Network);
			pushView(cv);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.explore_btn_refresh) {
			// The refresh button reloads everything, and the base class still handles the click.
			refluseUI();
		}
		super.onClick(v);
	}

	/**
	 * 从IP设置页面返回后重新获取网络信息
	 */
	public void refluseUI() {
		// The handle is fetched again with this page's recall, so the loading replies come back
		// here.
		initObj();
		sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
		mWSHandler.sendEmptyMessage(WSISCV_SEND_CMD);
	}

	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		refluseUI();
	}
}
