/*
 * Edits the connected device's host name through a WifiDeviceHandle. The constructor sets up the
 * label and the OK button, creates the handle with this page's reply callback, and queues a fetch
 * of the current name on the handler. A successful reply for command 141 queues an update of the
 * text field from the handle's cached name. Any other successful reply closes this page and
 * refreshes the one below it. Failures broadcast the handle's error text and dismiss the wait
 * indicator.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;

import com.solmevel.common.utils.NotifyCode;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.wifisetting.handle.WifiDeviceHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

/**
 * 主机名修改界面
 */
public class WSModifyHostNameCV extends WSModifyCV {

    private static final int WSMHCV_ET_SHOW = 1;
    private static final int WSMHCV_GET_HOSTNAME = 3;

    private Context context;

    private WifiDeviceHandle mWifiDeviceHandle;

    /**
     * Runs queued steps on the thread that built the page, so the host-name fetch and the field
     * update both happen there rather than inside the reply callback.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch(msg.what){
            case WSMHCV_ET_SHOW:
                etShow();
                break;
            case WSMHCV_GET_HOSTNAME:
                mWifiDeviceHandle.sendGetHostName();
                break;
            default:
                break;
            }
        }
    };

    public WSModifyHostNameCV(Context context) {
        super(context, WSMCV_TYPE_HOSTNAME);
        this.context = context;
        initShowTv();
        setUIListener();
        // Every field initializer has already run at this point, so mHostNameWiFiCmdRecallHandle
        // is set when it is passed in, even though it is declared further down.
        mWifiDeviceHandle = new WifiDeviceHandle(mHostNameWiFiCmdRecallHandle);
        // Queued rather than called directly, so the request goes out only after the constructor
        // has returned.
        handler.sendEmptyMessage(WSMHCV_GET_HOSTNAME);
    }

    private void initShowTv() {
        getWs_modify_ll_modifytv().setText(Strings.getString(R.string.Settings_Label_Host_Name, LanguageInfo.isAUTO,context));
        getWs_modify_ll_modifyet().setInputType(InputType.TYPE_CLASS_TEXT);
        initChildValue();
    }

    private void setUIListener(){
        getWs_modify_ll02_okbtn().setOnClickListener(onClickListener);
    }

    private void etShow() {
        // Until the first host-name reply arrives, the field keeps whatever text it already had.
        if (mWifiDeviceHandle.getHostName() != null) {
            getWs_modify_ll_modifyet().setText(mWifiDeviceHandle.getHostName().getHostName());
        }
    }

    OnClickListener onClickListener= new OnClickListener() {

        @Override
        public void onClick(View v) {
            UtilTools.hideSoftKeyboard(context, getWindowToken());
            // The text is trimmed, so input of only spaces counts as empty. In that case nothing
            // is sent and no error is shown; the click only hides the keyboard.
            String hostName = getWs_modify_ll_modifyet().getText().toString().trim();
            // 主机名为空时不保存
            if (!hostName.equals("")) {
                // The wait indicator stays up until successRecall or errorRecall dismisses it.
                sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
                mWifiDeviceHandle.sendSetHostName(hostName);
            }
        }
    };

    /*************成功与失败回执接口************ */
    private WiFiCmdRecallHandle mHostNameWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

        @Override
        public void successRecall(int commandSendID) {
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
            // A reply for 141 refreshes the field in place. A reply for any other command, such as
            // the set, closes this page instead.
            if (commandSendID == 141) {
                handler.sendEmptyMessage(WSMHCV_ET_SHOW);
            } else {
                sendRefreshUi();
            }
        }

        @Override
        public void errorRecall(int commandSendID) {
            NotifyCode.sendBoradcastNotify("settingError", 0, mWifiDeviceHandle.getErrorInfo());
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
        // Re-applies the label and input type after the base refresh, then reloads the field from
        // the cached name without sending a new request.
        super.refreshChildValue();
        initShowTv();
        etShow();
    }
}
