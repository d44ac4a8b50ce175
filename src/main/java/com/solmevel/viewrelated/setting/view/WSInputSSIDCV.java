/*
 * Loads the device's current Wi-Fi link settings, shows the SSID, a security label and the
 * password, and sends the edited values back as a join request. init inflates the layout, gets a
 * WiFiWanInfoHandle bound to mWiFiCmdRecallHandle, builds the views and the single security row,
 * then requests the link info. Command results reach mWSHandler through that callback, and
 * mWSHandler redraws the page, shows or hides the navbar wait, or shows a toast. Both text fields
 * write every edit straight into the LinkSSIDInfo held by the handle, and the security sub-page
 * gets that same handle.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.adapter.WSAdapter;
import com.solmevel.viewrelated.setting.bean.WSBean;
import com.solmevel.viewrelated.setting.wifisetting.handle.DeviceWiFiManageHandle;
import com.solmevel.viewrelated.setting.wifisetting.handle.WiFiWanInfoHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

import java.util.ArrayList;

/**
 * 连接SSID的view
 */
public class WSInputSSIDCV extends CenterView implements View.OnClickListener, AdapterView.OnItemClickListener {

	private LinearLayout ws_input_ssid_second;
	private Button ws_input_ssid_save_btn;
	private TextView ws_input_ssid_first_ssid_tv;
	private TextView ws_input_ssid_second_pwd_tv;
	private ListView listView;
	private EditText ws_input_ssid_first_ssid_et;
	private EditText ws_input_ssid_second_pwd_et;
	
	/**
	 * Message codes for mWSHandler; each one matches a case in dispatchMessage.
	 */
	private final int WSWIFISET_REFRESH_UI = 1;
	private final int WSWIFISET_SHOW_PG = 2;
	private final int WSWIFISET_CLOSE_PG = 3;
	private final int WSWIFI_CONNET_SUCCESS = 4;

	/**
	 * Holds exactly one row, the security row added in initObj; refrshView writes to get(0), so
	 * initObj must run before any refresh.
	 */
	private ArrayList<WSBean> mBeans = new ArrayList<WSBean>();
	private WSAdapter mSecurityAdapter;
	/**
	 * Holds the SSID from the last refresh; onClick declares its own local ssid and reads the
	 * field text instead.
	 */
	private String ssid = "";
	private Context mContext;

	private WiFiWanInfoHandle mWiFiWanInfoHandle;
	
