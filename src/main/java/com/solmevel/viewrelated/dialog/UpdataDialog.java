/*
 * Shows a non-cancelable update prompt with a "do not prompt" check box, then switches to a
 * progress bar once OK is pressed. Every button click first stores the check box choice and the
 * version string through WDApplication, so setVersion must be called before a click for a version
 * to be stored. OK sends message 1 to the caller's handler and starts a ticker on the dialog's own
 * handler. The ticker advances one step every 500 ms and, after total steps, sends MSG_HANDLE_OVER
 * to the caller's handler and dismisses the dialog.
 */
package com.solmevel.viewrelated.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmevel.application.WDApplication;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

public class UpdataDialog extends Dialog implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	private TextView textView;
	private CheckBox checkbox;
	private Button btnCancel;
	private Button btnOk;
	private ImageView imageview;
	private ProgressBar progressbar;
	private Context context;
	private int progress=0;
	/**
	 * Number of ticker steps: 600 steps at 500 ms each take 300 seconds, so the bar goes from 0%
	 * to 100% in about five minutes.
	 */
	private int total=600;
	public static final int MSG_HANDLE_OVER = 20;
	/**
	 * False until the first OK press; after that an OK press takes the dismiss branch instead of
	 * restarting the ticker.
	 */
	private boolean isProgress=false;
	private TextView textProgress;
	/**
	 * True unless the check box is checked; the current value goes to WDApplication on every
	 * click.
	 */
	private boolean isPromit=true;
	/**
	 * Caller's handler: it receives message 1 when OK starts the progress view, and
	 * MSG_HANDLE_OVER when the ticker finishes.
	 */
	private Handler handler;
	private String version="";
	@SuppressLint("HandlerLeak")
	private Handler handle=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progress++;
			progressbar.setProgress(progress);
			float precent = (float) progress / total;
			int intprecent=(int) (precent * 100);
			textProgress.setText(intprecent+"%");
			if(progress>=total){
				handler.sendEmptyMessage(MSG_HANDLE_OVER);
				dismiss();
			}else{
				handle.sendEmptyMessageDelayed(0, 500);
			}
		};
	};
	
	public UpdataDialog(Context context,Handler handler) {
		super(context, R.style.wdDialog);
		this.context=context;
		this.handler=handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatadialog);
		initChildValue();
		// The back key and touches outside the dialog cannot close it, so only the buttons or the
		// end of the ticker dismiss it.
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}
	
	private void initChildValue(){
		textView=(TextView) findViewById(R.id.msg);
		checkbox=(CheckBox) findViewById(R.id.check);
		btnCancel=(Button) findViewById(R.id.cancel);
		btnOk=(Button) findViewById(R.id.ok);
		imageview=(ImageView) findViewById(R.id.waring);
		progressbar=(ProgressBar) findViewById(R.id.progress);
		textProgress=(TextView) findViewById(R.id.progresstext);
		textView.setText(Strings.getString(R.string.Settings_MSG_Can_Updata, LanguageInfo.isAUTO, context));
		checkbox.setText(Strings.getString(R.string.Main_not_prompt, LanguageInfo.isAUTO, context));
		checkbox.setOnCheckedChangeListener(this);
		btnCancel.setText(Strings.getString(R.string.App_Button_Cancel, LanguageInfo.isAUTO, context));
		btnOk.setText(Strings.getString(R.string.App_Button_OK, LanguageInfo.isAUTO, context));
		btnCancel.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		// Runs before the switch, so Cancel records the choice just as OK does.
		WDApplication.getInstance().setPormit(isPromit, version);
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.ok:
			if(!isProgress){
				showUpdataView();
				handler.sendEmptyMessage(1);
				isProgress=true;
			}else{
				dismiss();
			}
			
			break;
		}
	}
	public void setVersion(String version){
		this.version=version;
	}
	/**
	 * Needs the views that onCreate looks up. Hides the prompt widgets and both buttons, shows the
	 * bar at the current progress with max total, and posts the first tick 500 ms later.
	 */
	public void showUpdataView(){
		imageview.setVisibility(View.GONE);
		textView.setText(Strings.getString(R.string.Main_updata_progress, LanguageInfo.isAUTO, context));
		checkbox.setVisibility(View.GONE);
		progressbar.setVisibility(View.VISIBLE);
		progressbar.setProgress(progress);
		progressbar.setMax(total);
		textProgress.setVisibility(View.VISIBLE);
		textProgress.setText("0%");
		btnCancel.setVisibility(View.GONE);
		btnOk.setVisibility(View.GONE);
		handle.sendEmptyMessageDelayed(0, 500);
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			isPromit=false;
		}else{
			isPromit=true;
		}
	}

}
