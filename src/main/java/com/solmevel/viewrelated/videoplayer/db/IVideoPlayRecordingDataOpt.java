package com.solmevel.viewrelated.videoplayer.db;

/**
 * 操作播放纪录的接口
 * 
 *
 */
public interface IVideoPlayRecordingDataOpt{
	
	/**
	 * 插入播放纪录
	 * @param vpr
	 * @return
	 */
	int savePlayRecording(VideoPlayRecording vpr);
	
	/**
	 * 更新
	 * @param vpr
	 * @return
	 */
	int updatePlayRecording(VideoPlayRecording vpr);
	
	/**
	 * 查询是否有播放纪录
	 * @param name
	 * @param size
	 * @param vid
	 * @return
	 */
	boolean isHavePlayRecording(String name, int size, int vid);
	
	/**
	 * 查询播放纪录数据,返回上次播放位置
	 * @param name
	 * @param size
	 * @param vid
	 * @return
	 */
	long queryPlayRecording(String name, int size, int vid);
	
	/**
	 * 查询全部播放纪
	 */
	void queryPlayRecording();
	
	/**
	 * 删除播放纪录
	 * @param name
	 * @param size
	 * @param vid
	 * @return
	 */
	int deletePlayRecording(String name, int size, int vid);
	
	/**
	 * 删除全部播放纪录
	 */
	int deletePlayRecordingTable();
	
	/**
	 * Unlike the lookup and delete methods, which identify a record by name, size and vid
	 * together, this takes the whole record.
	 */
	int insertPlayRecording(VideoPlayRecording vpr);
}
