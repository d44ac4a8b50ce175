/*
 * Wraps one MediaPlayer on the music stream behind BasePlayer. prepare resets the player and loads
 * a path asynchronously, so play belongs after the prepared listener fires. If loading throws, the
 * error listener is given MEDIA_ERROR_UNKNOWN, and when there is none or it returns false the
 * completion listener runs. stop and release both release the MediaPlayer and nothing here creates
 * a new one, so the object is finished after either. The status and time getters turn player-state
 * exceptions into false or 0.
 */
package com.solmevel.viewrelated.musicplayer.handler;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.solmevel.viewrelated.musicplayer.itf.BasePlayer;

/**
 * 基于android默认MediaPlayer的播放器
 */
public class DefaultMusicPlayer implements BasePlayer {

	private MediaPlayer mMediaPlayer;

	/**
	 * Kept here as well as on the player so prepare's catch block can call it directly.
	 */
	private MediaPlayer.OnCompletionListener mCompletionListener;

	private MediaPlayer.OnErrorListener mErrorListener;

	public DefaultMusicPlayer() {
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	public void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
		mMediaPlayer.setOnPreparedListener(listener);
	}

	public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
		mCompletionListener = listener;
		mMediaPlayer.setOnCompletionListener(listener);
	}

	public void setBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
		mMediaPlayer.setOnBufferingUpdateListener(listener);
	}

	public void setErrorListener(MediaPlayer.OnErrorListener listener) {
		mErrorListener = listener;
		mMediaPlayer.setOnErrorListener(listener);
	}

	/**
	 * 异步准备文件，准备完成后回调OnPreparedListener
	 */
	@Override
	public void prepare(String path) {
		try {
			// Returning to the idle state makes setDataSource legal even when a previous track was
			// loaded.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(path);
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			// As MediaPlayer does, an error left unhandled ends the track with a completion.
			if ((mErrorListener == null || !mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0))
					&& mCompletionListener != null) {
				mCompletionListener.onCompletion(mMediaPlayer);
			}
		}
	}

	@Override
	public void play() {
		mMediaPlayer.start();
	}

	@Override
	public void pause() {
		mMediaPlayer.pause();
	}

	/**
	 * @param volume 音量百分比（0-100）
	 */
	@Override
	public void setVolume(int volume) {
		// Maps 0 to 100 onto 0.0 to 1.0 for both channels, e.g. 50 becomes 0.5f.
		float level = volume / 100f;
		mMediaPlayer.setVolume(level, level);
	}

	@Override
	public void seekTo(int msec) {
		mMediaPlayer.seekTo(msec);
	}

	@Override
	public void stop() {
		try {
			// stop throws IllegalStateException when nothing was prepared; catching it lets
			// release still run.
			mMediaPlayer.stop();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		mMediaPlayer.release();
	}

	@Override
	public void release() {
		mMediaPlayer.release();
	}

	@Override
	public boolean getMusicStatus() {
		try {
			// isPlaying throws IllegalStateException once the player is released; that reads as
			// not playing.
			return mMediaPlayer.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/**
	 * 还没有准备好文件时为0
	 */
	@Override
	public int getDuration() {
		try {
			return mMediaPlayer.getDuration();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	@Override
	public int getCurrentPosition() {
		// Like getDuration, an invalid player state reads as position 0.
		try {
			return mMediaPlayer.getCurrentPosition();
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
