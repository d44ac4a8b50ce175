/*
 * Shows the device's internet connection as a single icon and keeps it current by polling. The
 * view builds one ImageView, then creates a NetworkStatusLogicHandler that shares this view's
 * mHandler. The logic object sends the device request, and its callbacks post messages back here
 * to redraw the icon or to schedule the next query. Detaching from the window cancels every
 * pending message and blocks further polls, and reattaching starts a fresh query.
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

import iogearnew.wd.activities.R;

public class NetworkStatusLayout extends LinearLayout{
	
    public final static int ID_NETWORK_STATUS = 1001;
	public final static int HANDLER_MESSAGE_REFRESH_LED_STATUS = 1;
	public final static int HANDLER_MESSAGE_GET_LED_STATUS = 3;
	public final static int HANDLER_MESSAGE_REFRESH_LED_OFFLINE = 4;

	private NetworkStatusLogicHandler mNetStatusLogic = null;
	private ImageView mNetStatusImgV;
	private Context mContext;
	private boolean mDetached = false;

	/**
	 * Message IDs from the logic handler and from setLedDisconnect are dispatched here, on the
	 * thread whose looper the handler was created with.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_MESSAGE_REFRESH_LED_STATUS:
				handlerRefreshLedStatus(); 
				break;
			case HANDLER_MESSAGE_GET_LED_STATUS:
				// A device callback may still post this message after detach has cleared the
				// queue, so the flag keeps polling from restarting while the view is off screen.
				if(!mDetached){
					mNetStatusLogic.sendGetLedStatus();
				}
				break;
			case HANDLER_MESSAGE_REFRESH_LED_OFFLINE:
				handlerRefreshLedOffline();
				break;
			default:
				break;
			}
		}
	};


	public NetworkStatusLayout(Context context) { 
		super(context);
		this.mContext = context;
		init();
	}

	public NetworkStatusLayout(Context context, AttributeSet attrs) { 
		super(context, attrs);
		this.mContext = context;
		init();
	}
	
	private void init(){
		initChildContentAndLayoutViewInfo();
		mNetStatusLogic = new NetworkStatusLogicHandler(mHandler);
		// First query; onAttachedToWindow does not repeat it because mDetached is still false on
		// the first attach.
		mNetStatusLogic.sendGetLedStatus();
	}

	protected void initChildContentAndLayoutViewInfo(){
		initChildViewContentInfo();
		initChildViewLayoutInfo();
	}


	private void initChildViewLayoutInfo() {
		LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		setGravity(Gravity.CENTER);
		setLayoutParams(rLayoutParams);
	}

	private void initChildViewContentInfo() {
		mNetStatusImgV = new ImageView(mContext);
		mNetStatusImgV.setId(ID_NETWORK_STATUS);
		addView(mNetStatusImgV);
	}

	public void sendGetLedStatus(){
		mNetStatusLogic.sendGetLedStatus();
	}

	public void handlerRefreshLedStatus(){
		int status = mNetStatusLogic.getLedStatus();
		// 0 and 1 are the only values mapped; anything else, such as the initial -2, leaves the
		// current image untouched.
		if(status == 0){
			mNetStatusImgV.setImageResource(R.drawable.homepage_network_connect);
		}else if(status == 1){
			mNetStatusImgV.setImageResource(R.drawable.homepage_netwrok_disconnect);
		}
	}

	public void handlerRefreshLedOffline(){
		// Recording 1 makes a following reply of 1 count as unchanged, so no redundant refresh is
		// posted, while a reply of 0 differs and restores the connected icon.
		mNetStatusLogic.setLedDisconnect();
		mNetStatusImgV.setImageResource(R.drawable.homepage_netwrok_disconnect);
	}
	
	public void setLedDisconnect(){
		// Posted rather than done inline so the view change runs on the handler's thread.
		mHandler.sendEmptyMessage(HANDLER_MESSAGE_REFRESH_LED_OFFLINE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(mDetached){
			mDetached = false;
			mNetStatusLogic.sendGetLedStatus();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		mDetached = true;
		// Drops queued refreshes and the scheduled two-minute poll.
		mHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

}
