/*
 * Serves as one shared entry point over the table helpers for users, devices, device-user links,
 * copy tasks, backup tasks and DLNA files. It creates one of each helper in its private
 * constructor. Its compound methods chain lookups across the device, link and user tables to build
 * a RegistDeviceUserInfo. Other methods save such an object in the order device, user, link; list
 * the users of a device; or remove a device together with its users and their tasks. The
 * device-info and remote-device-info helpers live inside the remote LAN helper, so their accessors
 * delegate to it, and any setter changes the helpers that every caller of the singleton sees.
 */
package com.solmevel.handlerelated.dbmanage;

import android.util.Log;

import com.solmevel.handlerelated.dbmanage.dbhdobject.BackupPhoneTaskInfoDataOpt;
import com.solmevel.handlerelated.dbmanage.dbhdobject.CopyTaskInfoDataOpt;
import com.solmevel.handlerelated.dbmanage.dbhdobject.DeviceInfoDataOpt;
import com.solmevel.handlerelated.dbmanage.dbhdobject.DeviceUserInfoDataOpt;
import com.solmevel.handlerelated.dbmanage.dbhdobject.DlnaFileInfoDataOpt;
import com.solmevel.handlerelated.dbmanage.dbhdobject.RemoteDeviceInfoDataOpt;
import com.solmevel.handlerelated.dbmanage.dbhdobject.RemoteLANDeviceInfoDataOpt;
import com.solmevel.handlerelated.dbmanage.dbhdobject.UserInfoDataOpt;
import com.solmevel.handlerelated.dbmanage.dbhdobject.UserTaskInfoDataOpt;
import com.solmevel.handlerelated.dbmanage.table.BackupPhoneTaskInfoBean;
import com.solmevel.handlerelated.dbmanage.table.CopyTaskInfoBean;
import com.solmevel.handlerelated.dbmanage.table.DeviceInfoBean;
import com.solmevel.handlerelated.dbmanage.table.DeviceUserInfoBean;
import com.solmevel.handlerelated.dbmanage.table.RemoteLANDeviceInfoBean;
import com.solmevel.handlerelated.dbmanage.table.UserInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfo;

import java.util.ArrayList;
import java.util.List;

public class SqliteObjInStance {
	private UserInfoDataOpt				userInfoDataOpt;
	/**
	 * Besides its own table, this helper holds the device-info and remote-device-info helpers,
	 * which are reached through getDevInfoDataopt and getRemDevInfoDataOpt.
	 */
	private RemoteLANDeviceInfoDataOpt	remLanDevInfoDataOpt;
	private DeviceUserInfoDataOpt		deviceUserInfoDataOpt;
	private CopyTaskInfoDataOpt			copyTaskInfoDataOpt;
	/**
	 * Despite its name, this is the user-task helper; deleteRemoteDeviceInfo uses it to delete the
	 * per-task record for both copy tasks and backup tasks.
	 */
	private UserTaskInfoDataOpt			copyChildTaskInfoDataOpt;
	private DlnaFileInfoDataOpt			dlnaFileInfoDataOpt;
	private BackupPhoneTaskInfoDataOpt	backupPhoneTaskInfoDataOpt;
	/**
	 * Only the Log.v call in acceptLastDeviceRegisterUserInfo uses this tag; every other message
	 * goes through LOG.writeMsg.
	 */
	private static final String			TAG				= "SqliteObjOpt";
	/**
	 * Class initialization builds the single instance, so getInstance needs no lazy check and
	 * returns the same object every time.
	 */
	private static SqliteObjInStance	sqliteObj		= new SqliteObjInStance();

	public static SqliteObjInStance getInstance() {
		return sqliteObj;
	}

