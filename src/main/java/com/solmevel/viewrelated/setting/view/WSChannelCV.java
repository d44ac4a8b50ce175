/*
 * Settings page for the device's Wi-Fi channel: one row shows the channel region, and a
 * single-choice list offers Auto plus channels 1 to 11 or 1 to 13 depending on the region, with
 * the current channel checked. The constructor draws the page at once from the data the WiFi
 * handle already holds, then asks the device for the channel list and the region; the callbacks
 * chain those two requests and redraw. OK writes the chosen channel into mWifiInfo and sends it,
 * and errorRecall puts the old channel back if that command fails.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.solmevel.common.utils.ListHeightUtils;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.adapter.WSAdapter;
import com.solmevel.viewrelated.setting.adapter.WSChooseAdapter;
import com.solmevel.viewrelated.setting.bean.WSBean;
import com.solmevel.viewrelated.setting.bean.WSChooseBean;
import com.solmevel.viewrelated.setting.wifisetting.handle.DeviceWiFiManageHandle;
import com.solmevel.viewrelated.setting.wifisetting.handle.WiFiApInfoHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

import java.util.ArrayList;

/**
 * 选择WiFi信道页面  第一栏为信道区域(点击进入区域列表), 第二栏为该区域可用的信道
 */
public class WSChannelCV extends WSCenterView {
    private Context context;
    private WSAdapter mRegionAdapter;
    private ArrayList<WSBean> mRegionBeans = new ArrayList<WSBean>();
    private WSChooseAdapter wsChooseAdapter;
    private ArrayList<WSChooseBean> mChannelBeans = new ArrayList<WSChooseBean>();
    private WiFiApInfoHandle mWiFiApInfoHandle;
    private WifiInfo mWifiInfo;
    /**
     * The channel checked in the list; it starts at the device's channel and is what OK sends.
     */
    private int mSelectChannel;
    /**
     * Non-null only while a set command is pending, so that errorRecall can restore the old
     * channel.
     */
    private Integer mPrevChannel = null;

    private static final int WSCHCV_REFRESH_UI = 1;
    private static final int WSCHCV_GET_REGION = 3;

