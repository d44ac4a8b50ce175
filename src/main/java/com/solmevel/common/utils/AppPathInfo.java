/*
 * Builds the app's folder paths on external storage and the HTTP prefix used to reach the
 * registered device. Each folder path joins three parts: the external storage root, the value of
 * app_package_name and a fixed subfolder. WDApplication sets app_package_name to "/" plus the app
 * name at startup, so these getters are meant to be used only after that. getPathHead picks the
 * port from the device kind and the registration status.
 */
package com.solmevel.common.utils;

import android.os.Environment;

import com.solmevel.handlerelated.backup.mediafile.tools.BackupUtils;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;

public class AppPathInfo {

	/**
	 * Evaluated once when the class loads, so every later path uses this root.
	 */
	public static final String app_sdcard = Environment
			.getExternalStorageDirectory().getPath();
	public static final String app_sdcard_old = "/sdcard";
	public static final String APP_MNT = "/mnt";
	public static String app_package_name = "";

	public static final int CURPAGE_SHOW_COUNT = 200;
	public static final int REFRESH_ALL_PAGE = 201;
	//===================================================/
	//Log目录
	public static final String app_log_save = "/log/";
	public static String getLogPath() {
		return app_sdcard + app_package_name + app_log_save;
	}
	
	public static final String app_opensave_save = "/opensave/";
	public static String getOpenFileSavePath() {
		return  app_sdcard + app_package_name + app_opensave_save;
	}
	
	public static final String app_thumb_save = "/thumb/";
	public static String getThumbPath() {
		return app_sdcard + app_package_name + app_thumb_save;
	}
	
	public static final String FIND_DEVICE_PAHT = "/data/";
	public static final String FIND_VOLUMN_PATH = "/Volume1/";
	
	/**
	 * Omits the storage root and gives only the app-relative thumbnail folder.
	 */
	public static String getCompareThumbPath() {
		return app_package_name + app_thumb_save;
	}
	
	public static final String HTTP_HANDER = "http://";
	public static final String HTTP_PORT_WEBDAV = ":80";
	public static final String HTTP_REMOTE_PORT_WEBDAV = ":8099";
	public static final String HTTP_PORT_DLNA = ":8200";
	public static final int HTTP_HEADER_TYPE_WEDDAV = 1;
	public static final int HTTP_HEADER_TYPE_DLNA  = 2;
	
	
	public static final String app_contactsbackup_save = "/contacts/backup/";
	public static String getContactsBackupSavePath() {
		return app_sdcard + app_package_name
				+ app_contactsbackup_save;
	}

	public static final String app_contactsrestore_save = "/contacts/restore/";
	public static String getContactsRestoreSavePath() {
		return app_sdcard + app_package_name
				+ app_contactsrestore_save;
	}
	
	public static final String app_contacttemp_save = "/contacts/temp/";
	public static String getContactTempSavePath() {
		return app_sdcard + app_package_name
				+ app_contacttemp_save;
	}
	
	public static final String THUMB_DEFULT = ".default";
	public static final String THUMB_FOLDER_NAME = "/.Thumbs/";
	public static final String THUMB_SUFFIX = ".png";
	public static final String DLNA_FILE_TYPE_KEY = "DlnaFileTypeKey";
	
	public static final String FILE_NAME_NO_MEDIA = "/.nomedia";
	public static String getNoMediaFilePath() {
		return app_sdcard + app_package_name
				+ FILE_NAME_NO_MEDIA;
	}
	/*分享关键字*/
	public static final String PACKAGE_NAME_WEIBO = "com.sina.weibo";
	public static final String PACKAGE_NAME_WEIXIN = "com.tencent.mm";
	
	public static String getPathHead(int devicekind){
		String httpHead = AppPathInfo.HTTP_HANDER;
		String deviceAddress = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		if(devicekind == AppPathInfo.HTTP_HEADER_TYPE_DLNA)
		{
			return AppPathInfo.HTTP_HANDER + deviceAddress + AppPathInfo.HTTP_PORT_DLNA;
		}
		else
		{
			httpHead += deviceAddress;
			// 1: local registration, 2: remote registration
			if(RegistDeviceUserInfoInStance.getInstance().
					getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus()==1)
			{
				httpHead += AppPathInfo.HTTP_PORT_WEBDAV;
			}else if(RegistDeviceUserInfoInStance.getInstance().
					getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus()==2)
			{
				httpHead += AppPathInfo.HTTP_REMOTE_PORT_WEBDAV;
			}
			return httpHead;
		}
	}
	
	public static String getSystemPhotosPaht(){
		return BackupUtils.getLocalMediaPath();
	}
	
}
