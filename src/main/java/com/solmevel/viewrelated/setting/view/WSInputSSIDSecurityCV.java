/*
 * Offers eight authentication/encryption pairs for a hidden network and writes the chosen pair
 * into the LinkSSIDInfo held by the given WiFiWanInfoHandle. Three static arrays run in parallel:
 * a row's title, authentication code and encryption code share one index, and each list item
 * stores that index as its value. A click updates the LinkSSIDInfo, asks the optional
 * IWSRecallIntent to refresh, then sends the back navigation message.
 */
package com.solmevel.viewrelated.setting.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;
import com.solmevel.common.utils.ListHeightUtils;
import com.solmevel.viewrelated.setting.adapter.WSChooseAdapter;
import com.solmevel.viewrelated.setting.bean.WSChooseBean;
import com.solmevel.viewrelated.setting.wifisetting.handle.WiFiWanInfoHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.IWSRecallIntent;

import java.util.ArrayList;

/**
 * 连接隐藏SSID时选择认证与加密方式的页面  选择后返回连接SSID页面
 */
public class WSInputSSIDSecurityCV extends WSCenterView {
    private Context context;
    private WSChooseAdapter wsChooseAdapter;
    private ArrayList<WSChooseBean> mSecurityBeans = new ArrayList<WSChooseBean>();
    private WiFiWanInfoHandle mWiFiWanInfoHandle;
    private IWSRecallIntent mRecallIntent;

    /**
     * 认证方式 0 Open 5 Shared 2 WPAPSK 3 WPA2PSK 4 WPAPSKWPA2PSK
     * 加密方式 0 NONE 1 AES 2 TKIP 3 WEP 4 TKIPAES
     */
    private static final String[] SECURITY_TITLES = {"Open/NONE", "Open/WEP", "Shared/WEP",
            "WPAPSK/TKIP", "WPAPSK/AES", "WPA2PSK/TKIP", "WPA2PSK/AES", "WPAPSKWPA2PSK/TKIPAES"};
    /**
     * Must keep the length and order of SECURITY_TITLES. For example, index 2 "Shared/WEP" maps to
     * authentication 5 and encryption 3.
     */
    private static final int[] SECURITY_AUTHER = {0, 1, 5, 2, 2, 3, 3, 4};
    private static final int[] SECURITY_ENCRYPT = {0, 3, 3, 2, 1, 2, 1, 4};

    public WSInputSSIDSecurityCV(Context context, WiFiWanInfoHandle wiFiWanInfoHandle, IWSRecallIntent recallIntent) {
        super(context);
        this.context = context;
        mWiFiWanInfoHandle = wiFiWanInfoHandle;
        mRecallIntent = recallIntent;
        addBeansConflvList();
        // The adapter is given no handler; clicks reach this class through onItemClick.
        wsChooseAdapter = new WSChooseAdapter(context, mSecurityBeans, null);
        getWs_main_onell_lv().setAdapter(wsChooseAdapter);
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
    }

    private void addBeansConflvList() {
        mSecurityBeans.clear();
        // With no LinkSSIDInfo held, no row is preselected.
        LinkSSIDInfo linkSSIDInfo = mWiFiWanInfoHandle.getmLinkSsidInfo();
        for (int i = 0; i < SECURITY_TITLES.length; i++) {
            WSChooseBean wsChooseBean = new WSChooseBean();
            wsChooseBean.setWSChTitle(SECURITY_TITLES[i]);
            // The value is the row index, not a security code; onItemClick uses it to index the
            // two code arrays.
            wsChooseBean.setWSChValue(i);
            // A row is checked only when both codes match. For example, security 3 with encryption
            // 1 checks only row 6, "WPA2PSK/AES".
            wsChooseBean.setChSelect(linkSSIDInfo != null
                    && linkSSIDInfo.getSecurity() == SECURITY_AUTHER[i]
                    && linkSSIDInfo.getEncryptype() == SECURITY_ENCRYPT[i]);
            mSecurityBeans.add(wsChooseBean);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WSChooseBean objBean = (WSChooseBean) parent.getItemAtPosition(position);
        wsChooseAdapter.setSelect(position);
        LinkSSIDInfo linkSSIDInfo = mWiFiWanInfoHandle.getmLinkSsidInfo();
        // The codes are written into the object the handle returned, so views reading that
        // handle's LinkSSIDInfo see the new pair.
        linkSSIDInfo.setSecurity(SECURITY_AUTHER[objBean.getWSChValue()]);
        linkSSIDInfo.setEncryptype(SECURITY_ENCRYPT[objBean.getWSChValue()]);
        // The recall intent is optional; a null one skips the refresh but still navigates back.
        if (mRecallIntent != null) {
            mRecallIntent.viewRefreshSpecificView();
        }
        // 返回连接SSID页面, 该页面会刷新显示
        sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_BACK_COMMAND);
    }
}
