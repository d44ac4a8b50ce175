/*
 * Holds the broadcast action names and extra keys used across the app. Overloads of
 * sendBoradcastNotify build an Intent with an action and optional extras and send it through the
 * WDApplication instance. Senders and receivers must use the same constants, since broadcasts are
 * matched on the action text. Depending on the overload, ints, a String or a Serializable are
 * stored under the fixed BC_DEFAULT keys.
 */
package com.solmevel.common.utils;

import android.content.Intent;

import com.solmevel.application.WDApplication;

import java.io.Serializable;

public class NotifyCode {
	/**
	 * Actions for the mini player controls and player screen updates; MiniPlayerUtils sends
	 * ACTION_PLAYER_BTN_UNENABLE, ACTION_PLAYER_UPDATE_INFO, ACTION_PLAYER_PHOTO_PLAY_CHANGE and
	 * ACTION_PLAYER_PLAY_CHANGE.
	 */
	public static final String ACTION_MINIPLAYER_PLAY_OR_PAUSE = "ActionMiniPlayerPlayOrPause";
	public static final String ACTION_MINIPLAYER_NEXT = "ActionMiniPlayerNext";
	public static final String ACTION_MINIPLAYER_LAST = "ActionMiniPlayerLast";
	public static final String ACTION_MINIPLAYER_CLOSE = "ActionMiniPlayerClose";
	public static final String ACTION_PLAYER_UPDATE_INFO = "ActionPlayerUpdateInfo";
	public static final String ACTION_PLAYER_PHOTO_PLAY_CHANGE = "ActionPlayerPhotoPlayBtnChange";
	public static final String ACTION_PLAYER_PLAY_CHANGE = "ActionPlayerPlayBtnChange";
	/**
	 * Receivers match on the string value, ActionPlayerBtnEnable, not on the constant's name.
	 */
	public static final String ACTION_PLAYER_BTN_UNENABLE = "ActionPlayerBtnEnable";
	
	/**
	 * Action names for list updates and favorite add and remove events.
	 */
	public static final String ACTION_TOP25_UPDATE = "ActionTop25Update";
	public static final String ACTION_FAVORITE_ADD = "ActionFavoriteAdd";
	public static final String ACTION_FAVORITE_DEL = "ActionFavoriteDel";
	public static final String ACTION_ALL_UPDATE = "ActionAllUpdate";
	
	/**
	 * The backup and plain copy-task variants have distinct strings, so a receiver registered for
	 * one set does not get the other.
	 */
	public static final String BACKUP_STATUS_NOTIFY = "BackupCompletedStatusNotification";
	public static final String BACKUP_TRANSFER_HANDLE_STATUS_NOTIFY = "BackupCopyTaskHandleStatusNotification";
	public static final String BACKUP_TRANSFER_CHECK_TASK_NOTIFY = "BackupCopyTaskCheckTaskNotification";
	public static final String BACKUP_TRANSFER_FOLDER_SPEED_NOTIFY = "BackupCopyTaskFolderSpeedNotification";
	public static final String BACKUP_TRANSFER_COMMAND_FINISH_NOTIFY = "BackupCopyTaskCommandFinishNotification";
	public static final String BACKUP_CANCEL_NOTIFY = "BackupCancelNotify";
	public static final String TRANSFER_HANDLE_STATUS_NOTIFY = "CopyTaskHandleStatusNotification";
	public static final String TRANSFER_CHECK_TASK_NOTIFY = "CopyTaskCheckTaskNotification";
	public static final String TRANSFER_FOLDER_SPEED_NOTIFY = "CopyTaskFolderSpeedNotification";
	public static final String TRANSFER_COMMAND_FINISH_NOTIFY = "CopyTaskCommandFinishNotification";
	
	//thumb home page finish
	public static final String THUMB_HOME_PAGE_FINISH = "HomePageThumbFinish";
	
	public static final String SORT_CHANGE_NOTIFY = "SortChangeNotify";
	
	public static final String CLEAR_CACHE_FILE_NOTIFY = "ClearCacheFileNotify";
	
	/**
	 * Action strings are compared as plain text, so the spaces are part of the action a receiver
	 * must register for.
	 */
	public static final String UPDATA_DISMISS = "updata dialog dismiss";
	
	/**
	 * The sendBoradcastNotify overloads here never write these *_INTENT_VALUE keys; they are
	 * separate from the BC_DEFAULT keys below.
	 */
	public static final String ERROR_CODE_NOTIFY = "ErrorNotify";
	public static final String ERROR_CODE_INTENT_VALUE = "Error";
	
	public static final String DEVICE_STATUS_CHANGE_NOTIFY = "DeviceStatusChangeNotify";
	public static final String DEVICE_STATUS_INTENT_VALUE = "DeviceStatus";
	
