/*
 * Edits the WiFi SSID held in the cached WiFi info of mwifiApInfoHandle. The view prefills the
 * edit box from that cached info, cut to the same 31-character limit the submit check enforces, so
 * an unchanged SSID passes that check. On OK the length and content are validated. The old SSID is
 * then saved in mPrevSSID, the new one is written into the cached info, and the set-AP command is
 * sent with a wait indicator shown.
 */
package com.solmevel.viewrelated.setting.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;

import com.solmevel.common.utils.NotifyCode;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

/**
 * 修改界面上   包含SSID的修改
 *
 */
@SuppressWarnings("deprecation")
public class WSModifySSIDCV extends WSModifyCV{
    
    private Context context;
    
    public WSModifySSIDCV(Context context) {
        super(context,1);
        this.context = context;
        initShowTv();
        setUIListener();
    }

    private void initShowTv() {
        String ssid = Strings.getString(R.string.Settings_Label_SSID_SubHead, LanguageInfo.isAUTO,context);
        getWs_modify_ll_modifytv().setText(ssid);
        
        // With no cached WiFi info, the edit box is left with whatever text it already had.
        if (mwifiApInfoHandle.getmWifiInfo()!=null) {
        	ssid=UtilTools.getInfoUTF8toStr(mwifiApInfoHandle.getmWifiInfo().getSSID());
        	// Example: a 40-character SSID is shown as its first 31 characters.
        	if (ssid.length()>31) {
        		ssid=ssid.substring(0, 31);
			}
			getWs_modify_ll_modifyet().setText(ssid);
		}
        
        getWs_modify_ll_modifyet().setInputType(InputType.TYPE_CLASS_TEXT);
        initChildValue();
    }
    
    private void setUIListener(){
        getWs_modify_ll02_okbtn().setOnClickListener(onClickListener);
    }
    
    OnClickListener onClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // The keyboard is hidden before any check, so it also closes on the error paths.
            UtilTools.hideSoftKeyboard(context, getWindowToken());
            String ssidStr = getWs_modify_ll_modifyet().getText().toString().trim();
            // The length is measured after trimming, so leading and trailing spaces do not count.
            // A result of 0, or of 32 and up, gets the format message.
            if (ssidStr.length()==0||ssidStr.length()<1||ssidStr.length()>31) {//限制输入个数在1-31之间
            	String strLengthError = Strings.getString(R.string.Settings_MSG_WiFi_SSID_Format, context).toString();
            	setErrorMsg(strLengthError);
            	NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
			}else {
				// The content check runs only after the length check passes; only an SSID that
				// passes both is written into the cached WiFi info and sent. The SSID it replaces is
				// kept for an error reply to put back.
				if (UtilTools.isMatchValidator(ssidStr)) {
					// A missing cached info ends the click silently, with no message and no
					// command.
					if (mwifiApInfoHandle.getmWifiInfo()==null) {
						return;
					}
					mPrevSSID = mwifiApInfoHandle.getmWifiInfo().getSSID();
					mwifiApInfoHandle.getmWifiInfo().setSSID(ssidStr);
					sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
					mwifiApInfoHandle.sendSetWifiApCmd(mwifiApInfoHandle.getmWifiInfo());
				}else {
					setErrorMsg(Strings.getString(R.string.Settings_MSG_WiFi_SSID_Format, LanguageInfo.isAUTO, context).toString());
					NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
				}
			}
        }
    };
    
    /******************源界面刷新列表**************/
    @Override
    public void sendRefreshUi() {
        // Asks the navigation to close this view and refresh the view it came from.
        sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_CLOSE_REFRESH);
    }
    
    /**
     * 刷新界面显示
     */
    @Override
    public void refreshChildValue() {
        // Rebuilds the label and the prefilled SSID from the current cached info.
        super.refreshChildValue();
        initShowTv();
    }
}
