/*
 * Holds one Wi-Fi network's SSID, BSSID, password and connection state, and turns raw scan values
 * into small codes. A capability string becomes a key-management constant and an encrypted flag,
 * and a signal reading becomes a level from 0 to 4. setWifiBeanConnecting and setWifiBeanConnected
 * set the two state booleans together, so they are never both true through those calls.
 */
package com.solmevel.handlerelated.wifimanage;

public class WifiConnectBean {
	
	private String mSSID;
	private String mBSSID;
	private String mPassWord;
	
	public String getSSID() {
		return mSSID;
	}

	public void setSSID(String sSID) {
		this.mSSID = sSID;
	}

	public String getBSSID() {
		return mBSSID;
	}

	public void setBSSID(String mBSSID) {
		this.mBSSID = mBSSID;
	}

	public String getPassWord() {
		return mPassWord;
	}

	public void setPassWord(String mPassWord) {
		this.mPassWord = mPassWord;
	}

	public int getCapabilities() {
		return this.mCapabilities;
	}

	public void setCapabilities(int capabilities) {
		this.mCapabilities = capabilities;
	}

	public static final int KEY_MANAGER_NO = 1;

	public static final int KEY_MANAGER_WEP = 2;

	public static final int KEY_MANAGER_WPA = 3;

	public static final int KEY_MANAGER_WPA2 = 4;
	
	public static final int KEY_MANAGER_WPA_WPA2 = 5;

	private int mCapabilities;

	/**
	 * "[WPA2" is tested before "[WPA" because every "[WPA2" string also starts with "[WPA". For
	 * example, "[WPA-PSK][WPA2-PSK]" gives KEY_MANAGER_WPA_WPA2. A string matching no prefix
	 * leaves the previous value unchanged.
	 */
	public void setCapabilities(String capabilitiy) {
		if (capabilitiy.startsWith("[ESS") || capabilitiy.equals("")) {
			this.mCapabilities = KEY_MANAGER_NO;
		} else if (capabilitiy.startsWith("[WEP")) {
			this.mCapabilities = KEY_MANAGER_WEP;
		} else if (capabilitiy.startsWith("[WPA2")) {
			this.mCapabilities = KEY_MANAGER_WPA2;
		} else if (capabilitiy.startsWith("[WPA")) {
			if(capabilitiy.contains("WPA2")){
				this.mCapabilities = KEY_MANAGER_WPA_WPA2;
			}else{
				this.mCapabilities = KEY_MANAGER_WPA;
			}
		}
	}

	private boolean isEncrypt;

	public boolean getIsEncrypt() {
		return this.isEncrypt;
	}

	public void setIsEncrypt(boolean isEncrypt) {
		this.isEncrypt = isEncrypt;
	}

	/**
	 * Only an empty string or exactly "[ESS]" counts as unencrypted, so "[ESS][WPS]" is encrypted
	 * here even though setCapabilities maps it to KEY_MANAGER_NO.
	 */
	public void setIsEncrypt(String capabilitiy) {
		if (capabilitiy.equals("") || capabilitiy.equals("[ESS]")) {
			this.isEncrypt = false;
		} else {
			this.isEncrypt = true;
		}
	}

	private int mLevel;

	public int getLevel() {
		return this.mLevel;
	}

	/**
	 * The bands cover every int with no gaps, so each call sets a level. For example, -70 falls in
	 * -77 to -67 and gives 2, and -40 gives 4.
	 */
	public void setLevel(int level) {
		if (level <= -89) {
			this.mLevel = 0;
		} else if (level >= -88 && level <= -78) {
			this.mLevel = 1;
		} else if (level >= -77 && level <= -67) {
			this.mLevel = 2;
		} else if (level >= -66 && level <= -56) {
			this.mLevel = 3;
		} else if (level >= -55) {
			this.mLevel = 4;
		}

	}

	private boolean isConnect;

	public boolean isConnect() {
		return this.isConnect;
	}

	public void setConnect(boolean isConnect) {
		this.isConnect = isConnect;
	}

	private boolean isConnecting;

	public boolean isConnecting() {
		return this.isConnecting;
	}

	public void setConnecting(boolean isConnecting) {
		this.isConnecting = isConnecting;
	}

	public void setWifiBeanConnecting(){
		this.isConnect = false;
		this.isConnecting = true;
	}
	
	public void setWifiBeanConnected(){
		this.isConnect = true;
		this.isConnecting = false;
	}
	
	/**
	 * State codes from 0 to 10; nothing in this class reads or sets them.
	 */
	public static final int WIFI_STATE_IDLE = 0;
	public static final int WIFI_STATE_SCANNING = 1;
	public static final int WIFI_STATE_CONNECTING = 2;
	public static final int WIFI_STATE_AUTHENTICATING = 3;
	public static final int WIFI_STATE_OBTAINING_IPADDR = 4;
	public static final int WIFI_STATE_CONNECTED = 5;
	public static final int WIFI_STATE_SUSPENDED = 6;
	public static final int WIFI_STATE_DISCONNECTING = 7;
	public static final int WIFI_STATE_DISCONNECTED = 8;
	public static final int WIFI_STATE_FAILED = 9;
	public static final int WIFI_STATE_BLOCKED = 10;
}
