/*
 * Lets the user pick one of four WiFi modes and saves the choice by writing it into the WifiInfo
 * returned by WiFiApInfoHandle, then sending that WifiInfo. The save button is enabled only while
 * the picked mode differs from the stored one. Before sending, the old mode is kept in mPrevMode
 * so an error reply can put it back. A success reply closes the wait indicator and sends the
 * close-refresh navigation message.
 */
package com.solmevel.viewrelated.setting.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.solmevel.common.utils.ListHeightUtils;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.viewrelated.setting.adapter.WSChooseAdapter;
import com.solmevel.viewrelated.setting.bean.WSChooseBean;
import com.solmevel.viewrelated.setting.wifisetting.handle.DeviceWiFiManageHandle;
import com.solmevel.viewrelated.setting.wifisetting.handle.WiFiApInfoHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

import java.util.ArrayList;

/**
 * 选择WiFi模式(802.11b/g/n)页面
 */
public class WSModeCV extends WSCenterView {
    private Context context;
    private WSChooseAdapter wsChooseAdapter;
    private ArrayList<WSChooseBean> mModeBeans = new ArrayList<WSChooseBean>();
    private WiFiApInfoHandle mWiFiApInfoHandle;
    /**
     * Read once in the constructor, so the handle must already hold a WifiInfo when this page is
     * built. The save path edits this object directly.
     */
    private WifiInfo mWifiInfo;
    /**
     * Starts at the stored mode and follows each click.
     */
    private int mSelectMode;
    /**
     * Set only when saving; errorRecall writes it back.
     */
    private int mPrevMode;

    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        @Override
        public void successRecall(int commandSendID) {
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_CLOSE_REFRESH);
        }

        @Override
        public void errorRecall(int commandSendID) {
            // The mode was already written before sending, so an error restores the old value.
            mWifiInfo.setMode(mPrevMode);
            NotifyCode.sendBoradcastNotify("settingError", 0, mWiFiApInfoHandle.getErrorInfo());
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
        }
    };

    public WSModeCV(Context context) {
        super(context);
        this.context = context;
        mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
                .instanceWiFiApInfoHandle(mWiFiCmdRecallHandle);
        mWifiInfo = mWiFiApInfoHandle.getmWifiInfo();
        mSelectMode = mWifiInfo.getMode();
        addBeansConflvList();
        initUI();
    }

    private void initUI() {
        wsChooseAdapter = new WSChooseAdapter(context, mModeBeans, null);
        getWs_main_onell_lv().setAdapter(wsChooseAdapter);
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
        getWs_main_okll().setVisibility(VISIBLE);
        // Save stays disabled until a click picks a mode different from the stored one.
        getWs_main_okll_okbtn().setEnabled(false);// 默认不能保存
    }

    /**
     * 模式代码 1=11b 2=54g 3=300n 4=11b/g/n
     */
    private void addBeansConflvList() {
        mModeBeans.clear();
        addBeansConflvList(WSWiFiSetCV.ws_mode_11mbps, 1);
        addBeansConflvList(WSWiFiSetCV.ws_mode_54mbps, 2);
        addBeansConflvList(WSWiFiSetCV.ws_mode_150mbps, 3);
        addBeansConflvList(WSWiFiSetCV.ws_mode_11bgn, 4);
    }

    /**
     * A row is checked only when its code equals the stored mode. For example, mode 4 checks only
     * the 11b/g/n row.
     */
    private void addBeansConflvList(String title, int mode) {
        WSChooseBean wsChooseBean = new WSChooseBean();
        wsChooseBean.setWSChTitle(title);
        wsChooseBean.setWSChValue(mode);
        wsChooseBean.setChSelect(mode == mWifiInfo.getMode());
        mModeBeans.add(wsChooseBean);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WSChooseBean objBean = (WSChooseBean) parent.getItemAtPosition(position);
        // For example, with stored mode 2: clicking the mode 1 row enables save, and clicking the
        // mode 2 row disables it again.
        mSelectMode = objBean.getWSChValue();
        wsChooseAdapter.setSelect(position);
        // 模式有改变时才能保存
        getWs_main_okll_okbtn().setEnabled(mSelectMode != mWifiInfo.getMode());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ws_main_okll_okbtn) {
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
            // The old mode must be saved before it is overwritten, or errorRecall would restore
            // the new one.
            mPrevMode = mWifiInfo.getMode();
            mWifiInfo.setMode(mSelectMode);
            mWiFiApInfoHandle.sendSetWifiApCmd(mWifiInfo);
        }
        // The base class still handles every click, including save.
        super.onClick(v);
    }
}
