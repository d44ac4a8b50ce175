/*
 * Writes a bitmap to disk as a JPEG at quality 80, creating any missing parent folders, and
 * reports success as a boolean.
 */
package com.solmevel.handlerelated.thumbnails;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存缩略图文件
 */
public class ThumbSaveHandle {

	/**
	 * 将缩略图以JPEG格式保存到指定路径，所在目录不存在时先创建
	 * @return 保存成功返回true
	 */
	public static boolean saveThumbImageFile(String thumbPath, Bitmap thumbBitmap) {
		if (thumbPath == null || thumbBitmap == null) {
			return false;
		}
		File thumbFile = new File(thumbPath);
		File parent = thumbFile.getParentFile();
		// If the folders cannot be made, opening the stream throws, and the catch then returns
		// false.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(thumbFile);
			// compress reports its own success, which is returned after the finally block has
			// closed the stream.
			return thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
