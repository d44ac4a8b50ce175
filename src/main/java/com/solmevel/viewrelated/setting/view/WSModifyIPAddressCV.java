/*
 * Edits the device's LAN IP address. It takes the shared WiFiLanInfoHandle from
 * DeviceWiFiManageHandle, so it shows the WifiLanIP an earlier page already fetched, and it
 * redirects that handle's replies to this page. On OK, valid text is written into the shared
 * WifiLanIP object and sent, and the old address is kept so a failed reply can put it back.
 * Success closes this page and refreshes the previous one. Empty or invalid input only broadcasts
 * an error message.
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
 * IP地址修改界面
 */
public class WSModifyIPAddressCV extends WSModifyCV {

    private static final int WSMIACV_ET_SHOW = 0X3E9;

    private Context context;

    private WiFiLanInfoHandle mWiFiLanInfoHandle;

    /**
     * Holds the address the shared WifiLanIP had before the last send. It is set just before each
     * send and cleared only when an error reply restores it.
     */
    private String mPreviousIP;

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

    public WSModifyIPAddressCV(Context context) {
        super(context, WSMCV_TYPE_IP);
        this.context = context;
        initShowTv();
        setUIListener();
        // Reuses the cached handle if one exists, so its WifiLanIP object is shared with every
        // other page that uses this handle.
        mWiFiLanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiLanInfoHandle(mIPAddWiFiCmdRecallHandle);
        // etShow reads the shared handle's WifiLanIP directly, so it expects a LAN address to have
        // been fetched before this page opens.
        handler.sendEmptyMessage(WSMIACV_ET_SHOW);
    }

    private void initShowTv() {
        getWs_modify_ll_modifytv().setText(Strings.getString(R.string.Settings_Label_IP, LanguageInfo.isAUTO,context));
        initChildValue();
    }

    private void setUIListener(){
        getWs_modify_ll02_okbtn().setOnClickListener(onClickListener);
    }

    private void etShow() {
        getWs_modify_ll_modifyet().setText(mWiFiLanInfoHandle.getmWifiLanIP().getIP());
    }

    OnClickListener onClickListener= new OnClickListener() {

        @Override
        public void onClick(View v) {
            String result = getWs_modify_ll_modifyet().getText().toString().trim();
            if(!result.equals("")){
                // isStrError returns true for a rejected string, so this branch handles accepted
                // addresses.
                if(!IPAddresValid.isStrError(result, false)){
                    getHandler().sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
                    // The old address is saved before the shared object is overwritten. The same
                    // object is then sent, so other readers of the handle see the new address even
                    // before the device answers.
                    mPreviousIP = mWiFiLanInfoHandle.getmWifiLanIP().getIP();
                    mWiFiLanInfoHandle.getmWifiLanIP().setIP(result);
                    mWiFiLanInfoHandle.sendSetWiFiLanIpCmd(mWiFiLanInfoHandle.getmWifiLanIP());
                }else{//ip地址错误
                    setErrorMsg(Strings.getString(R.string.Settings_MSG_IP_Errors, LanguageInfo.isAUTO,context).toString());
                    NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
                }
            }else{//ip为空
                setErrorMsg(Strings.getString(R.string.Settings_MSG_IP_Errors_Empty, LanguageInfo.isAUTO,context).toString());
                NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
            }
            // Runs after every branch, including both error branches.
            UtilTools.hideSoftKeyboard(context, getWindowToken());
        }
    };

    /*************成功与失败回执接口************ */
    private WiFiCmdRecallHandle mIPAddWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

        @Override
        public void successRecall(int commandSendID) {
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
            sendRefreshUi();
        }

        @Override
        public void errorRecall(int commandSendID) {
            // Puts the shared WifiLanIP back to its address before the failed set, so neither this
            // field nor other pages keep the refused address.
            if (mPreviousIP != null) {
                mWiFiLanInfoHandle.getmWifiLanIP().setIP(mPreviousIP);
                mPreviousIP = null;
            }
            NotifyCode.sendBoradcastNotify("settingError", 0, mWiFiLanInfoHandle.getErrorInfo());
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
        }
    };

    /******************源界面刷新列表**************/
    @Override
    public void sendRefreshUi() {
        sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_CLOSE_REFRESH);
    }

    @Override
    public void refreshChildValue() {
        // Re-applies the label after the base refresh, then refills the field from the handle's
        // cached address.
        super.refreshChildValue();
        initShowTv();
        etShow();
    }
}
