/*
 * Prompt shown when no device is reachable. Its message depends on whether Wi-Fi is connected, and
 * OK opens the Wi-Fi manager screen.
 */
package com.solmevel.viewrelated.dialog;

import android.content.Context;
import android.content.Intent;

import com.solmevel.common.utils.UtilTools;
import com.solmevel.viewrelated.dialog.basedialog.CenterDialog;
import com.solmevel.viewrelated.wifimanagerac.WifiManagerActivity;

import iogearnew.wd.activities.R;

/**
 * 没有Wifi或者没有搜到设备时的提示，确定进入Wifi管理界面去连接设备的Wifi
 */
public class ConnectWifiDialog extends CenterDialog {

	public ConnectWifiDialog(Context context) {
		super(context, R.style.wdDialog);
		// The message is set only here; callers must call refreshView again when the network state
		// changes.
		refreshView();
	}

	/**
	 * 根据当前网络状态刷新提示信息
	 */
	public void refreshView() {
		if (UtilTools.isHaveWifiNet()) {
			setShowInfo(R.string.Login_MSG_No_Device_Found);
		} else {
			setShowInfo(R.string.Login_MSG_No_WiFi_Connect);
		}
		// setMsg reads the text that setShowInfo just stored, so these two steps must stay in this
		// order.
		setMsg(getShowInfo());
	}

	@Override
	public void btnOkHandle() {
		dialogDismiss();
		Intent intent = new Intent(mContext, WifiManagerActivity.class);
		mContext.startActivity(intent);
	}
}
