/*
 * Dialog whose seek bar shows and sets the system music stream volume. onCreate sets the bar's
 * range to the stream maximum and shows the current volume; addVoice and subVoice move the stream
 * one step and then resync the bar. Only drags by the user write back to the stream, so
 * setProgress from updateVoice does not feed back into setStreamVolume.
 */
package com.solmevel.viewrelated.musicplayer.widget;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.SeekBar;

import iogearnew.wd.activities.R;

/**
 * 音量调节对话框，调节的是系统媒体音量
 */
public class MusicVoiceDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

	private AudioManager mAudioManager;
	private SeekBar mVoiceSeekBar;

	public MusicVoiceDialog(Context context) {
		super(context, R.style.wdDialog);
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_voice_dialog);
		setCanceledOnTouchOutside(true);
		mVoiceSeekBar = (SeekBar) findViewById(R.id.music_voice_seekbar);
		// Progress is measured in the stream's own volume steps, from 0 to this maximum.
		mVoiceSeekBar.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		mVoiceSeekBar.setOnSeekBarChangeListener(this);
		updateVoice();
	}

	/**
	 * 增加音量
	 */
	public void addVoice() {
		// Flags 0 change the volume without the system volume panel or sound.
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
		updateVoice();
	}

	/**
	 * 减小音量
	 */
	public void subVoice() {
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
		updateVoice();
	}

	/**
	 * 按当前系统媒体音量刷新显示
	 */
	public void updateVoice() {
		// The seek bar exists only after onCreate, so calls before the dialog is first shown
		// change the volume without updating any display.
		if (mVoiceSeekBar != null) {
			mVoiceSeekBar.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Skips changes made by setProgress, so only user drags set the stream volume.
		if (fromUser) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
