/*
 * View that shows one device's name, SN and IP. Its back button sends 101 to a parent handler so
 * the parent can return to the device list.
 */
package com.solmevel.viewrelated.loginac.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wd.jnibean.DeviceInfo;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

/**
 * 显示单台设备的详细信息，返回按钮通知父类回到设备列表（101）
 */
public class LoginDeviceInfo extends LinearLayout {

	public static final int DEVICEINFO_TO_LIST = 101;

	private TextView mTvName;
	private TextView mTvSN;
	private TextView mTvIP;
	private Button mBtnBack;
	private Handler mParentHandler = null;

	/**
	 * Inflates nothing and leaves every field null; setDeviceInfoValue needs the view built by the
	 * attribute constructor.
	 */
	public LoginDeviceInfo(Context context) {
		super(context);
	}

	public LoginDeviceInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.login_device_info, this);
		mTvName = (TextView) findViewById(R.id.login_device_info_name);
		mTvSN = (TextView) findViewById(R.id.login_device_info_sn);
		mTvIP = (TextView) findViewById(R.id.login_device_info_ip);
		mBtnBack = (Button) findViewById(R.id.login_device_info_backbtn);
		mBtnBack.setText(Strings.getString(R.string.Login_Button_Back, context));
		mBtnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LOG.writeMsg(LoginDeviceInfo.this, 2, "Device info back to list  __onClick__");
				// Before setParentHandler, or after onDestory, a click is only logged.
				if (mParentHandler != null) {
					mParentHandler.sendEmptyMessage(DEVICEINFO_TO_LIST);
				}
			}
		});
	}

	public void setParentHandler(Handler parentHandler) {
		mParentHandler = parentHandler;
	}

	public void setDeviceInfoValue(DeviceInfo deviceInfo) {
		mTvName.setText(deviceInfo.getmName());
		// Joins the localized label and the value as "label: value"; the IP line below does the
		// same.
		mTvSN.setText(Strings.getString(R.string.Login_Label_Device_SN, getContext()) + ": " + deviceInfo.getmId());
		mTvIP.setText(Strings.getString(R.string.Login_Label_Device_IP, getContext()) + ": " + deviceInfo.getmIp());
	}

	/**
	 * Drops the handler reference so later back clicks no longer reach the parent.
	 */
	public void onDestory() {
		mParentHandler = null;
	}
}
