/*
 * Decodes an image file at reduced resolution for thumbnails. It reads only the bounds first to
 * choose a power-of-two sample size.
 */
package com.solmevel.handlerelated.thumbnails;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 生成图片文件的缩略图
 */
public class GenerateThumb {

	/**
	 * 缩略图的最大边长（像素）
	 */
	public static final int THUMB_IMAGE_SIZE = 160;

	/**
	 * 按缩略图尺寸采样解码图片文件
	 * @return 缩略图，解码失败返回null
	 */
	public static Bitmap HandlePictureThumb(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		// Bounds of zero or less mean the file could not be read as an image, so null is returned
		// without a second decode.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		// The sample size doubles while both sides still reach 160 px after halving. For 1000x700:
		// 500x350 gives 2, 250x175 gives 4, and 125 < 160 stops there, so the bitmap is decoded at
		// about 250x175.
		while (options.outWidth / (sampleSize * 2) >= THUMB_IMAGE_SIZE
				&& options.outHeight / (sampleSize * 2) >= THUMB_IMAGE_SIZE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(filePath, options);
	}
}
