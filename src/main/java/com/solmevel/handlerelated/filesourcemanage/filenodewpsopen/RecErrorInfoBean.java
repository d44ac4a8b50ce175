/*
 * Holds an error code and error text received from a device task and turns them into a message for
 * the user. cloneObject copies both values from a received RecErrorInfo, and isError reports
 * whether either value is set. getEroorCodeString chooses the text to show. When no text was
 * received, it maps selected codes to localized resource strings. When text was received, it keeps
 * that text for most codes, replaces it with a generic localized message for connection and
 * transfer codes, or blanks it for one code.
 */
package com.solmevel.handlerelated.filesourcemanage.filenodewpsopen;

import android.content.Context;

import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.solmevel.common.utils.ErrorInfo;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

public class RecErrorInfoBean {

/**
 * Zero means no error code, which is the value a new bean starts with.
 */
private long mErrCode;
private String mErrString;

public RecErrorInfoBean()
{
  // Starts as the empty string so isError and getEroorCodeString can call equals on it directly;
  // callers must not pass null to setErrString, or those calls throw.
  this.mErrString = "";
}

public long getErrCode() {
  return mErrCode;
}

public void setErrCode(long errCode) {
  this.mErrCode = errCode;
}

public String getErrString() {
  return mErrString;
}

public void setErrString(String errString) {
  this.mErrString = errString;
}

public boolean isError()
{
  // Either part counts: code 5 with empty text gives true, code 0 with text "timeout" gives true,
  // and only code 0 with empty text gives false.
  if ((mErrCode != 0)  || !(mErrString.equals(""))){
    return true;
  }else{
    return false;
  }
}
public void cloneObject( RecErrorInfo recErrorInfo)
{
  // A null source leaves the current code and text unchanged.
  if (recErrorInfo != null)
  {
    mErrCode = recErrorInfo.getErrCode();
    mErrString = recErrorInfo.getErrString();
  }
}

public String getEroorCodeString(Context context)
{
  // Starts from the received text; the result may be empty.
  String strError = mErrString;
  
  // With no received text, codes are tested in order and the first matching branch resolves a
  // localized string using the automatic language setting. The 20104201/20104220 codes and any
  // unmatched code leave the result empty.
  if (strError.equals("")){
    if ((mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104030) ||
        (mErrCode == ErrorInfo.ERROR_CODE_NO_USERNAME_LOGIN) ){
      strError = Strings.getString(R.string.Error_MSG_Device_Error_20104030,LanguageInfo.isAUTO,context);
    }else{
      if ((mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104201) ||
          (mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104220) ){
        // no message for these codes
      }else{
        if ((mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20000001) ||
           (mErrCode ==  ErrorInfo.ERROR_CODE_DEVICE_NOEXIST) ||
           (mErrCode ==  ErrorInfo.ERROR_CODE_HTTP_CONNECT) ||
           (mErrCode ==  ErrorInfo.ERROR_CODE_HTTP_HEADER_REQUIRE) ||
           (mErrCode ==  ErrorInfo.ERROR_CODE_HTTP_HEADER_RESPONSE) ||
           (mErrCode ==  ErrorInfo.ERROR_CODE_HTTP_CONTEXT_RECEIVE) ||
           (mErrCode ==  ErrorInfo.ERROR_CODE_UPLOAD_FILE_OPEN) ||
           (mErrCode ==  ErrorInfo.ERROR_CODE_UPLOAD_FILE_FRONT) ||  
           (mErrCode ==  ErrorInfo.ERROR_CODE_UPLOAD_FILE_BODY) ||  
           (mErrCode ==  ErrorInfo.ERROR_CODE_UPLOAD_FILE_STREAM) ||
           (mErrCode ==  ErrorInfo.ERROR_CODE_UPLOAD_FILE_BEHIND) ||
           (mErrCode ==  ErrorInfo.ERROR_CODE_DOWN_FILE_OPEN) ||
           (mErrCode ==  ErrorInfo.ERROR_CODE_COMMAND_EXCEPTION) ){
          strError = Strings.getString(R.string.Error_MSG_Device_Error_20000001,LanguageInfo.isAUTO,context);
        }else{
          // Here DOWN_FILE_RECEIVE maps to the header-response message, whereas when text was
          // received the same code falls into the generic device-error group.
          if (mErrCode == ErrorInfo.ERROR_CODE_DOWN_FILE_RECEIVE){
          strError = Strings.getString(R.string.Error_MSG_Http_Header_Response,LanguageInfo.isAUTO,context);
        }else{
          if (mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20103209){
            strError = Strings.getString(R.string.Error_MSG_Device_Error_20103209,LanguageInfo.isAUTO,context);
          }else{
            if (mErrCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_RESPONSE){
              strError = Strings.getString(R.string.Error_MSG_Http_Header_Response,LanguageInfo.isAUTO,context);
            }else{
              if (mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104033){
                strError = Strings.getString(R.string.Login_MSG_Guest_Close,LanguageInfo.isAUTO,context);
              }
            }
            
            
          }

        } 

          }

          }
    
  }
}else{
  // With received text present, the METHOD_NOT_ALLOWED and METHOD_NOT_FOUND codes keep the text
  // and 20000005 blanks it. The connection and transfer group replaces the text with the generic
  // device message, and any other code keeps the text. For example, HTTP_CONNECT with the text
  // "reset" returns the generic message.
  if ((mErrCode == ErrorInfo.METHOD_NOT_ALLOWED) ||
      (mErrCode == ErrorInfo.METHOD_NOT_FOUND)){
      // keep the received error text
  }else{
    if (mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20000005){
      strError = "";
    }else{
      if ((mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20000001) ||
          (mErrCode ==  ErrorInfo.ERROR_CODE_DEVICE_NOEXIST) ||
          (mErrCode ==  ErrorInfo.ERROR_CODE_HTTP_CONNECT) ||
          (mErrCode ==  ErrorInfo.ERROR_CODE_HTTP_HEADER_REQUIRE) ||
          (mErrCode ==  ErrorInfo.ERROR_CODE_HTTP_HEADER_RESPONSE) ||
          (mErrCode ==  ErrorInfo.ERROR_CODE_HTTP_CONTEXT_RECEIVE) ||
          (mErrCode ==  ErrorInfo.ERROR_CODE_UPLOAD_FILE_OPEN) ||
          (mErrCode ==  ErrorInfo.ERROR_CODE_UPLOAD_FILE_FRONT) ||  
          (mErrCode ==  ErrorInfo.ERROR_CODE_UPLOAD_FILE_BODY) ||  
          (mErrCode ==  ErrorInfo.ERROR_CODE_UPLOAD_FILE_STREAM) ||
          (mErrCode ==  ErrorInfo.ERROR_CODE_UPLOAD_FILE_BEHIND) ||
          (mErrCode ==  ErrorInfo.ERROR_CODE_DOWN_FILE_OPEN) ||
          (mErrCode ==  ErrorInfo.ERROR_CODE_DOWN_FILE_RECEIVE) ||
          (mErrCode ==  ErrorInfo.ERROR_CODE_COMMAND_EXCEPTION) ){
          strError = Strings.getString(R.string.Error_MSG_Device_Error_20000001,LanguageInfo.isAUTO,context);
      }
    }
  }
}
  return strError;
}

private String userPassError(Context context)
{
  String strErrorInfo="";
  return strErrorInfo;
}
}
