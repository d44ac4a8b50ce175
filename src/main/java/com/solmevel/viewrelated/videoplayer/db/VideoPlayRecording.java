package com.solmevel.viewrelated.videoplayer.db;

/**
 * 视频播放纪录
 * name is the video's path, vid 0 for a phone video and 1 for a device one; size is passed along
 * but the record table keeps none (see VideoPlayRecordingDataOpt).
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
