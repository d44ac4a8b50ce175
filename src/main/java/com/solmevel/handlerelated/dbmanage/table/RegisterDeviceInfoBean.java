/*
 * Bundles the fields of one login attempt. With no setters, initRegisterDeviceInfo sets all six at
 * once; before that the strings are empty and regStatus is 0.
 */
package com.solmevel.handlerelated.dbmanage.table;

/**
 * What a login request carries (not stored).
 */
public class RegisterDeviceInfoBean {

	/** 1 local login, 2 remote (P2P) login */
	private int regStatus;
	private String devID = "";
	private String devIP = "";
	private String userName = "";
	private String userPwd = "";
	/**
	 * Only initRegisterDeviceInfo sets it; read through isRemb().
	 */
	private boolean isRemb;

	public int getRegStatus() {
		return regStatus;
	}

	public String getDevID() {
		return devID;
	}

	public String getDevIP() {
		return devIP;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public boolean isRemb() {
		return isRemb;
	}

	public void initRegisterDeviceInfo(int regStatus, String devID, String devIP, String userName,
			String userPwd, boolean isRemb) {
		this.regStatus = regStatus;
		this.devID = devID;
		this.devIP = devIP;
		this.userName = userName;
		this.userPwd = userPwd;
		this.isRemb = isRemb;
	}

}
