/*
 * Maps a path under the fixed /mnt/sdcard prefix onto the device's external storage directory,
 * then removes that path from the local media database.
 */
package com.solmevel.viewrelated.photoplayer.dataupdate;

import android.os.Environment;

import com.solmevel.application.WDApplication;
import com.solmevel.localmedia.data.operate.OperateLocalMedia;

public class UpdateForDeleteLocalMediaLib {
	public void updateDeleteLocalMediaLib(final String deletepath) {
		String emulatedPath = "/mnt/sdcard";
		String storagePath = deletepath;
		// The path must equal the root or start with the root plus a slash, so a path such as
		// /mnt/sdcard2 stays unchanged, while /mnt/sdcard/a.jpg becomes <external dir>/a.jpg.
		if (deletepath.equals(emulatedPath) || deletepath.startsWith(emulatedPath + "/")) {
			String path = Environment.getExternalStorageDirectory().toString();
			storagePath = path + deletepath
					.substring(emulatedPath.length(), deletepath.length());
		}
		OperateLocalMedia.getInstance()
				.updateDeleteMediaSqlite(WDApplication.getInstance()
						.getApplicationContext(), storagePath);
	}
}