	/**
	 * Every helper field is assigned here before the instance is published, so the getters return
	 * a built helper unless a setter later replaced it.
	 */
	private SqliteObjInStance() {
		LOG.writeMsg(this, 16,
				"Init the SqliteObjInStance  __SqliteObjInStance(structure method)__");
		userInfoDataOpt = new UserInfoDataOpt();
		remLanDevInfoDataOpt = new RemoteLANDeviceInfoDataOpt();
		deviceUserInfoDataOpt = new DeviceUserInfoDataOpt();
		copyTaskInfoDataOpt = new CopyTaskInfoDataOpt();
		copyChildTaskInfoDataOpt = new UserTaskInfoDataOpt();
		dlnaFileInfoDataOpt = new DlnaFileInfoDataOpt();
		backupPhoneTaskInfoDataOpt = new BackupPhoneTaskInfoDataOpt();
	}

	/* Get the register device detail user info */
	public RegistDeviceUserInfo acceptLastDeviceRegisterUserInfo() {
		// Starts from the latest registration link row, uses its device ID to load the remote LAN
		// device, then uses its user ID to load the user. The result is null if any of the three
		// lookups returns null.
		DeviceUserInfoBean devUserInfoBean;
		RemoteLANDeviceInfoBean remLanDevInfoBean;
		UserInfoBean userInfoBean;
		int deviceID, userID;
		RegistDeviceUserInfo regDevUserInfo = null;

		LOG.writeMsg(this, 16,
				"Accept Last Register Deivce And User Info!  __acceptLastDeviceRegisterUserInfo__");
		// The link row is the anchor: its devID and userID key the next two lookups.
		devUserInfoBean = deviceUserInfoDataOpt
				.acceptRegisterUserInfoForLastRegister();

		if (devUserInfoBean == null) {
			LOG.writeMsg(
					this,
					16,
					"Accept Last Register Deivce And User Info Error!  __acceptLastDeviceRegisterUserInfo__");
		} else {
			deviceID = devUserInfoBean.getDevID();
			LOG.writeMsg(this, 16, "Accept Deivce Info For devID ="
					+ deviceID + "  __acceptLastDeviceRegisterUserInfo__");
			remLanDevInfoBean = remLanDevInfoDataOpt
					.acceptRemoteLANDevInfofromDevId(deviceID);

			if (remLanDevInfoBean == null) {
				// This failure goes to the Android log under TAG rather than through LOG, unlike
				// the other branches.
				Log.v(TAG, "Accept Deivce Info For devID =" + deviceID
						+ " Error!  __acceptLastDeviceRegisterUserInfo__");
			} else {
				userID = devUserInfoBean.getUserID();
				LOG.writeMsg(this, 16, "Accept User Info For userID ="
						+ userID + "  __acceptLastDeviceRegisterUserInfo__");
				userInfoBean = userInfoDataOpt.acceptUserInfoFromUserID(userID);

				if (userInfoBean == null) {
					LOG.writeMsg(
							this,
							16,
							"Accept User Info For userID ="
									+ userID
									+ " Error!  __acceptLastDeviceRegisterUserInfo__");
				} else {
					LOG.writeMsg(
							this,
							16,
							"New Device Register User Info Object And Set Value!  __acceptLastDeviceRegisterUserInfo__");
					// The object is created only after all three beans are found, so a non-null
					// result always carries the link, device and user beans.
					regDevUserInfo = new RegistDeviceUserInfo();
					regDevUserInfo.setDevUserInfoBean(devUserInfoBean);
					regDevUserInfo.setRemLANDevInfoBean(remLanDevInfoBean);
					regDevUserInfo.setUserInfoBean(userInfoBean);
				}
			}
		}

		return regDevUserInfo;
	}

