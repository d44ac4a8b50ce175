package com.solmevel.handlerelated.dbmanage.table;

/**
 * A device with its remote (P2P) record; no table of its own.
 */
public class RemoteLANDeviceInfoBean {

	private DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
	private RemoteDeviceInfoBean remDevInfoBean = new RemoteDeviceInfoBean();
	/** 0 not found, 1 found on the local network, 2 online remotely */
	private int isOnLine;

	public RemoteLANDeviceInfoBean() {
	}

	public RemoteLANDeviceInfoBean(DeviceInfoBean deviceInfoBean, RemoteDeviceInfoBean remDevInfoBean) {
		this.deviceInfoBean = deviceInfoBean;
		this.remDevInfoBean = remDevInfoBean;
	}

	public DeviceInfoBean getDeviceInfoBean() {
		return deviceInfoBean;
	}

	public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
		this.deviceInfoBean = deviceInfoBean;
	}

	public RemoteDeviceInfoBean getRemDevInfoBean() {
		return remDevInfoBean;
	}

	public void setRemDevInfoBean(RemoteDeviceInfoBean remDevInfoBean) {
		this.remDevInfoBean = remDevInfoBean;
	}

	public int getIsOnLine() {
		return isOnLine;
	}

	public void setIsOnLine(int isOnLine) {
		this.isOnLine = isOnLine;
	}
}
