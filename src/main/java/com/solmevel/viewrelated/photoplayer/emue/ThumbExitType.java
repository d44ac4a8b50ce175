package com.solmevel.viewrelated.photoplayer.emue;

/**
 * Outcome of a thumbnail lookup, reported through finishGeneratePictureHandle.
 */
public enum ThumbExitType {
	NOThumb,//生成的缩略图
	HaveThumb,//已经存在的缩略图
	HaveDefaultThumb,//已经存在的默认的缩略图
	NoOriginFile;//无原文件

}
