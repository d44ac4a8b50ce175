/*
 * Declares what MusicPlayerInstance forwards to a concrete player: preparing a path, transport
 * control, volume, seeking and status queries.
 */
package com.solmevel.viewrelated.musicplayer.itf;

/**
 * 基本播放接口
 */
public interface BasePlayer {
	
	void prepare(String path);//准备文件,可设置监听器
	
	void play();
	
	void pause();
	
	void setVolume(int volume);
	
	void seekTo(int msec);
	
	void stop();//停止音乐，未添加回调
	
	void release();//释放资源 
	
	boolean getMusicStatus();//返回音乐播放状态
	
	int getDuration();//返回歌曲时长
	
	int getCurrentPosition();//返回歌曲当前进度
}
