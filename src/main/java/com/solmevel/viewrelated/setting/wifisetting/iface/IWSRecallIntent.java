/*
 * Declares one no-argument callback, viewRefreshSpecificView, for implementers to handle.
 */
package com.solmevel.viewrelated.setting.wifisetting.iface;

public interface IWSRecallIntent
{
	  public void viewRefreshSpecificView();
}
