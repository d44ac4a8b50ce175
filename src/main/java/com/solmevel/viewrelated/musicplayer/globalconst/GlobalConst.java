/*
 * Holds shared constants for the music player: two result codes, the temporary music directory
 * under the app package path, and the MP3 extension.
 */
package com.solmevel.viewrelated.musicplayer.globalconst;

import com.solmevel.common.utils.AppPathInfo;

/**
 * 全局常量
 */
public class GlobalConst {

	public static final int MUSICPLAYER_RESULTCODE = 100;	//用作与音乐播放相关
	public static final int PICPLAYER_RESULTCODE = 101;		//用作与播放相关
	
	public static final String MUSIC_SAVE_PATH = AppPathInfo.app_package_name + "/tmp/music/";
	
	public static final String isMp3 = ".mp3";
}
