/*
 * Shows the system settings list and opens a sub-view for the tapped row. The constructor builds
 * the adapter on the bean list, fills the list and sizes it to its rows; refreshChildValue
 * rebuilds the same list in place. A tap builds the matching view and hands it to the parent
 * handler for display.
 */
package com.solmevel.viewrelated.setting.view;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.solmevel.common.utils.ListHeightUtils;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.adapter.WSAdapter;
import com.solmevel.viewrelated.setting.bean.WSBean;

import iogearnew.wd.activities.R;

import java.util.ArrayList;

/**
 * 系统设置界面
 */
public class WSSystemSetCV extends WSCenterView {



    private Context context;
    /**
     * The adapter holds this same list, so it is cleared and refilled rather than replaced.
     */
    private ArrayList<WSBean> mSysSetLvbeans = new ArrayList<WSBean>();
    private WSAdapter mSysSetLvAdapter;

    public WSSystemSetCV(Context context) {
        super(context);
        this.context = context;
        mSysSetLvAdapter = new WSAdapter(context,
                mSysSetLvbeans, null);
        listAddBeans();
        getWs_main_onell_lv().setAdapter(mSysSetLvAdapter);
        // Sizes the list view to all its rows once the adapter is set.
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
    }

    private void listAddBeans() {
        addBeansConflvList();
    }


    public void refreshChildValue() {
        super.refreshChildValue();
        // Clearing first keeps the rows from doubling; refilling also fetches the titles again
        // through Strings.
        mSysSetLvbeans.clear();
        listAddBeans();
        mSysSetLvAdapter.notifyDataSetChanged();
    }

    /**
     * Row order fixes the positions onItemClick maps: 0 user, 1 host name, 2 disk info, 3 online
     * update, and 4 SN creation only when pp_function_switch is set.
     */
    private void addBeansConflvList() {
        WSBean mWSBean = new WSBean();
        mWSBean.setWSTitle(Strings.getString(R.string.Settings_Label_User, LanguageInfo.isAUTO,context));
        mWSBean.setHasOnOff(false);
        mSysSetLvbeans.add(mWSBean);
        mWSBean = new WSBean();
        mWSBean.setWSTitle(Strings.getString(R.string.Settings_Label_Host_Name, LanguageInfo.isAUTO,context));
        mWSBean.setHasOnOff(false);
        mSysSetLvbeans.add(mWSBean);
        mWSBean = new WSBean();
        mWSBean.setWSTitle(Strings.getString(R.string.Settings_Label_Disk_Info, LanguageInfo.isAUTO,context));
        mWSBean.setHasOnOff(false);
        mSysSetLvbeans.add(mWSBean);
        mWSBean = new WSBean();
        mWSBean.setWSTitle(Strings.getString(R.string.Settings_Label_Online_Updata, LanguageInfo.isAUTO,context));
        mWSBean.setHasOnOff(false);
        mSysSetLvbeans.add(mWSBean);
        if (context.getResources().getBoolean(R.bool.pp_function_switch)) {
            mWSBean = new WSBean();
            mWSBean.setWSTitle(Strings.getString(R.string.Login_Label_Create_SN_Title, LanguageInfo.isAUTO,context));
            mWSBean.setHasOnOff(false);
            mSysSetLvbeans.add(mWSBean);
        }
    }

    public void onItemClick(AdapterView<?> arg0, View arg1,
                            int position, long arg3) {
        CenterView cView = null;
        int cvTitle = 0;
        if (arg0.getId() == R.id.ws_main_onell_lv) {
            if (position == 0) {
                cView = new WSUserCV(context);
                cvTitle = R.string.Settings_Label_User;
            } else if (position == 1) {
                cView = new WSModifyHostNameCV(context);
                cvTitle = R.string.Settings_Label_Host_Name;
            } else if (position == 2) {
                cView = new WSDiskInfoCV(context);
                cvTitle = R.string.Settings_Label_Disk_Info;
            } else if (position == 3) {
                cView = new WSOLUpgradeCV(context);
                cvTitle = R.string.Settings_Label_Online_Updata;
            } else if (position == 4) {
                // Row 4 exists only when the flag is on, so the flag is checked again before
                // opening it.
                if (context.getResources().getBoolean(R.bool.pp_function_switch)) {
                    cView = new WSCreateSNCV(context);
                    cvTitle = R.string.Login_Label_Create_SN_Title;
                }
            }
        }
        if (null != cView) {
            cView.setHandler(getHandler());
            cView.setCvTitle(cvTitle);
            // Message 21 carries the new view to the parent handler; every row except the first
            // also starts the wait indicator.
            Message msg = new Message();
            msg.what = 21;
            msg.obj = cView;
            getHandler().sendMessage(msg);
            if (position  != 0)
                sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
        }
    }
}