	@SuppressLint("HandlerLeak")
	private Handler mWSHandler= new Handler(){
		
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case WSWIFISET_REFRESH_UI:
				refrshView();
				break;
			case WSWIFISET_SHOW_PG:
				sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
				break;
			case WSWIFISET_CLOSE_PG:
				sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
				break;
			
			case WSWIFI_CONNET_SUCCESS:
				WDApplication.getInstance().showToast(Strings.getString(R.string.WifiManager_MSG_Connect_Success, LanguageInfo.isAUTO, mContext) , 0);
				break;
			default:
				break;
			}
		}
		
	};
	
	

	public WSInputSSIDCV(Context context) {
		super(context);
		init(context);
	}

	public WSInputSSIDCV(Context context, AttributeSet set) {
		super(context, set);
		init(context);
	}

	private void refrshView() {
		
		// setText also fires ssidTextWatcher, which writes the same non-empty SSID back into the
		// link info.
		ssid = getLinkSsidInfo().getSSID();
		ws_input_ssid_first_ssid_et.setText(ssid);
		
		// Must come before the mode check below: for security 2, 3 or 4 with encryption 0,
		// getAutherEncryptStr sets the encryption to 1, so the check then takes the password
		// branch.
		mBeans.get(0).setWSInfo(getAutherEncryptStr());

		if (getSsidEncryptMode() == 0) {
			ws_input_ssid_second.setVisibility(View.GONE);
			// This also fires pwdTextWatcher, which stores "![CDATA[]]" as the password.
			ws_input_ssid_second_pwd_et.setText("");
		} else {
			String pwd = getLinkSsidInfo().getPasswd();
			// With no password the method returns early, after redrawing the security label set
			// above.
			if(pwd == null){
				mSecurityAdapter.notifyDataSetChanged();
				return;
			}
			if(!pwd.equals("")){
				// The password row is made visible only here, so an empty stored password leaves
				// the row as it was.
				ws_input_ssid_second.setVisibility(VISIBLE);
				ws_input_ssid_second_pwd_et.setText(subConformPwd(pwd));
			}else{
				ws_input_ssid_second_pwd_et.setText("");
			}
			
		}
		mSecurityAdapter.notifyDataSetChanged();
	}

	/**
	 * Skips the 8-character "![CDATA[" prefix without checking it and cuts at the first "]]". For
	 * example, "![CDATA[abc]]" gives substring(8, 11), which is "abc". The input must contain "]]"
	 * at index 8 or later, or substring throws. A password that itself contains "]]" comes back
	 * cut short.
	 */
	public String subConformPwd(String pwd){
		int endindex = pwd.indexOf("]]");
		String conformPwd = pwd.substring("![CDATA[".length(), endindex);
		return conformPwd;
	}
	
	/**
	 * The field initializers, including mWiFiCmdRecallHandle, have already run, so the handle gets
	 * a ready callback. initObj runs before sendCmd, so the security row exists before any
	 * refresh.
	 */
	private void init(Context context) {
		getInflater().inflate(R.layout.ws_input_ssid_info, this);
		mContext = context;
		mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
		initUI();
		initObj();
		sendCmd();
	}

	@SuppressLint("NewApi")
	public void initUI() {
		ws_input_ssid_first_ssid_tv = (TextView) findViewById(R.id.ws_input_ssid_first_ssid_tv);
		ws_input_ssid_first_ssid_et = (EditText) findViewById(R.id.ws_input_ssid_first_ssid_et);
		ws_input_ssid_second = (LinearLayout) findViewById(R.id.ws_input_ssid_second_ll);
		ws_input_ssid_second_pwd_tv = (TextView) findViewById(R.id.ws_input_ssid_second_pwd_tv);
		ws_input_ssid_second_pwd_et = (EditText) findViewById(R.id.ws_input_ssid_second_pwd_et);
		listView = (ListView) findViewById(R.id.ws_input_ssid_lv);
		ws_input_ssid_save_btn = (Button) findViewById(R.id.ws_input_ssid_save_btn);
		ws_input_ssid_first_ssid_tv.setText(Strings.getString(R.string.Settings_Label_SSID, LanguageInfo.isAUTO, mContext));
		ws_input_ssid_second_pwd_tv.setText(Strings.getString(R.string.Settings_Label_PPPOE_PassWord, LanguageInfo.isAUTO, mContext));
		ws_input_ssid_save_btn.setAllCaps(false);
		ws_input_ssid_save_btn.setText(Strings.getString(R.string.Settings_Label_Join_WiFi, LanguageInfo.isAUTO, mContext));

		listView.setOnItemClickListener(this);
		ws_input_ssid_save_btn.setOnClickListener(this);
		ws_input_ssid_first_ssid_et.addTextChangedListener(ssidTextWatcher);
		ws_input_ssid_second_pwd_et.addTextChangedListener(pwdTextWatcher);
	}

	TextWatcher ssidTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// An empty SSID only disables the save button; the last non-empty SSID stays in the
			// link info.
			if (s.length() == 0) {
				ws_input_ssid_save_btn.setEnabled(false);
			} else {
				ws_input_ssid_save_btn.setEnabled(true);
				String curssid = s.toString();
				getLinkSsidInfo().setSSID(curssid);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	TextWatcher pwdTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Runs on every edit, including a cleared field, so even an empty password is stored
			// wrapped.
			String pwd = s.toString();
			// the stored password is wrapped in a CDATA marker
			getLinkSsidInfo().setPasswd("![CDATA["+pwd+"]]");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	public void initObj() {
		// The adapter shares mBeans, so changes to the list appear after notifyDataSetChanged.
		mSecurityAdapter = new WSAdapter(mContext, mBeans, null);
		listView.setAdapter(mSecurityAdapter);
		
		WSBean bean = new WSBean();
		bean.setHasOnOff(false);
		bean.setWSTitle(Strings.getString(R.string.Settings_Label_Security, LanguageInfo.isAUTO, mContext));
		bean.setWSInfo("");
		mBeans.add(bean);
		mSecurityAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds "security/encryption" from the two numeric codes. For example, security 3 with
	 * encryption 0 gives "WPA2PSK/AES" and changes the stored encryption to 1 as a side effect. A
	 * code outside these branches leaves its half empty, for example "/AES".
	 */
	private String getAutherEncryptStr() {

		String auther = "";
		String encrypt = "";
		int autherMode = getSsidAutherMode();
		int encryptMode = getSsidEncryptMode();
		if (autherMode == 0||autherMode==1) {
			auther = "Open";
		} else if (autherMode == 5) {
			auther = "Shared";
		} else if (autherMode == 2) {
			auther = "WPAPSK";
		} else if (autherMode == 3) {
			auther = "WPA2PSK";
		} else if (autherMode == 4) {
			auther = "WPAPSKWPA2PSK";
		}

		if (encryptMode == 0) {
			encrypt = "NONE";
			if(autherMode == 2 || autherMode == 3 || autherMode == 4){
				encrypt = "AES";
				getLinkSsidInfo().setEncryptype(1);
			}
		} else if (encryptMode == 3) {
			encrypt = "WEP";
		} else if (encryptMode == 1) {
			encrypt = "AES";
		} else if (encryptMode == 2) {
			encrypt = "TKIP";
		} else if (encryptMode == 4) {
			encrypt = "TKIPAES";
		}
		return auther + "/" + encrypt;

	}

	public void sendCmd() {
		// Shows the wait before the request; both callback paths dismiss it.
		mWSHandler.sendEmptyMessage(WSWIFISET_SHOW_PG);
		mWiFiWanInfoHandle.sendGetLinkSsid();
	}

	@Override
	public void onClick(View v) {

		String ssid = ws_input_ssid_first_ssid_et.getText().toString();
		int autherMode = getSsidAutherMode();
		int encryptMode = getSsidEncryptMode();
		String password = "";
		// A password is sent only when the encryption code is not 0; otherwise an empty string is
		// sent.
		if (encryptMode != 0) {
			password = ws_input_ssid_second_pwd_et.getText().toString();
		}
		mWiFiWanInfoHandle.sendSetLinkSsid(ssid, password, autherMode, encryptMode);
		mWSHandler.sendEmptyMessage(WSWIFISET_SHOW_PG);
	}

	@SuppressLint("InflateParams")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position is ignored, so any row opens the security sub-page. That page gets
		// this view's handle, so its choices change the same LinkSSIDInfo that refrshView and
		// onClick read.
		CenterView centerView = null;

		centerView = new WSInputSSIDSecurityCV(mContext,mWiFiWanInfoHandle,null);
		String title = Strings.getString(R.string.Settings_Label_Security,mContext);
		centerView.setCvTitle(title);
		centerView.setHandler(getHandler());

		Message msg = new Message();
		// Hands the new view to the parent handler as msg.obj, with message code 21.
		msg.what = 21;
		msg.obj = centerView;
		getHandler().sendMessage(msg);
	}

	@Override
	public void refreshChildValue() {
		// Queues the refresh on mWSHandler instead of calling refrshView directly.
		mWSHandler.sendEmptyMessage(WSWIFISET_REFRESH_UI);
	}

	WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		
		@Override
		public void successRecall( int commandSendID) {
			// Dismisses the wait for every command ID before checking which command succeeded.
			mWSHandler.sendEmptyMessage(WSWIFISET_CLOSE_PG);

			// Command 2235 redraws the page only when the handle holds link info. Command 2236
			// shows the success toast and asks the navbar to go back.
			if (commandSendID == 2235) {
				if (mWiFiWanInfoHandle.getmLinkSsidInfo() != null) {
					mWSHandler.sendEmptyMessage(WSWIFISET_REFRESH_UI);
				}

			}else if (commandSendID == 2236) {
				mWSHandler.sendEmptyMessage(WSWIFI_CONNET_SUCCESS);
				sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_BACK_COMMAND);
			}
		}

		@Override
		public void errorRecall(int commandSendID) {
			mWSHandler.sendEmptyMessage(WSWIFISET_CLOSE_PG);
			
			// A refused join shows the device's error and stays on this page.
			if (commandSendID == 2236) {
				NotifyCode.sendBoradcastNotify("settingError", 0, mWiFiWanInfoHandle.getErrorInfo());
			}
		}
	};
	/**
	 * These accessors read and write the LinkSSIDInfo held by the handle; this view keeps no copy
	 * of it.
	 */
	public LinkSSIDInfo getLinkSsidInfo(){
		return mWiFiWanInfoHandle.getmLinkSsidInfo();
	}
	public void setLinkSsidInfo(LinkSSIDInfo mLinkSsidInfo){
		 mWiFiWanInfoHandle.setmLinkSsidInfo(mLinkSsidInfo);
	}
	public int getSsidAutherMode(){
		return getLinkSsidInfo().getSecurity();
	}
	public void setSsidAutherMode(int ssidAutherMode){
		getLinkSsidInfo().setSecurity(ssidAutherMode);;
	}
	public int getSsidEncryptMode(){
		return getLinkSsidInfo().getEncryptype();
	}
	public void setSsidEncryptMode(int ssidEncryptMode){
		getLinkSsidInfo().setEncryptype(ssidEncryptMode);;
	}
}
