/*
 * Compound view that inflates an OK and a Cancel button, labels them from the localized strings,
 * and lets one listener serve both.
 */
package com.solmevel.viewrelated.dialog.basedialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

/**
 * OK/Cancel button row placed in dialog layouts. The owner tells the buttons apart by comparing
 * the clicked view's id with getBaseDialogOKbtn / getBaseDialogCancelbtn.
 */
public class BaseButtonDialog extends LinearLayout {
	private Button btnOk;
	private Button btnCancel;

	public BaseButtonDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating into this view must come before the button lookups below. Only the XML
		// attribute constructor exists, so the view is built from layouts.
		LayoutInflater.from(context).inflate(R.layout.base_button_dialog, this);
		btnOk = (Button) findViewById(R.id.base_button_dialog_ok);
		btnCancel = (Button) findViewById(R.id.base_button_dialog_cancel);
		setViewText();
	}

	public void setBtnOnClickListener(View.OnClickListener onClickListener) {
		btnOk.setOnClickListener(onClickListener);
		btnCancel.setOnClickListener(onClickListener);
	}

	public Button getOkButton() {
		return btnOk;
	}

	public Button getCancelBtn() {
		return btnCancel;
	}

	/**
	 * Returns the id from the inflated layout; a shared listener compares v.getId() with it to
	 * tell OK from Cancel.
	 */
	public int getBaseDialogOKbtn() {
		return btnOk.getId();
	}

	public int getBaseDialogCancelbtn() {
		return btnCancel.getId();
	}

	public void setViewText() {
		// Calling setViewText again re-reads both labels for the current language.
		btnOk.setText(Strings.getString(R.string.App_Button_OK, getContext()));
		btnCancel.setText(Strings.getString(R.string.App_Button_Cancel, getContext()));
	}

	/**
	 * 确定按钮是否可用
	 */
	public void setBtnOkValid(boolean isValid) {
		// A disabled OK button sends no clicks to the shared listener.
		btnOk.setEnabled(isValid);
	}
}
