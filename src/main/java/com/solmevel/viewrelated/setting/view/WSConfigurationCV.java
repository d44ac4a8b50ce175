/*
 * Shows a four-row settings menu and opens the matching sub-page when a row is tapped. The rows
 * are WSBean entries in mConfLvbeans, a list the adapter shares, so rebuilding that list and
 * calling notifyDataSetChanged redraws the menu. A tap on row 0 to 3 builds the matching page,
 * gives it this view's handler and posts it to that handler as message 21.
 */
package com.solmevel.viewrelated.setting.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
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
 * file name : WSConfigurationCV
 *
 * Settings configuration list.
 *
 */
public class WSConfigurationCV extends WSCenterView {

    // configuration list adapter
    private WSAdapter mConfLvAdapter;
    // listview beans
    private ArrayList<WSBean> mConfLvbeans = new ArrayList<WSBean>();

    /**
     * Context used for the title lookups and to build the sub-pages.
     */
    private Context context;

    public WSConfigurationCV(Context context) {
        super(context);
        this.context = context;
        // The adapter holds the same list object that initUI then fills, so the rows already exist
        // when the adapter is attached.
        mConfLvAdapter = new WSAdapter(context, mConfLvbeans,null);
        initUI();
        getWs_main_onell_lv().setAdapter(mConfLvAdapter);
        // Called after setAdapter because it sizes the list from the adapter's rows.
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
    }

    public WSConfigurationCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mConfLvAdapter = new WSAdapter(context, mConfLvbeans,null);
        initUI();
        getWs_main_onell_lv().setAdapter(mConfLvAdapter);
        ListHeightUtils .setListViewHeightBasedOnChildren(getWs_main_onell_lv());
    }

    private void initUI() {
        addBeansConflvList();
    }

    /**
     * delete all object and set null.
     *
     * @see com.solmevel.viewrelated.setting.view.WSCenterView#deleteObject()
     */
    @Override
    public void deleteObject() {
        super.deleteObject();
        // After this the bean list reference is null, so refreshChildValue, which clears that
        // list, must not run on this view again.
        mConfLvbeans = null;
    }

    /**
     * view refresh.
     *
     * @see com.solmevel.viewrelated.setting.view.WSCenterView#refreshChildValue()
     */
    @Override
    public void refreshChildValue() {
        super.refreshChildValue();
        // Rebuilds the titles from string resources so the rows pick up the current strings, then
        // tells the adapter to redraw.
        addBeansConflvList();
        mConfLvAdapter.notifyDataSetChanged();
    }

    private void addBeansConflvList() {
        // Clearing first keeps the list at four rows however many times this runs.
        mConfLvbeans.clear();
        // The insertion order fixes the row positions that onItemClick relies on: 0 WiFi, 1 LAN, 2
        // Internet, 3 System.
        WSBean temp = new WSBean();
        temp.setWSTitle(Strings.getString(R.string.Settings_Label_WiFi_Settings, LanguageInfo.isAUTO, context));
        temp.setHasOnOff(false);
        mConfLvbeans.add(temp);
        temp = new WSBean();
        String strTemp =  Strings.getString(R.string.Settings_Label_LAN_Settings, LanguageInfo.isAUTO, context);
        // Underscores in the LAN title are shown as ampersands, for example "A_B" becomes "A&B".
        strTemp = strTemp.replace("_", "&");
        temp.setWSTitle(strTemp);
        temp.setHasOnOff(false);
        mConfLvbeans.add(temp);
        temp = new WSBean();
        temp.setWSTitle(Strings.getString(R.string.Settings_Label_Internet_Settings, LanguageInfo.isAUTO, context));
        temp.setHasOnOff(false);
        mConfLvbeans.add(temp);
        temp = new WSBean();
        temp.setWSTitle(Strings.getString(R.string.Settings_Label_System_Settings, LanguageInfo.isAUTO, context));
        temp.setHasOnOff(false);
        mConfLvbeans.add(temp);
    }


    /**
     * view item is clicked.
     *
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     *      android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        super.onItemClick(arg0, arg1, position, arg3);
        // Only clicks from the main list are routed here; clicks from any other list get just the
        // parent's handling.
        if (arg0.getId() == R.id.ws_main_onell_lv) {
            // go to the corresponding page
            CenterView wscvinstance = null;
            int ids =0;
            if (0 == position) {
                wscvinstance = new WSWiFiSetCV(context);
                ids = R.string.Settings_Label_WiFi_Settings;
            } else if (1 == position) {
                wscvinstance = new WSLANSetCV(context);
                ids = R.string.Settings_Label_LAN_Settings;
            } else if (2 == position ) {
                wscvinstance = new WSInternetSetCV(context);
                ids = R.string.Settings_Label_Internet_Settings;
            } else if (3 == position) {
                wscvinstance = new WSSystemSetCV(context);
                ids = R.string.Settings_Label_System_Settings;
            }
            // A position outside 0 to 3 leaves the page null, so nothing is posted.
            if (null != wscvinstance) {
                wscvinstance.setCvTitle(ids);
                Message msg = new Message();
                msg.what = 21;
                msg.obj = wscvinstance;
                // The new page gets this view's handler so its own messages reach the same
                // receiver.
                wscvinstance.setHandler(getHandler());
                getHandler().sendMessage(msg);
                // Only the WiFi (0) and Internet (2) pages trigger the waiting indicator; LAN and
                // System open without it.
                if (3 != position && 1 != position) {
                    sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
                }

            }
        }
    }

}
