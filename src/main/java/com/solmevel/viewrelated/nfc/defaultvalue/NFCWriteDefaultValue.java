/*
 * Holds preset values for writing an NFC tag: a WiFi SSID and WPA key, a WiFi-info tag string, and
 * a mutable static app-launch identifier.
 */
package com.solmevel.viewrelated.nfc.defaultvalue;

public class NFCWriteDefaultValue {

	/**
	 * 预设写入NFC标签的WiFi SSID
	 */
	public static final String WRITE_DEFAULT_SSID = "WiFiDisk-4928";
	/**
	 * 预设写入NFC标签的WiFi WPA Key
	 */
	public static final String WRITE_DEFAULT_KEY = "11111111";
	public static final String SIMPLE_WIFI_INFO = "SIMPLE_WIFI_INFO";
	/**
	 * 描述启动的APP的信息
	 */
	public static String writeDefaultLaunchApp = "power7tech.wd.activities";
}