	/* Get the register device and User info, by DeviseSN */
	public RegistDeviceUserInfo acceptLastDeviceRegisterUserInfoForDevice(
			String deviceSN) {
		// Runs the lookups in the reverse order of acceptLastDeviceRegisterUserInfo: device by
		// serial, then the link for that device's ID, then the user from the link's user ID. Any
		// missing piece yields null.
		DeviceUserInfoBean devUserInfoBean;
		RemoteLANDeviceInfoBean remLanDevInfoBean;
		UserInfoBean userInfoBean;
		int deviceID, userID;
		RegistDeviceUserInfo regDevUserInfo = null;

		LOG.writeMsg(this, 16, "Accept Device Info For DeviceSN = "
				+ deviceSN
				+ "  __acceptLastDeviceRegisterUserInfoForDevice__");
		remLanDevInfoBean = remLanDevInfoDataOpt
				.acceptRemoteLANDevInfoFromDevSN(deviceSN);

		// A device bean whose serial is the empty string counts as not found. For any non-null
		// result, the check calls getDeviceInfoBean() directly.
		if (remLanDevInfoBean == null
				|| remLanDevInfoBean.getDeviceInfoBean().getDeviceSN()
						.equals("")) {
			LOG.writeMsg(this, 16, "Accept Device Info For DeviceSN = "
					+ deviceSN
					+ " Error!  __acceptLastDeviceRegisterUserInfoForDevice__");
		} else {
			deviceID = remLanDevInfoBean.getDeviceInfoBean().getDevID();
			LOG.writeMsg(this, 16,
					"Accept Device User Info For devID = " + deviceID
							+ "  __acceptLastDeviceRegisterUserInfoForDevice__");
			// The link lookup is keyed by this device's ID, whereas the lookup at the top of
			// acceptLastDeviceRegisterUserInfo takes no key.
			devUserInfoBean = deviceUserInfoDataOpt
					.acceptRegisterUserInfoForLastRegisterWithDevID(deviceID);

			if (devUserInfoBean == null) {
				LOG.writeMsg(
						this,
						16,
						"Accept Device User Info For devID = "
								+ deviceID
								+ " Error!  __acceptLastDeviceRegisterUserInfoForDevice__");
			} else {
				userID = devUserInfoBean.getUserID();
				LOG.writeMsg(this, 16,
						"Accept User Info For userID = " + userID
								+ "  __acceptLastDeviceRegisterUserInfoForDevice__");
				userInfoBean = userInfoDataOpt.acceptUserInfoFromUserID(userID);

				if (userInfoBean == null) {
					LOG.writeMsg(
							this,
							16,
							"Accept User Info For userID = "
									+ userID
									+ " Error!  __acceptLastDeviceRegisterUserInfoForDevice__");
				} else {
					LOG.writeMsg(
							this,
							16,
							"New Device Register User Info Object And Set Value!  __acceptLastDeviceRegisterUserInfoForDevice__");
					regDevUserInfo = new RegistDeviceUserInfo();
					regDevUserInfo.setDevUserInfoBean(devUserInfoBean);
					regDevUserInfo.setRemLANDevInfoBean(remLanDevInfoBean);
					regDevUserInfo.setUserInfoBean(userInfoBean);
				}
			}
		}
		return regDevUserInfo;
	}

