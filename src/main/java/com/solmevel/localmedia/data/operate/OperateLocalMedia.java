/*
 * A lazily created singleton that removes the row of a deleted file from the phone's media store.
 */
package com.solmevel.localmedia.data.operate;

import android.content.Context;
import android.provider.MediaStore;

/**
 * 操作手机本地媒体库
 */
public class OperateLocalMedia {

	private static OperateLocalMedia instance = null;

	public static OperateLocalMedia getInstance() {
		if (instance == null) {
			instance = new OperateLocalMedia();
		}
		return instance;
	}

	/**
	 * 文件删除后，将其记录从手机媒体库中移除
	 * @param path 被删除文件的路径
	 */
	public void updateDeleteMediaSqlite(Context context, String path) {
		try {
			// Matches rows in the external volume's Files table whose DATA column equals the path
			// exactly. A path with no row deletes nothing. Any exception is printed and swallowed,
			// so the caller never learns of a failure.
			context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
					MediaStore.MediaColumns.DATA + "=?", new String[] { path });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
