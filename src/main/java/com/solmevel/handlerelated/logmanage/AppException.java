/*
 * Singleton uncaught-exception handler. It logs the thread name and stack trace at error level,
 * then hands the crash to the default handler that existed when the instance was first built.
 */
package com.solmevel.handlerelated.logmanage;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常处理: logs the crash and hands it on to the handler that was the default before.
 */
public class AppException implements Thread.UncaughtExceptionHandler {

	private static AppException appException = null;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private AppException(Context context)
	{
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static synchronized AppException getInstance(Context context)
	{
		if (appException == null)
			appException = new AppException(context);
		return appException;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		LOG.writeMsg(this, Log.ERROR, "Uncaught exception in thread " + thread.getName() + ": "
				+ Log.getStackTraceString(ex));
		// Comparing with this stops endless recursion when this instance was already the default
		// at construction.
		if (mDefaultHandler != null && mDefaultHandler != this)
			mDefaultHandler.uncaughtException(thread, ex);
	}
}
