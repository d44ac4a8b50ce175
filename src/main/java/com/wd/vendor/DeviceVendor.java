/*
 * Holds the vendor name, which WDApplication sets upper-cased from a resource at startup.
 */
package com.wd.vendor;

public class DeviceVendor {
	
	public static final String COMMON_VENDOR_POWER7="POWER7";
	public static String DEVICEVENDOR="";
}
