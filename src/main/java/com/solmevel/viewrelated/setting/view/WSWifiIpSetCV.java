/*
 * Shows the IP settings for one Wi-Fi access point: a DHCP pane and a static pane, with a pair of
 * toggle buttons that show one pane at a time, plus a forget-network button. Callers must pass the
 * access point data through setApInfo before the forget button is used, because the click handler
 * reads the SSID and default flag from that bean. Forgetting works through the client handle from
 * DeviceWiFiManageHandle. The click sends a clear command and shows a wait indicator. Results come
 * back to mWiFiCmdRecallHandle, which either sends a follow-up command or dismisses the wait and
 * posts WIFIIP_UIREFRESH to hide the button.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.bean.WSApInfoBean;
import com.solmevel.viewrelated.setting.wifisetting.handle.DeviceWiFiManageHandle;
import com.solmevel.viewrelated.setting.wifisetting.handle.WiFiWanApClientHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

/**
 * 为选系统设置页面上的信息处理页面
 *
 */
public class WSWifiIpSetCV extends CenterView {
    private LayoutInflater inflater;
    private Context context;
    /**
     * AP INFO bean
     */
    private WSApInfoBean mWsApInfoBean;
    /***********************************UI**************************************************/
    private Button ws_wifiipset_infoll_forgetnetworkbtn;
    private Button ws_wifiipset_infoll02_dhcpbtn;
    private Button ws_wifiipset_infoll02_staticbtn;
    private WSDHCPCV ws_wifiipset_infoll03_dhcpcv;
    private WSStaticCV ws_wifiipset_infoll03_staticcv;
    /**
     * WiFIIp界面更新
     */
    private final static int WIFIIP_UIREFRESH = 110;
    /**********************************请求命令添加**********************************/
    private WiFiWanApClientHandle mWiFiWanApClientHandle;

    /**
     * Created with no Looper argument, so it binds to the thread that constructs this view.
     * successRecall posts WIFIIP_UIREFRESH here instead of changing the button itself.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Only WIFIIP_UIREFRESH is acted on, and any other what value is ignored.
            switch (msg.what) {
                case WIFIIP_UIREFRESH:
                    ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private OnClickListener onClickListener = new OnClickListener() {
        public void onClick(View v) {
            // The DHCP and static buttons only switch panes and selection state locally, and send
            // no command.
            if (v.getId() == R.id.ws_wifiipset_infoll02_dhcpbtn) {
                cvVisible(true);
                setBtnSelect(true);
            } else if (v.getId() == R.id.ws_wifiipset_infoll02_staticbtn) {
                cvVisible(false);
                setBtnSelect(false);
            } else if (v.getId() == R.id.ws_wifiipset_infoll_forgetnetworkbtn) {
                // 断开连接，取消连接
                if (mWiFiWanApClientHandle != null)
                    mWiFiWanApClientHandle.setRecallHandler(mWiFiCmdRecallHandle);
                // The wait indicator is shown before the command goes out, so the dismiss sent by
                // either recall method has something to close.
                sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
                // Both arguments come from the bean stored by setApInfo, so this fails if the
                // forget button is pressed before setApInfo has run.
                mWiFiWanApClientHandle.sendWiFiClientClearCmd(mWsApInfoBean.getApInfo().getWifiInfo().getSSID(), mWsApInfoBean.getApInfo().getDefault());
            }

        }
    };
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

        @Override
        public void successRecall(int commandSendID) {
            // A success for command 2215 is followed by a second request, sendActivityForgetAp,
            // and the wait indicator stays up. A success for any other ID ends the wait and hides
            // the forget button through the handler.
            if (commandSendID == 2215) {
                mWiFiWanApClientHandle.sendActivityForgetAp();
            } else {
                sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
                handler.sendEmptyMessage(WIFIIP_UIREFRESH);
            }
        }

        @Override
        public void errorRecall(int commandSendID) {
            // On failure only the wait indicator is dismissed, and the forget button stays visible
            // so the user can retry.
            sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
        }
    };

    /**
     * Instantiates a new wSWifiIpSetCV.
     */
    public WSWifiIpSetCV(Context context) {
        super(context);
        this.context = context;
        // The layout is inflated with this view as its parent, so the findViewById calls below
        // find the buttons and the two panes inside it.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ws_wifiipset_info, this);
        ws_wifiipset_infoll_forgetnetworkbtn = (Button) findViewById(R.id.ws_wifiipset_infoll_forgetnetworkbtn);
        ws_wifiipset_infoll02_dhcpbtn = (Button) findViewById(R.id.ws_wifiipset_infoll02_dhcpbtn);
        ws_wifiipset_infoll02_staticbtn = (Button) findViewById(R.id.ws_wifiipset_infoll02_staticbtn);
        ws_wifiipset_infoll03_dhcpcv = (WSDHCPCV) findViewById(R.id.ws_wifiipset_infoll03_dhcpcv);
        ws_wifiipset_infoll03_staticcv = (WSStaticCV) findViewById(R.id.ws_wifiipset_infoll03_staticcv);
        // Labels are set first, then the command handle is obtained, and the listeners are
        // attached last, so a click can never reach a null handle through the DHCP or static
        // branches.
        initUI();
        initObj();
        initListener();
    }

