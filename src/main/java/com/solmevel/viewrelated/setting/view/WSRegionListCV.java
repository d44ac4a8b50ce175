/*
 * Shows the device's channel regions as a single-choice list and sends the chosen country back to
 * the device. The constructors first get a WiFiApInfoHandle bound to the local callback. They then
 * fill the list from that handle's channel list, and only after that show the Save row, which
 * starts disabled. A tap stores the picked country in mCountry and enables Save only when it
 * differs from the region marked at load time. Save posts a wait message and sends mCountry.
 * Either reply dismisses the wait, and a success also posts the close-refresh message.
 */
package com.solmevel.viewrelated.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;
import com.solmevel.common.utils.ListHeightUtils;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.viewrelated.setting.adapter.WSChooseAdapter;
import com.solmevel.viewrelated.setting.bean.WSChooseBean;
import com.solmevel.viewrelated.setting.wifisetting.handle.DeviceWiFiManageHandle;
import com.solmevel.viewrelated.setting.wifisetting.handle.WiFiApInfoHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

import java.util.ArrayList;

/**
 * 选择Region区域列表页面
 */

public class WSRegionListCV extends WSCenterView {
    private Context context;
    private WSChooseAdapter wsChooseAdapter;
    private final int WSWIFISET_REFRESH_UI = 1;
    private final int WSWIFISET_SHOW_PG = 2;
    private ArrayList<WSChooseBean> mRegionListBeans = new ArrayList<>();
    /**
     * First bean whose title matched the handle's current region when the list was built; stays
     * null when no title matched or no channel list existed.
     */
    private WSChooseBean selectBean = null;// 记录默认选择的区域
    /**
     * Starts as the current region's title and is replaced on each tap of a different region; this
     * is the value Save sends.
     */
    private String mCountry = "";// 区域位置
    private WiFiApInfoHandle mWiFiApInfoHandle;

    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        @Override
        public void successRecall(int commandSendID) {
            getHandler().sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
            getHandler().sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_CLOSE_REFRESH);
        }

        @Override
        public void errorRecall(int commandSendID) {
            getHandler().sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
        }
    };

    public WSRegionListCV(Context context) {
        super(context);
        this.context = context;
        // The handle must exist before addBeansConflvList reads its channel list, so this call
        // comes first.
        initCmdHandle();
        addBeansConflvList();
        initUI();
    }

    public WSRegionListCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initCmdHandle();
        addBeansConflvList();
        initUI();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        getWs_main_okll().setVisibility(VISIBLE);
        getWs_main_okll_okbtn().setEnabled(false);// 默认不能保存
    }

    private void initCmdHandle() {
        mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
                .instanceWiFiApInfoHandle(mWiFiCmdRecallHandle);
    }

    private void addBeansConflvList() {
        // Clearing first keeps a repeated call from duplicating entries.
        mRegionListBeans.clear();
        ChannelRegionList channelRegionList = mWiFiApInfoHandle.getmChannelListInfo();
        // With no channel list the method returns before any adapter is created, so the list stays
        // empty and selectBean and mCountry keep their defaults.
        if (channelRegionList == null) {
            return;
        }
        for (int i = 0; i < channelRegionList.getChannelRegionInfos().size(); i++) {
            WSChooseBean wsChooseBean = new WSChooseBean();
            wsChooseBean.setChSelect(getSelectRegion(((ChannelRegionInfo) channelRegionList.getChannelRegionInfos().get(i))
                    .getCountry()));
            wsChooseBean.setWSChTitle(((ChannelRegionInfo) channelRegionList.getChannelRegionInfos().get(i)).getCountry());
            // The value is the entry's index in the device list, so the third region gets 2.
            wsChooseBean.setWSChValue(i);
            mRegionListBeans.add(wsChooseBean);
        }
        wsChooseAdapter = new WSChooseAdapter(context, mRegionListBeans, null);
        getWs_main_onell_lv().setAdapter(wsChooseAdapter);
        // Sizes the list view from its items' total height, so it must run after the adapter is
        // set.
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());

        // Only the first matching bean is kept as the load-time selection.
        for (WSChooseBean bean : mRegionListBeans) {
            if (bean.isChSelect()) {
                selectBean = bean;
                break;
            }
        }
        if (selectBean != null) {
            mCountry = selectBean.getWSChTitle();
        }
    }

    private boolean getSelectRegion(String region) {
        boolean isSelect = false;
        // Exact, case-sensitive match against the country of the handle's current region info.
        if (region.equals(mWiFiApInfoHandle.getmChannelRegionInfo().getCountry())) {
            isSelect = true;
        }
        return isSelect;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WSChooseBean objBean = (WSChooseBean) parent.getItemAtPosition(position); // 获取点击项的数据对象
        // Example: the load-time region is "A". Tapping "B" enables Save and sets mCountry to "B".
        // Tapping "A" again disables Save but leaves mCountry at "B".
        if (selectBean != null && selectBean.getWSChTitle().equals(objBean.getWSChTitle())) {
            getWs_main_okll_okbtn().setEnabled(false);
        } else {
            getWs_main_okll_okbtn().setEnabled(true);
            mCountry = objBean.getWSChTitle();
        }
        // Clearing every bean before marking the tapped one leaves exactly one entry checked.
        allnotSelect();
        objBean.setChSelect(true);
        wsChooseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ws_main_okll_okbtn) {
            UtilTools.hideSoftKeyboard(context, getWindowToken()); // 隐藏软键盘
            getHandler().sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
            mWiFiApInfoHandle.sendSetWifiChannelRegionCmd(mCountry);
        }
        // The superclass handler runs for every click, including Save.
        super.onClick(v);
    }

    /**
     * 其他都不选中
     */
    private void allnotSelect() {
        for (WSChooseBean bean : mRegionListBeans) {
            bean.setChSelect(false);
        }
    }


}
