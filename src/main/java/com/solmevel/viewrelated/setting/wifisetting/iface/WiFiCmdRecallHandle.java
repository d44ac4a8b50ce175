/*
 * Declares two int callbacks, one for a success value, one for an error code.
 */
package com.solmevel.viewrelated.setting.wifisetting.iface;

public interface WiFiCmdRecallHandle {
	public void successRecall(int successContent);
	public void errorRecall(int errorCodeWhy);
}
