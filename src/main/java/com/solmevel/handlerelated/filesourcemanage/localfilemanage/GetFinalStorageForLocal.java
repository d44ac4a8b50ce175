/*
 * Collects readable storage root folders: the primary external storage when it is mounted, then
 * each colon-separated entry of the SECONDARY_STORAGE environment variable. acceptMountDir
 * rebuilds the list from scratch. getStorageDirList returns that same list object, so a later
 * acceptMountDir changes what an earlier caller holds.
 */
package com.solmevel.handlerelated.filesourcemanage.localfilemanage;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取手机上可用的存储根目录(内部存储和挂载的外部存储)
 */
public class GetFinalStorageForLocal
{
	private List<String> mStorageDirList = new ArrayList<String>();

	/**
	 * 查询已挂载的存储目录
	 */
	public void acceptMountDir()
	{
		mStorageDirList.clear();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			addStorageDir(Environment.getExternalStorageDirectory().getAbsolutePath());
		}
		String secondaryStorage = System.getenv("SECONDARY_STORAGE");
		if (secondaryStorage != null)
		{
			for (String storageDir : secondaryStorage.split(":"))
			{
				addStorageDir(storageDir);
			}
		}
	}

	private void addStorageDir(String storageDir)
	{
		File dir = new File(storageDir);
		// Empty entries, non-folders, unreadable folders and repeated absolute paths are skipped,
		// so a path found in both sources appears once.
		if (!storageDir.equals("") && dir.isDirectory() && dir.canRead() && !mStorageDirList.contains(dir.getAbsolutePath()))
		{
			mStorageDirList.add(dir.getAbsolutePath());
		}
	}

	public List<String> getStorageDirList()
	{
		return mStorageDirList;
	}
}
