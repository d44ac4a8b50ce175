/*
 * Hosts the settings screens in a NavigateView stack and reacts to settings broadcasts. On a
 * phone, the left pane is hidden and WSMainCV is the root page of the center stack. On a tablet,
 * WSMainCV stays in the left pane and posts to the stack's handler, and the center stack starts
 * with the configuration page or the cache page depending on the device status. The back key and
 * the top back button both pop the stack. onDestroy unregisters the receivers and drops the shared
 * DeviceWiFiManageHandle.
 */
package com.solmevel.viewrelated.setting.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.homepageac.HomePageActivity;
import com.solmevel.viewrelated.setting.wifisetting.handle.DeviceWiFiManageHandle;

import iogearnew.wd.activities.R;

/**
 * 设置界面  根页面为 WSMainCV, 子页面由 NavigateView 压入/返回
 * 平板时 WSMainCV 固定显示在左侧, 右侧为 NavigateView
 */
public class WifiSettingActivity extends Activity implements View.OnClickListener {

	private RelativeLayout setting_center_rl;
	private LinearLayout setting_left_ll;
	private TextView top_tool_title_textview;
	private Button top_tool_back_bt;
	private NavigateView mNavigateView;
	private WSMainCV mWSMainCV;
	private SettingReceiver mSettingReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_setting);
		setting_center_rl = (RelativeLayout) findViewById(R.id.setting_center_rl);
		setting_left_ll = (LinearLayout) findViewById(R.id.setting_left_ll);
		top_tool_title_textview = (TextView) findViewById(R.id.top_tool_title_textview);
		top_tool_back_bt = (Button) findViewById(R.id.top_tool_back_bt);
		top_tool_back_bt.setOnClickListener(this);
		initNavigateView();
		registerSettingReceiver();
	}

	private void initNavigateView() {
		mWSMainCV = new WSMainCV(this);
		mWSMainCV.setCvTitle(R.string.Settings_Label);
		if (AppSrceenInfo.getInstance().isPhoneVersion()) {
			setting_left_ll.setVisibility(View.GONE);
			mNavigateView = new NavigateView(null, setting_center_rl, mWSMainCV, top_tool_title_textview);
		} else {
			// 平板: WSMainCV 的页面以 22 清空右侧后压入
			boolean isWifiMode = RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1;
			CenterView firstView = isWifiMode ? new WSConfigurationCV(this) : new WSCacheCV(this);
			firstView.setCvTitle(isWifiMode ? R.string.Settings_Label_WiFi_Disk_Confi : R.string.Settings_Label_Cache);
			mNavigateView = new NavigateView(null, setting_center_rl, firstView, top_tool_title_textview);
			// Gives WSMainCV the stack's handler so that choices made in the left pane drive the
			// right-hand stack.
			mWSMainCV.setHandler(mNavigateView.getmHandler());
			setting_left_ll.addView(mWSMainCV);
			final boolean wifiMode = isWifiMode;
			// Queued on the view so the selection runs after onCreate returns and after the view
			// has been added to the left pane.
			mWSMainCV.post(new Runnable() {
				@Override
				public void run() {
					mWSMainCV.setFirstlvSelect(wifiMode);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		// Set before super.onResume, every time the activity comes to the front.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mSettingReceiver);
		mNavigateView.unregistBrocast();
		// Drops the cached command handles, so the next settings session builds new ones that read
		// the device IP and port afresh.
		DeviceWiFiManageHandle.clearDeviceWiFiManageHandle();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key is always consumed here, so the default back handling never finishes the
			// activity; whether it closes depends on popFromNavigateView.
			mNavigateView.popFromNavigateView();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_tool_back_bt) {
			mNavigateView.popFromNavigateView();
		}
	}

	/**
	 * 注册设置界面的广播接收者
	 */
	private void registerSettingReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(NotifyCode.SETTING_ERROR);
		intentFilter.addAction(NotifyCode.SETTING_LOGOUT);
		intentFilter.addAction(NotifyCode.SETTING_RESTARET);
		intentFilter.addAction(NotifyCode.LANGUAGE_CHANGE_NOTIFY);
		mSettingReceiver = new SettingReceiver();
		// From Android 13 on, the receiver is registered as not exported, so broadcasts from other
		// apps are not delivered. Older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mSettingReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mSettingReceiver, intentFilter);
		}
	}

	private class SettingReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String actionCode = intent.getAction();
			if (actionCode.equals(NotifyCode.SETTING_ERROR)) {
				// 显示错误信息并关闭等待框
				MainFrameHandleInstance.getInstance().showProgressWin(false);
				String errorInfo = intent.getStringExtra(NotifyCode.BC_DEFAULT_STRING_KEY);
				if (errorInfo != null && !errorInfo.equals("")) {
					WDApplication.getInstance().showToast(errorInfo, Toast.LENGTH_SHORT);
				}
			} else if (actionCode.equals(NotifyCode.SETTING_LOGOUT)) {
				// 注销: 回到登录界面
				HomePageActivity.unregisterDevice();
				MainFrameHandleInstance.getInstance().showLoginActivityFromLogout();
				finish();
			} else if (actionCode.equals(NotifyCode.SETTING_RESTARET)) {
				finish();
			} else if (actionCode.equals(NotifyCode.LANGUAGE_CHANGE_NOTIFY)) {
				// 语言改变: 刷新标题与各页面文字
				mWSMainCV.uiTextReflush();
				// Every page still on the stack is retranslated, not only the visible one, and
				// then the title is refreshed.
				for (CenterView cv : mNavigateView.getShowViewArray()) {
					cv.uiTextReflush();
				}
				mNavigateView.refreshTitle();
			}
		}
	}
}
