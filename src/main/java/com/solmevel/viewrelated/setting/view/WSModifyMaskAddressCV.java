/*
 * Lets the user edit the LAN mask address from the settings navigation. The constructor labels the
 * view, wires the OK button, gets the shared LAN info handle with this view's reply callback, and
 * posts a message that fills the edit box with that handle's current mask. A click validates the
 * text, writes it into the handle's LAN IP object and sends the set command. A success reply
 * closes this view and refreshes the source view. An error reply restores the earlier mask and
 * broadcasts the handle's error text.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solmevel.common.utils.IPAddresValid;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.wifisetting.handle.DeviceWiFiManageHandle;
import com.solmevel.viewrelated.setting.wifisetting.handle.WiFiLanInfoHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

/**
 * 掩码地址修改界面
 */
@SuppressWarnings("deprecation")
public class WSModifyMaskAddressCV  extends WSModifyCV{
    
    private static final int WSMIACV_ET_SHOW = 0X3E9;
    
    private Context context;
    
    private WiFiLanInfoHandle mWiFiLanInfoHandle;
    
    /**
     * Mask the handle held before the last submit. It is set just before the set command and read
     * only by errorRecall, which puts it back and clears it to null. A success reply leaves it
     * set, and the next submit overwrites it before any use.
     */
    private String mPreviousMask;
    
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch(msg.what){
            case WSMIACV_ET_SHOW:
                etShow();
                break;
            default:
                break;
            }
        }
    };
    
    public WSModifyMaskAddressCV(Context context) {
        super(context, 4);
        this.context = context;
        initShowTv();
        setUIListener();
        // This must come before the message below, since etShow reads the mask through this
        // handle. The callback field already holds its object here because field initializers run
        // before the constructor body.
        mWiFiLanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiLanInfoHandle(mMaskAddWiFiCmdRecallHandle);
        handler.sendEmptyMessage(WSMIACV_ET_SHOW);
    }

    private void initShowTv() {
        getWs_modify_ll_modifytv().setText(Strings.getString(R.string.Settings_Label_Enter_Mask, LanguageInfo.isAUTO,context));
        initChildValue();
    }

    private void setUIListener(){
        getWs_modify_ll02_okbtn().setOnClickListener(onClickListener);
    }
    
    private void etShow() {
        getWs_modify_ll_modifyet().setText(mWiFiLanInfoHandle.getmWifiLanIP().getMask());
    }
    
    OnClickListener onClickListener= new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // The text is trimmed, so input made only of spaces counts as empty and gets the
            // empty-mask message rather than the format message.
            String result = getWs_modify_ll_modifyet().getText().toString().trim();
            if(!result.equals("")){
                // A false result from isStrError (called with true here) is taken as a valid mask;
                // only then is the wait indicator shown and a command sent.
                if(!IPAddresValid.isStrError(result, true)){
                    getHandler().sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
                    // The new mask goes into the handle's shared LAN IP object before the command
                    // is sent, so that object already holds it while the reply is pending; an error
                    // reply puts the previous mask back.
                    mPreviousMask = mWiFiLanInfoHandle.getmWifiLanIP().getMask();
                    mWiFiLanInfoHandle.getmWifiLanIP().setMask(result);
                    mWiFiLanInfoHandle.sendSetWiFiLanIpCmd(mWiFiLanInfoHandle.getmWifiLanIP());
                }else{//mask地址错误
                    setErrorMsg(Strings.getString(R.string.Settings_MSG_Mask_Error, LanguageInfo.isAUTO,context).toString());
                    NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
                }
            }else{//掩码为空
                setErrorMsg(Strings.getString(R.string.Settings_MSG_Mask_Error_Empty, LanguageInfo.isAUTO,context).toString());
                NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
            }
            // Runs on every path, whether the input was accepted or rejected.
            UtilTools.hideSoftKeyboard(context, getWindowToken());
        }
    };
    
    /*************成功与失败回执接口************ */
    private WiFiCmdRecallHandle mMaskAddWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        
        @Override
        public void successRecall(int commandSendID) {
            // The wait indicator is removed first, then the navigation is asked to close this view
            // and refresh the source list.
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
            sendRefreshUi();
        }
        
        @Override
        public void errorRecall(int commandSendID) {
            // The null check keeps an error reply with no pending submit from writing null into
            // the mask. Clearing after the restore means a second error reply does not restore
            // again.
            if (mPreviousMask != null) {
                mWiFiLanInfoHandle.getmWifiLanIP().setMask(mPreviousMask);
                mPreviousMask = null;
            }
        	NotifyCode.sendBoradcastNotify("settingError", 0, mWiFiLanInfoHandle.getErrorInfo());
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);//隐藏
        }
    };
    
    /******************源界面刷新列表**************/
    @Override
    public void sendRefreshUi() {
        sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_CLOSE_REFRESH);
    }
    
    /**
     * 刷新界面显示
     */
    @Override
    public void refreshChildValue() {
        // On refresh the label and the mask are re-read from the handle directly, without going
        // through the handler message.
        super.refreshChildValue();
        initShowTv();
        etShow();
    }
}