	/* Get the register device and User info, by DeviseSN And UserName */
	public RegistDeviceUserInfo acceptDeviceRegisterUserInfoForDeviceAndUserName(
			String deviceSN, String userName) {
		// Unlike the two methods above, this one always returns a non-null object, filled step by
		// step and left partly empty on failure. For example, if the device is found but no user
		// has that name on it, only the remote LAN device bean is set. Callers must check each
		// bean.
		int deviceID, userID;
		RegistDeviceUserInfo regDevUserInfo = null;
		DeviceUserInfoBean devUserInfoBean;
		RemoteLANDeviceInfoBean remLanDevInfoBean;
		UserInfoBean userInfoBean;

		LOG.writeMsg(this, 16, "Begin Accept Device Register User Info "
				+ "For DeviceSN = " + deviceSN + ", And UserName = " + userName
				+ "  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
		// The object is created before any lookup, so it is returned even when the device lookup
		// fails and nothing is set on it.
		regDevUserInfo = new RegistDeviceUserInfo();
		LOG.writeMsg(this, 16, "Accept Device Info For DeviceSN = "
				+ deviceSN
				+ "  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
		remLanDevInfoBean = remLanDevInfoDataOpt
				.acceptRemoteLANDevInfoFromDevSN(deviceSN);

		if (remLanDevInfoBean == null
				|| remLanDevInfoBean.getDeviceInfoBean().getDeviceSN()
						.equals("")) {
			LOG.writeMsg(
					this,
					16,
					"Accept Device Info For DeviceSN = "
							+ deviceSN
							+ " Error!  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
		} else {
			LOG.writeMsg(
					this,
					16,
					"Set Device Register User Info Object deviceInfo Value!  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
			regDevUserInfo.setRemLANDevInfoBean(remLanDevInfoBean);
			deviceID = remLanDevInfoBean.getDeviceInfoBean().getDevID();
			LOG.writeMsg(this, 16,
					"Accept User Info For devID = " + deviceID
							+ " And userName = " + userName
							+ "  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
			// The user is found by device ID together with name. Its UID, rather than an ID from a
			// link row, then keys the link lookup below.
			userInfoBean = userInfoDataOpt.acceptUserInfoFromDevIDAndUserName(
					deviceID, userName);

			if (userInfoBean == null) {
				LOG.writeMsg(
						this,
						16,
						"Accept User Info For devID = "
								+ deviceID
								+ " And userName = "
								+ userName
								+ " Error!  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
			} else {
				LOG.writeMsg(
						this,
						16,
						"Set Device Register User Info Object userInfo Value!  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
				regDevUserInfo.setUserInfoBean(userInfoBean);
				userID = userInfoBean.getUID();
				LOG.writeMsg(this, 16,
						"Accept Device User Info For devID = " + deviceID
								+ " And userID = " + userID
								+ "  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
				devUserInfoBean = deviceUserInfoDataOpt
						.acceptRegisterUserInfoForDevIDAndUserID(deviceID,
								userID);

				if (devUserInfoBean == null) {
					LOG.writeMsg(
							this,
							16,
							"Accept Device User Info For devID = "
									+ deviceID
									+ " And userID = "
									+ userID
									+ " Error!  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
				} else {
					LOG.writeMsg(
							this,
							16,
							"Set Device Register User Info Object devUserInfo Value!  __acceptDeviceRegisterUserInfoForDeviceAndUserName__");
					regDevUserInfo.setDevUserInfoBean(devUserInfoBean);
				}
			}
		}

		return regDevUserInfo;
	}

	/* Save the regDevUserInfo to database */
	public boolean saveRegisterDeviceUserInfo(
			RegistDeviceUserInfo regDevUserInfo) {
		// Saves the device first, then the user, then the link, returning false at the first
		// failed save. Saves that have already succeeded are not undone.
		int registerID, deviceInfo_deviceID, userInfo_userID;

		// Requires regDevUserInfo and all three of its beans to be non-null. A new device or user
		// gets its ID from its save below.
		registerID = regDevUserInfo.getDevUserInfoBean().getRegID();
		// These values are read before any save and are used only for logging; the device and user
		// IDs are read again after their saves.
		deviceInfo_deviceID = regDevUserInfo.getDeviceInfoBean().getDevID();
		userInfo_userID = regDevUserInfo.getUserInfoBean().getUID();
		LOG.writeMsg(this, 16,
				"Begin Save Register Device User Info For DeviceRegisterUserInfo Object, regID = "
						+ registerID + ", devID = " + deviceInfo_deviceID
						+ ", userID = " + userInfo_userID
						+ "  __saveRegisterDeviceUserInfo__");

		LOG.writeMsg(this, 16,
				"Save Device Info For devRegUserInfo.remDeviceInfo, devID = "
						+ deviceInfo_deviceID
						+ "  __saveRegisterDeviceUserInfo__");
		if (!remLanDevInfoDataOpt.saveRemLanDeviceInfo(regDevUserInfo
				.getRemLANDevInfoBean())) {
			LOG.writeMsg(
					this,
					16,
					"Save Remote Device Info For devRegUserInfo.remDeviceInfo Error, devID = "
							+ deviceInfo_deviceID
							+ "  __saveRegisterDeviceUserInfo__");
			return false;
		} else {
			int userInfo_deviceID;

			// Read again after the save so the user row points at the device ID as it now stands.
			// For example, if the save leaves devID 7 on the device bean, the user bean's devID
			// becomes 7.
			deviceInfo_deviceID = regDevUserInfo.getDeviceInfoBean().getDevID();
			userInfo_deviceID = regDevUserInfo.getUserInfoBean().getDevID();
			LOG.writeMsg(this,
					16,
					"Alter UserInfo Object devID Value, userInfo.devID = "
							+ userInfo_deviceID + ", deviceInfo.devID = "
							+ deviceInfo_deviceID
							+ "  __saveRegisterDeviceUserInfo__");
			// This must come before saveUserInfo; otherwise the user row would be stored with the
			// devID it carried before the device save.
			regDevUserInfo.getUserInfoBean().setDevID(deviceInfo_deviceID);

			LOG.writeMsg(this, 16,
					"Save User Info For devRegUserInfo.userInfo, userID = "
							+ userInfo_userID
							+ "  __saveRegisterDeviceUserInfo__");
			if (!userInfoDataOpt.saveUserInfo(regDevUserInfo.getUserInfoBean())) {
				LOG.writeMsg(
						this,
						16,
						"Save User Info For devRegUserInfo.userInfo Error, userID = "
								+ userInfo_userID
								+ "  __saveRegisterDeviceUserInfo__");
				return false;
			} else {
				LOG.writeMsg(
						this,
						16,
						"Alter DeviceUserInfo Object devID And userID Value!  __saveRegisterDeviceUserInfo__");
				// The link row gets the device ID and the user ID as the saves above set them.
				userInfo_userID = regDevUserInfo.getUserInfoBean().getUID();
				regDevUserInfo.getDevUserInfoBean().setDevID(
						deviceInfo_deviceID);
				regDevUserInfo.getDevUserInfoBean().setUserID(userInfo_userID);

				LOG.writeMsg(
						this,
						16,
						"Save Device User Info For devRegUserInfo.devUserInfo, regID = "
								+ registerID
								+ "  __saveRegisterDeviceUserInfo__");
				// The link is saved last, once both IDs are set. The registerID in its log
				// messages is the value read before any save.
				if (!deviceUserInfoDataOpt
						.saveDeviceUserInfo(regDevUserInfo
								.getDevUserInfoBean())) {
					LOG.writeMsg(
							this,
							16,
							"Save User Info For devRegUserInfo.devUserInfo Error, regID = "
									+ registerID
									+ "  __saveRegisterDeviceUserInfo__");
					return false;
				} else {
					// The final log reads regID, devID and userID back from the link bean, so it
					// shows the values after the save.
					LOG.writeMsg(this, 16,
							"Finish Save Register Device User Info For DeviceRegisterUserInfo Object, regID = "
									+ regDevUserInfo.getDevUserInfoBean()
											.getRegID()
									+ ", devID = "
									+ regDevUserInfo.getDevUserInfoBean()
											.getDevID()
									+ ", userID = "
									+ regDevUserInfo.getDevUserInfoBean()
											.getUserID()
									+ "  __saveRegisterDeviceUserInfo__");
				}
			}
		}

		return true;
	}

	/* Accept All User Info Fro Device Info By DeviseSN */
	public List<UserInfoBean> acceptDeviceAllUserInfo(String deviceSN) {
		// If the serial matches no device, the caller gets the empty list created here. Otherwise
		// it gets the helper's result, which the null check below allows to be null.
		int deviceID;
		DeviceInfoBean devInfoBean;
		List<UserInfoBean> listUserInfo = new ArrayList<UserInfoBean>();

		LOG.writeMsg(this, 16, "Accept Device Info For DeviceSN = "
				+ deviceSN + "  __acceptDeviceAllUserInfo__");
		// This looks up the plain device record through the nested device-info helper, not the
		// remote LAN bean used by the methods above.
		devInfoBean = remLanDevInfoDataOpt.getDevInfoDataopt()
				.acceptDeviceInfoFromDeviseSN(deviceSN);

		if (devInfoBean == null) {
			LOG.writeMsg(this, 16, "Accept Device Info For DeviceSN = "
					+ deviceSN + " Error!  __acceptDeviceAllUserInfo__");
		} else {
			deviceID = devInfoBean.getDevID();
			LOG.writeMsg(this, 16, "Accept All User Info For devID = "
					+ deviceID + "  __acceptDeviceAllUserInfo__");
			listUserInfo = userInfoDataOpt.acceptAllUserInfoFromDevID(deviceID);

			if (listUserInfo == null) {
				LOG.writeMsg(this, 16,
						"Accept All User Info For devID = " + deviceID
								+ " Error!  __acceptDeviceAllUserInfo__");
			}
		}
		return listUserInfo;
	}

	/* delete the remote device info, by deviceID */
	public boolean deleteRemoteDeviceInfo(int deviceID) {
		// Removes data from the leaves upward. For each user on the device, it deletes the file
		// info and task records of every copy task and every backup task, then the user row, then
		// that user's link rows. Finally it deletes the device record and the remote device
		// record. The results of the delete calls are not inspected, so true only means the
		// sequence ran.
		LOG.writeMsg(this, 16,
				"Delete remote device info by deviceID" + "  __deleteRemoteDeviceInfo__");
		// accept All user Info by devID
		List<UserInfoBean> arrayUserInfo = userInfoDataOpt.acceptAllUserInfoFromDevID(deviceID);

		for (UserInfoBean userInfo : arrayUserInfo) {
			// The UID keys both the copy-task and the backup-task queries and both per-user
			// deletes below.
			int uid = userInfo.getUID();
			// accept All CopyTask Info
			List<CopyTaskInfoBean> arrayCopyTaskInfo = copyTaskInfoDataOpt
					.acceptCopyTaskArrayWithTaskInfo(uid, 0);

			for (CopyTaskInfoBean copyTaskInfo : arrayCopyTaskInfo) {
				int taskID = copyTaskInfo.getTaskID();
				// delete the Copy file And Dir Info
				copyTaskInfoDataOpt.deleteCopyFileInfoWithTaskID(taskID);
				// delete the CopyTask Info
				copyChildTaskInfoDataOpt.deleteRecord(taskID);
			}

			// accept All backupTask Info
			List<BackupPhoneTaskInfoBean> arrBackupPhoneTaskInfo = backupPhoneTaskInfoDataOpt
					.acceptCopyTaskArrayWithTaskInfo(uid, 0);

			for (BackupPhoneTaskInfoBean backUpPhoneTaskInfo : arrBackupPhoneTaskInfo) {
				int taskID = backUpPhoneTaskInfo.getTaskID();
				// delete the Copy file And Dir Info
				backupPhoneTaskInfoDataOpt.deleteCopyFileInfoWithTaskID(taskID);
				// delete the CopyTask Info
				copyChildTaskInfoDataOpt.deleteRecord(taskID);
			}

			// delete the user info record from uid
			userInfoDataOpt.deleteUserInfoRecordFromUserId(uid);
			// delete the device user info
			deviceUserInfoDataOpt.deleteDevUserInfoFromUserId(uid);
		}

		// delete the device info record from devid
		remLanDevInfoDataOpt.getDevInfoDataopt()
				.deleteDeviceInfoRecordFromdevId(deviceID);
		// The remote device record is deleted through the nested helper, after the device record
		// and after every user tied to the device ID.
		remLanDevInfoDataOpt.getRemDevInfoDataOpt()
						.deleteRemoteDeviceInfoRecord(deviceID);
		LOG.writeMsg(this, 16,
				"Delete remote device info by deviceID; The return result = true"
						+ "  __deleteRemoteDeviceInfo__");
		// The result is constant; it does not reflect whether any row was deleted.
		return true;
	}

	/*********************************************************************************/
	/* The get methods by the dataBase operation */
	/*********************************************************************************/
	// get the userInfoDataOpt
	public UserInfoDataOpt getUserInfoDataOpt() {
		return userInfoDataOpt;
	}

	// set the userInfoDataOpt;
	public void setUserInfoDataOpt(UserInfoDataOpt userInfoDataOpt) {
		// Replacing a helper here changes it for every caller of the singleton and for the
		// compound methods above.
		this.userInfoDataOpt = userInfoDataOpt;
	}

	// get the DeviceInfoDataOpt;
	public DeviceInfoDataOpt getDeviceInfoDataOpt() {
		// This delegates to the current remote LAN helper, so after setRemLanDevInfoDataOpt it
		// returns the new helper's device-info helper.
		return remLanDevInfoDataOpt.getDevInfoDataopt();
	}

	// set the DeviceInfoDataOpt
	public void setDeviceInfoDataOpt(DeviceInfoDataOpt deviceInfoDataOpt) {
		// This writes into the current remote LAN helper rather than into a field of this class; a
		// later setRemLanDevInfoDataOpt drops the helper set here.
		remLanDevInfoDataOpt.setDevInfoDataopt(deviceInfoDataOpt);
	}

	// get the DeviceUserInfoDataOpt
	public DeviceUserInfoDataOpt getDeviceUserInfoDataOpt() {
		// saveRegisterDeviceUserInfo, the three lookup methods and deleteRemoteDeviceInfo all use
		// this same helper.
		return deviceUserInfoDataOpt;
	}

	// set the deviceUserInfoDataOpt
	public void setDeviceUserInfoDataOpt(
			DeviceUserInfoDataOpt deviceUserInfoDataOpt) {
		this.deviceUserInfoDataOpt = deviceUserInfoDataOpt;
	}

	// get the DlnaFileInfoDataOpt
	public DlnaFileInfoDataOpt getDlnaFileInfoDataOpt() {
		return dlnaFileInfoDataOpt;
	}

	// set the DlnaFileInfoDataOpt
	public void setDlnaFileInfoDataOpt(
			DlnaFileInfoDataOpt dlnaFileInfoDataOpt) {
		this.dlnaFileInfoDataOpt = dlnaFileInfoDataOpt;
	}

	// get CopyTaskInfoDataOpt
	public CopyTaskInfoDataOpt getCopyTaskInfoDataOpt() {
		// deleteRemoteDeviceInfo uses this helper to list copy tasks and delete their file info.
		return copyTaskInfoDataOpt;
	}

	// set CopyTaskInfoDataOpt
	public void setCopyTaskInfoDataOpt(
			CopyTaskInfoDataOpt copyTaskInfoDataOpt) {
		this.copyTaskInfoDataOpt = copyTaskInfoDataOpt;
	}

	// get the RemoteDeviceInfData Opt
	public RemoteDeviceInfoDataOpt getRemDevInfoDeatOpt() {
		// Like getDeviceInfoDataOpt, this reads through the current remote LAN helper.
		return remLanDevInfoDataOpt.getRemDevInfoDataOpt();
	}

	// set the RemoteDeviceInfData Opt
	public void setRemDevInfoDeatOpt(
			RemoteDeviceInfoDataOpt remDevInfoDeatOpt) {
		// This replaces the remote-device-info helper inside the current remote LAN helper, which
		// is the one deleteRemoteDeviceInfo uses at its last step.
		this.remLanDevInfoDataOpt.setRemDevInfoDataOpt(remDevInfoDeatOpt);
	}

	// get the remoteLANDeviceInfoDataOpt
	public RemoteLANDeviceInfoDataOpt getRemLanDevInfoDataOpt() {
		return remLanDevInfoDataOpt;
	}

	// set the remoteLANDeviceInfoDataOpt
	public void setRemLanDevInfoDataOpt(
			RemoteLANDeviceInfoDataOpt remLanDevInfoDataOpt) {
		// Swapping this helper also swaps the device-info and remote-device-info helpers seen
		// through getDeviceInfoDataOpt and getRemDevInfoDeatOpt.
		this.remLanDevInfoDataOpt = remLanDevInfoDataOpt;
	}

	// get the BackupPhoneTaskInfoDataOpt object
	public BackupPhoneTaskInfoDataOpt getBackupPhoneTaskInfoDataOpt() {
		// deleteRemoteDeviceInfo uses this helper to list backup tasks and delete their file info.
		return backupPhoneTaskInfoDataOpt;
	}

	// set the BackupPhoneTaskInfoDataOpt
	public void setBackupPhoneTaskInfoDataOpt(
			BackupPhoneTaskInfoDataOpt backupPhoneTaskInfoDataOpt) {
		this.backupPhoneTaskInfoDataOpt = backupPhoneTaskInfoDataOpt;
	}

}
