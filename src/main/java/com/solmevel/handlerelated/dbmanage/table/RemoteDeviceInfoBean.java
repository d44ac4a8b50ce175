/*
 * Holds one remote-access row with plain getters and setters; the server strings start empty and
 * every int starts at 0 until set.
 */
package com.solmevel.handlerelated.dbmanage.table;

/**
 * Row of the "remotedeviceinfo" table: the P2P server id and licence of a device.
 */
public class RemoteDeviceInfoBean {

	/** column remoteDevID */
	private int remoteDevId;
	/** column devID */
	private int devId;
	/**
	 * An int, like isFail, rather than a boolean.
	 */
	private int isUnBinding;
	/** column serverDevID */
	private String serverDevId = "";
	private String serverLicense = "";
	private int isFail;

	public int getRemoteDevId() {
		return remoteDevId;
	}

	public void setRemoteDevId(int remoteDevId) {
		this.remoteDevId = remoteDevId;
	}

	public int getDevId() {
		return devId;
	}

	public void setDevId(int devId) {
		this.devId = devId;
	}

	public int getIsUnBinding() {
		return isUnBinding;
	}

	public void setIsUnBinding(int isUnBinding) {
		this.isUnBinding = isUnBinding;
	}

	public String getServerDevId() {
		return serverDevId;
	}

	public void setServerDevId(String serverDevId) {
		this.serverDevId = serverDevId;
	}

	public String getServerLicense() {
		return serverLicense;
	}

	public void setServerLicense(String serverLicense) {
		this.serverLicense = serverLicense;
	}

	public int getIsFail() {
		return isFail;
	}

	public void setIsFail(int isFail) {
		this.isFail = isFail;
	}
}
