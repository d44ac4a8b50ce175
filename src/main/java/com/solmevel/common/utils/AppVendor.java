/*
 * Holds vendor and product-line name constants. From the registered device's product line, it
 * decides whether that device lacks a network port. isNotBringNetworkPort compares the line string
 * against the constants below. APP_VENDOR_INFO_OTHER is a mutable static that changes the result
 * for the battery lines.
 */
package com.solmevel.common.utils;

import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;

public class AppVendor {
	
	public static final String APP_IOVST = "IOVST";
	public static final String APP_LENOVO = "LENOVO";
	public static final String APP_POWER7 = "POWER7";
	public static final String APP_AIGO = "AIGO";
	public static final String APP_RATOC = "RATOC";
	/**下面是产品线的列表*/
	public static final String APP_PLINE_rlwifidisk = "rlwifidisk";
	public static final String APP_PLINE_rlwifidongle = "rlwifidongle";
	public static final String APP_PLINE_rlwifisd = "rlwifisd";
	public static final String APP_PLINE_rlwifiport = "rlwifiport";
	public static final String APP_PLINE_rlwifibattery = "rlwifibattery";
	public static final String APP_PLINE_RLWIFIBATTERY2 = "rlwifibattery2";
	public static final String APP_PLINE_rlwifidisklan = "rlwifidisklan";
	//sd卡版
	public static final String APP_PLINE_rlwifisdrj45 = "rlwifisdrj45";
	//带座urecom 带网络口
	public static final String APP_PLINE_rlwifidisklan64ddr1 = "rlwifidisklan64ddr1";
	//加IIC
	public static final String APP_PLINE_RLWIFIDISKLANI2C = "rlwifidisklan_i2c";
	//带网络口dongle版
	public static final String APP_PLINE_rlwifidonglerj45 = "rlwifidonglerj45";
	public static final String APP_PLINE_RLWIFIDONGLERJ45 = "rlwifidonglerj45";
	//lenove板
	public static final String APP_PLINE_RLWIFIDISKLAN7620 = "rlwifidisklan_7620";
	
	

	public static final String APP_PLINE_plx782x_1disk="plx782x-1disk";
	public static final String APP_PLINE_plx782x_2disk="plx782x-2disk";
	public static final String APP_PLINE_plx782x_4disk="plx782x-4disk";
	public static final String APP_PLINE_plx810_1disk="plx810-1disk";
	
	//hub 盒子
	public static final String APP_PLINE_rlwifidisklan_hub = "rlwifidisklan_hub";
	public static final String APP_PLINE_RLIFI5G = "rlwifi5G";
	
	public static String APP_VENDOR_INFO_OTHER = "";
	
	/*
	 * 0是无版本升级限制的，1是正式，2是无时间限制版
	 */
	public static final int AV_VENDOR_TM = 0;
	public static final int AV_VENDOR_NOTM = 1;
	public static final int AV_VERSION_NOTM = 2;
	public static final int AV_PROLINE_NOTM = 3;

	/**
	 * Returns true when no device info bean is registered. An empty line or any of the listed LAN,
	 * hub, RJ45, I2C, 7620 or 5G lines gives false. The two battery lines give false only once
	 * APP_VENDOR_INFO_OTHER is non-empty, and every other line gives true. For example,
	 * "rlwifibattery2" while APP_VENDOR_INFO_OTHER is still "" returns true. getDeviceTypeLine
	 * must not return null, because equals is called on it.
	 */
	public static boolean isNotBringNetworkPort(){
		boolean isNotBringNetwork=true;
		if(RegistDeviceUserInfoInStance.getInstance().
				 getRegestDeviceUserInfo().getDeviceInfoBean()!=null){
			String deviceLine=RegistDeviceUserInfoInStance.getInstance().
				   getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceTypeLine();
	   	    if(deviceLine.equals("")||deviceLine.equals(AppVendor.APP_PLINE_rlwifidisklan) 
	   	    	||deviceLine.equals(AppVendor.APP_PLINE_rlwifidisklan_hub)
	   	    	||deviceLine.equals(AppVendor.APP_PLINE_rlwifisdrj45)
	   	    	||deviceLine.equals (APP_PLINE_rlwifidisklan64ddr1)
	   	    	||deviceLine.equals(APP_PLINE_RLWIFIDISKLANI2C)
	   	    	||deviceLine.equals(APP_PLINE_rlwifidonglerj45)
	   	    	||deviceLine.equals(APP_PLINE_RLWIFIDISKLAN7620)
	   	    	||deviceLine.equals(APP_PLINE_RLIFI5G)
	   	    	||deviceLine.equals(APP_PLINE_rlwifidonglerj45))
	   	    {
	   	    	isNotBringNetwork = false;
	   	    } 
	   	    else if (deviceLine.equals(AppVendor.APP_PLINE_rlwifibattery)
		   	    	|| deviceLine.equals(AppVendor.APP_PLINE_RLWIFIBATTERY2)) {
		   	    
		   	    if (AppVendor.APP_VENDOR_INFO_OTHER.equals("")) {
					isNotBringNetwork = true;
				} else {
					isNotBringNetwork = false;
				}
		    }
	   	    else
	   	    {
	   	    	isNotBringNetwork = true;
	   	    }
		}
		return isNotBringNetwork;
	}
	
	public static boolean havePPPOEllimit(){
		return true;
	}

	public static final String  APP_FIRMWARE_VERSION= "2";
	public static final String Expiry_date = "2012-9-9";
}
