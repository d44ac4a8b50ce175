/*
 * Runs one metadata load for AudioPlayUILogic on a background thread, calling the locked load only
 * if the requested path equals the path that was playing when the job was built.
 */
package com.solmevel.viewrelated.musicplayer.logic;

import java.lang.ref.WeakReference;

/**
 * 线程控制：在后台线程中加载音乐信息
 */
public class AudioPlayThreadHandle implements Runnable{
	
	protected WeakReference<AudioPlayUILogic> mAudioPlay;
	
	String mAudioPath;
	String mPlayingMuiscPath;
	String mSavePath;
	boolean mIsLocal;
	
	
	
	public AudioPlayThreadHandle(AudioPlayUILogic audioPaly,String audioPath,String playingMuiscPath,String savePath,boolean isLocal) {
		mAudioPlay = new WeakReference<AudioPlayUILogic>(audioPaly);
		mAudioPath = audioPath;
		mPlayingMuiscPath = playingMuiscPath;
		mSavePath = savePath;
		mIsLocal = isLocal;
				
	}
	
	@Override
	public void run() {
		try {
			if (mAudioPath.equals(mPlayingMuiscPath)) {
				// If the logic object has been collected, get() returns null and the resulting
				// exception is caught and printed.
				mAudioPlay.get().lockDownlaodMusic(mAudioPath,mSavePath,mIsLocal);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
