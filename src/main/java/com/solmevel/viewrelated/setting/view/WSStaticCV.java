/*
 * Edits a static WAN address (IP, mask, gateway and two DNS servers) in five text fields and sends
 * it to the device. On construction it labels the fields, reads the current WifiWanIP from the
 * WiFi WAN handle and fills the fields; a later setWSApInfoBean swaps in the address from an AP
 * info bean and refills them. Each edit compares the fields with the loaded address to enable or
 * disable the OK button. OK validates the fields, writes them into the loaded WifiWanIP and sends
 * a command chosen by the current WiFi mode; the recall callback then navigates back or only drops
 * the wait indicator.
 */
package com.solmevel.viewrelated.setting.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;
import com.solmevel.common.utils.IPAddresValid;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.bean.WSApInfoBean;
import com.solmevel.viewrelated.setting.wifisetting.handle.DeviceWiFiManageHandle;
import com.solmevel.viewrelated.setting.wifisetting.handle.WiFiWanInfoHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 无线设置静态设置模块
 */
public class WSStaticCV extends WSConfNetCV implements TextWatcher {
    private Context context;
    /**
     * Set only by setWSApInfoBean; mode-3 sends and isStaticWifiMode read its AP info, so it must
     * be set before OK is pressed in that mode.
     */
    private WSApInfoBean mWSApInfoBean = null;
    private WiFiWanInfoHandle mWiFiWanInfoHandle;
    private WifiWanInfo mWifiWanInfo = null;
    /**
     * Address the fields are compared with and written into; it starts as the handle's WAN IP and
     * is replaced by the bean's in setWSApInfoBean. While null, no compare reports a change and
     * nothing is sent.
     */
    private WifiWanIP mWifiWanIP = null;

