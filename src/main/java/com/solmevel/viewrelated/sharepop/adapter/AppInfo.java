/*
 * Plain holder for one app that can take a share; each setter stores the reference it is given and
 * the matching getter returns it, so every field is null until set.
 */
package com.solmevel.viewrelated.sharepop.adapter;

import android.graphics.drawable.Drawable;

/**
 * 可以接收分享的应用：包名、启动Activity类名、名称和图标
 */
public class AppInfo
{
	private String appPkgName;
	private String appLauncherClassName;
	private String appName;
	/**
	 * The icon is kept as the Drawable object passed in; nothing here loads, copies or resizes it.
	 */
	private Drawable appIcon;

	public String getAppPkgName()
	{
		return appPkgName;
	}

	public void setAppPkgName(String appPkgName)
	{
		this.appPkgName = appPkgName;
	}

	public String getAppLauncherClassName()
	{
		return appLauncherClassName;
	}

	public void setAppLauncherClassName(String appLauncherClassName)
	{
		this.appLauncherClassName = appLauncherClassName;
	}

	public String getAppName()
	{
		return appName;
	}

	public void setAppName(String appName)
	{
		this.appName = appName;
	}

	public Drawable getAppIcon()
	{
		return appIcon;
	}

	public void setAppIcon(Drawable appIcon)
	{
		this.appIcon = appIcon;
	}
}
