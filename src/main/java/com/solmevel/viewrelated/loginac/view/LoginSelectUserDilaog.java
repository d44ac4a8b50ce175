/*
 * A dialog that offers the two fixed account names "admin" and "guest". Tapping one writes it into
 * an EditText supplied by the caller, posts message 1002 with the name to the caller's Handler,
 * and then closes the dialog. Tapping the surrounding container closes it without sending
 * anything. Call setEditTextView and setParentHandle before the user can pick, because the click
 * handler uses both.
 */
package com.solmevel.viewrelated.loginac.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmevel.common.utils.App;
import com.solmevel.common.utils.AppSrceenInfo;

import iogearnew.wd.activities.R;

public class LoginSelectUserDilaog extends Dialog{

	protected Context mContext;
	private LinearLayout login_select_user_dialog_ll;
	private TextView login_select_user_admin;
	private TextView login_select_user_guest;
	private Handler mParentHandle;
	private EditText userEditText;
	
	/**
	 * The views are built here rather than in onCreate, so the setters and setUpDialog work on a
	 * dialog that has not been shown yet.
	 */
	public LoginSelectUserDilaog(Context context) {
		super(context,R.style.loginSelectUserDialogTheme);
		mContext = context;
		init();
	}

	/* 
	 * 创建对话框
	 * (non-Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/*
	 * 设置对话框的显示参数,位置
	 */
	public void setUpDialog(){
		Window w = this.getWindow();
		WindowManager.LayoutParams wl = w.getAttributes();
		// The offset is minus the pixel size of 120dp, so at a density of 2.0 wl.y becomes -240.
		int height = AppSrceenInfo.getInstance().dip2px(120);
		wl.y = 0 - height;
		w.setAttributes(wl);
	}
	
	/*
	 * 初始化view，初始化数据
	 */
	private void init(){
		// Setting the content view in the constructor makes the findViewById calls below return
		// the inflated views straight away.
		this.setContentView(R.layout.login_select_user_dialog);
		login_select_user_dialog_ll = (LinearLayout)findViewById(R.id.login_select_user_dialog_ll);
		login_select_user_admin = (TextView)findViewById(R.id.login_select_user_admin);
		login_select_user_guest = (TextView)findViewById(R.id.login_select_user_guest);
		setViewText();
	}
	
	public void setViewText(){
		login_select_user_admin.setText("Admin");
		login_select_user_guest.setText("Guest");
		// One listener serves both labels and the container, and it tells them apart by view id.
		this.setBtnOnClickListener(btn_onClick);
	}
	
	public void setBtnOnClickListener(View.OnClickListener onClickLsntener){
		login_select_user_admin.setOnClickListener(onClickLsntener);
		login_select_user_guest.setOnClickListener(onClickLsntener);
		login_select_user_dialog_ll.setOnClickListener(onClickLsntener);
	}
	
	View.OnClickListener btn_onClick = new View.OnClickListener() {
		public void onClick(View v) {
			// The empty string means "nothing chosen". The container branch leaves it empty, so
			// that tap only dismisses.
			String user = "";
			if(v.getId()==R.id.login_select_user_admin){
				user = "admin";
			}else if(v.getId()==R.id.login_select_user_guest){
				user = "guest";
			}else if(v.getId()==R.id.login_select_user_dialog_ll){
				
			}
			if(!user.equals("")){
				
				// userEditText must have been set through setEditTextView, or this line has no
				// target.
				userEditText.setText(user);
				// 1002: 用户选择已改变
				App.sendCommandHandlerMessage(mParentHandle,
						1002, -1, -1, user);
			}
			dismiss();
		}
	};
	
	/**
	 * 触摸时关闭弹窗
	 * */
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			dismiss();
			// Returning false does not consume the touch, so the event still goes on to normal
			// handling after the dismiss.
			return false;
		}
	};
	
	/*
	 * 设置更新UI数据信息的handle对像
	 */
	public void setParentHandle(Handler mParentHandle) {
		this.mParentHandle = mParentHandle;
	}

	public void setEditTextView(EditText userEditText) {
		this.userEditText = userEditText;
	}
}
