/*
 * A Wi-Fi settings page whose list rows come from the access point info held by a shared
 * WiFiApInfoHandle. Construction shows whatever info is cached, and queues message 3 to ask the
 * device for fresh info. A successful reply posts message 1, which rebuilds the shared row list. A
 * delayed message then tells the adapter to redraw. A row tap builds an edit view by position and
 * hands it to the parent handler.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.solmevel.common.utils.ListHeightUtils;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.adapter.WSAdapter;
import com.solmevel.viewrelated.setting.bean.WSBean;
import com.solmevel.viewrelated.setting.wifisetting.handle.DeviceWiFiManageHandle;
import com.solmevel.viewrelated.setting.wifisetting.handle.WiFiApInfoHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

import java.util.ArrayList;

/**
 * Wi-Fi settings page that lists SSID, channel, mode and security in four rows; tapping a row
 * opens that row's edit page. A fifth row opens the NFC tag writer.
 */
public class WSWiFiSetCV extends WSCenterView {

	private Context context;
	private ArrayList<WSBean> mWiFiSetLvbeans = new ArrayList<WSBean>();
	private WSAdapter mWiFiSetLvAdapter;
	/**
	 * Display strings that getWifiLanMode picks for mode codes 4, 1, 2 and 3.
	 */
	public static final String ws_mode_11mbps = "11Mbps(802.11b)";
	public static final String ws_mode_54mbps = "54Mbps(802.11g)";
	public static final String ws_mode_11bgn = "11b/g/n";
	public static final String ws_mode_150mbps = "300Mbps(802.11n)";

	/**
	 * Display strings for security codes 1 to 4; code 0 instead uses the localized "None" label.
	 */
	public static final String ws_security_openwep = "OPENWEP";
	public static final String ws_security_wpapsk = "WPA-PSK";
	public static final String ws_security_wpa2psk = "WPA2-PSK";
	public static final String ws_security_mixed = "Mixed WPA/WPA2-PSK";
	private static final int HANDLER_DELAYED_REFLUSH_UI = 1001;
	private WiFiApInfoHandle mWiFiApInfoHandle;

