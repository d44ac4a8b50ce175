package com.solmevel.viewrelated.videoplayer.itf;

/**
 * 视频播放器的操作接口
 * Results go back to the player screen as handler messages (see VideoPlayerActivity).
 */
public interface VideoHandler {

	/** 开始播放当前视频 */
	void start();

	/** 暂停 */
	void pause();

	/** 暂停后继续播放 */
	void play();

	/** 停止 */
	void stop();

	void skip();

	void move();

	/** 下一个 */
	void next();

	/** 上一个 */
	void previous();

	void startPlayThread();

	/** 释放播放器 */
	void destory();

	/** 总时长(ms) */
	long getDuration();

	/** 当前位置(ms) */
	long getCurrentPosition();

	/** 跳到指定位置(ms) */
	void seekTo(int pos);

	boolean isPlaying();

	boolean canPause();

	/** 后退20秒 */
	boolean moveSeekBackward();

	/** 前进20秒 */
	boolean moveSeekForward();

	int getBufferPercentage();

	/** 打开视频 */
	void openVideo(String path);
}
