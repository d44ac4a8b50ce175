/*
 * Settings page that asks the device for its SN and shows either the SN or a failure text in its
 * title view. Construction creates a WifiDeviceHandle wired to mWiFiCmdRecallHandle and queues two
 * messages on this view's own handler: first show the waiting indicator, then send the get-SN
 * command. The handle reports back through successRecall, which dismisses the indicator and queues
 * the SN display. On failure it calls errorRecall, which dismisses the indicator and either
 * broadcasts the handle's error text or queues the local failure text.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmevel.common.utils.NotifyCode;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.wifisetting.handle.WifiDeviceHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

/**
 * file name : WSCreateSNCV
 *
 * Settings page that requests and shows the device SN.
 *
 */
public class WSCreateSNCV extends CenterView {

    private TextView ws_create_sn_ll_title;
    private Button ws_create_sn_ll02_okbtn;
    /**
     * Message code for the failure text, kept distinct from the codes 1 to 3 this handler also
     * handles.
     */
    private final int MSG_FAIL = 101;
    private Context context;
    /** mWifiDeviceHandle */
    private WifiDeviceHandle mWifiDeviceHandle;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // show the received SN
                case 1:
                    upgradeSN();
                    break;
                case 2:
                    sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
                    break;
                case 3:
                    mWifiDeviceHandle.sendGetSNCommand();
                    break;
                case MSG_FAIL:
                    errorSN();
                    break;

            default:
                break;
            }
        }
    };

    private OnClickListener onListener = new OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ws_upgrade_ll02_okbtn:
                    getHandler().sendEmptyMessage(104);
                    break;
                default:
                    break;
            }

        }
    };
    /** mWiFiCmdRecallHandle */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        public void successRecall(int command) {
            viewRefresh();

        }

        public void errorRecall(int command) {
            String wollRec = mWifiDeviceHandle.getErrorInfo();
            // A non-empty error text from the handle is broadcast under "settingError"; a null or
            // empty one falls back to the local failure message. Both paths dismiss the waiting
            // indicator.
            if (wollRec != null && !wollRec.equals("")) {
                NotifyCode.sendBoradcastNotify("settingError", 0,
                        mWifiDeviceHandle.getErrorInfo());
                sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
            } else {
                handler.sendEmptyMessage(MSG_FAIL);
                sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
            }

        }
    };

    public WSCreateSNCV(Context context) {
        super(context);
        this.context = context;
        getInflater().inflate(R.layout.ws_create_sn_info, this);
        ws_create_sn_ll_title = (TextView) findViewById(R.id.ws_create_sn_ll_title);
        ws_create_sn_ll02_okbtn = (Button) findViewById(R.id.ws_create_sn_ll02_okbtn);
        ws_create_sn_ll02_okbtn.setOnClickListener(onListener);
        initUI();
        initObj();
    }

    public WSCreateSNCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getInflater().inflate(R.layout.ws_create_sn_info, this);
        ws_create_sn_ll_title = (TextView) findViewById(R.id.ws_create_sn_ll_title);
        ws_create_sn_ll02_okbtn = (Button) findViewById(R.id.ws_create_sn_ll02_okbtn);
        ws_create_sn_ll02_okbtn.setOnClickListener(onListener);
        initUI();
        initObj();
    }

    @SuppressLint("NewApi")
    private void initUI() {
        // The title starts blank until the SN or failure text arrives. The OK button is set to
        // GONE, so it takes no space.
        ws_create_sn_ll_title.setText("");
        ws_create_sn_ll02_okbtn.setAllCaps(false);
        ws_create_sn_ll02_okbtn.setText(Strings.getString(R.string.App_Button_OK, LanguageInfo.isAUTO, context));
        ws_create_sn_ll02_okbtn.setVisibility(View.GONE);
    }

    private void initObj() {
        // The handle must exist before message 3 is handled, since that case dereferences it. Both
        // messages run only after the constructor returns, with 2 handled before 3.
        mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
        handler.sendEmptyMessage(2);
        handler.sendEmptyMessage(3);
    }

    private void upgradeSN() {
        String info = mWifiDeviceHandle.getSN();
        ws_create_sn_ll_title.setText(info);
    }

    private void errorSN() {
        String info = Strings.getString(R.string.Login_Label_Create_SN_Failed, LanguageInfo.isAUTO, context);
        ws_create_sn_ll_title.setText(info);
    }

    /**
     * Hides the loading view and shows the SN.
     */
    public void viewRefresh() {
        sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);

        // The SN is read and shown when the handler processes message 1, not in this method.
        handler.sendEmptyMessage(1);
    }

}
