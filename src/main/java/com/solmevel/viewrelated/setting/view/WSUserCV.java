/*
 * A settings view for changing a device account password. It offers "admin" or "guest" in a
 * spinner and takes a password plus a confirmation. It checks them locally, then sends the request
 * through a WifiDeviceHandle. That handle reports back through mWiFiCmdRecallHandle. Errors are
 * broadcast under the "settingError" key, and progress goes to the parent as handler codes 26, 27
 * and 24.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solmevel.common.utils.NotifyCode;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.loginac.view.UserSelectedSpinner;
import com.solmevel.viewrelated.setting.wifisetting.handle.WifiDeviceHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

public class WSUserCV extends CenterView {
	private UserSelectedSpinner ws_user_info_ll_ll_userll;
	private EditText ws_user_info_ll_ll_pwll_etll_pwet;
	private EditText ws_user_info_ll_ll_confpwll_etll_confpwet;
	private Button ws_user_info_ll_btnll_okbtn;
	private WifiDeviceHandle mWifiDeviceHandle;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Keeps the OK button enabled only while the password field is non-empty. Typing "a" enables
	 * it, and deleting back to "" disables it. The confirmation field has no watcher, so it never
	 * changes the button state.
	 */
	TextWatcher tw_list = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (ws_user_info_ll_ll_pwll_etll_pwet != null
					&& "".equals(ws_user_info_ll_ll_pwll_etll_pwet.getText().toString())) {
				ws_user_info_ll_btnll_okbtn.setEnabled(false);
			} else {
				ws_user_info_ll_btnll_okbtn.setEnabled(true);
			}
		}
	};

	OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// The keyboard is hidden for any click, before the button id is checked.
			UtilTools.hideSoftKeyboard(context, getWindowToken());
			if (v.getId() == R.id.ws_user_info_ll_btnll_okbtn) {
				String pwd = ws_user_info_ll_ll_pwll_etll_pwet.getText().toString();
				String confpwd = ws_user_info_ll_ll_confpwll_etll_confpwet.getText().toString();
				// The length and pattern checks run only for a non-empty password. An empty one
				// falls through to the match and emptiness checks below.
				if(!pwd.equals("")){
					// Both bounds are inclusive: a 4-character password is rejected, 5 and 32
					// characters pass, and 33 is rejected.
					if(pwd.length()<5||pwd.length()>32){
						setErrorMsg(Strings.getString(R.string.Settings_MSG_WiFi_Security_Length, LanguageInfo.isAUTO,
								context).toString());
						NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
						return;
						
					}else if(!UtilTools.isMatchValidator3(pwd)){
						setErrorMsg(Strings.getString(R.string.Settings_MSG_WiFi_Security_Length, LanguageInfo.isAUTO,
								context).toString());
						NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
						return;
					}
				}
				// The mismatch check comes first, so "" against "x" reports a mismatch. Only ""
				// against "" reaches the empty branch, which shows the same confirmation message.
				if (!pwd.equals(confpwd)) {
					setErrorMsg(Strings.getString(R.string.Settings_user_pwdconfim, LanguageInfo.isAUTO, context)
							.toString());
					NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
				} else if (pwd.equals("")) {
					setErrorMsg(Strings.getString(R.string.Settings_user_pwdconfim, LanguageInfo.isAUTO, context)
							.toString());
					NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
				} else {
					// Posts code 26 to the parent before the request. The callbacks below later
					// post 27, and on success 24 as well.
					sendHandleMsg(20 + 6);
					// Only the spinner's user name is trimmed; both passwords are sent exactly as
					// typed.
					mWifiDeviceHandle.sendSetAlterPwd(ws_user_info_ll_ll_userll.getItemValue().toString().trim(), pwd,
							confpwd);
				}
			}
		}
	};

	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

		@Override
		public void successRecall(int commandSendID) {
			sendHandleMsg(29 - 2);
			sendHandleMsg(20 + 4);
		}

		@Override
		public void errorRecall(int commandSendID) {
			// The handle's error info is broadcast before code 27 is posted, which ends the
			// request on failure.
			NotifyCode.sendBoradcastNotify("settingError", 0, mWifiDeviceHandle.getErrorInfo());
			sendHandleMsg(29 - 2);
		}

	};

	public WSUserCV(Context context) {
		super(context);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout must be inflated into this view before the findViewById calls, or those
		// lookups find nothing.
		inflater.inflate(R.layout.ws_user_info, this);
		this.context = context;
		ws_user_info_ll_ll_userll = (UserSelectedSpinner) findViewById(R.id.ws_user_info_ll_ll_userll);
		ws_user_info_ll_ll_pwll_etll_pwet = (EditText) findViewById(R.id.ws_user_info_ll_ll_pwll_etll_pwet);
		ws_user_info_ll_ll_confpwll_etll_confpwet = (EditText) findViewById(R.id.ws_user_info_ll_ll_confpwll_etll_confpwet);
		ws_user_info_ll_btnll_okbtn = (Button) findViewById(R.id.ws_user_info_ll_btnll_okbtn);

		ws_user_info_ll_ll_pwll_etll_pwet.addTextChangedListener(tw_list);
		// 显示框内的文字
		initShowTv();

		setUIListener();
		// 设置无法点击
		ws_user_info_ll_btnll_okbtn.setEnabled(false);

		// The handle is created last. No click can arrive while the constructor runs, so the click
		// listener always sees it set.
		mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
	}

	@SuppressLint("NewApi")
	private void initShowTv() {
		// 设置下拉列表内的文字

		ws_user_info_ll_ll_userll.setSpinnerItems("admin");
		ws_user_info_ll_ll_userll.setSpinnerItems("guest");
		ws_user_info_ll_ll_userll.setETItemDefaultValue("admin");
		ws_user_info_ll_ll_userll.getTextView().setVisibility(View.GONE);
		ws_user_info_ll_ll_userll.setETEnable(false);
		ws_user_info_ll_ll_userll.setSettinsgUp();

		String enterPwdStr = Strings.getString(R.string.Settings_Label_Mod_PassWord_Filed_Placeholder, context);
		String enterPwdConformStr = Strings.getString(R.string.Settings_Label_Mod_Re_Pwd_Filed_Placeholder, context);
		// 设置文本框内的文字
		ws_user_info_ll_ll_pwll_etll_pwet.setHint(enterPwdStr);
		ws_user_info_ll_ll_confpwll_etll_confpwet.setHint(enterPwdConformStr);
		Drawable drawable = getResources().getDrawable(R.drawable.system_setting_user);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
		// to its minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		ws_user_info_ll_ll_userll.getUserEditText().setCompoundDrawables(drawable, null, null, null);

		ws_user_info_ll_btnll_okbtn.setAllCaps(false);
		ws_user_info_ll_btnll_okbtn.setText(Strings.getString(R.string.Settings_Button_Save, LanguageInfo.isAUTO,
				context));
	}

	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		// Re-running initShowTv on refresh fetches the hints and the Save label again through
		// Strings.
		initShowTv();
	}

	private void setUIListener() {
		ws_user_info_ll_btnll_okbtn.setOnClickListener(onClickListener);
	}

}
