/*
 * Base for one-field edit pages: a label, a text box and a save button inflated from
 * ws_modify_info, with getters so subclasses can fill and wire them. The type passed to the
 * constructor picks the purpose. Only the SSID type obtains a WiFiApInfoHandle, whose replies
 * arrive in mApRecallHandle. On success the wait indicator closes and sendRefreshUi runs; it does
 * nothing here and is meant for subclasses. On error, a stored mPrevSSID is written back into the
 * handle's WifiInfo before the error text is broadcast.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmevel.common.utils.NotifyCode;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.wifisetting.handle.DeviceWiFiManageHandle;
import com.solmevel.viewrelated.setting.wifisetting.handle.WiFiApInfoHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

/**
 * 修改界面基类  一个说明文字 一个输入框 一个保存按钮
 * (SSID 主机名 IP地址 掩码地址 的修改界面)
 */
public class WSModifyCV extends CenterView {

    /** 修改SSID */
    public static final int WSMCV_TYPE_SSID = 1;
    /** 修改主机名 */
    public static final int WSMCV_TYPE_HOSTNAME = 2;
    /** 修改IP地址 */
    public static final int WSMCV_TYPE_IP = 3;
    /** 修改掩码地址 */
    public static final int WSMCV_TYPE_MASK = 4;

    private TextView ws_modify_ll_modifytv;
    private EditText ws_modify_ll_modifyet;
    private Button ws_modify_ll02_okbtn;
    private Context context;
    /**
     * Fixed at construction, and compared only against WSMCV_TYPE_SSID in the code shown.
     */
    private int mType;

    /**
     * 设备AP处理对象, 只有修改SSID时创建
     */
    protected WiFiApInfoHandle mwifiApInfoHandle;

    /**
     * 发送前的SSID, 设置失败时恢复
     */
    protected String mPrevSSID;

    public WSModifyCV(Context context, int type) {
        super(context);
        this.context = context;
        this.mType = type;
        getInflater().inflate(R.layout.ws_modify_info, this);
        ws_modify_ll_modifytv = (TextView) findViewById(R.id.ws_modify_ll_modifytv);
        ws_modify_ll_modifyet = (EditText) findViewById(R.id.ws_modify_ll_modifyet);
        ws_modify_ll02_okbtn = (Button) findViewById(R.id.ws_modify_ll02_okbtn);
        if (mType == WSMCV_TYPE_SSID) {
            // mApRecallHandle is already set here, because field initializers run before the
            // constructor body. For the other types mwifiApInfoHandle stays null.
            mwifiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiApInfoHandle(mApRecallHandle);
        }
    }

    /**
     * 设置保存按钮文字
     */
    @SuppressLint("NewApi")
    public void initChildValue() {
        // The constructor does not call this, so the button keeps its inflated text until
        // something does.
        ws_modify_ll02_okbtn.setAllCaps(false);
        ws_modify_ll02_okbtn.setText(Strings.getString(R.string.Settings_Button_Save, LanguageInfo.isAUTO, context));
    }

    /**
     * 设置成功后刷新源界面, 子类重写
     */
    public void sendRefreshUi() {

    }

    /*************成功与失败回执接口************ */
    private WiFiCmdRecallHandle mApRecallHandle = new WiFiCmdRecallHandle() {

        @Override
        public void successRecall(int commandSendID) {
            // The wait indicator closes before the subclass refresh runs.
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
            sendRefreshUi();
        }

        @Override
        public void errorRecall(int commandSendID) {
            // mPrevSSID is filled before sending. It is cleared after the restore, so a later
            // error does not apply the same value again.
            if (mPrevSSID != null) {
                mwifiApInfoHandle.getmWifiInfo().setSSID(mPrevSSID);
                mPrevSSID = null;
            }
            // Only the SSID type registers this recall, so mwifiApInfoHandle is set whenever an
            // error arrives here.
            NotifyCode.sendBoradcastNotify("settingError", 0, mwifiApInfoHandle.getErrorInfo());
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
        }
    };

    /**
     * The getters hand out the inflated views, so subclasses can set the label and the input text
     * and attach the save listener.
     */
    public TextView getWs_modify_ll_modifytv() {
        return ws_modify_ll_modifytv;
    }

    public EditText getWs_modify_ll_modifyet() {
        return ws_modify_ll_modifyet;
    }

    public Button getWs_modify_ll02_okbtn() {
        return ws_modify_ll02_okbtn;
    }
}