    @SuppressLint("NewApi")
    private void initUI() {
        // Keeps the localized labels exactly as returned instead of upper-casing them.
        ws_wifiipset_infoll_forgetnetworkbtn.setAllCaps(false);
        ws_wifiipset_infoll02_dhcpbtn.setAllCaps(false);
        ws_wifiipset_infoll02_staticbtn.setAllCaps(false);
        // initUI is also rerun from refreshChildValue, so all three labels are read again on each
        // refresh.
        ws_wifiipset_infoll_forgetnetworkbtn.setText(
                Strings.getString(R.string.Settings_forget_this_network, LanguageInfo.isAUTO, context));
        ws_wifiipset_infoll02_dhcpbtn
                .setText(Strings.getString(R.string.Settings_Label_DHCP, LanguageInfo.isAUTO, context));
        ws_wifiipset_infoll02_staticbtn
                .setText(Strings.getString(R.string.Settings_Label_Static, LanguageInfo.isAUTO, context));
    }

    /**
     * Obtains the client handle and registers mWiFiCmdRecallHandle with it. The click handler and
     * refreshChildValue set the recall handler again before use, so command results reach this
     * view's callback.
     */
    private void initObj() {
        // 初始化处理对象
        mWiFiWanApClientHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
                .instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle).getmWiFiWanApClientHandle();
    }

    private void initListener() {
        ws_wifiipset_infoll_forgetnetworkbtn.setOnClickListener(onClickListener);
        ws_wifiipset_infoll02_dhcpbtn.setOnClickListener(onClickListener);
        ws_wifiipset_infoll02_staticbtn.setOnClickListener(onClickListener);
    }

    public WSApInfoBean getWsApInfoBean() {
        return mWsApInfoBean;
    }

    public void setWsApInfoBean(WSApInfoBean mWsApInfoBean) {
        this.mWsApInfoBean = mWsApInfoBean;
    }

    /**
     * 设置AP当前的状态
     *
     * @param wSApInfoBean parameters bean
     */
    public void setApInfo(WSApInfoBean wSApInfoBean) {
        // Stores the bean first, so the forget click can read it later.
        setWsApInfoBean(wSApInfoBean);
        ws_wifiipset_infoll03_dhcpcv.setApInfo(wSApInfoBean);
        ws_wifiipset_infoll03_staticcv.setApInfo(wSApInfoBean);
        // Both panes receive the handler returned by getHandler(), not this class's private
        // handler field.
        ws_wifiipset_infoll03_dhcpcv.setHandler(getHandler());
        ws_wifiipset_infoll03_staticcv.setHandler(getHandler());
        // Any status other than 1 selects the static pane. For example, 0 or 2 shows static.
        int ipStatus = wSApInfoBean.getApInfo().getDhcpStatus();
        if (ipStatus == 1) {// DHCP模式
            setBtnSelect(true);
            cvVisible(true);
        } else {// static模式
            setBtnSelect(false);
            cvVisible(false);
        }

        int securityMode = wSApInfoBean.getApInfo().getWifiInfo().getSecurity();
        if (securityMode == 0) { // open模式
            int defaultType = wSApInfoBean.getApInfo().getDefault();
            if (defaultType != 1) {
                ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.GONE);
            } else {
                ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.VISIBLE);
            }
        } else {// 非open模式就显示即将忘记此网络按钮
            // 非open模式，再判断一下密码是否为空
            if (wSApInfoBean.getApInfo().getWifiInfo().getPasswd().equals("")) {
                ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.GONE);
            } else {
                ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.VISIBLE);
            }
        }
        // Whatever the security checks above set, the button's final visibility is decided here.
        // It is visible only when getDefault() returns 1, and GONE otherwise.
        if (wSApInfoBean.getApInfo().getDefault() == 1) { //显示
            ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.VISIBLE);
        } else {
            ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.GONE);
        }
    }

    /**
     * 设置DHCP与STATIC的切换按钮的样式
     *
     * @param dhcpSelflag
     */
    private void setBtnSelect(boolean dhcpSelflag) {
        // Exactly one of the two buttons ends up selected, because the static button always takes
        // the opposite of the DHCP flag.
        ws_wifiipset_infoll02_dhcpbtn.setSelected(dhcpSelflag);
        ws_wifiipset_infoll02_staticbtn.setSelected(!dhcpSelflag);
    }

    /**
     * 处理DHCP、STATIC显示的
     *
     * @param flag true为DHCP显示，false为STATIC显示
     */
    private void cvVisible(boolean flag) {
        // Exactly one pane is visible. GONE rather than INVISIBLE means the hidden pane takes no
        // layout space.
        if (flag) {
            ws_wifiipset_infoll03_dhcpcv.setVisibility(View.VISIBLE);
            ws_wifiipset_infoll03_staticcv.setVisibility(View.GONE);
        } else {
            ws_wifiipset_infoll03_dhcpcv.setVisibility(View.GONE);
            ws_wifiipset_infoll03_staticcv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回STATIC处理对象
     *
     * @return the static
     */
    public WSStaticCV getStaticCV() {
        // Returns the static pane whether or not it is currently visible.
        return ws_wifiipset_infoll03_staticcv;
    }

    @Override
    public void refreshChildValue() {
        // Re-registers this view's callback on the shared handle and reapplies the labels. It does
        // not reapply the access point state; that happens only in setApInfo.
        super.refreshChildValue();
        if (mWiFiWanApClientHandle != null)
            mWiFiWanApClientHandle.setRecallHandler(mWiFiCmdRecallHandle);
        initUI();
    }
}
