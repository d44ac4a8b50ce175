/*
 * Stand-in for BVideoView of Baidu's cyberplayer SDK (com.baidu.cyberplayer.core), a video view
 * that no package registry serves. It has only the members the app calls, and hands playback on to
 * Android's own MediaPlayer, showing the picture on a SurfaceView. As with the real view, times
 * are in seconds, start() plays the path set by setVideoPath once it is prepared, and
 * stopPlayback() ends the current playback with onCompletion.
 */
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

public class BVideoView extends RelativeLayout implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {

	public interface OnPreparedListener {
		void onPrepared();
	}

	public interface OnCompletionListener {
		void onCompletion();
	}

	public interface OnErrorListener {
		boolean onError(int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(int what, int extra);
	}

	public interface OnPlayingBufferCacheListener {
		void onPlayingBufferCache(int percent);
	}

	private final MediaPlayer mPlayer = new MediaPlayer();
	private String mVideoPath;
	private int mPendingSeekMs = 0;
	private volatile boolean mIsActive = false;		// between start() and the end of playback
	private volatile boolean mIsPrepared = false;

	private OnPreparedListener mOnPreparedListener;
	private OnCompletionListener mOnCompletionListener;
	private OnErrorListener mOnErrorListener;
	private OnInfoListener mOnInfoListener;
	private OnPlayingBufferCacheListener mOnPlayingBufferCacheListener;

	public BVideoView(Context context) {
		super(context);
		SurfaceView surfaceView = new SurfaceView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(CENTER_IN_PARENT);
		addView(surfaceView, params);
		surfaceView.getHolder().addCallback(this);
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnErrorListener(this);
		mPlayer.setOnInfoListener(this);
		mPlayer.setOnBufferingUpdateListener(this);
	}

	/** The real SDK checks its access keys here; MediaPlayer needs none. */
	public static void setAKSK(String ak, String sk) {
	}

	/** 0 hardware, 1 software; MediaPlayer chooses its decoder itself. */
	public void setDecodeMode(int mode) {
	}

	/** The real view can draw its cache state; this one draws nothing. */
	public void showCacheInfo(boolean isShow) {
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		mOnErrorListener = l;
	}

	public void setOnInfoListener(OnInfoListener l) {
		mOnInfoListener = l;
	}

	public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener l) {
		mOnPlayingBufferCacheListener = l;
	}

	public void setVideoPath(String path) {
		mVideoPath = path;
	}

	public void start() {
		mIsPrepared = false;
		mIsActive = true;
		try {
			mPlayer.reset();
			mPlayer.setDataSource(mVideoPath);
			mPlayer.prepareAsync();
		} catch (Exception e) {
			onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	/** Seconds; before the video is prepared the position is kept until it is. */
	public void seekTo(float seconds) {
		int ms = (int) (seconds * 1000);
		if (mIsPrepared) {
			mPlayer.seekTo(ms);
		} else {
			mPendingSeekMs = ms;
		}
	}

	public void pause() {
		if (mIsPrepared) {
			mPlayer.pause();
		}
	}

	public void resume() {
		if (mIsPrepared) {
			mPlayer.start();
		}
	}

	public void stopPlayback() {
		boolean wasActive = mIsActive;
		mIsActive = false;
		mIsPrepared = false;
		mPendingSeekMs = 0;
		mPlayer.reset();
		if (wasActive && mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion();
		}
	}

	public boolean isPlaying() {
		return mIsPrepared && mPlayer.isPlaying();
	}

	/** Seconds. */
	public int getDuration(int unused) {
		return mIsPrepared ? mPlayer.getDuration() / 1000 : 0;
	}

	/** Seconds. */
	public int getCurrentPosition() {
		return mIsPrepared ? mPlayer.getCurrentPosition() / 1000 : 0;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mIsActive = false;
		mIsPrepared = false;
		mPlayer.release();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mPlayer.setDisplay(null);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (!mIsActive) {
			return;
		}
		mIsPrepared = true;
		if (mPendingSeekMs > 0) {
			mp.seekTo(mPendingSeekMs);
			mPendingSeekMs = 0;
		}
		mp.start();
		if (mOnPreparedListener != null) {
			mOnPreparedListener.onPrepared();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (!mIsActive) {
			return;
		}
		mIsActive = false;
		if (mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mIsActive = false;
		mIsPrepared = false;
		if (mOnErrorListener != null) {
			mOnErrorListener.onError(what, extra);
		}
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return mOnInfoListener != null && mOnInfoListener.onInfo(what, extra);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (mOnPlayingBufferCacheListener != null) {
			mOnPlayingBufferCacheListener.onPlayingBufferCache(percent);
		}
	}
}