    /**
     * Re-registers this view's callback on the handle before each send, so the reply reaches
     * mWiFiCmdRecallHandle.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            mWiFiWanInfoHandle
                    .setRecallHandle(mWiFiCmdRecallHandle);
            sendWifiWanInfo();
        }
    };

    /**
     * A click on any of the five fields asks for the soft keyboard on that same field, after
     * showKeyboard's delay.
     */
    private View.OnClickListener onEditTextTouchListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ws_confnet_infoll_firstet:
                    showKeyboard(getWs_confnet_infoll_firstet());
                    break;
                case R.id.ws_confnet_infoll_secondet:
                    showKeyboard(getWs_confnet_infoll_secondet());
                    break;
                case R.id.ws_confnet_infoll_thridet:
                    showKeyboard(getWs_confnet_infoll_thridet());
                    break;
                case R.id.ws_confnet_infoll_fourthet:
                    showKeyboard(getWs_confnet_infoll_fourthet());
                    break;
                case R.id.ws_confnet_infoll_fifthet:
                    showKeyboard(getWs_confnet_infoll_fifthet());
                    break;
            }
        }

    };

    /**
     * On success it first posts the back-navigation message, then dismisses the wait indicator 200
     * ms later; on error it only dismisses the indicator and the view stays open.
     */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

        public void successRecall(int commandSendID) {
            getHandler().sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_BACK_COMMAND);
            getHandler().sendEmptyMessageDelayed(
                    NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS, 200);
        }

        public void errorRecall(int commandSendID) {
            getHandler().sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
        }
    };


    /**
     * Order matters: initObj fills the fields before setUIListener adds the TextWatcher, so
     * loading them fires no onTextChanged.
     */
    public WSStaticCV(Context context) {
        super(context);
        this.context = context;
        initUI();
        initObj();
        setUIListener();
    }

    /**
     * Same setup as the one-argument constructor, for creation from layout XML.
     */
    public WSStaticCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
        initObj();
        setUIListener();
    }

    /**
     * Applies localized labels to the five field titles, then lets the parent initialise its own
     * child values.
     */
    private void initUI() {
        getWs_confnet_infoll_firsttv().setText(
                Strings.getString(R.string.Settings_Label_IP, LanguageInfo.isAUTO, context)
        );
        getWs_confnet_infoll_secondtv().setText(
               Strings.getString(R.string.Settings_Label_Mask, LanguageInfo.isAUTO, context)
        );
        getWs_confnet_infoll_thridtv().setText(
                Strings.getString(R.string.Settings_Label_GateWay, LanguageInfo.isAUTO, context)
        );
        getWs_confnet_infoll_fourthtv().setText(
                Strings.getString(R.string.Settings_Label_Frist_DNS, LanguageInfo.isAUTO, context)
        );
        getWs_confnet_infoll_fifthtv().setText(
                Strings.getString(R.string.Settings_Label_Second_DNS, LanguageInfo.isAUTO, context)
        );
        initChildValue();
    }

    /**
     * Waits one second before asking the input method to show the keyboard, then cancels the timer
     * after its single run.
     */
    public static void showKeyboard(final EditText editText) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) editText.getContext().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 1000);
    }

    private void initObj() {
        // The WAN info handle is created with mWiFiCmdRecallHandle, which is already set here
        // because field initialisers run before the constructor body.
        mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
        mWifiWanInfo = mWiFiWanInfoHandle.getWifiWanInfo();
        // Without WAN info, mWifiWanIP stays null and loadStaticUI leaves the fields empty.
        if (mWifiWanInfo != null) {
            mWifiWanIP = mWifiWanInfo.getWanIP();
        }
        loadStaticUI();
        getWs_confnet_infoll02_okbtn().setVisibility(View.VISIBLE);
    }

    /**
     * Reapplies the labels after the parent refresh; field values are not reloaded here.
     */
    public void refreshChildValue() {
        super.refreshChildValue();
        initUI();
    }

    private void loadStaticUI() {
        if (mWifiWanIP != null) {
            getWs_confnet_infoll_firstet().setText(mWifiWanIP.getIP());
            getWs_confnet_infoll_secondet().setText(mWifiWanIP.getMask());
            getWs_confnet_infoll_thridet().setText(mWifiWanIP.getGateWay());
            getWs_confnet_infoll_fourthet().setText(mWifiWanIP.getDNS1());
            String dns2 = mWifiWanIP.getDNS2();
            if (dns2.equals("0.0.0.0")) {
                dns2 = "";
            }
            getWs_confnet_infoll_fifthet().setText(dns2);
        }
    }

    private void setUIListener() {
        getWs_confnet_infoll02_okbtn()
                .setOnClickListener(onClickListener);
        getWs_confnet_infoll_firstet()
                .addTextChangedListener(WSStaticCV.this);
        getWs_confnet_infoll_firstet()
                .setOnClickListener(onEditTextTouchListener);
        getWs_confnet_infoll_secondet()
                .addTextChangedListener(WSStaticCV.this);
        getWs_confnet_infoll_secondet()
                .setOnClickListener(onEditTextTouchListener);
        getWs_confnet_infoll_thridet()
                .addTextChangedListener(WSStaticCV.this);
        getWs_confnet_infoll_thridet()
                .setOnClickListener(onEditTextTouchListener);
        getWs_confnet_infoll_fourthet()
                .addTextChangedListener(WSStaticCV.this);
        getWs_confnet_infoll_fourthet()
                .setOnClickListener(onEditTextTouchListener);
        getWs_confnet_infoll_fifthet()
                .addTextChangedListener(WSStaticCV.this);
        getWs_confnet_infoll_fifthet()
                .setOnClickListener(onEditTextTouchListener);
    }

    /**
     * IP and mask are trimmed, while gateway and DNS values are used as typed. Example: valid
     * fields identical to the loaded address, mode 3 with DHCP status 0, means isCanSaveIpSetting
     * is false and isStaticWifiMode is false, so nothing is sent; after a gateway change the same
     * click sends.
     */
    private void sendWifiWanInfo() {
        String ip = getWs_confnet_infoll_firstet().getText()
                .toString().trim();
        String mask = getWs_confnet_infoll_secondet().getText()
                .toString().trim();
        String gateway = getWs_confnet_infoll_thridet().getText()
                .toString();
        String dns1 = getWs_confnet_infoll_fourthet().getText()
                .toString();
        String dns2 = getWs_confnet_infoll_fifthet().getText()
                .toString();
        String errorInfo = isCanSettingStatic(ip, mask, gateway, dns1, dns2);
        if(errorInfo.equals("")){
            if(isCanSaveIpSetting(ip, mask, gateway, dns1, dns2)){
                sendWifiIP(ip, mask, gateway, dns1, dns2);
            }else {
                if(isStaticWifiMode()){
                    sendWifiIP( ip,  mask,  gateway,  dns1,  dns2);
                }
            }
        }else {
            // On a validation error nothing is sent; the message is stored on the parent and
            // broadcast as a settingError notice with code 0.
            setErrorMsg(errorInfo);
            NotifyCode.sendBoradcastNotify(
                    "settingError",
                    0,
                    getErrorMsg()
            );
        }

    }

    /**
     * Overwrites the loaded WifiWanIP in place, so later compares in onTextChanged use the new
     * values; with no loaded address nothing is sent.
     */
    private void sendWifiIP(String ip, String mask, String gateway, String dns1, String dns2){
        if (mWifiWanIP == null) {
            return;
        }
        mWifiWanIP.setValue(ip,
                mask,
                gateway,
                dns1,
                dns2);
        viewSendCommand();
    }

    /**
     * Mode 3 sends the AP settings together with the edited address, reading mWSApInfoBean; mode 1
     * sends only the WAN address; any other mode sends nothing. Both sending branches post message
     * 26 to the parent handler.
     */
    public void viewSendCommand() {
        if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
            getHandler().sendEmptyMessage(
                    26);
            int broadCast = 0;
            if (DeviceWiFiManageHandle.getDeviceWiFiManageHandle().isRestartDevice()) {
                broadCast = 0;
            }

            mWiFiWanInfoHandle.sendSetApInfo(
                    mWSApInfoBean.getApInfo()
                            .getWifiInfo(), mWifiWanIP,
                    broadCast, broadCast, true
            );
            getHandler().sendEmptyMessage(
                    26);
        } else if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 1) {
            getHandler().sendEmptyMessage(
                    26);
           int broadCast = 0;
            mWiFiWanInfoHandle.sendSetWiFiwanCmd(mWifiWanIP, broadCast);
        }
    }

    public boolean isCanSaveIpSetting(String ip, String mask, String gateWay, String dns1, String dns2) {
        boolean isCanSave = false;
        if (mWifiWanIP == null) {
            return false;
        }
        if (!ip.equals(mWifiWanIP.getIP())) {
            isCanSave = true;
        }
        if (!mask.equals(mWifiWanIP.getMask())) {
            isCanSave = true;
        }
        if (!gateWay.equals(mWifiWanIP.getGateWay())) {
            isCanSave = true;
        }
        if (!dns1.equals(mWifiWanIP.getDNS1())) {
            isCanSave = true;
        }
        if (!dns2.equals(mWifiWanIP.getDNS2())) {
            isCanSave = true;
        }
        return isCanSave;
    }

    /**
     * Replaces the address with the one inside the bean's AP info and refills the fields; the
     * TextWatcher is already attached, so each setText runs onTextChanged.
     */
    public void setWSApInfoBean(WSApInfoBean wSApInfoBean) {
        this.mWSApInfoBean = wSApInfoBean;
        mWifiWanIP = mWSApInfoBean.getApInfo().getWanIP();
        loadStaticUI();
    }

    /**
     * Decides whether an unchanged address is still sent. In mode 3 it is true only when the AP
     * info's DHCP status is non-zero; in mode 1 the inner check repeats the mode test, so the
     * result is true; other modes give false.
     */
    public boolean isStaticWifiMode() {
        boolean isMe = false;
        if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
            if (mWSApInfoBean.getApInfo().getDhcpStatus() != 0)
                isMe = true;
        } else if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 1) {
            if (mWiFiWanInfoHandle.getmWifiMode().getMode() != 0)
                isMe = true;
        }
        return isMe;
    }

    /**
     * Checks IP, mask, gateway and DNS1 in order and returns the localized message for the first
     * empty or malformed one, or an empty string when all pass. The mask is checked with
     * isStrError(…, true), the others with false. DNS2 is optional and checked after DNS1, so a
     * bad DNS2 message replaces a DNS1 message.
     */
    public String isCanSettingStatic(String ip, String mask, String router, String dns1, String dns2) {
        String errorInfo = "";
        if (ip.equals("")) {
            errorInfo = Strings.getString(R.string.Settings_MSG_IP_Errors_Empty, LanguageInfo.isAUTO,context);
        } else {
            if (IPAddresValid.isStrError(ip, false)) {
                errorInfo = Strings.getString(R.string.Settings_MSG_IP_Errors, LanguageInfo.isAUTO,context);
            } else {
                if (mask.equals("")) {
                    errorInfo = Strings.getString(R.string.Settings_MSG_Mask_Error_Empty, LanguageInfo.isAUTO,context);
                } else {
                    if (IPAddresValid.isStrError(mask, true)) {
                        errorInfo = Strings.getString(R.string.Settings_MSG_Mask_Error, LanguageInfo.isAUTO,context);
                    } else {
                        if (router.equals("")) {
                            errorInfo = Strings.getString(R.string.Settings_MSG_Gateway_Error_Empty, LanguageInfo.isAUTO,context);
                        } else {
                            if (IPAddresValid.isStrError(router, false)) {
                                errorInfo = Strings.getString(R.string.Settings_MSG_Gateway_Error, LanguageInfo.isAUTO,context);
                            } else {
                                if (dns1.equals("")) {
                                    errorInfo = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt_Empty, LanguageInfo.isAUTO,context);
                                } else {
                                    if (IPAddresValid.isStrError(dns1, false)) {
                                        errorInfo = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt, LanguageInfo.isAUTO,context);
                                    }
                                }
                                if (!dns2.equals("")) {
                                    if (IPAddresValid
                                            .isStrError(dns2, false)) {
                                        errorInfo = Strings.getString(R.string.Settings_MSG_DNS_Alter_Error_Prompt, LanguageInfo.isAUTO,context);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return errorInfo;
    }

    /**
     * Same effect as setWSApInfoBean.
     */
    public void setApInfo(WSApInfoBean wSApInfoBean) {
        setWSApInfoBean(wSApInfoBean);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Enables OK only while the fields differ from the loaded address; runs on every keystroke in
     * any of the five fields, with the same trimming as sendWifiWanInfo.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String ip = getWs_confnet_infoll_firstet()
                .getText().toString().trim();
        String mask = getWs_confnet_infoll_secondet()
                .getText().toString().trim();
        String gateway = getWs_confnet_infoll_thridet()
                .getText().toString();
        String dns1 = getWs_confnet_infoll_fourthet()
                .getText().toString();
        String dns2 = getWs_confnet_infoll_fifthet()
                .getText().toString();
        if (isCanSaveIpSetting(ip, mask, gateway, dns1, dns2)) {
            getWs_confnet_infoll02_okbtn().setEnabled(
                    true
            );
        } else {
            getWs_confnet_infoll02_okbtn().setEnabled(
                    false
            );
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
