/*
 * Confirm dialog for leaving the app. OK dismisses it, unregisters the device when the home page
 * reports status 1, then finishes the activity.
 */
package com.solmevel.viewrelated.dialog;

import android.app.Activity;

import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.dialog.basedialog.CenterDialog;
import com.solmevel.viewrelated.homepageac.HomePageActivity;

import iogearnew.wd.activities.R;

/**
 * 退出应用的确认对话框：确定时注销已登录的设备并关闭主页
 */
public class AppExitDialog extends CenterDialog {
	private Activity mActivity;

	public AppExitDialog(Activity activity) {
		super(activity, R.style.wdDialog);
		mActivity = activity;
	}

	@Override
	public void btnOkHandle() {
		dialogDismiss();
		// 已登录时先注销设备
		if (mActivity instanceof HomePageActivity
				&& RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
			((HomePageActivity) mActivity).unregisterDevice();
		}
		// Runs after any unregister call, so unregistering starts before the activity finishes.
		mActivity.finish();
	}
}
