/*
 * Shows a DHCP page with one label and a save button, and on save sends a DHCP setting through a
 * WiFiWanInfoHandle from DeviceWiFiManageHandle. Which command is sent depends on the mode that
 * handle reports. Mode 3 resends the access point given to setApInfo with its own WiFi and WAN IP
 * data. Mode 1 resends the current WAN IP with the DHCP connect type. Any other mode sends
 * nothing. Replies come back through mWiFiCmdRecallHandle, which closes the wait indicator and, on
 * success, navigates back through the handler supplied by the parent view.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.bean.WSApInfoBean;
import com.solmevel.viewrelated.setting.wifisetting.handle.DeviceWiFiManageHandle;
import com.solmevel.viewrelated.setting.wifisetting.handle.WiFiWanInfoHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

/**
 * 无线设置DHCP设置模块  以自动获取IP的方式上网
 */
public class WSDHCPCV extends CenterView {
    /**
     * Kept for the localized string lookups in initChildValue.
     */
    private Context context;
    private TextView ws_dhcp_ll_tv;
    private Button ws_dhcp_ll02_okbtn;
    /**
     * Stays null until setApInfo is called; only the mode 3 save path reads it.
     */
    private WSApInfoBean mWSApInfoBean = null;
    private WiFiWanInfoHandle mWiFiWanInfoHandle;

    /**
     * The recall handle is attached again right before each send, so the reply reaches this page
     * even if the handle's recall was changed after initUI.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
            viewSendCommand();
        }
    };

    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

        // On success the page first asks to navigate back, then dismisses the wait indicator 200
        // ms later.
        public void successRecall(int commandSendID) {
            getHandler().sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_BACK_COMMAND);
            getHandler().sendEmptyMessageDelayed(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS, 200);
        }

        // On error the page stays open, so the user can save again after reading the broadcast
        // error text.
        public void errorRecall(int commandSendID) {
            NotifyCode.sendBoradcastNotify("settingError", 0, mWiFiWanInfoHandle.getErrorInfo());
            getHandler().sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
        }
    };

    public WSDHCPCV(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public WSDHCPCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    @SuppressLint("NewApi")
    private void initUI() {
        // The layout must be inflated before the findViewById calls below can find the label and
        // button.
        getInflater().inflate(R.layout.ws_dhcp_info, this);
        ws_dhcp_ll_tv = (TextView) findViewById(R.id.ws_dhcp_ll_tv);
        ws_dhcp_ll02_okbtn = (Button) findViewById(R.id.ws_dhcp_ll02_okbtn);
        // mWiFiCmdRecallHandle is already set here, because field initializers run before the
        // constructor body reaches initUI.
        mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
        ws_dhcp_ll02_okbtn.setOnClickListener(onClickListener);
        // refreshChildValue runs this again, so the texts follow a language change without
        // rebuilding the view.
        initChildValue();
    }

    @SuppressLint("NewApi")
    private void initChildValue() {
        ws_dhcp_ll_tv.setText(Strings.getString(R.string.Settings_Label_DHCP, LanguageInfo.isAUTO, context));
        ws_dhcp_ll02_okbtn.setAllCaps(false);
        ws_dhcp_ll02_okbtn.setText(Strings.getString(R.string.Settings_Button_Save, LanguageInfo.isAUTO, context));
    }

    /**
     * 模式3(WiFi Client)时以DHCP方式设置当前AP, 模式1(有线Wan口)时设置Wan口为DHCP
     */
    public void viewSendCommand() {
        // The mode 3 branch reads mWSApInfoBean, so setApInfo must have been called before the
        // user presses save.
        if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
            getHandler().sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
            mWiFiWanInfoHandle.sendSetApInfo(mWSApInfoBean.getApInfo().getWifiInfo(),
                    mWSApInfoBean.getApInfo().getWanIP(), 1, 0, true);
        } else if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 1) {
            getHandler().sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
            // With no WAN info held yet, a new empty WifiWanIP is sent. Otherwise the existing WAN
            // IP is reused, so only the connect type changes.
            WifiWanIP wanIP = new WifiWanIP();
            if (mWiFiWanInfoHandle.getWifiWanInfo() != null) {
                wanIP = mWiFiWanInfoHandle.getWifiWanInfo().getWanIP();
            }
            mWiFiWanInfoHandle.sendSetWiFiwanCmd(wanIP, WSConfNetCV.CONNECT_TYPE_DHCP);
        }
    }

    /**
     * The bean supplies the WiFi and WAN IP data that viewSendCommand sends in mode 3.
     */
    public void setApInfo(WSApInfoBean wSApInfoBean) {
        this.mWSApInfoBean = wSApInfoBean;
    }

    @Override
    public void refreshChildValue() {
        // The base refresh runs first, then the localized label and button texts are applied
        // again.
        super.refreshChildValue();
        initChildValue();
    }
}
