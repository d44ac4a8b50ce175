/*
 * Keeps a chosen cache limit in shared preferences and, once startWatchOnCache is called, runs one
 * background thread that each minute adds up the thumbnail and opened-file folders under
 * AppPathInfo and empties both when their total passes the limit. The watcher thread and the
 * setters share only the volatile running flag, so setRunning(false) ends the loop after its
 * current sleep, and a later startWatchOnCache starts a new thread.
 */
package com.solmevel.handlerelated.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmevel.common.utils.AppPathInfo;
import com.solmevel.handlerelated.logmanage.LOG;

import java.io.File;

/**
 * 缓存管理：记录设置的缓存上限（512M/1G/2G），后台线程定时检查缓存目录大小，超过上限时清理
 */
public class CacheSetHandle {

	private static final String CACHE_RECORD = "cacheRecord";
	private static final String CACHE_SIZE_KEY = "cacheSize";
	private static final String CACHE_SIZE_DEFAULT = "512M";
	/** 检查缓存的间隔（60s） */
	private static final long WATCH_INTERVAL = 60000;

	/**
	 * Built on the first getInstance call; later calls ignore the context they pass.
	 */
	private static CacheSetHandle instance = null;
	private SharedPreferences cacheRecord;
	private volatile boolean isRunning = false;

	private CacheSetHandle(Context context) {
		// The application context keeps the singleton from holding an activity; mode 0 makes the
		// file private to the app.
		cacheRecord = context.getApplicationContext().getSharedPreferences(CACHE_RECORD, 0);
	}

	public static synchronized CacheSetHandle getInstance(Context context) {
		if (instance == null) {
			instance = new CacheSetHandle(context);
		}
		return instance;
	}

	/**
	 * 开始监视缓存目录，已在运行时不重复开启
	 */
	public void startWatchOnCache() {
		if (isRunning) {
			return;
		}
		isRunning = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The flag is checked once per pass, so a stop takes effect within one interval.
				while (isRunning) {
					long cacheSize = getFolderSize(new File(AppPathInfo.getThumbPath()))
							+ getFolderSize(new File(AppPathInfo.getOpenFileSavePath()));
					// The limit is read again on every pass, so a new setting applies at the next
					// check without a restart.
					if (cacheSize > getCacheLimit()) {
						LOG.writeMsg(CacheSetHandle.this, 2, "Cache size " + cacheSize + " over limit, clear cache  __startWatchOnCache__");
						clearCache();
					}
					try {
						Thread.sleep(WATCH_INTERVAL);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

	public String getSetCache() {
		return cacheRecord.getString(CACHE_SIZE_KEY, CACHE_SIZE_DEFAULT);
	}

	public void setCahcheSize(String cacheSize) {
		cacheRecord.edit().putString(CACHE_SIZE_KEY, cacheSize).commit();
	}

	/**
	 * 清空缩略图和打开文件的缓存目录（保留目录本身）
	 */
	public void clearCache() {
		deleteFolderFiles(new File(AppPathInfo.getThumbPath()));
		deleteFolderFiles(new File(AppPathInfo.getOpenFileSavePath()));
	}

	private long getCacheLimit() {
		String cacheSize = getSetCache();
		// Any stored value other than "1G" or "2G", the "512M" default included, gives 512 * 1024
		// * 1024 = 536870912 bytes; the long literals keep "2G" (2147483648) from overflowing an
		// int.
		long limit = 512L * 1024 * 1024;
		if (cacheSize.equals("1G")) {
			limit = 1024L * 1024 * 1024;
		} else if (cacheSize.equals("2G")) {
			limit = 2048L * 1024 * 1024;
		}
		return limit;
	}

	private long getFolderSize(File folder) {
		long size = 0;
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				// Counts nested folders by recursion; a folder whose listFiles returns null adds
				// 0.
				size += file.isDirectory() ? getFolderSize(file) : file.length();
			}
		}
		return size;
	}

	private void deleteFolderFiles(File folder) {
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					// A folder is emptied before its own delete, because File.delete does not
					// remove a non-empty folder.
					deleteFolderFiles(file);
				}
				file.delete();
			}
		}
	}
}
