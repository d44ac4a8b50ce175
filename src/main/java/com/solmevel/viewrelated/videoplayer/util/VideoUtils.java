/*
 * Posts bare message codes to a UI handler, optionally after a delay. A null handler is ignored.
 */
package com.solmevel.viewrelated.videoplayer.util;

import android.os.Handler;

/**
 * 视频播放器工具类
 */
public class VideoUtils {

	/**
	 * 通知界面
	 */
	public static void handlerMsgToUI(Handler handler, int what) {
		// A delay of 0 posts the message at once.
		handlerMsgToUI(handler, what, 0);
	}

	/**
	 * 延时通知界面
	 */
	public static void handlerMsgToUI(Handler handler, int what, long delayMillis) {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(what, delayMillis);
		}
	}
}
