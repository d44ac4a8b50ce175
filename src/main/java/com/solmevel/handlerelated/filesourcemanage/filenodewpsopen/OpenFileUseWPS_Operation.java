/*
 * Checks whether an external document app is installed under one of three known package names,
 * remembers the first one found, and opens a file URI in it by starting a fixed activity inside
 * that package. isExistWpsToOpenFile is the only method that sets the stored package name, so it
 * must run before getWpsPackageName. A caller can then pass that name to openFileUseWPSIntent.
 * isWpsSupportFileType is a static filter on file extensions, and the two show methods display
 * localized short toasts through the application instance.
 */
package com.solmevel.handlerelated.filesourcemanage.filenodewpsopen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.solmevel.application.WDApplication;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

import java.util.Locale;

public class OpenFileUseWPS_Operation {
public final static String TABBAR_WPS_CLOSE = "cn.wps.moffice.file.close"; //关闭WPS
public final static String TABBAR_WPS_SAVE = "cn.wps.moffice.file.save"; //保存同时关闭WPS

private final String SendSaveBroad="SendSaveBroad";

private final String SEND_CLOSE_BROAD="SendCloseBroad";

private  String mWpsPackageName;

private Context mContext;

public OpenFileUseWPS_Operation(Context context)
{
  this.mContext = context;
}

public void openFileUseWPSIntent(String packageName, Uri path){

Intent intent = new Intent();

Bundle bundle = new Bundle();
 
//保存同时关闭的广播参数
 bundle.putBoolean( SendSaveBroad, true );
 
 //关闭同时关闭的广播参数
 bundle.putBoolean( SEND_CLOSE_BROAD, true );
 
 // FLAG_ACTIVITY_NEW_TASK lets mContext be a non-Activity context such as the application;
 // starting an activity from such a context without this flag throws.
 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

 intent.setAction(Intent.ACTION_VIEW);

  // The explicit component ties the launch to one entry activity inside packageName, so no chooser
  // appears. If the package lacks that activity, startActivity throws ActivityNotFoundException
  // and the catch below shows the missing-app toast.
  intent.setClassName(packageName,"cn.wps.moffice.documentmanager.PreStartActivity2");

  Uri pathUri = path;

  intent.setData(pathUri);
 
  //WPS中是否保存或退出的广播
  intent.putExtras( bundle );

  try
  {
  
    mContext.startActivity(intent);

  }
  catch(ActivityNotFoundException ae)
  {
    // A missing target is logged and reported to the user with a toast.
    ae.printStackTrace();
    showNoWpsError();
   
  }

}

/**
 * 
 * @return if have app return true,else return false.
 */
public boolean isExistWpsToOpenFile()
{
  // The English package is probed first, then the _MD constant, then the _HD constant, and the
  // first installed one is stored in mWpsPackageName. If none is installed, false is returned and
  // mWpsPackageName keeps whatever an earlier call stored, which is null on a fresh instance.
  boolean isExistWps = false;
  final String WPS_PACKAGENAME_CHINESS_HD = "cn.wps.moffice_i18n_hd";
  final String WPS_PACKAGENAME_CHINESS_MD = "cn.wps.moffice_i18n";
  final String WPS_PACKAGENAME_ENGLISH = "cn.wps.moffice_eng";
  
  if (isHaveWps(WPS_PACKAGENAME_ENGLISH)){
    mWpsPackageName =  WPS_PACKAGENAME_ENGLISH;
    return true;
  
  }else{
    if (isHaveWps(WPS_PACKAGENAME_CHINESS_MD)){
      mWpsPackageName =  WPS_PACKAGENAME_CHINESS_MD;
      isExistWps =  true;
    }else{
      if (isHaveWps(WPS_PACKAGENAME_CHINESS_HD)){
        mWpsPackageName =  WPS_PACKAGENAME_CHINESS_HD;
        isExistWps =  true;
      }else{
        isExistWps =  false;
      }
    }
    return isExistWps; 
  }
}

public boolean isHaveWps(String packageName) {  
     boolean isHave =false;  
     // Uses the application-wide PackageManager rather than mContext. getPackageInfo throws
     // NameNotFoundException for an absent package, so a missing package prints a trace and yields
     // false.
     PackageManager pm = WDApplication.getInstance().getPackageManager();  
     PackageInfo pi;
    try 
     {  
            pi = pm.getPackageInfo(packageName, 0);  
         if (pi != null) {  
             isHave = true;  
         }  
    }
     catch (PackageManager.NameNotFoundException e) 
    {  
        e.printStackTrace();  
    }  
     return isHave;  
 }

public static boolean isWpsSupportFileType(String fileType){
  boolean result =false;
  
  if (fileType !=null){
    
    // Upper-casing with Locale.US makes the match case-insensitive without locale-specific case
    // rules, so "docx" becomes "DOCX" and matches. A null value or any extension not in the list
    // gives false.
    fileType =  fileType.toUpperCase(Locale.US).toString();
    

    if (fileType.equals("TXT") ||
        fileType.equals("DOC") ||
        fileType.equals("DOCX") ||
        fileType.equals("DOT") ||
        fileType.equals("DOTX") ||
        fileType.equals("PPT") ||
        fileType.equals("PPTX") ||
        fileType.equals("PPS") ||
        fileType.equals("POT") ||
        fileType.equals("POTX") ||
        fileType.equals("XLS") ||
        fileType.equals("XLSX") ||
        fileType.equals("XLT") ||
        fileType.equals("PDF") 
    ){
      result=true;
    }
  }
  
  return result;
  
  
}

public void showNoWpsError(){
  String strError = Strings.getString(R.string.Explorer_MSG_No_WpsApplication, WDApplication.getInstance());
  WDApplication.getInstance().showToastMsg(strError,Toast.LENGTH_SHORT);

}

public void showWpsNoSupportError(){
  String strError = Strings.getString(R.string.Explorer_MSG_WPS_NOSUPPORT, WDApplication.getInstance());
  WDApplication.getInstance().showToastMsg(strError,Toast.LENGTH_SHORT);
}

/**
 * Null until isExistWpsToOpenFile finds an installed package.
 */
public String getWpsPackageName()
{
  return mWpsPackageName;
}

}
