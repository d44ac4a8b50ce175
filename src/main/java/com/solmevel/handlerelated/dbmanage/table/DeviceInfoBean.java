package com.solmevel.handlerelated.dbmanage.table;

/**
 * Row of the "deviceinfo" table (one device met on the network).
 * port is not stored: the device's web port, 80 unless a remote connection gives another.
 */
public class DeviceInfoBean {

	private int devID;
	private String deviceSN = "";
	private String deviceIP = "";
	private String deviceName = "";
	private String deviceVersion = "";
	private String deviceVendor = "";
	private String deviceMac0 = "";
	private String deviceMac1 = "";
	private String deviceXLSN = "";
	private String deviceModules = "";
	private String deviceTypeLine = "";
	private String deviceCompatibility = "";
	private int port = 80;

	public int getDevID() {
		return devID;
	}

	public void setDevID(int devID) {
		this.devID = devID;
	}

	public String getDeviceSN() {
		return deviceSN;
	}

	public void setDeviceSN(String deviceSN) {
		this.deviceSN = deviceSN;
	}

	public String getDeviceIP() {
		return deviceIP;
	}

	public void setDeviceIP(String deviceIP) {
		this.deviceIP = deviceIP;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceVersion() {
		return deviceVersion;
	}

	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
	}

	public String getDeviceVendor() {
		return deviceVendor;
	}

	public void setDeviceVendor(String deviceVendor) {
		this.deviceVendor = deviceVendor;
	}

	public String getDeviceMac0() {
		return deviceMac0;
	}

	public void setDeviceMac0(String deviceMac0) {
		this.deviceMac0 = deviceMac0;
	}

	public String getDeviceMac1() {
		return deviceMac1;
	}

	public void setDeviceMac1(String deviceMac1) {
		this.deviceMac1 = deviceMac1;
	}

	public String getDeviceXLSN() {
		return deviceXLSN;
	}

	public void setDeviceXLSN(String deviceXLSN) {
		this.deviceXLSN = deviceXLSN;
	}

	public String getDeviceModules() {
		return deviceModules;
	}

	public void setDeviceModules(String deviceModules) {
		this.deviceModules = deviceModules;
	}

	public String getDeviceTypeLine() {
		return deviceTypeLine;
	}

	public void setDeviceTypeLine(String deviceTypeLine) {
		this.deviceTypeLine = deviceTypeLine;
	}

	public String getDeviceCompatibility() {
		return deviceCompatibility;
	}

	public void setDeviceCompatibility(String deviceCompatibility) {
		this.deviceCompatibility = deviceCompatibility;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
