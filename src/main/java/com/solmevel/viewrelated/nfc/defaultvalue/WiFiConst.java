package com.solmevel.viewrelated.nfc.defaultvalue;

/**
 * Each cipher type is a fixed string; note that WEP is OPENWEP and the mixed value contains spaces
 * and a slash.
 */
public class WiFiConst {

	/**
	 * WiFi Cipher type NONE
	 */
	public static final String WIFI_CIPHER_TYPE_NONE = "NONE";
	
	/**
	 * WiFi Cipher type WEP
	 */
	public static final String WIFI_CIPHER_TYPE_WEP  = "OPENWEP";
	
	/**
	 * WiFi Cipher type WPA
	 */
	public static final String WIFI_CIPHER_TYPE_WPAWPA  = "WPA-PSK";
	
	/**
	 * WiFi Cipher type WPA2
	 */
	public static final String WIFI_CIPHER_TYPE_WPA2WPA = "WPA2-PSK";
	
	/**
	 * WiFi Cipher type MIXED (security mode for WPA and WPA2)
	 */
	public static final String WIFI_CIPHER_TYPE_MIXED  = "Mixed WPA/WPA2-PSK";
	
}
