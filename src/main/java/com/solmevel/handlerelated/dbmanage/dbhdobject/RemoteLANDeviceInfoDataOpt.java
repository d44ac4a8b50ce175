/*
 * Joins a DeviceInfoBean from DeviceInfoDataOpt with a RemoteDeviceInfoBean from
 * RemoteDeviceInfoDataOpt into one RemoteLANDeviceInfoBean, matched on device id. The read methods
 * lock on this instance. The combined save locks on the shared SQLite helper, which
 * RemoteDeviceInfoDataOpt also locks on. Saving writes the device record first, so the device
 * bean's devID can be copied into the remote record before that record is saved.
 */
package com.solmevel.handlerelated.dbmanage.dbhdobject;

import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.dbmanage.table.DeviceInfoBean;
import com.solmevel.handlerelated.dbmanage.table.RemoteDeviceInfoBean;
import com.solmevel.handlerelated.dbmanage.table.RemoteLANDeviceInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;

import java.util.ArrayList;
import java.util.List;

public class RemoteLANDeviceInfoDataOpt {
	/**
	 * Each instance builds its own pair of data objects; the setters below can swap them for later
	 * calls.
	 */
	private RemoteDeviceInfoDataOpt remDevInfoDataOpt = new RemoteDeviceInfoDataOpt();
	private DeviceInfoDataOpt devInfoDataopt = new DeviceInfoDataOpt();
	
	/**
	 * Always returns a wrapper, never null. The remote part is null when no remote row has this
	 * devID.
	 */
	public RemoteLANDeviceInfoBean acceptRemoteLANDevInfofromDevId(int devId){
		synchronized(this){
			RemoteLANDeviceInfoBean remLanDevInfoBean = new RemoteLANDeviceInfoBean();
			remLanDevInfoBean.setDeviceInfoBean(devInfoDataopt.acceptDeviceInfoFromDevID(devId));
			remLanDevInfoBean.setRemDevInfoBean(remDevInfoDataOpt.acceptRemoteDeviceInfoFromDevID(devId));
			return remLanDevInfoBean;
		}	
	}
	
	/**
	 * Finds the device by serial number and then its remote record by that device's devID. An
	 * unknown serial gives an empty wrapper with neither part set, not null.
	 */
	public RemoteLANDeviceInfoBean acceptRemoteLANDevInfoFromDevSN(String deviceSN){
		synchronized(this){
			RemoteLANDeviceInfoBean remLanDevInfoBean = new RemoteLANDeviceInfoBean();
			DeviceInfoBean devInfoBean = new DeviceInfoBean();
			devInfoBean = devInfoDataopt.acceptDeviceInfoFromDeviseSN(deviceSN);
			if(devInfoBean != null){
				remLanDevInfoBean.setDeviceInfoBean(devInfoBean);
				int devId = remLanDevInfoBean.getDeviceInfoBean().getDevID();
				remLanDevInfoBean.setRemDevInfoBean(remDevInfoDataOpt.acceptRemoteDeviceInfoFromDevID(devId));
			}
			return remLanDevInfoBean;
		}
	}
	
	/**
	 * 将远程设备信息从数据库中提出
	 * @return 
	 */
	public List<RemoteLANDeviceInfoBean> acceptAllRecordRemoteLANDevInfo(){
		// Builds one entry per remote row whose isUnBinding is 0, in the order the query returns
		// them, each paired with the device looked up by its devID.
		synchronized(this){
			List<RemoteLANDeviceInfoBean> remoteLANDeviceList = new ArrayList<RemoteLANDeviceInfoBean>();
			List<RemoteDeviceInfoBean> remReDevList = remDevInfoDataOpt.acceptRemoteDeviceInfoWihtUnBind(0);
			for (RemoteDeviceInfoBean remRecord : remReDevList) {
				int devId = remRecord.getDevId();
				DeviceInfoBean devBean = devInfoDataopt.acceptDeviceInfoFromDevID(devId);
				RemoteLANDeviceInfoBean remLanDevBean = new RemoteLANDeviceInfoBean(devBean, remRecord);			
			    remoteLANDeviceList.add(remLanDevBean);
			}
			return remoteLANDeviceList;
		}
	}
	
	/**
	* 清空链表内记录，并将当前从数据库获取的全部被管理设备
	* 信息写入链表
	* @param remoteLANDeviceList 
	* @return 写入后的链表
	*/
	public List<RemoteLANDeviceInfoBean> acceptAllRecordRemoteLANDevInfo(final List<RemoteLANDeviceInfoBean> remoteLANDeviceList) {
		// The list must be non-null, since its size is logged before the lock is taken. It is
		// filled in place and the same reference is returned.
		LOG.writeMsg(this, 512,
				"Get all remote device list,The list size is : "
						+ remoteLANDeviceList.size()
						+ "  __acceptAllRecordRemoteLANDevInfo__");
		
		synchronized(this){
			// Old entries are dropped so the list ends up holding only what the database holds
			// now.
			if (remoteLANDeviceList.size() != 0) { // 清空链表数据
				remoteLANDeviceList.clear();
			}
			
			List<RemoteDeviceInfoBean> remReDevList = remDevInfoDataOpt.acceptRemoteDeviceInfoWihtUnBind(0);
			for (RemoteDeviceInfoBean rec : remReDevList) {

				int devId = rec.getDevId();
				DeviceInfoBean devBean = devInfoDataopt.acceptDeviceInfoFromDevID(devId);
			    RemoteLANDeviceInfoBean remLanDevBean = new RemoteLANDeviceInfoBean(devBean, rec);	
				remoteLANDeviceList.add(remLanDevBean);
			}
			return remoteLANDeviceList;
		}
	}

	/**
	 * 保存RemoteLANDevInfo信息，分解到不同的数据结构中进行存储 <code>saveRemLanDeviceInfo</code>
	 * @param remLanDevInfoBean
	 * @return 
	 */
	public boolean saveRemLanDeviceInfo(RemoteLANDeviceInfoBean remLanDevInfoBean){
		// The remote save runs even when the device save fails; in that case the remote bean keeps
		// its previous devId. The result is true only when both saves succeed.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			
			boolean isDevSuccess = devInfoDataopt.saveDeviceInfo(remLanDevInfoBean.getDeviceInfoBean());
			if(isDevSuccess){
				remLanDevInfoBean.getRemDevInfoBean().setDevId(
					remLanDevInfoBean.getDeviceInfoBean().getDevID());
			}
				
			boolean isRemDevSuccess = remDevInfoDataOpt.saveRemoteDeviceInfo(remLanDevInfoBean.getRemDevInfoBean());
			return (isDevSuccess && isRemDevSuccess);
		}
	}

	public RemoteDeviceInfoDataOpt getRemDevInfoDataOpt() {
		return remDevInfoDataOpt;
	}

	public void setRemDevInfoDataOpt(RemoteDeviceInfoDataOpt remDevInfoDataOpt) {
		this.remDevInfoDataOpt = remDevInfoDataOpt;
	}

	public DeviceInfoDataOpt getDevInfoDataopt() {
		return devInfoDataopt;
	}

	public void setDevInfoDataopt(DeviceInfoDataOpt devInfoDataopt) {
		this.devInfoDataopt = devInfoDataopt;
	}
}
