/*
 * Wraps a Baidu BVideoView behind the VideoHandler interface, adding the view to the given layout
 * and reporting player events to the caller's Handler as numeric message codes. Playback starts
 * asynchronously: start() queues EVENT_PLAY on a background HandlerThread, which blocks on
 * SYNC_Playing until mPlayerStatus is idle, then sets the path and starts the view. The prepared,
 * completion, error, info and buffering callbacks update mPlayerStatus and isPlaying and forward
 * codes, and once prepared a position poll runs every 200 ms. destory tears down the thread,
 * layout and view, so no other call may follow it.
 */
package com.solmevel.viewrelated.videoplayer.handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.ViewGroup;

import com.baidu.cyberplayer.core.BVideoView;
import com.solmevel.viewrelated.videoplayer.itf.VideoHandler;
import com.solmevel.viewrelated.videoplayer.util.VideoUtils;

/**
 * 百度播放器
 *
 */
@SuppressLint("HandlerLeak")
public class BaiduVideoHandler implements BVideoView.OnPreparedListener,
BVideoView.OnCompletionListener, BVideoView.OnErrorListener, BVideoView.OnInfoListener, BVideoView.OnPlayingBufferCacheListener, 
VideoHandler{

	private final String TAG = "BaiduVideo";
	
	private Context mContext;
	private ViewGroup mVideoLayout;
	private Handler mVideoPlayerHandler;
	private HandlerThread mHandlerThread;
	private EventHandler mEventHandler;

	private String AK = "YOUR_BAIDU_AK";
	private String SK = "YOUR_BAIDU_SK";
	private String mVideoSource = null;
	public static final int MSG_UPDATE_CURRPOSITION = 101;
	private boolean isPlaying = false;
	private int bufferCache = 0;
	/**
	 * Applied once by the next EVENT_PLAY if positive, then reset to 0.
	 */
	private int mLastPos = 0;
	/**
	 * IDLE is the only state in which EVENT_PLAY may load a new source; onCompletion and onError
	 * return to it.
	 */
	private enum PLAYER_STATUS {
		PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
	} private PLAYER_STATUS mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;

	private BVideoView mVV = null;
	/**
	 * Lock and monitor shared by the event thread, which waits, and onError and onCompletion,
	 * which notify.
	 */
	private final Object SYNC_Playing = new Object();
	private boolean mIsHwDecode = false;

	private final int EVENT_PLAY = 0;

	private final int UI_EVENT_UPDATE_CURRPOSITION = 1;

	public BaiduVideoHandler(Context context,
			ViewGroup videolayout, Handler handler, boolean isHwDecode) {
		mContext = context;
		mVideoLayout = videolayout;
		mVideoPlayerHandler = handler;
		mIsHwDecode = isHwDecode;
		initVideo();
	}
	
	/**
	 * Created on the constructing thread, this handler re-posts itself every 200 ms, so one
	 * message keeps the position poll running until it is removed.
	 */
	Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UI_EVENT_UPDATE_CURRPOSITION:
				updateCurrentPosition();
				mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION,
						200);
				break;
			default:
				break;
			}
		}

	};

	private void updateCurrentPosition() {
		// Only notifies the caller with code 11; the caller reads the position itself.
		mVideoPlayerHandler.sendEmptyMessage(11);
	}

	private void initVideo() {
		BVideoView.setAKSK(AK, SK);
		mVV = new BVideoView(mContext);
		mVideoLayout.addView(mVV);
		mVV.setOnPlayingBufferCacheListener(this);
		mVV.setOnPreparedListener(this);
		mVV.setOnCompletionListener(this);
		mVV.setOnErrorListener(this);
		mVV.setOnInfoListener(this);

		// 0: 硬解, 1: 软解
		mVV.setDecodeMode(mIsHwDecode ? 0
				: 1);

		mHandlerThread = new HandlerThread("event handler thread",
				Process.THREAD_PRIORITY_BACKGROUND);
		mHandlerThread.start();
		// The event handler runs on this background looper, so waiting for idle never blocks the
		// constructing thread.
		mEventHandler = new EventHandler(mHandlerThread.getLooper());
	}

	@Override
	public boolean onInfo(int what, int extra) {
		switch (what) {
		case 701:
			mVideoPlayerHandler.sendEmptyMessage(8);
			break;
		case 702:
			mVideoPlayerHandler.sendEmptyMessage(9);
			break;
		}
		return true;
	}

	@Override
	public void onPlayingBufferCache(int percent) {
		bufferCache = percent;
		// A full cache sends code 9; any other percent sends code 8 with the percent in arg1.
		if (percent == 100) {
			mVideoPlayerHandler.sendEmptyMessage(9);
		} else {
			Message msg = mVideoPlayerHandler
					.obtainMessage(8);
			msg.arg1 = percent;
			mVideoPlayerHandler.sendMessage(msg);
		}
	}

	@Override
	public boolean onError(int arg0, int arg1) {
		Log.v(TAG, "onError");
		synchronized (SYNC_Playing) {
			mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
			SYNC_Playing.notify();
		}
		VideoUtils.handlerMsgToUI(mVideoPlayerHandler,
				5);
		isPlaying = false;
		return true;
	}

	@Override
	public void onCompletion() {
		Log.v(TAG, "onCompletion");
		// notify wakes the event thread waiting in EVENT_PLAY so the next source can load.
		synchronized (SYNC_Playing) {
			mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
			SYNC_Playing.notify();
		}
		isPlaying = false;
		VideoUtils.handlerMsgToUI(mVideoPlayerHandler,
				4);
	}

	@Override
	public void onPrepared() {
		Log.v(TAG, "onPrepared");
		// Not set under SYNC_Playing, since no waiter needs the prepared state.
		mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARED;
		// 发送更新进度消息
		mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
		VideoUtils.handlerMsgToUI(mVideoPlayerHandler,
				0);
	}

	@Override
	public void start() {
		// A running source is stopped first; EVENT_PLAY then waits until the status is idle again.
		if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
			mVV.stopPlayback();
		}
		// Removing a pending EVENT_PLAY keeps at most one load queued when start() is called
		// repeatedly.
		if (mEventHandler.hasMessages(EVENT_PLAY)) {
			mEventHandler.removeMessages(EVENT_PLAY);
		}
		mEventHandler.sendEmptyMessage(EVENT_PLAY);
		// Set before the background thread has actually started the view.
		isPlaying = true;
	}
	
	class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EVENT_PLAY:
				if (mVV != null) {
					synchronized (SYNC_Playing) {
						// Loops rather than waiting once so a wake-up that leaves the status
						// non-idle keeps waiting.
						while (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
							try {
								SYNC_Playing.wait();
								Log.v(TAG, "wait player status to idle");
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					} 
					mVV.setVideoPath(mVideoSource);
					if (mLastPos > 0) {
						mVV.seekTo(mLastPos);
						mLastPos = 0;
					}
					mVV.showCacheInfo(false);
					mVideoPlayerHandler.sendEmptyMessage(8);
					// Status changes before start() so a callback from the player sees PREPARING.
					mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;
					mVV.start();
				}
				break;
			}
		}
	}

	@Override
	public void pause() {
		mVV.pause();
		isPlaying = false;
		VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 1);
	}

	@Override
	public void play() {
		if (mVV != null) {
           mVV.resume();
           isPlaying = true;
           VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 0);
       }
	}

	@Override
	public void stop() {
		if (mVV != null) {
			mVV.stopPlayback();
		}
	}

	@Override
	public void skip() {
	}

	@Override
	public void move() {
	}

	@Override
	public void next() {
		Log.v(TAG, "pre btn clicked");
		if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
			mVV.stopPlayback();
		}
		VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 6, 500);
	}

	@Override
	public void previous() {
		Log.v(TAG, "onCompletion");
		if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
			mVV.stopPlayback();
		}
		VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 7, 500);
	}

	@Override
	public long getDuration() {
		// Player values are scaled by 1000 for callers; seekTo divides by 1000 again, so a
		// duration of 95 reports 95000.
		return mVV != null ? mVV.getDuration(0)*1000 : 0;
	}

	@Override
	public long getCurrentPosition() {
		return mVV != null ? mVV.getCurrentPosition()*1000 : 0;
	}

	@Override
	public void seekTo(int pos) {
		if (mVV != null) {
			// Removing the poll before re-sending it keeps only one 200 ms loop alive.
			mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
            mVV.seekTo(pos/1000.0f);
            mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
        }
	}

	@Override
	public boolean isPlaying() {
		return isPlaying;
	}

	@Override
	public int getBufferPercentage() {
		return bufferCache;
	}

	@Override
	public boolean canPause() {
		boolean result = false;
		if (mVV != null) {
			// Asks the view directly instead of the isPlaying flag, which is set optimistically.
			result = mVV.isPlaying();
		}

		return result;
	}

	@Override
	public boolean moveSeekBackward() {
		// With position 12000, 12000 - 20000 = -8000 is clamped to 0 before seeking.
		int movePosition = (int) (getCurrentPosition() - 20000L);
		if (movePosition < 0) {
			movePosition = 0;
		}
		seekTo((int) movePosition);
		VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 2);
		return false;
	}

	@Override
	public boolean moveSeekForward() {
		int movePosition = (int) (getCurrentPosition() + 20000L);
        // With duration 95000 and position 90000, 110000 is clamped to 95000.
        if (movePosition > getDuration()) {
            movePosition = (int) getDuration();
        }

        seekTo((int) movePosition);
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 3);
        return false;
	}

	@Override
	public void openVideo(String path) {
		// Stores the source used by the next EVENT_PLAY; playback waits for start().
		mVideoSource = path;
		checkReplay();
	}
	
	/**
	 * 检查是否有播放纪录
	 */
	private void checkReplay(){
		VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 100);
	}

	@Override
	public void startPlayThread() {
	}
	
	@Override
	public void destory(){
		// Stopping the poll and the event thread first keeps them from touching the view after it
		// is released.
		mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
		mHandlerThread.quit();
		if(mVideoLayout!=null){
			mVideoLayout.removeAllViews();
			mVideoLayout=null;
		}

		if(mVV!=null){
			mVV.stopPlayback();
			mVV.removeAllViews();
			mVV=null;
		}
		mContext = null;
	}
}
