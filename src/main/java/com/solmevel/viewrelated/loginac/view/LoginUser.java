/*
 * A login form view with a user-name spinner, a password field, a "remember password" checkbox,
 * and OK and Cancel buttons. getUserLoginRecord loads the saved accounts for a device from the
 * SQLite singleton, fills the spinner, and pre-fills the last account registered on that device.
 * The spinner reports through the private mHandler: message 1002 carries a chosen name and refills
 * the password from the loaded records, and 1001 clears it. OK and Cancel post USER_TO_LOGIN or
 * USER_TO_LIST to the parent handler, so setParentHandler must be called before any click.
 */
package com.solmevel.viewrelated.loginac.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.dbmanage.table.UserInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfo;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

import java.util.List;

/*
 * 功能作用：用于设备登入时的用户信息输入及用户选择切换界面
 */
@SuppressLint("HandlerLeak")
public class LoginUser extends LinearLayout {
	
	private UserSelectedSpinner mUserSpinner = null;
	private EditText mEditText_pwd = null;
	private CheckBox mcheckbox = null;
	private Button mbutton_cancel = null;
	private Button mbutton_ok = null;
	/**
	 * Follows the checkbox through oChangeListener, and setChecked calls made in this class change
	 * it too. In setPwEditText it only decides whether the checkbox also gets ticked.
	 */
	private boolean rmbPwd = false;
	private Handler mParentHandler = null;
	private ProgressBar mloginUserInputLayout;
	
	private LayoutInflater inflater;
	private TextView login_user_pwd_tv;
	/**
	 * Stays null until getUserLoginRecord runs, and setPwEditText does nothing while it is null.
	 */
	private List<UserInfoBean> userInfoBeans;
	
	//二维码登录入口标识，为true时不清空密码框
	private boolean isQRCodeEntranceLogin = false;

	/**
	 * Overriding dispatchMessage handles each message directly. For 1002 the payload in msg.obj is
	 * the selected user name.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1002://用户选择已改变
				setPwEditText(msg.obj);
				break;
			case 1001://清空密码框
				clearPwEditText();
				break;
			default:
				break;
			}
		}
	};
	
	CompoundButton.OnCheckedChangeListener oChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				LOG.writeMsg(LoginUser.this, 2, "User select record pwd  __oChangeListener__");
				rmbPwd = true;
			}else {
				LOG.writeMsg(LoginUser.this, 2, "User select no record pwd  __oChangeListener__");
				rmbPwd = false;
			}
		}
	};
	
	/**
	 * These codes are posted to the parent handler. This class sends 101 and 102 but never 103.
	 */
	public static final int USER_TO_LIST = 101;
	public static final int USER_TO_LOGIN = 102;
	public static final int USER_TO_LOGIN_ERROR_DIALOG = 103;
	
