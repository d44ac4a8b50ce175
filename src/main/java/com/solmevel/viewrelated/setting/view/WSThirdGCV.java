/*
 * Edits 3G WAN settings (APN, PIN, dial number, user name, password) in five text fields. On
 * construction it labels the fields, gets the 3G client handle and posts a request for the current
 * values; the reply callback goes through the local handler to fill the fields. OK sends the
 * fields to the device unless all five are empty, and the same rule keeps the OK button enabled
 * while the user types.
 */
package com.solmevel.viewrelated.setting.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import com.solmevel.common.utils.NotifyCode;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.wifisetting.handle.DeviceWiFiManageHandle;
import com.solmevel.viewrelated.setting.wifisetting.handle.WiFiWan3GClientHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

/**
 * 
 * 类描述：第三代移动通信网络
 * 
 */
public class WSThirdGCV extends WSConfNetCV implements TextWatcher{
	
	/**
	 * Obtained through the WAN info handle created with this view's callback, so replies arrive in
	 * mWiFiCmdRecallHandle.
	 */
	private WiFiWan3GClientHandle mWiFiWan3GClientHandle;
	private Context context;
	/**
	 * Message 3 requests the current 3G settings from the device; message 4 shows them.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 3:
				mWiFiWan3GClientHandle.sendGetWifi3G();
				break;
			case 4:
				loadWan3GUI();
				break;

			}
		}
	};

	
	
	/**
	 * Field initialisers run before this body, so initObj can pass mWiFiCmdRecallHandle even
	 * though it is declared further down.
	 */
	public WSThirdGCV(Context context) {
		super(context);
		this.context = context;
		initUI();
		initObj();
		setUIListener();
	}

	private void initUI(){
		getWs_confnet_infoll_firsttv().setText(
				Strings.getString(R.string.Settings_Label_3G_APN, LanguageInfo.isAUTO,context)
		);
		getWs_confnet_infoll_secondtv().setText(
				Strings.getString(R.string.Settings_Label_3G_PIN, LanguageInfo.isAUTO,context)
		);
		getWs_confnet_infoll_thridtv().setText(
				Strings.getString(R.string.Settings_Label_3G_Dial_Number, LanguageInfo.isAUTO,context)
		);
		getWs_confnet_infoll_fourthtv().setText(
				Strings.getString(R.string.Settings_Label_3G_UserName, LanguageInfo.isAUTO,context)
		);
		getWs_confnet_infoll_fifthtv().setText(
				Strings.getString(R.string.Settings_Label_3G_Password, LanguageInfo.isAUTO,context)
		);

		initChildValue();
	}

	private void initObj(){
		mWiFiWan3GClientHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle).getWiFiWan3GClientHandle();
		// The request goes through the handler's queue, so it is sent after construction finishes
		// rather than inside it.
		handler.sendEmptyMessage(3);
	}

	/**
	 * The TextWatcher is attached here, but values arrive later through loadWan3GUI, so filling
	 * them does run afterTextChanged and updates the OK button.
	 */
	private void setUIListener(){
		getWs_confnet_infoll02_okbtn().setOnClickListener(onClickListener);
		getWs_confnet_infoll_firstet().addTextChangedListener(WSThirdGCV.this);
		getWs_confnet_infoll_secondet().addTextChangedListener(WSThirdGCV.this);
		getWs_confnet_infoll_thridet().addTextChangedListener(WSThirdGCV.this);
		getWs_confnet_infoll_fourthet().addTextChangedListener(WSThirdGCV.this);
		getWs_confnet_infoll_fifthet().addTextChangedListener(WSThirdGCV.this);
	}

	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Shows the wait indicator before validating and sending.
			sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
			if(setWan3G()){
				
			}
			
		}
	};
		
		private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
			
			@Override
			public void successRecall(int commandSendID) {
				// Only command 2233 reloads the fields; every success and every error dismisses
				// the wait indicator.
				if (commandSendID == 2233) {
					// The reply comes on the device layer's thread, so the fields are filled on the UI thread.
					handler.sendEmptyMessage(4);
				}
				sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
			}
			
			@Override
			public void errorRecall(int commandSendID) {
				sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
				
			}
		};

		/**
		 * Reads the values the handle holds after the get reply; the password field is switched to
		 * masked text input, and the OK button is made visible only once values have loaded.
		 */
		private void loadWan3GUI(){
			getWs_confnet_infoll_firstet().setText(
					mWiFiWan3GClientHandle.getWifiWan3G().getApn());
			getWs_confnet_infoll_secondet().setText(
					mWiFiWan3GClientHandle.getWifiWan3G().getPin());
			getWs_confnet_infoll_thridet().setText(
					mWiFiWan3GClientHandle.getWifiWan3G().getNumber());
			getWs_confnet_infoll_fourthet().setText(
					mWiFiWan3GClientHandle.getWifiWan3G().getUser());
			getWs_confnet_infoll_fifthet().setText(
					mWiFiWan3GClientHandle.getWifiWan3G().getPasswd()
			);
			getWs_confnet_infoll_fourthet().setInputType(
					4096
			);
			getWs_confnet_infoll_fifthet().setInputType(
					InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
			);
			getWs_confnet_infoll02_okbtn().setVisibility(View.VISIBLE);
		}

		/**
		 * Reapplies the labels after the parent refresh; the field contents stay as they are.
		 */
		public void refreshChildValue() {
			super.refreshChildValue();
			initUI();
		}

		/**
		 * Accepts any input with at least one non-empty field; only all five empty is rejected,
		 * with the PPPoE error text. Example: only APN filled gives sendSetWifi3G and true; all
		 * empty gives a settingError broadcast with code 0 and false.
		 */
		private boolean setWan3G() {
			boolean paramsIsRight = false;
			String apn = getWs_confnet_infoll_firstet().getText().toString()
					.trim();
			String pin = getWs_confnet_infoll_secondet().getText().toString()
					.trim();
			String number = getWs_confnet_infoll_thridet().getText().toString();
			String user = getWs_confnet_infoll_fourthet().getText().toString();
			String passwd = getWs_confnet_infoll_fifthet().getText().toString();
			String errorInfo = "";
			if (apn.equals("") && pin.equals("") && number.equals("")
					&& user.equals("") && passwd.equals("")) {
				errorInfo += Strings.getString(R.string.Settings_MSG_WiFi_PPPOE_Error, LanguageInfo.isAUTO,context);
			}
			if (errorInfo.equals("")) {
				mWiFiWan3GClientHandle
						.sendSetWifi3G(apn, pin, number, user, passwd);
				paramsIsRight = true;
			}else {
				setErrorMsg(errorInfo);
				NotifyCode.sendBoradcastNotify(
						"settingError",
						0,
						getErrorMsg()
				);
			}
			return paramsIsRight;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		/**
		 * Mirrors the rule in setWan3G: OK is disabled only while all five fields are empty, with
		 * APN and PIN trimmed.
		 */
		public void afterTextChanged(Editable s) {
			String apn = getWs_confnet_infoll_firstet().getText().toString()
					.trim();
			String pin = getWs_confnet_infoll_secondet().getText().toString()
					.trim();
			String number = getWs_confnet_infoll_thridet().getText().toString();
			String user = getWs_confnet_infoll_fourthet().getText().toString();
			String passwd = getWs_confnet_infoll_fifthet().getText().toString();
			if (apn.equals("") && pin.equals("") && number.equals("")
					&& user.equals("") && passwd.equals("")) {
				getWs_confnet_infoll02_okbtn().setEnabled(false);
			}else {
				getWs_confnet_infoll02_okbtn().setEnabled(true);
			}
		}

	

}