	public static final String LANGUAGE_CHANGE_NOTIFY = "languageChangeNotify";
	public static final String LANGUAGE_CHANGE_INTENT_VALUE = "LanguageChange";
	
	public static final String ACCEPT_ROOT_FILE_LIST_NOTIFY = "AcceptRootFileListNotifycation";
	
	public static final String SETTING_ERROR = "settingError";
	public static final String SETTING_LOGOUT = "settinglogout";
	public static final String SETTING_RESTARET = "settingRestart";
	
	/**
	 * Extra keys written by the overloads below: three int params, one String and one
	 * Serializable.
	 */
	public static final String  BC_DEFAULT_PARAM1_KEY = "BroadcastDefaultParam1Key";
	public static final String  BC_DEFAULT_PARAM2_KEY = "BroadcastDefaultParam2Key";
	public static final String  BC_DEFAULT_PARAM3_KEY = "BroadcastDefaultParam3Key";
	public static final String  BC_DEFAULT_STRING_KEY = "BroadcastDefaultStringKey";
	public static final String  BC_DEFAULT_SERIAL_KEY = "BroadcastDefaultSerialKey";
	/**
	 * Values paired with the keys above; the send methods here do not use them, and they hold -1
	 * for each int and null for the String and Serializable.
	 */
	public static final int     BC_DEFAULT_PARAM1_VALUE = -1;
	public static final int     BC_DEFAULT_PARAM2_VALUE = -1;
	public static final int     BC_DEFAULT_PARAM3_VALUE = -1;
	public static final String  BC_DEFAULT_STRING_VALUE = null;
	public static final Serializable BC_DEFAULT_SERIAL_VALUE = null;
	
	/**
	 * Sends an action with no extras through the application instance, so callers need no Context
	 * of their own.
	 */
	public static void sendBoradcastNotify(String boradcast){
		Intent boradcastIntent= new Intent();
		boradcastIntent.setAction(boradcast);
		WDApplication.getInstance().sendBroadcast(boradcastIntent);
	}
	
	/**
	 * Puts param1 under BC_DEFAULT_PARAM1_KEY and adds no other extras.
	 */
	public static void sendBoradcastNotify(String boradcast,
			int param1){
		Intent boradcastIntent= new Intent();
		boradcastIntent.setAction(boradcast);
		boradcastIntent.putExtra(NotifyCode.BC_DEFAULT_PARAM1_KEY, param1);
		WDApplication.getInstance().sendBroadcast(boradcastIntent);
	}

	/**
	 * The String goes under BC_DEFAULT_STRING_KEY, not PARAM2, so a receiver must read it with the
	 * string key.
	 */
	public static void sendBoradcastNotify(String boradcast,
			int param1, String param2){
		Intent boradcastIntent= new Intent();
		boradcastIntent.setAction(boradcast);
		boradcastIntent.putExtra(NotifyCode.BC_DEFAULT_PARAM1_KEY, param1);
		boradcastIntent.putExtra(NotifyCode.BC_DEFAULT_STRING_KEY, param2);
		WDApplication.getInstance().sendBroadcast(boradcastIntent);
	}
	
	/**
	 * serial is stored under BC_DEFAULT_SERIAL_KEY; setting the action after the extras gives the
	 * same Intent as setting it first.
	 */
	public static void sendBoradcastNotify(String boradcast,
			int param1, int param2, Serializable serial){
		Intent boradcastIntent= new Intent();
		boradcastIntent.putExtra(NotifyCode.BC_DEFAULT_PARAM1_KEY, param1);
		boradcastIntent.putExtra(NotifyCode.BC_DEFAULT_PARAM2_KEY, param2);
		boradcastIntent.putExtra(NotifyCode.BC_DEFAULT_SERIAL_KEY, serial);
		boradcastIntent.setAction(boradcast);
		WDApplication.getInstance().sendBroadcast(boradcastIntent);
	}
	
	/**
	 * Stores three ints under the PARAM1, PARAM2 and PARAM3 keys; for example, a call with 3, 10
	 * and 50 lets a receiver read 3, 10 and 50 back by those keys.
	 */
	public static void sendBoradcastNotify(String boradcast, int param1, int param2, int param3){
		Intent progressTaskIntent= new Intent();
		progressTaskIntent.putExtra(NotifyCode.BC_DEFAULT_PARAM1_KEY, param1);
		progressTaskIntent.putExtra(NotifyCode.BC_DEFAULT_PARAM2_KEY, param2);
		progressTaskIntent.putExtra(NotifyCode.BC_DEFAULT_PARAM3_KEY, param3);
		progressTaskIntent.setAction(boradcast);
		WDApplication.getInstance().sendBroadcast(progressTaskIntent);
	}
}
