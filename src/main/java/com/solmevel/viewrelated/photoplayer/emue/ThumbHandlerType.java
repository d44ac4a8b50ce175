package com.solmevel.viewrelated.photoplayer.emue;

/**
 * Result handed to finishGenePictureForFile when a thumbnail job ends.
 */
public enum ThumbHandlerType {
	/**缩略图插入成功*/
	Sucess,
	/**缩略图处理错误*/
	Failed,
	/**原文件不存在的情况下*/
	OriginFileNotExist,
	/**当用户取消此次操作时*/
	Cancel
}
