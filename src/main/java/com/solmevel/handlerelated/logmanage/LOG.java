package com.solmevel.handlerelated.logmanage;

import android.util.Log;

/**
 * 日志输出. writeMsg takes the calling object and a level: levels from Log.VERBOSE to Log.ASSERT
 * are written with that priority, other values (module marks such as 16, 512, 4096) as debug.
 */
public class LOG {

	private static final String TAG = "WD";

	public static void writeMsg(Object caller, int level, String msg)
	{
		String tag = TAG;
		if (caller != null)
			tag = caller.getClass().getSimpleName();
		int priority = Log.DEBUG;
		if (level >= Log.VERBOSE && level <= Log.ASSERT)
			priority = level;
		Log.println(priority, tag, "" + msg);
	}

	public static void v(String tag, String msg)
	{
		Log.v(tag, "" + msg);
	}

	public static void i(String tag, String msg)
	{
		Log.i(tag, "" + msg);
	}

	public static void d(String tag, String msg)
	{
		Log.d(tag, "" + msg);
	}

	public static void println(String msg)
	{
		Log.println(Log.INFO, TAG, "" + msg);
	}
}
