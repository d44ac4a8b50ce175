package com.solmevel.viewrelated.videoplayer.db;

/**
 * 视频播放纪录
 * A record is found by name (the play path), size and vid (the device id, 0 for the phone).
 */
public class VideoPlayRecording {

	private String name;
	private int size;
	private int vid;
	private long lastPosition;	//上次播放位置(ms)

	public VideoPlayRecording(String name, int size, int vid, long lastPosition) {
		this.name = name;
		this.size = size;
		this.vid = vid;
		this.lastPosition = lastPosition;
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return size;
	}

	public int getVid() {
		return vid;
	}

	public long getLastPosition() {
		return lastPosition;
	}
}
