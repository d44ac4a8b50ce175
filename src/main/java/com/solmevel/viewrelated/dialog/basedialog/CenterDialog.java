/*
 * A message dialog whose views are built inside every constructor, with the OK and Cancel buttons
 * of an embedded BaseButtonDialog routed to btnOkHandle and btnCancelHandle. Subclasses override
 * these hooks. By default OK does nothing and Cancel dismisses the dialog. Text can be set at once
 * with setMsg or dialogShow(String). It can also be staged in mShowInfo with setShowInfo and then
 * applied by dialogShow() or dialogshow(int) just before the dialog is shown.
 */
package com.solmevel.viewrelated.dialog.basedialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

public class CenterDialog extends Dialog {
	protected Context mContext ;
	/**
	 * Null unless the constructor that takes a Handler is used.
	 */
	protected Handler mHandler;

	private BaseButtonDialog centerBaseDialog;
	private TextView center_tvinfo;
	/**
	 * Staged message text. dialogShow() and setViewText copy it into center_tvinfo; setMsg and
	 * dialogShow(String) leave it unchanged.
	 */
	private String mShowInfo = "";
	public CenterDialog(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public CenterDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		init();
	}

	public CenterDialog(Context context, int theme, String showInfo) {
		super(context, theme);
		mContext = context;
		mShowInfo = showInfo;
		init();
	}
	
	public CenterDialog(Context context, String showInfo) {
		super(context, R.style.wdDialog);
		mContext = context;
		mShowInfo = showInfo;
		init();
	}
	
	public CenterDialog(Context context, String showInfo,Handler handler) {
		super(context, R.style.wdDialog);
		mContext = context;
		mHandler= handler;
		mShowInfo = showInfo;
		init();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Called from every constructor, so the views exist right after construction. The text starts
	 * as mShowInfo, which is "" unless a constructor was given text.
	 */
	private void init(){
		setContentView(R.layout.center_dialog);
		center_tvinfo = (TextView) findViewById(R.id.center_dialog_center_tvinfo);
		centerBaseDialog = (BaseButtonDialog) findViewById(R.id.center_dialog_center_basedialog);
		centerBaseDialog.setBtnOnClickListener(btn_onClick);
		center_tvinfo.setText(mShowInfo);
	}
	
	public void goneOKbutton(){
		centerBaseDialog.getOkButton().setVisibility(View.GONE);
	}
	
	public void goneCancelbutton(){
		centerBaseDialog.getCancelBtn().setVisibility(View.GONE);
	}
	

	/**
	 * Compares the clicked view's id with the button ids that centerBaseDialog reports; clicks
	 * from any other id do nothing.
	 */
	View.OnClickListener btn_onClick = new View.OnClickListener(){
		public void onClick(View v) {
			if (v.getId() == centerBaseDialog.getBaseDialogCancelbtn()){
				btnCancelHandle();
			}else if(v.getId() == centerBaseDialog.getBaseDialogOKbtn()){
				btnOkHandle();
			}
		}
	};

	/**
	 * Empty hook, so OK keeps the dialog open unless a subclass overrides this.
	 */
	public void btnOkHandle() {
		
	}

	public void btnCancelHandle() {
		dialogDismiss();
	}

	public void dialogDismiss() {
		dismiss();
	}

	/**
	 * Copies the staged text and refreshes the button bar's texts before showing the dialog.
	 */
	protected void dialogShow() {
		setViewText();
		show();
	}
	
	
	
	/**
	 * 
	 * <ul>
	 * <li>Title: dialogShow</li>
	 * <li>Description: dialogShow(显示提示信息设定的对话框，)</li>
	 * @param mShowinfo   提示信息
	 */
	public void dialogShow(String mShowinfo) {
		// Sets the view directly without changing mShowInfo, so a later dialogShow() call shows
		// the staged text again.
		center_tvinfo.setText(mShowinfo);
		show();
	}

	private void setViewText() {
		if (null != center_tvinfo) {
			center_tvinfo.setText(mShowInfo);
		}
		if (null != centerBaseDialog){
			centerBaseDialog.setViewText();
		}
	}
	
	public void setShowInfo(int stringId) {
		// Only resolves and stages the text; the view changes when dialogShow() runs.
		mShowInfo = Strings.getString(stringId, mContext);
	}
	public void setShowInfo(String showinfo) {
		mShowInfo = showinfo;
	}
	
	public String getShowInfo(){
		// The result is never null: a null mShowInfo comes back as "".
		if(mShowInfo != null && mShowInfo != ""){
			return mShowInfo;
		}else{
			return "";
		}
	}
	
	
	public void setMsg(int textid){
		// Passes the resource id straight to the TextView, bypassing both Strings and mShowInfo.
		center_tvinfo.setText(textid);
	}
	public void setMsg(String text){
		center_tvinfo.setText(text);
	}
	
	public void dialogshow(int stringid){
		setShowInfo(stringid);
		dialogShow();
	}
	

	
}
