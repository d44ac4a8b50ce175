/*
 * User-name field with a drop button that opens a user choice dialog. The dialog is created once
 * and reused; before each show it gets the current parent handler and the edit text, and in
 * settings mode it is placed above the field. Typing in the focused field sends 1001 to the
 * parent. The field can be made read-only so that taps open the dialog instead. onDestory closes
 * the dialog and clears the handler and the items.
 */
package com.solmevel.viewrelated.loginac.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户名输入框加下拉选择（弹出LoginSelectUserDilaog选择admin/guest）
 */
public class UserSelectedSpinner extends LinearLayout {

	private TextView mTextView;
	private EditText mUserEditText;
	private ImageView mDropImage;
	/**
	 * Null until setParentHandle is called; until then, typing sends nothing.
	 */
	private Handler mParentHandle = null;
	/**
	 * Items are only added and read through the getter; the dialog is not given them here.
	 */
	private List<String> mSpinnerItems = new ArrayList<String>();
	private LoginSelectUserDilaog mSelectUserDialog = null;
	private boolean isSettingsUp = false;

	public UserSelectedSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.user_selected_spinner, this);
		mTextView = (TextView) findViewById(R.id.user_selected_spinner_tv);
		mUserEditText = (EditText) findViewById(R.id.user_selected_spinner_et);
		mDropImage = (ImageView) findViewById(R.id.user_selected_spinner_iv);
		mTextView.setText(Strings.getString(R.string.Login_Label_User_Name, context));
		mDropImage.setOnClickListener(dropClickListener);
		mUserEditText.addTextChangedListener(userTextWatcher);
	}

	private OnClickListener dropClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showSelectUserDialog();
		}
	};

	/**
	 * 用户手动输入用户名时清空密码框（1001）
	 */
	private TextWatcher userTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The focus check skips text set from code, such as by setETItemDefaultValue, while
			// the field does not have focus.
			if (mUserEditText.isFocused() && mParentHandle != null) {
				mParentHandle.sendEmptyMessage(1001);
			}
		}
	};

	/**
	 * 弹出用户选择框，选中后由对话框写入输入框并通知父类（1002）
	 */
	private void showSelectUserDialog() {
		if (mSelectUserDialog == null) {
			mSelectUserDialog = new LoginSelectUserDilaog(getContext());
		}
		// The handler and field are passed on every show, so a handler set after the first show
		// still reaches the dialog.
		mSelectUserDialog.setParentHandle(mParentHandle);
		mSelectUserDialog.setEditTextView(mUserEditText);
		// Once settings mode is on, setUpDialog runs before every show; the flag is never cleared.
		if (isSettingsUp) {
			mSelectUserDialog.setUpDialog();
		}
		mSelectUserDialog.show();
	}

	public void setParentHandle(Handler parentHandle) {
		mParentHandle = parentHandle;
	}

	public List<String> getSpinnerItems() {
		return mSpinnerItems;
	}

	public void setSpinnerItems(String item) {
		mSpinnerItems.add(item);
	}

	public void setETItemDefaultValue(String value) {
		mUserEditText.setText(value);
	}

	public String getItemValue() {
		return mUserEditText.getText().toString();
	}

	public EditText getUserEditText() {
		return mUserEditText;
	}

	public TextView getTextView() {
		return mTextView;
	}

	/**
	 * 不可编辑时只能通过下拉选择用户，点击输入框同样弹出选择框
	 */
	public void setETEnable(boolean isEnable) {
		// When disabled, the field can't take focus, so afterTextChanged never sends 1001 for it.
		mUserEditText.setFocusable(isEnable);
		mUserEditText.setFocusableInTouchMode(isEnable);
		if (isEnable) {
			// Removes the tap listener so an editable field opens no dialog when tapped.
			mUserEditText.setOnClickListener(null);
		} else {
			mUserEditText.setOnClickListener(dropClickListener);
		}
	}

	/**
	 * 设置界面使用时，选择框显示在输入框上方
	 */
	public void setSettinsgUp() {
		isSettingsUp = true;
	}

	public void onDestory() {
		if (mSelectUserDialog != null && mSelectUserDialog.isShowing()) {
			mSelectUserDialog.dismiss();
		}
		// Cleared so a later show builds a new dialog.
		mSelectUserDialog = null;
		mSpinnerItems.clear();
		mParentHandle = null;
	}
}