    @SuppressLint("HandlerLeak")
    private Handler mWSHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            case WSCHCV_REFRESH_UI:
                addBeansConflvList();
                break;
            case WSCHCV_GET_REGION:
                // The constructor only posts this message, so the first request goes out after
                // construction returns.
                mWiFiApInfoHandle.sendGetWifiChannelListCmd();
                break;
            }
        }
    };

    /**
     * 先获取区域列表(2205), 再获取当前区域(2206), 之后刷新界面并关闭等待框
     */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        @Override
        public void successRecall(int commandSendID) {
            if (commandSendID == 2205) {
                mWiFiApInfoHandle.sendGetWifiChannelRegionCmd();
            } else if (commandSendID == 2206) {
                mWSHandler.sendEmptyMessage(WSCHCV_REFRESH_UI);
                sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
            } else {
                // Any other successful ID is taken as the reply to the set command: the rollback
                // value is dropped, and NavigateView is asked to close this page and refresh.
                mPrevChannel = null;
                sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
                sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_CLOSE_REFRESH);
            }
        }

        @Override
        public void errorRecall(int commandSendID) {
            // The channel is restored only when a save was pending; a failed query leaves
            // mWifiInfo unchanged.
            if (mPrevChannel != null) {
                mWifiInfo.setChannel(mPrevChannel);
                mPrevChannel = null;
            }
            // The page stays open after an error, so the user can choose and save again.
            NotifyCode.sendBoradcastNotify("settingError", 0, mWiFiApInfoHandle.getErrorInfo());
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
        }
    };

    public WSChannelCV(Context context) {
        super(context);
        this.context = context;
        // Registering this page's recall handle routes the replies to its commands into
        // mWiFiCmdRecallHandle.
        mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
                .instanceWiFiApInfoHandle(mWiFiCmdRecallHandle);
        mWifiInfo = mWiFiApInfoHandle.getmWifiInfo();
        mSelectChannel = mWifiInfo.getChannel();
        initUI();
        // Drawn before the device answers; with no region held yet the country is empty and 13
        // channels are listed.
        addBeansConflvList();
        mWSHandler.sendEmptyMessage(WSCHCV_GET_REGION);
    }

    private void initUI() {
        mRegionAdapter = new WSAdapter(context, mRegionBeans, null);
        getWs_main_onell_lv().setAdapter(mRegionAdapter);
        wsChooseAdapter = new WSChooseAdapter(context, mChannelBeans, null);
        getWs_main_twoll_lv().setAdapter(wsChooseAdapter);
        getWs_main_twoll().setVisibility(VISIBLE);
        getWs_main_okll().setVisibility(VISIBLE);
        getWs_main_okll_okbtn().setEnabled(false);// 默认不能保存
    }

    private void addBeansConflvList() {
        mRegionBeans.clear();
        WSBean region = new WSBean();
        region.setWSTitle(Strings.getString(R.string.Settings_Label_Region, LanguageInfo.isAUTO, context));
        String country = "";
        if (mWiFiApInfoHandle.getmChannelRegionInfo() != null) {
            country = mWiFiApInfoHandle.getmChannelRegionInfo().getCountry();
        }
        region.setWSInfo(country);
        region.setHasOnOff(false);
        mRegionBeans.add(region);

        // 信道0为自动, 美国与加拿大为1~11, 其他区域为1~13
        mChannelBeans.clear();
        // The comparison is exact: "US" gives 12 rows (Auto and 1 to 11), while "DE", "" or
        // lower-case "us" give 14.
        int maxChannel = (country.equals("US") || country.equals("CA")) ? 11 : 13;
        addChannelBean(Strings.getString(R.string.Settings_Label_Auto, LanguageInfo.isAUTO, context), 0);
        for (int i = 1; i <= maxChannel; i++) {
            addChannelBean("" + i, i);
        }
        // After the data changes, each ListView's height is set from its rows, so a change between
        // 12 and 14 channel rows is laid out again.
        mRegionAdapter.notifyDataSetChanged();
        wsChooseAdapter.notifyDataSetChanged();
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
    }

    private void addChannelBean(String title, int channel) {
        WSChooseBean wsChooseBean = new WSChooseBean();
        wsChooseBean.setWSChTitle(title);
        wsChooseBean.setWSChValue(channel);
        // Exactly one row is checked when mSelectChannel lies between 0 and maxChannel; a channel
        // outside that range leaves none checked.
        wsChooseBean.setChSelect(channel == mSelectChannel);
        mChannelBeans.add(wsChooseBean);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The two lists are told apart by the parent ListView's id.
        if (parent.getId() == R.id.ws_main_onell_lv) {
            // 进入区域列表
            CenterView cv = new WSRegionListCV(context);
            cv.setCvTitle(R.string.Settings_Label_Region);
            // The new page gets the same navigation handler, so it can send its own navigation
            // messages.
            cv.setHandler(getHandler());
            Message msg = new Message();
            msg.what = 21;
            msg.obj = cv;
            getHandler().sendMessage(msg);
        } else if (parent.getId() == R.id.ws_main_twoll_lv) {
            WSChooseBean objBean = (WSChooseBean) parent.getItemAtPosition(position);
            mSelectChannel = objBean.getWSChValue();
            wsChooseAdapter.setSelect(position);
            // 信道有改变时才能保存
            getWs_main_okll_okbtn().setEnabled(mSelectChannel != mWifiInfo.getChannel());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ws_main_okll_okbtn) {
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
            // The old channel is saved before mWifiInfo is changed, so that errorRecall can undo
            // the change.
            mPrevChannel = mWifiInfo.getChannel();
            mWifiInfo.setChannel(mSelectChannel);
            // The wait dialog shown above is closed by whichever callback answers.
            mWiFiApInfoHandle.sendSetWifiApCmd(mWifiInfo);
        }
        // super.onClick runs for every view, the OK button included.
        super.onClick(v);
    }

    /**
     * 从区域列表返回后, 重新接收命令返回并刷新区域与信道
     */
    @Override
    public void refreshChildValue() {
        super.refreshChildValue();
        // Registering again routes later replies back to this page's callbacks.
        DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiApInfoHandle(mWiFiCmdRecallHandle);
        // Redraws from the region the handle now holds; the checked channel stays mSelectChannel.
        addBeansConflvList();
    }
}
