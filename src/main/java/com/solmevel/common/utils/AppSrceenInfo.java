package com.solmevel.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕信息. initScreenPixValue stores the display size and density; dip2px converts with the
 * given context's density, or with the stored one (the system density before any init).
 */
public class AppSrceenInfo {

	private static AppSrceenInfo appSrceenInfo = null;

	public int mScreenWidth = 0;
	public int mScreenHeight = 0;
	private float mDensity = 0;
	/**
	 * Smallest screen width in dp; below 600 the app uses its phone layouts.
	 */
	private float mSmallestWidthDp = 0;

	public static synchronized AppSrceenInfo getInstance()
	{
		if (appSrceenInfo == null)
			appSrceenInfo = new AppSrceenInfo();
		return appSrceenInfo;
	}

	public void initScreenPixValue(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		mDensity = dm.density;
		mSmallestWidthDp = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
	}

	public int dip2px(Context context, float dpValue)
	{
		if (context == null)
			return dip2px(dpValue);
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public int dip2px(float dpValue)
	{
		return (int) (dpValue * getDensity() + 0.5f);
	}

	public boolean isPhoneVersion()
	{
		if (mSmallestWidthDp == 0)
		{
			DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
			return Math.min(dm.widthPixels, dm.heightPixels) / dm.density < 600;
		}
		return mSmallestWidthDp < 600;
	}

	private float getDensity()
	{
		if (mDensity == 0)
			return Resources.getSystem().getDisplayMetrics().density;
		return mDensity;
	}
}