	@SuppressLint("HandlerLeak")
	private Handler mWSHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				refreshChildValue();
				break;
			case 3:
				// Posts code 26 to the parent before asking the device for access point info,
				// whose reply arrives in cmdRecall.
				sendHandleMsg(20 + 6);
				mWiFiApInfoHandle.sendGetWifiApCmd();
				break;
			case HANDLER_DELAYED_REFLUSH_UI:
				mWiFiSetLvAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	private WiFiCmdRecallHandle cmdRecall = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int commandSendID) {

			// The rebuild goes through mWSHandler, so it runs on that handler's thread rather than
			// the callback's. Code 27 then goes to the parent, just as it does on error.
			mWSHandler.sendEmptyMessage(1);
			sendHandleMsg(29 - 2);
		}

		@Override
		public void errorRecall(int commandSendID) {
			NotifyCode.sendBoradcastNotify("settingError", 0, mWiFiApInfoHandle.getErrorInfo());
			sendHandleMsg(29 - 2);
		}
	};

	public WSWiFiSetCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiApInfoHandle(cmdRecall);
		this.context = context;
		mWiFiSetLvAdapter = new WSAdapter(context, mWiFiSetLvbeans, null);
		getWs_main_onell_lv().setAdapter(mWiFiSetLvAdapter);
		// sendCmd only queues the request, which runs after the constructor. listAddBeans
		// therefore fills the rows from cached info, or blanks if there is none yet.
		sendCmd();
		listAddBeans();

		// Sizes the list to the total height of its current rows.
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());

	}

	public WSWiFiSetCV(Context context) {
		super(context);
		// Follows the same setup sequence as the two-argument constructor.
		mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiApInfoHandle(cmdRecall);
		this.context = context;
		mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiApInfoHandle(cmdRecall);
		this.context = context;
		mWiFiSetLvAdapter = new WSAdapter(context, mWiFiSetLvbeans, null);
		getWs_main_onell_lv().setAdapter(mWiFiSetLvAdapter);
		sendCmd();
		listAddBeans();
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
	}

	private void sendCmd() {
		mWSHandler.sendEmptyMessage(3);
	}

	private void listAddBeans() {
		addBeansConflvList();
	}

	private void addBeansConflvList() {
		// Clearing first means every rebuild yields exactly five rows, never an appended copy.
		mWiFiSetLvbeans.clear();
		// With no info yet, four blank rows keep the NFC row at position 4, so onItemClick
		// positions still match.
		if (null == mWiFiApInfoHandle.getmWifiInfo()) {
			addBeansConflvList("", "", true);
			addBeansConflvList("", "", true);
			addBeansConflvList("", "", true);
			addBeansConflvList("", "", true);
		} else {
			addBeansConflvList(Strings.getString(R.string.Settings_Label_SSID, LanguageInfo.isAUTO,
					context), UtilTools.getInfoUTF8toStr(mWiFiApInfoHandle.getmWifiInfo().getSSID()), false);

			addBeansConflvList(Strings.getString(R.string.Settings_Label_Channel, LanguageInfo.isAUTO,
					context), getChannel(), false);
			addBeansConflvList(Strings.getString(R.string.Settings_Label_Mode, LanguageInfo.isAUTO,
					context), getWifiLanMode(), false);
			addBeansConflvList(Strings
					.getString(R.string.Settings_Label_Security, LanguageInfo.isAUTO, context), getSecurityMode(), false);
		}
		addBeansConflvList(Strings.getString(R.string.Settings_Label_Write_NFC_Tag, LanguageInfo.isAUTO, context), "", false);
		// The adapter is told about the new rows 100 ms later through HANDLER_DELAYED_REFLUSH_UI,
		// not at once.
		mWSHandler.sendEmptyMessageDelayed(HANDLER_DELAYED_REFLUSH_UI, 100);
	}

	public String getWifiLanMode() {
		String info = "";

		// The caller must ensure getmWifiInfo is non-null. Mode 3 gives "300Mbps(802.11n)", and
		// any code outside 1 to 4 gives "".
		if (mWiFiApInfoHandle.getmWifiInfo().getMode() == 4) {
			info = ws_mode_11bgn;
		} else if (mWiFiApInfoHandle.getmWifiInfo().getMode() == 1) {
			info = ws_mode_11mbps;
		} else if (mWiFiApInfoHandle.getmWifiInfo().getMode() == 2) {
			info = ws_mode_54mbps;
		} else if (mWiFiApInfoHandle.getmWifiInfo().getMode() == 3) {
			info = ws_mode_150mbps;
		}
		return info;
	}

	private String getChannel() {
		String channel = "";

		// Channel 0 shows the localized "Auto" label. Any other value is appended to "", so
		// channel 6 becomes "6".
		if (0 == mWiFiApInfoHandle.getmWifiInfo().getChannel()) {
			channel = Strings.getString(R.string.Settings_Label_Auto, LanguageInfo.isAUTO, context);
		} else {
			channel += mWiFiApInfoHandle.getmWifiInfo().getChannel();
		}
		return channel;
	}

	public String getSecurityMode() {
		String info = "";

		// For example, security code 2 gives "WPA-PSK", and a code above 4 leaves the empty
		// string.
		if (mWiFiApInfoHandle.getmWifiInfo().getSecurity() == 0) {
			info = Strings.getString(R.string.Settings_Label_None, LanguageInfo.isAUTO, context);
		} else if (mWiFiApInfoHandle.getmWifiInfo().getSecurity() == 1) {
			info = ws_security_openwep;
		} else if (mWiFiApInfoHandle.getmWifiInfo().getSecurity() == 2) {
			info = ws_security_wpapsk;
		} else if (mWiFiApInfoHandle.getmWifiInfo().getSecurity() == 3) {
			info = ws_security_wpa2psk;
		} else if (mWiFiApInfoHandle.getmWifiInfo().getSecurity() == 4) {
			info = ws_security_mixed;
		}

		return info;
	}

	private void addBeansConflvList(String wsTitle, String wsInfo, boolean iscnsl) {
		WSBean wsb = new WSBean();
		wsb.setWSTitle(wsTitle);
		wsb.setWSInfo(wsInfo);
		// Every row is built without an on/off switch.
		wsb.setHasOnOff(false);
		mWiFiSetLvbeans.add(wsb);
	}

	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		addBeansConflvList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CenterView cv = null;
		int cvtitle = 0;
		// Positions must follow the row order built in addBeansConflvList: SSID, channel, mode,
		// security, NFC tag.
		if (parent.getId() == R.id.ws_main_onell_lv) {
			if (position == 0) {
				cvtitle = R.string.Settings_Label_SSID;
				cv = new WSModifySSIDCV(context);
			} else if (position == 1) {
				cvtitle = R.string.Settings_Label_Channel;
				cv = new WSChannelCV(context);
			} else if (position == 2) {
				cvtitle = R.string.Settings_Label_Mode;
				cv = new WSModeCV(context);
			} else if (position == 3) {
				cvtitle = R.string.Settings_Label_Security;
				cv = new WSSecurityCVNew(context);
			} else if (position == 4) {
				// This branch opens an activity and leaves cv null, so no view message is posted
				// for position 4.
				MainFrameHandleInstance.getInstance().showWifiConnectConfigActivity(context);
			}
		}

		if (null != cv) {
			cv.setCvTitle(cvtitle);
			cv.setHandler(getHandler());
			Message msg = new Message();
			// The new view gets this view's handler and travels as msg.obj with what 21.
			msg.what = 21;
			msg.obj = cv;
			getHandler().sendMessage(msg);
			if (position == 1) {
				// Only the channel page also posts code 26 when it opens.
				sendHandleMsg(20 + 6);
			}
		}

	}
}
