/*
 * Lets the user pick the access point's security mode from four fixed options (None 0, WPA-PSK 2,
 * WPA2-PSK 3, Mixed 4) and, for any mode but None, enter a password of 8 to 63 characters, then
 * sends the result to the device. The constructor binds a WiFiApInfoHandle to the local callback
 * and reads that handle's WifiInfo to build the option beans with the current mode checked. Only
 * then does it inflate the layout and attach the list listener. beforeSecurity keeps the mode seen
 * at load and mSelectSecurity the tapped one, and the tap and text handlers enable Save from these
 * and the password length. Save writes the choice into the shared WifiInfo before sending it, and
 * the error callback reverts that write.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.solmevel.common.utils.ListHeightUtils;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.adapter.WSChooseAdapter;
import com.solmevel.viewrelated.setting.bean.WSChooseBean;
import com.solmevel.viewrelated.setting.wifisetting.handle.DeviceWiFiManageHandle;
import com.solmevel.viewrelated.setting.wifisetting.handle.WiFiApInfoHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 更改WiFi密码与加密
 */

public class WSSecurityCVNew extends CenterView implements View.OnClickListener, AdapterView.OnItemClickListener,
        TextWatcher {
    /**
     * The same object the handle returned, edited in place on Save.
     */
    private WifiInfo mWifiInfo = null;
    private ListView ws_security_ll_lv;
    private TextView ws_security_pw_entertv;
    private EditText ws_security_pw_enteret;
    private TextView ws_security_pw_tiptv;
    private CheckBox ws_security_shwopwll_pwck;
    private Button ws_security_okll_okbtn;
    private LinearLayout showPwdLayout;
    private Context context;
    private WSChooseAdapter wsChooseAdapter;
    private List<WSChooseBean> mWsChooseBeans = new ArrayList<>();
    /**
     * Assigned only in initSecurityData, so later taps compare against the mode the device had at
     * load.
     */
    private int beforeSecurity = -1;// 上一次选择的Security
    private int mSelectSecurity;// 当前选择的security方式
    private int mPrevSecurity;// 发送前的security, 设置失败时恢复
    private String mPrevPasswd;// 发送前的密码, 设置失败时恢复
    private WiFiApInfoHandle mWiFiApInfoHandle;

    /**
     * Both branches act only for the show-password checkbox, switching between visible and masked
     * text.
     */
    CompoundButton.OnCheckedChangeListener onChecked = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (buttonView.getId() == R.id.ws_security_shwopwll_pwck) {
                    ws_security_pw_enteret
                            .setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    CharSequence text = ws_security_pw_enteret.getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        // Puts the cursor back at the end of the text after the input type change.
                        Selection.setSelection(spanText, text.length());
                    }
                }
            } else {
                if (buttonView.getId() == R.id.ws_security_shwopwll_pwck) {
                    ws_security_pw_enteret.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    CharSequence text = ws_security_pw_enteret.getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                }
            }
        }
    };

    /**
     * Both callbacks post 27, and only success also posts 24. The error path first restores the
     * security and password that Save replaced, then broadcasts the handle's error info under
     * "settingError".
     */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        @Override
        public void successRecall(int commandSendID) {
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_CLOSE_REFRESH);
        }

        @Override
        public void errorRecall(int commandSendID) {
            // A non-null mPrevPasswd marks a Save awaiting its reply. Clearing it after the
            // restore stops a second error reply from restoring again.
            if (mPrevPasswd != null) {
                mWifiInfo.setSecurity(mPrevSecurity);
                mWifiInfo.setPasswd(mPrevPasswd);
                mPrevPasswd = null;
            }
            NotifyCode.sendBoradcastNotify("settingError", 0, mWiFiApInfoHandle.getErrorInfo());
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
        }
    };

    public WSSecurityCVNew(Context context) {
        super(context);
        this.context = context;
        initCmdHandle();
        // initSecurityData needs the handle, initChileValue needs the beans and beforeSecurity,
        // and setUIListener needs the list view that initChileValue finds.
        initSecurityData();
        initChileValue();
        setUIListener();
    }

    @SuppressLint("NewApi")
    private void initChileValue() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Because a root is passed, the inflated views are attached to this view.
        LinearLayout info_security_pw = (LinearLayout) getInflater().inflate(
                R.layout.ws_security_info, this);
        info_security_pw.setLayoutParams(params);
        showPwdLayout = (LinearLayout) findViewById(R.id.wssecurity_inputpwd_ll);
        // The password row is hidden at load when the device's current mode is None.
        if (beforeSecurity == 0) {
            showPwdLayout.setVisibility(View.GONE);
        }
        ws_security_ll_lv = (ListView) info_security_pw.findViewById(R.id.ws_security_ll_lv);
        ws_security_pw_entertv = (TextView) info_security_pw
                .findViewById(R.id.ws_security_pw_entertv);
        ws_security_pw_enteret = (EditText) info_security_pw
                .findViewById(R.id.ws_security_pw_enteret);
        ws_security_pw_tiptv = (TextView) info_security_pw.findViewById(R.id.ws_security_pw_tiptv);
        ws_security_shwopwll_pwck = (CheckBox) info_security_pw
                .findViewById(R.id.ws_security_shwopwll_pwck);
        ws_security_okll_okbtn = (Button) info_security_pw.findViewById(R.id.ws_security_okll_okbtn);

        ws_security_pw_entertv.setText(Strings.getString(
                R.string.Settings_Label_Security_Subhead, LanguageInfo.isAUTO, context));
        ws_security_pw_tiptv.setText(Strings.getString(R.string.Settings_Label_WiFi_Security,
                LanguageInfo.isAUTO, context));
        ws_security_shwopwll_pwck.setText(Strings.getString(
                R.string.Settings_Label_WiFi_Security_showPW, LanguageInfo.isAUTO, context));
        ws_security_shwopwll_pwck.setOnCheckedChangeListener(onChecked);
        String enterPwdStr = Strings.getString(
                R.string.Settings_Label_Mod_PassWord_Filed_Placeholder, context);
        ws_security_pw_enteret.setHint(enterPwdStr);// 提示语句
        ws_security_pw_enteret.addTextChangedListener(this);
        ws_security_okll_okbtn.setOnClickListener(this);
        // Save stays disabled until a tap or a password edit enables it.
        ws_security_okll_okbtn.setEnabled(false);
        ws_security_okll_okbtn.setAllCaps(false);
        ws_security_okll_okbtn.setText(Strings.getString(R.string.Settings_Button_Save,
                LanguageInfo.isAUTO, context));

        wsChooseAdapter = new WSChooseAdapter(context, mWsChooseBeans, null);
        ws_security_ll_lv.setAdapter(wsChooseAdapter);
        ListHeightUtils.setListViewHeightBasedOnChildren(ws_security_ll_lv);
    }

    private void setUIListener() {
        ws_security_ll_lv.setOnItemClickListener(this);
    }

    private void initCmdHandle() {
        mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
                .instanceWiFiApInfoHandle(mWiFiCmdRecallHandle);
    }

    @Override
    public void refreshChildValue() {
        super.refreshChildValue();
        // A refresh reruns the whole layout setup.
        initChileValue();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UtilTools.hideSoftKeyboard(context, getWindowToken()); // 隐藏软键盘
        allnotSelect();
        WSChooseBean objBean = (WSChooseBean) parent.getItemAtPosition(position); // 获取点击项的数据对象
        objBean.setChSelect(true);
        mSelectSecurity = objBean.getWSChValue();
        wsChooseAdapter.notifyDataSetChanged();

        if (isDisable()) {
            // Clearing the text fires onTextChanged, which disables Save. The check below then
            // decides the final state, so it must come after this.
            ws_security_pw_enteret.setText("");
            showPwdLayout.setVisibility(View.GONE);
        } else {
            if (showPwdLayout.getVisibility() != View.VISIBLE) {
                showPwdLayout.setVisibility(View.VISIBLE);
            }
        }

        // 加密方式有改变，且选择None或满足保存条件时才能保存
        if ((isDisable() || isBtnSaveEnable()) && (beforeSecurity != mSelectSecurity)) {
            ws_security_okll_okbtn.setEnabled(true);
        } else {
            ws_security_okll_okbtn.setEnabled(false);
        }
    }

    /**
     * 检测按钮是否能点击
     *
     * @return boolean
     */
    private boolean isBtnSaveEnable() {
        // mWifiInfo's security changes only when Save is pressed, and an error reply restores it.
        // So the first clause can hold only while a None save that differs from beforeSecurity
        // awaits its reply; otherwise the password length decides.
        return ((mWifiInfo.getSecurity() == 0 && mWifiInfo.getSecurity() != beforeSecurity) || isWifiPwdRight());
    }

    /**
     * 判断密码长度是否在8到63之间
     *
     * @return boolean
     */
    private boolean isWifiPwdRight() {
        String pwdStr = ws_security_pw_enteret.getText().toString();
        // The length is counted untrimmed here, but Save trims. Seven characters plus a trailing
        // space enable the button (length 8), yet Save then rejects the 7-character trimmed
        // password.
        return (pwdStr.length() >= 8 && pwdStr.length() <= 63);
    }

    /**
     * 判断Security是否选择为None
     *
     * @return boolean
     */
    public boolean isDisable() {
        // Only value 0 counts as None; the other three listed modes all need a password.
        return mSelectSecurity == 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ws_security_okll_okbtn) {
            UtilTools.hideSoftKeyboard(context, getWindowToken()); // 隐藏软键盘
            // For None the length check is skipped, and the trimmed field text, emptied when None
            // was tapped, becomes the password.
            if (!isDisable()) {
                String pwdStr = ws_security_pw_enteret.getText().toString().trim();
                int pwdLength = pwdStr.length();
                if (pwdLength < 8 || pwdLength > 63) {
                    setErrorMsg(Strings.getString(R.string.Settings_Label_WiFi_Security, context)
                            .toString());
                    // Returning here leaves mWifiInfo untouched and shows no wait indicator.
                    NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
                    return;
                }
            }
            // The mWifiInfo obtained from the handle is updated in place and then passed to
            // sendSetWifiApCmd; an error reply puts the previous values back.
            mPrevSecurity = mWifiInfo.getSecurity();
            mPrevPasswd = mWifiInfo.getPasswd();
            mWifiInfo.setSecurity(mSelectSecurity); // 获得选择的加密方式
            mWifiInfo.setPasswd(ws_security_pw_enteret.getText().toString().trim());
            // The wait indicator is posted before the command, and both callbacks dismiss it.
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
            mWiFiApInfoHandle.sendSetWifiApCmd(mWifiInfo);
        }
    }

    /**
     * 其他都不选中
     */
    private void allnotSelect() {
        for (WSChooseBean bean : mWsChooseBeans) {
            bean.setChSelect(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the password length is checked here, not whether the mode changed. Typing 8
        // characters with the load-time mode still selected enables Save.
        if (isWifiPwdRight()) {
            ws_security_okll_okbtn.setEnabled(true);
        } else {
            ws_security_okll_okbtn.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void initSecurityData() {
        mWifiInfo = mWiFiApInfoHandle.getmWifiInfo();
        beforeSecurity = mWifiInfo.getSecurity();
        mSelectSecurity = mWifiInfo.getSecurity();
        WSChooseBean wsChooseBean = new WSChooseBean();
        // A bean is checked only when its value equals the device's security. If the device
        // reports a value outside 0, 2, 3 and 4, no option starts checked.
        wsChooseBean.setChSelect(getIsSelectThisSecurityMode(0));
        wsChooseBean.setWSChTitle(Strings.getString(R.string.Settings_Label_None,
                LanguageInfo.isAUTO, context));
        wsChooseBean.setWSChValue(0);
        // The list order None, WPA-PSK, WPA2-PSK, Mixed sets the on-screen order, and each bean's
        // value is the code Save sends.
        mWsChooseBeans.add(wsChooseBean);

        wsChooseBean = new WSChooseBean();
        wsChooseBean.setChSelect(getIsSelectThisSecurityMode(2));
        wsChooseBean.setWSChTitle("WPA-PSK");
        wsChooseBean.setWSChValue(2);
        mWsChooseBeans.add(wsChooseBean);

        wsChooseBean = new WSChooseBean();
        wsChooseBean.setChSelect(getIsSelectThisSecurityMode(3));
        wsChooseBean.setWSChTitle("WPA2-PSK");
        wsChooseBean.setWSChValue(3);
        mWsChooseBeans.add(wsChooseBean);

        wsChooseBean = new WSChooseBean();
        wsChooseBean.setChSelect(getIsSelectThisSecurityMode(4));
        wsChooseBean.setWSChTitle("Mixed WPA/WPA2-PSK");
        wsChooseBean.setWSChValue(4);
        mWsChooseBeans.add(wsChooseBean);
    }

    private boolean getIsSelectThisSecurityMode(int security) {
        return security == mWifiInfo.getSecurity() ? true : false;
    }
}