	private OnClickListener bt_onClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.login_user_btn_ll_okbtn){
				LOG.writeMsg(LoginUser.this, 2,"用户登录输入密码界面确认按钮点击事件处理  __bt_onClick__");
				mParentHandler.sendEmptyMessage(USER_TO_LOGIN);
				// Both buttons stay disabled and the progress bar stays visible until someone
				// calls isLoginning(false).
				isLoginning(true);
			}else if (v.getId() == R.id.login_user_btn_ll_cancelbtn) {
				LOG.writeMsg(LoginUser.this, 2,"用户登录输入密码界面取消按钮点击事件处理  __bt_onClick__");
				mParentHandler.sendEmptyMessage(USER_TO_LIST);
			}
			// The keyboard is hidden for every click, including clicks that match neither button.
			UtilTools.hideSoftKeyboard(getContext(), getWindowToken());
		}
	};
	
	/**
	 * This constructor inflates nothing and binds no listeners, so every view field stays null.
	 */
	public LoginUser(Context context) {
		super(context);
	}
	
	public LoginUser(final Context context,AttributeSet atrs){
		super(context, atrs);
		LOG.writeMsg(this, 2, "User input name and pwd view init   __LoginUser(structure method)__");
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children directly to this LinearLayout.
		inflater.inflate(R.layout.login_user_info, this);
		mUserSpinner = (UserSelectedSpinner)findViewById(R.id.login_user_name_all_ll);
		login_user_pwd_tv = (TextView)findViewById(R.id.login_user_pwd_tv);
		mloginUserInputLayout = (ProgressBar)findViewById(R.id.login_user_pgbar_ll_psbar);
		mEditText_pwd = (EditText)findViewById(R.id.login_user_pwd_edittext);
		String enterPwdStr = Strings.getString(R.string.Settings_Label_Mod_PassWord_Filed_Placeholder, context);
		mEditText_pwd.setHint(enterPwdStr);
		mcheckbox = (CheckBox)findViewById(R.id.login_user_ck_ll_checkbox);
		mbutton_cancel = (Button)findViewById(R.id.login_user_btn_ll_cancelbtn);
		mbutton_ok   = (Button)findViewById(R.id.login_user_btn_ll_okbtn);
		mbutton_cancel.setOnClickListener(bt_onClick);
		mbutton_ok.setOnClickListener(bt_onClick);
		mcheckbox.setOnCheckedChangeListener(oChangeListener);
		// The spinner posts its 1002 and 1001 messages to mHandler, which ties spinner choices to
		// password refills.
		mUserSpinner.setParentHandle(mHandler);
		setViewText();
	}
	
	private void setViewText(){
		mbutton_cancel.setText(Strings.getString(R.string.App_Button_Cancel,mbutton_cancel.getContext()));
		mbutton_ok.setText(Strings.getString(R.string.App_Button_OK,mbutton_ok.getContext()));
		mcheckbox.setText(Strings.getString(R.string.Login_Label_IsRemember_PassWord,mcheckbox.getContext()));
		login_user_pwd_tv.setText(Strings.getString(R.string.Login_MSG_User_Pwd,login_user_pwd_tv.getContext()));
	}
	/**
	 * 得到设备所对应的用户信息
	 * @param _macURL 当前device的ID
	 */
	public void getUserLoginRecord(String _macURL){
		userInfoBeans = SqliteObjInStance.getInstance().acceptDeviceAllUserInfo(_macURL);
		LOG.writeMsg(this, 2, "Get userinfo record by deviceID   __getUserLoginRecord__");
		// Clearing first stops repeated calls, for example after switching devices, from stacking
		// duplicate entries.
		getLoginUserSpinner().getSpinnerItems().clear();
		// With no stored accounts, the spinner falls back to the two default names.
		if (userInfoBeans == null || userInfoBeans.isEmpty()) {
			getLoginUserSpinner().setSpinnerItems("admin");
			getLoginUserSpinner().setSpinnerItems("guest");
		}else {
			for (int i = 0; i < userInfoBeans.size(); i++) {
				getLoginUserSpinner().setSpinnerItems(userInfoBeans.get(i).getUname());
				// A lone stored account gets the other default added after it. For example, one
				// record "guest" gives the list guest, admin. With two or more records, only the
				// stored names appear.
				if (userInfoBeans.size() == 1 && userInfoBeans.get(i).getUname().equals("admin")) {
					getLoginUserSpinner().setSpinnerItems("guest");
				}else if (userInfoBeans.size() == 1 && userInfoBeans.get(i).getUname().equals("guest")) {
					getLoginUserSpinner().setSpinnerItems("admin");
				}
			}
		}
		// If the spinner still has no current value, it is given "admin" as its default.
		if (getLoginUserSpinner().getItemValue().equals("")) {
			getLoginUserSpinner().setETItemDefaultValue("admin");
		}
		// The last registration for this device pre-fills the form, but updateUserInfo only does
		// so while the name field is empty.
		RegistDeviceUserInfo regdevcur = SqliteObjInStance.getInstance().acceptLastDeviceRegisterUserInfoForDevice(_macURL);
		if(regdevcur != null){
			updateUserInfo(regdevcur.getUserInfoBean());
		}
	}
	
	/**
	 * 缺省对输入框内容进行更新
	 * @param _userInfoBean
	 */
	public void updateUserInfo(UserInfoBean _userInfoBean){
		LOG.writeMsg(this, 2, "Init default show userinfo   __updateUserInfo__");
		String name = mUserSpinner.getUserEditText().getText().toString();
		// A name that is already present is not overwritten.
		if (_userInfoBean != null && name.equals("")) {
			mUserSpinner.getUserEditText().setText(_userInfoBean.getUname());
			// A non-zero getURemPw marks a stored password. Ticking the box also fires
			// oChangeListener, which sets rmbPwd to true.
			if (_userInfoBean.getURemPw() != 0) {
				mEditText_pwd.setText(_userInfoBean.getUPassword());
				mcheckbox.setChecked(true);
			}
		}
		
	}
	
	/**
	 * 根据用户选择对输入框内容进行更新
	 * @param _userName
	 * @param _pwString
	 */
	public void updateUserInfo(String _userName,String _pwString){
		LOG.writeMsg(this, 2, "__updateUserInfo__");
		mUserSpinner.getUserEditText().setText(_userName);
		mEditText_pwd.setText(_pwString);
		invalidate();
	}
	
	/**
	 * 清空密码框内容
	 */
	private void clearPwEditText(){
		LOG.writeMsg(this, 2,"__clearPwEditText__");
		mEditText_pwd.setText("");
		// Unticking fires oChangeListener, so clearing the field also resets rmbPwd to false.
		mcheckbox.setChecked(false);
	}
	
	/**
	 * 密码框填入相应的密码
	 * @param obj
	 */
	private void setPwEditText(Object obj){
		LOG.writeMsg(this, 2,"__setPwEditText__");
		if (userInfoBeans != null) {
			UserInfoBean _u = null;
			// The loop does not stop at the first match, so with duplicate names the last record
			// wins. obj must not be null, because toString is called on it.
			for (int i = 0; i < userInfoBeans.size(); i++) {
				if (userInfoBeans.get(i).getUname().equals(obj.toString())) {
					_u = userInfoBeans.get(i);
				}
			}
			if(_u != null){
				// Both branches fill a stored password, and only the unticked branch also ticks
				// the box. When the account has no stored password, QR-code entry keeps whatever
				// is already typed.
				if (rmbPwd) {
					if (_u.getURemPw() != 0) {
						mEditText_pwd.setText(_u.getUPassword());
					}else{
						if( !isQRCodeEntranceLogin ){
							clearPwEditText();
						}
					}
				}else {
					if (_u.getURemPw() != 0) {
						mEditText_pwd.setText(_u.getUPassword());
						mcheckbox.setChecked(true);
					}else{
						if( !isQRCodeEntranceLogin ){
							clearPwEditText();
						}
					}
				}
			}else {
				// A name with no matching record always clears the field, even in QR-code mode.
				clearPwEditText();
			}
			
		}
	}
	
	/**
	 * INVISIBLE keeps the progress bar's space in the layout, so the form does not shift when it
	 * appears and disappears.
	 */
	public void isLoginning(boolean _mLoginning){
		if(_mLoginning){
			mloginUserInputLayout.setVisibility(View.VISIBLE);
			mbutton_cancel.setEnabled(false);
			mbutton_ok.setEnabled(false);
		}else {
			mloginUserInputLayout.setVisibility(View.INVISIBLE);
			mbutton_cancel.setEnabled(true);
			mbutton_ok.setEnabled(true);
		}
	}
	
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		// This runs for touches that reach this layout itself, such as taps on empty areas, and
		// then passes them on to the default handling.
		UtilTools.hideSoftKeyboard(getContext(), getWindowToken());
		return super.onTouchEvent(event);
	}
	
	/**
	 * Nulls the spinner, checkbox, password field and parent handler, which the other methods
	 * dereference, so call it only when the view is finished with.
	 */
	public void onDestory(){
		if (mUserSpinner != null) {
			mUserSpinner.onDestory();
			mUserSpinner = null;
		}
		if (mbutton_cancel!=null) {
			mbutton_cancel.setBackgroundDrawable(null);
		}
		if (mbutton_ok != null) {
			mbutton_ok.setBackgroundDrawable(null);
		}
		if (userInfoBeans!=null) {
			userInfoBeans.clear();
		}
		mcheckbox = null;
		mEditText_pwd = null;
		userInfoBeans = null;
		inflater = null;
		mParentHandler = null;
	}

	public UserSelectedSpinner getLoginUserSpinner() {
		return mUserSpinner;
	}

	/**
	 * Replaces the spinner bound in the constructor. The new spinner does not get mHandler unless
	 * setParentHandle is called on it separately.
	 */
	public void initLoginUser(UserSelectedSpinner login_userll_inputll_llcs) {
		this.mUserSpinner = login_userll_inputll_llcs;
	}

	public boolean isRmbPwd() {
		return rmbPwd;
	}

	public void setRmbPwd(boolean rmbPwd) {
		this.rmbPwd = rmbPwd;
	}

	public Handler getParentHandler() {
		return mParentHandler;
	}

	public void setParentHandler(Handler mParentHandler) {
		this.mParentHandler = mParentHandler;
	}

	public EditText getLoginPwdEditText() {
		return mEditText_pwd;
	}

	public void initLoginPwd(EditText login_userll_inputll_llpw_ll02_etpw) {
		this.mEditText_pwd = login_userll_inputll_llpw_ll02_etpw;
	}

	public ProgressBar getLoginUserInputLayout() {
		return mloginUserInputLayout;
	}

	public void setLoginUserInputLayout(ProgressBar mloginUserInputLayout) {
		this.mloginUserInputLayout = mloginUserInputLayout;
	}
	
	public boolean isQRCodeEntranceLogin() {
		return isQRCodeEntranceLogin;
	}

	public void setQRCodeEntranceLogin(boolean isQRCodeEntranceLogin) {
		this.isQRCodeEntranceLogin = isQRCodeEntranceLogin;
	}
}
