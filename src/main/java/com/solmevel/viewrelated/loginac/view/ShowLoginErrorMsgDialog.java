/*
 * A modal message dialog whose type decides which buttons appear and what they do. The caller sets
 * the text, type and handler before showing it, because onCreate reads them once. For
 * SHOWTYPLE_DOWN both buttons show: OK posts DU_MSG_OVERRIDE and Cancel posts DU_MSG_NOOVERRIDE.
 * For SHOWTYPLE_MEMORY, OK posts DU_MSG_NOOVERRIDE, and for WIFI or MSG it only dismisses. setTV,
 * setBtnCancel and setBtnValue touch views made in onCreate, so they need the dialog to have been
 * created.
 */
package com.solmevel.viewrelated.loginac.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

/**
 * 设备登录错误提示信息对话框
 * */
public class ShowLoginErrorMsgDialog extends Dialog{
	
	public static final int SHOWTYPLE_WIFI = 101;//WiFi等错误信息显示
	public static final int SHOWTYPLE_DOWN = 102;
	public static final int SHOWTYPLE_MEMORY = 103;//内存等错误信息显示
	public static final int SHOWTYPLE_MSG = 104;//信息提示等
	public static final int SHOWTYPLE_DISK = 105;//硬盘错误信息提示等
	
	/**
	 * These are the "what" codes posted to mHandler after the user decides in the DOWN or MEMORY
	 * types.
	 */
	public static final int DU_MSG_NOOVERRIDE = 0x3f2;
	public static final int DU_MSG_OVERRIDE = 0x3f3;
	
	private Button btnok, btncancel;
	private TextView tvMsgShow;
	private String msgShow = "";
	/**
	 * With the default type, only OK is shown and it simply dismisses the dialog.
	 */
	private int mShowType = SHOWTYPLE_WIFI;//默认WiFi错误处理
	private Handler mHandler;
	
	public ShowLoginErrorMsgDialog(final Context context){
		super(context, R.style.wdDialog);
		LOG.writeMsg(this, 2,"Login error dialog init  __ShowLoginErrorMsgDialog(sturcture method)__");
	}
	
	public ShowLoginErrorMsgDialog(final Context context, int theme) {
		super(context, theme);
		LOG.writeMsg(this, 2,"Login error dialog init  __ShowLoginErrorMsgDialog(sturcture method)__");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.show_login_error_dialog);
		btnok = (Button) findViewById(R.id.msl_layout_btn_ok);
		btncancel = (Button) findViewById(R.id.msl_layout_btn_cancel);
		tvMsgShow = (TextView) findViewById(R.id.msl_layout_tv_show);
		btnok.setOnClickListener(on_Click);
		btncancel.setOnClickListener(on_Click);
		// The text is read once here. A later setMsgShow needs setTV before it shows up.
		tvMsgShow.setText(msgShow);
		// Cancel starts hidden, and only the DOWN type makes it visible again.
		btncancel.setVisibility(View.GONE);
		if (mShowType == SHOWTYPLE_WIFI) {
			
		}else if (mShowType == SHOWTYPLE_DOWN) {
			btncancel.setVisibility(View.VISIBLE);
		}else if (mShowType == SHOWTYPLE_MEMORY) {
			
		}else if (mShowType == SHOWTYPLE_MSG) {
			
		}else if (mShowType == SHOWTYPLE_DISK) {
			btnok.setVisibility(View.GONE);
		}
		setBtnValue();
	}
	
	/**
	 * 当前对话框窗口消失
	 * */
	public void dialogDismiss(){
		this.dismiss();
	}
	
	/**
	 * 设置文本框里自定义字符串，显示错误信息
	 * */
	public void setTV(){
		tvMsgShow.setText(msgShow);
	}
	
	/**
	 * 设置按钮的可视性
	 * */
	public void setBtnCancel(int vis){
		btncancel.setVisibility(vis);
	}
	
	/**
	 * 设置按钮文本
	 * */
	public void setBtnValue(){
		btnok.setText(Strings.getString(R.string.App_Button_OK,btnok.getContext()));
		btncancel.setText(Strings.getString(R.string.App_Button_Cancel,btncancel.getContext()));
	}
	
	/**
	 * 取消按钮功能处理
	 * */
	private void cancelTypeHandle(){
		if (mShowType == SHOWTYPLE_WIFI) {
			
		}else if (mShowType == SHOWTYPLE_DOWN) {
			// The dialog is dismissed before the message is posted, and mHandler must be set for
			// this type.
			dialogDismiss();
			mHandler.sendEmptyMessage(DU_MSG_NOOVERRIDE);
		}else if (mShowType == SHOWTYPLE_MEMORY) {
			
		}else if (mShowType == SHOWTYPLE_MSG) {
			
		}else if (mShowType == SHOWTYPLE_DISK) {
			
		}
	}
	
	/**
	 * 确定按钮的事件类型处理
	 * */
	private void okTypeHandle(){
		if (mShowType == SHOWTYPLE_WIFI) {
			dialogDismiss();
		}else if (mShowType == SHOWTYPLE_DOWN) {
			dialogDismiss();
			mHandler.sendEmptyMessage(DU_MSG_OVERRIDE);
		}else if (mShowType == SHOWTYPLE_MEMORY) {
			dialogDismiss();
			// MEMORY's OK reuses the NOOVERRIDE code, so the receiver cannot tell it apart from
			// Cancel in the DOWN type by "what" alone.
			mHandler.sendEmptyMessage(DU_MSG_NOOVERRIDE);
		}else if (mShowType == SHOWTYPLE_MSG) {
			dialogDismiss();
		}
	}
	
	View.OnClickListener on_Click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Clicks are routed by view id to the type-specific handlers above.
			if (v.getId() == R.id.msl_layout_btn_cancel) {
				cancelTypeHandle();
			}else if (v.getId() == R.id.msl_layout_btn_ok) {
				okTypeHandle();
			}
		}
	};
	
	public String getMsgShow() {
		return msgShow;
	}
	public void setMsgShow(String _str) {
		this.msgShow = _str;
	}
	public int getShowType() {
		return mShowType;
	}
	public void setShowType(int mShowType) {
		this.mShowType = mShowType;
	}
	public Handler getHandler() {
		return mHandler;
	}
	public void setHandler(Handler _mHandler) {
		this.mHandler = _mHandler;
	}
	
}
