/*
 * Reacts to content changes by re-reading the music-stream volume and posting
 * HANDLER_SYSTEM_CHANGE_VOLUME through the Handler only when it differs from the last recorded
 * value.
 */
package com.solmevel.viewrelated.musicplayer.logic;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;

import com.solmevel.common.utils.App;

/**
 * 监听系统音量变化
 */
public class SettingsContentObserver extends ContentObserver {
	public static final int HANDLER_SYSTEM_CHANGE_VOLUME = 10;
	private Context context;
	private Handler mHandler;
	private int previousVolume;
	private int currentVolume;
	
	public SettingsContentObserver(Context c, Handler handler) {
        super(handler);    
        context=c;
        mHandler=handler;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);    
        // Seeds the baseline, so the first notification is compared against the volume at
        // construction.
        previousVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);//媒体音量
    }

	@Override
	public boolean deliverSelfNotifications() {
		return super.deliverSelfNotifications();
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);

		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);   
		currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

		// Example: baseline 7, now 5 gives delta 2, so the baseline moves to 5 and one message is
		// sent; changes that leave the volume alone give delta 0 and are ignored.
		int delta=previousVolume-currentVolume;
		if (delta != 0) { 
			previousVolume = currentVolume;
			Log.i("Audio","Current volume is "+ Integer.toString(currentVolume));
			App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_SYSTEM_CHANGE_VOLUME);
		}
	}
	
	/**
	 * Stays 0 until the first onChange call, since only onChange assigns it.
	 */
	public int getCurrentVolume(){
		return currentVolume;
	}
}
