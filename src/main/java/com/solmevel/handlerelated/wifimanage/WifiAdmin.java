package com.solmevel.handlerelated.wifimanage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.solmevel.viewrelated.wifimanagerac.WifiManagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's Wi-Fi: switch on, scan, the access point list and connecting to one of them.
 */
public class WifiAdmin {

	private Context mContext;
	private WifiManager mWifiManager;
	private WifiInfo mWifiInfo;
	/**
	 * One list for the life of this object: the screen's adapter holds it, so a scan refills it in
	 * place.
	 */
	private List<WifiConnectBean> mWifiBeanList = new ArrayList<WifiConnectBean>();

	public WifiAdmin(Context context) {
		mContext = context;
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		mWifiInfo = mWifiManager.getConnectionInfo();
	}

	/**
	 * WifiManager.WIFI_STATE_*: 0 disabling, 1 disabled, 2 enabling, 3 enabled, 4 unknown.
	 */
	public int checkState() {
		return mWifiManager.getWifiState();
	}

	public void openWifi() {
		if (!mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(true);
		}
	}

	public void startScan() {
		mWifiManager.startScan();
	}

	public boolean isWifiConnect() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifiInfo != null && wifiInfo.isConnected();
	}

	/**
	 * The SSID of the connection read last, in double quotes as WifiInfo gives it.
	 */
	public String getWifiInfoSSID() {
		return mWifiInfo.getSSID();
	}

	public WifiInfo getWifiInfo() {
		return mWifiInfo;
	}

	public void accpetWifiInfo() {
		mWifiInfo = mWifiManager.getConnectionInfo();
	}

	public List<WifiConnectBean> getWifiBeanList() {
		return mWifiBeanList;
	}

	/**
	 * Refills the list from the last scan; access points without a name are left out.
	 */
	public void addWifiBeanList() {
		mWifiBeanList.clear();
		List<ScanResult> scanResults = mWifiManager.getScanResults();
		if (scanResults == null) {
			return;
		}
		for (ScanResult scanResult : scanResults) {
			if (scanResult.SSID == null || scanResult.SSID.equals("")) {
				continue;
			}
			WifiConnectBean bean = new WifiConnectBean();
			bean.setSSID(scanResult.SSID);
			bean.setBSSID(scanResult.BSSID);
			bean.setCapabilities(scanResult.capabilities);
			bean.setIsEncrypt(scanResult.capabilities);
			bean.setLevel(scanResult.level);
			mWifiBeanList.add(bean);
		}
	}

	public void clearWifiBeanList() {
		mWifiBeanList.clear();
	}

	/**
	 * Adds the network with the security of bean.getCapabilities() and connects to it. A secured
	 * network without a password given uses WifiManagerActivity.DEFAULT_PASSWORD. False when the
	 * phone refuses the network.
	 */
	public boolean ConnectWifi(WifiConnectBean bean) {
		String password = bean.getPassWord();
		if (password == null) {
			password = WifiManagerActivity.DEFAULT_PASSWORD;
		}
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + bean.getSSID() + "\"";
		switch (bean.getCapabilities()) {
		case WifiConnectBean.KEY_MANAGER_WEP:
			config.wepKeys[0] = "\"" + password + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			break;
		case WifiConnectBean.KEY_MANAGER_WPA:
		case WifiConnectBean.KEY_MANAGER_WPA2:
		case WifiConnectBean.KEY_MANAGER_WPA_WPA2:
			config.preSharedKey = "\"" + password + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			if (bean.getCapabilities() != WifiConnectBean.KEY_MANAGER_WPA2) {
				config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
			}
			if (bean.getCapabilities() != WifiConnectBean.KEY_MANAGER_WPA) {
				config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
			}
			break;
		default:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		}
		int networkId = mWifiManager.addNetwork(config);
		if (networkId == -1) {
			return false;
		}
		return mWifiManager.enableNetwork(networkId, true);
	}
}
