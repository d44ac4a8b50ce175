/*
 * Callbacks through which a registration flow reports its outcome per device serial number, with
 * an error object on failure, plus device, password, Wi-Fi and online state events.
 */
package com.solmevel.handlerelated.userregister;

import com.wd.jnibean.taskreceive.RecErrorInfo;

public interface IRecallRegistHandle {
	public void registerSuccessNotify(String deviceSN, int isFail);
	public void registerFailNotify(String deviceSN, int isFail, RecErrorInfo errInfo);
	public void noDeviceNotify();
	public void multiDeviceNotify();
	public void needPwdNotify(String deviceSN);
	public void noWifiNotify();
	public void deviceOnlineHandle();
	public void deviceOfflineHandle();
}
