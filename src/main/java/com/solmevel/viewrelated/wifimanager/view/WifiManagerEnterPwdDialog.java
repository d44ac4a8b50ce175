/*
 * A themed dialog asks for the password of one access point and reports the outcome to a handler.
 * The constructor keeps the context, handler and bean, and onCreate fills in the localized labels
 * and wires both buttons to onClick. onClick tells the buttons apart by view id. The bean is the
 * caller's own object, so the password written on OK is visible to the caller as well as
 * travelling in the message.
 */
package com.solmevel.viewrelated.wifimanager.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmevel.common.utils.App;
import com.solmevel.handlerelated.wifimanage.WifiConnectBean;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.wifimanagerac.WifiManagerActivity;

import iogearnew.wd.activities.R;

/**
 * Asks for the password of the access point picked in the Wi-Fi list. OK stores it in the bean and
 * sends HANDLER_MESSAGE_ENTER_PASSWORD_FINISH with the bean; cancel sends
 * HANDLER_MESSAGE_ENTER_PASSWORD_CANCEL.
 */
public class WifiManagerEnterPwdDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private Handler mHandler;
	/**
	 * The caller's object, not a copy: OK writes the entered password into it, and cancel leaves
	 * it untouched.
	 */
	private WifiConnectBean mWifiBean;

	private TextView wm_enterpwd_titletv;
	private EditText wm_enterpwd_pwet;
	private Button wm_enterpwd_okbtn;
	private Button wm_enterpwd_cancelbtn;

	public WifiManagerEnterPwdDialog(Context context, Handler handler, WifiConnectBean wifiBean) {
		super(context, R.style.wdDialog);
		mContext = context;
		mHandler = handler;
		mWifiBean = wifiBean;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wm_enter_pwd_dialog);
		wm_enterpwd_titletv = (TextView) findViewById(R.id.wm_enterpwd_titletv);
		wm_enterpwd_pwet = (EditText) findViewById(R.id.wm_enterpwd_pwet);
		wm_enterpwd_okbtn = (Button) findViewById(R.id.wm_enterpwd_okbtn);
		wm_enterpwd_cancelbtn = (Button) findViewById(R.id.wm_enterpwd_cancelbtn);

		// The title is the localized join label, a space, then the SSID, so the bean must be
		// non-null by the time the dialog is shown.
		wm_enterpwd_titletv.setText(Strings.getString(R.string.Settings_Label_Join_WiFi, mContext) + " " + mWifiBean.getSSID());
		wm_enterpwd_pwet.setHint(Strings.getString(R.string.Settings_MSG_Join_WiFi_PassWord_Input, mContext));
		wm_enterpwd_okbtn.setText(Strings.getString(R.string.App_Button_OK, mContext));
		wm_enterpwd_cancelbtn.setText(Strings.getString(R.string.App_Button_Cancel, mContext));
		// Both buttons share this listener, and onClick branches on the clicked view's id.
		wm_enterpwd_okbtn.setOnClickListener(this);
		wm_enterpwd_cancelbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wm_enterpwd_okbtn) {
			// The field's text is stored exactly as typed, with no length or emptiness check,
			// before the dialog closes.
			mWifiBean.setPassWord(wm_enterpwd_pwet.getText().toString());
			dismiss();
			App.sendCommandHandlerMessage(mHandler, WifiManagerActivity.HANDLER_MESSAGE_ENTER_PASSWORD_FINISH,
					WifiManagerActivity.DEFAULT_ARG1, WifiManagerActivity.DEFAULT_ARG2, mWifiBean);
		} else if (v.getId() == R.id.wm_enterpwd_cancelbtn) {
			dismiss();
			// Cancel sends only the message code, with no bean attached.
			App.sendCommandHandlerEmptyMessage(mHandler, WifiManagerActivity.HANDLER_MESSAGE_ENTER_PASSWORD_CANCEL);
		}
	}
}
