/*
 * Maps a numeric device or remote-login error code to a localized message by comparing it against
 * the constants in ErrorInfo. The matching string resource is looked up through Strings.getString
 * with LanguageInfo.isAUTO and the caller's context. Branches are tested from top to bottom and
 * the first match wins, so a code listed in more than one branch gets the earlier branch's text. A
 * code that matches no branch gives back an empty string, not null.
 */
package com.solmevel.common.utils;

import android.content.Context;

import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

public class GetRecErrorInfo {
	public static String getErrorString(Context context,long errorCode) {
		// Stays empty when no branch below matches, so callers must treat an empty result as an
		// unknown code.
		String mErrorString = "";
		// The guest-account-denied code and the no-username login code share one message.
		if ((errorCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104030)|| (errorCode == ErrorInfo.ERROR_CODE_NO_USERNAME_LOGIN)) {
			mErrorString = Strings.getString(R.string.Error_MSG_Device_Error_20104030, LanguageInfo.isAUTO,context);
		} else if (errorCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104201) {
			mErrorString = Strings.getString(R.string.Error_MSG_Device_Error_20104201, LanguageInfo.isAUTO,context);
		} else if(errorCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104220){
			mErrorString = Strings.getString(R.string.Error_MSG_Device_Error_20104220, LanguageInfo.isAUTO,context);
		}else if((errorCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20000001) 
				||(errorCode ==  ErrorInfo.ERROR_CODE_DEVICE_NOEXIST)
				|| (errorCode == ErrorInfo.ERROR_CODE_HTTP_CONNECT)
				|| (errorCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_REQUIRE)
				|| (errorCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_RESPONSE)
				|| (errorCode == ErrorInfo.ERROR_CODE_HTTP_CONTEXT_RECEIVE)
				|| (errorCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_OPEN)
				|| (errorCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_FRONT)
				|| (errorCode == ErrorInfo.ERROR_CODE_DOWN_FILE_RECEIVE)
				|| (errorCode == ErrorInfo.ERROR_CODE_COMMAND_EXCEPTION)) {
			// IDC_STRING_DEVICE_ERROE_20000001 holds the same value as ERROR_CODE_DEVICE_OFFLNE,
			// so an offline code also lands here, along with the listed HTTP, upload, download and
			// command codes; for example 20000005 (ERROR_CODE_HTTP_HEADER_RESPONSE) gets the
			// 20000001 message.
			mErrorString = Strings.getString(R.string.Error_MSG_Device_Error_20000001, LanguageInfo.isAUTO,context);
		} else if (errorCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20103209) {
			mErrorString = Strings.getString(R.string.Error_MSG_Device_Error_20103209, LanguageInfo.isAUTO,context);
		} else if((errorCode == ErrorInfo.ERROR_CODE_DOWN_FILE_RECEIVE)||(errorCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_RESPONSE)){
			mErrorString = Strings.getString(R.string.Error_MSG_Http_Header_Response, LanguageInfo.isAUTO,context);
		} else if((errorCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104033)){
			//guest account disabled
			mErrorString = Strings.getString(R.string.Error_MSG_Device_Error_Login_Guest_Close, LanguageInfo.isAUTO,context);
		} else if((errorCode == ErrorInfo.METHOD_NOT_FOUND)){
			// METHOD_NOT_FOUND is 404, so an HTTP-style status passed in as the code is matched
			// here too.
			mErrorString = Strings.getString(R.string.Error_MSG_Device_Error_Not_Found, LanguageInfo.isAUTO,context);
		} else if ((errorCode == ErrorInfo.ERROR_CODE_REMOTE_LOGIN_FAILED)) {
			mErrorString = Strings.getString(R.string.Login_MSG_Remote_Failed, LanguageInfo.isAUTO, context);
		}else if ((errorCode == ErrorInfo.ERROR_SUA_INV_CONNECT) ||(errorCode == ErrorInfo.ERROR_SUA_INV_DEVICE_TIMEOUT)) {
			// The connect-failure and device-timeout codes both show the same no-server message.
			mErrorString = Strings.getString(R.string.Login_MSG_Remote_No_Connect_Server, LanguageInfo.isAUTO, context);
		} else if (errorCode == ErrorInfo.ERROR_SUA_INV_INVEXIST) {
			mErrorString = Strings.getString(R.string.Login_MSG_Remote_Please_Later_Play, LanguageInfo.isAUTO, context);
		} else if (errorCode == ErrorInfo.ERROR_SUA_INV_DEVICE_OFFLINE) {
			mErrorString = Strings.getString(R.string.Login_MSG_Remote_TargetDevice_Offline, LanguageInfo.isAUTO, context);
		} else if (errorCode == ErrorInfo.ERROR_SUA_INV_TIMEOUT) {
			mErrorString = Strings.getString(R.string.Login_MSG_Remote_Connect_TIMEOUT, LanguageInfo.isAUTO, context);
		} else if (errorCode == ErrorInfo.ERROR_SUA_INV_SIPERR) {
			mErrorString = Strings.getString(R.string.Login_MSG_Remote_System_Error, LanguageInfo.isAUTO, context);
		} else if (errorCode == ErrorInfo.ERROR_SUA_INV_SIP_TERR) {
			mErrorString = Strings.getString(R.string.Login_MSG_Remote_Server_Return_Error, LanguageInfo.isAUTO, context);
		} else if (errorCode == ErrorInfo.ERROR_SUA_INV_ICE_TIMEOUT) {
			mErrorString = Strings.getString(R.string.Login_MSG_Remote_Connect_Failed, LanguageInfo.isAUTO, context);
		}
		return mErrorString;
	}
}
