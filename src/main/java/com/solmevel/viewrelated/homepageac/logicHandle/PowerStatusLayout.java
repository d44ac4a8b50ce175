/*
 * Shows the device battery level as an icon and raises short toasts for low-battery and
 * temperature alerts. It creates a PowerStatusLogicHandler that shares mHandler; that object
 * queries the device and posts message IDs back here, where they become icon changes, toasts or
 * the next query. The icon stays hidden until the first successful reply. Detaching cancels every
 * pending message and blocks further polls, and reattaching sends a new query, in the same way as
 * NetworkStatusLayout.
 */
package com.solmevel.viewrelated.homepageac.logicHandle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

public class PowerStatusLayout extends LinearLayout{

	public final static int ID_POWER_STATUS = 2001;
	public final static int HANDLER_MESSAGE_REFRESH_POWER_STATUS = 2;
	public final static int HANDLER_MESSAGE_GET_POWER_STATUS = 4;
	public final static int HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER = 5;
	public final static int HANDLER_MESSAGE_TEMP_HIGH = 6;
	public final static int HANDLER_MESSAGE_TEMP_LOW = 7;
	public final static int HANDLER_MESSAGE_REFRESH_POWER_OFFLINE = 8;

	private PowerStatusLogicHandler mPowerStatusLogic = null;
	private ImageView mPowerStatusImgV;
	private Toast mToast;
	private Context mContext;
	/**
	 * Set on detach and cleared on a later attach; the poll message checks it so a late device
	 * callback cannot restart polling off screen.
	 */
	private boolean mDetached = false;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_MESSAGE_REFRESH_POWER_STATUS:
				handlerRefreshPowerStatus();
				break;
			case HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER:
				handlerNotifyLowPower();
				break;
			case HANDLER_MESSAGE_TEMP_HIGH:
				handlerNotifyTempHigh();
				break;
			case HANDLER_MESSAGE_TEMP_LOW:
				handlerNotifyTempLow();
				break;
			case HANDLER_MESSAGE_GET_POWER_STATUS:
				// Skipped after detach; see mDetached.
				if(!mDetached){
					mPowerStatusLogic.sendGetPowerStatus();
				}
				break;
			case HANDLER_MESSAGE_REFRESH_POWER_OFFLINE:
				handlerRefreshPowerOffline();
				break;
			default:
				break;
			}
		}
	};

	public PowerStatusLayout(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public PowerStatusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}
	private void init(){
		initChildContentAndLayoutViewInfo();
		mPowerStatusLogic = new PowerStatusLogicHandler(mHandler);
		// First query; the attach hook does not repeat it because mDetached starts false.
		mPowerStatusLogic.sendGetPowerStatus();
	}

	protected void initChildContentAndLayoutViewInfo(){
		initChildViewContentInfo();
		initChildViewLayoutInfo();
	}

	private void initChildViewLayoutInfo() {
		LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		// The ID is set on this container, so a lookup by 2001 returns the layout rather than the
		// image.
		setId(ID_POWER_STATUS);
		setGravity(Gravity.CENTER);
		setLayoutParams(rLayoutParams);
	}

	private void initChildViewContentInfo() {
		mPowerStatusImgV = new ImageView(mContext);
		// GONE takes no space, so the icon occupies nothing until handlerRefreshPowerStatus first
		// makes it visible.
		mPowerStatusImgV.setVisibility(GONE);
		addView(mPowerStatusImgV);
	}

	public void sendGetPowerStatus(){
		mPowerStatusLogic.sendGetPowerStatus();
	}

	public void handlerRefreshPowerStatus(){
		int level = mPowerStatusLogic.getPowerLevel();
		// Made visible first so levels 1 to 4 show. Level 0 then switches to INVISIBLE, which
		// hides the icon but keeps its space, unlike the GONE used when offline. Example: a
		// reading of 60 percent becomes level 3 and shows the 75 icon.
		mPowerStatusImgV.setVisibility(VISIBLE);
		if(level == 4){
			mPowerStatusImgV.setImageResource(R.drawable.homepage_power_100_icon);
		}else if(level == 3){
			mPowerStatusImgV.setImageResource(R.drawable.homepage_power_75_icon);
		}else if(level == 2){
			mPowerStatusImgV.setImageResource(R.drawable.homepage_power_50_icon);
		}else if(level == 1){
			mPowerStatusImgV.setImageResource(R.drawable.homepage_power_25_icon);
		}else if(level == 0){
			mPowerStatusImgV.setVisibility(INVISIBLE);
		}
	}

	public void handlerNotifyLowPower(){
		// One Toast is reused for all three alerts, so a new alert replaces the text of the one
		// showing instead of stacking another.
		if(mToast != null){
			mToast.setText(Strings.getString(R.string.Main_MSG_Low_Bettry, mContext));
		}else{
			mToast = Toast.makeText(mContext, Strings.getString(R.string.Main_MSG_Low_Bettry, mContext), Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void handlerNotifyTempHigh(){
		if(mToast != null){
			mToast.setText(Strings.getString(R.string.Main_MSG_Bettry_Temperature_Height, mContext));
		}else{
			mToast = Toast.makeText(mContext, Strings.getString(R.string.Main_MSG_Bettry_Temperature_Height, mContext), Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void handlerNotifyTempLow(){
		if(mToast != null){
			mToast.setText(Strings.getString(R.string.Main_MSG_Bettry_Temperature_Lower, mContext));
		}else{
			mToast = Toast.makeText(mContext, Strings.getString(R.string.Main_MSG_Bettry_Temperature_Lower, mContext), Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void handlerRefreshPowerOffline(){
		// Setting the level to 0 keeps the cached value in line with the hidden icon until the
		// next successful reply recomputes it.
		mPowerStatusLogic.setPowerDisconnect();
		mPowerStatusImgV.setVisibility(GONE);
	}
	
	public void setPowerDisconnect(){
		// Posted so the hide runs on the handler's thread.
		mHandler.sendEmptyMessage(HANDLER_MESSAGE_REFRESH_POWER_OFFLINE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(mDetached){
			mDetached = false;
			mPowerStatusLogic.sendGetPowerStatus();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		mDetached = true;
		// Clears pending toasts, refreshes and the scheduled poll.
		mHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}
	
	
}
