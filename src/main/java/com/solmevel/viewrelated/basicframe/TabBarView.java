/*
 * Tab bar for the file screens: a row of two tab buttons, 44 dp high, sits above a centre view,
 * and each tab owns a NavigateView. Switching tabs only flips button selection and the two views'
 * visibility, then broadcasts the new state so other code can load that tab's list. initChildValue
 * must run before any click or changeTabShow call, because both use the views it stores.
 */
package com.solmevel.viewrelated.basicframe;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.basicframe.navigate.NavigateView;

import iogearnew.wd.activities.R;

/**
 * The Class TabBarView.
 * <p>
 * 文件浏览界面的页签栏：上方为Local和Device两个页签按钮，下方为中心视窗。
 * 点击页签时切换中心视窗中显示的导航控制器，并发送TabbarShowChangeNotify广播(ShowStatus: 2为Local，1为Device)，
 * 由TabBarActivity请求对应页签的文件列表.
 */
public class TabBarView extends RelativeLayout implements View.OnClickListener {

    /**
     * View ids given through setId. The layout rules refer to 1 and 11, so the device button sits
     * right of the local button and the centre view sits below the tab row.
     */
    public static final int ID_TAB_LAYOUT = 1;
    public static final int ID_TAB_LOCAL_BTN = 11;
    public static final int ID_TAB_DEVICE_BTN = 12;

    /**
     * 页签显示状态，与RegistDeviceUserInfoInStance的显示状态相同.
     */
    public static final int SHOW_STATUS_DEVICE = 1;
    public static final int SHOW_STATUS_LOCAL = 2;

    protected Context mContext;
    protected RelativeLayout mTabLayout;
    protected Button mLocalTabBtn;
    protected Button mDeviceTabBtn;
    protected RelativeLayout mCenterShowView;
    protected NavigateView mLocalNaviView;
    protected NavigateView mDeviceNaviView;
    /**
     * Local until initChildValue applies the start status.
     */
    protected int mShowStatus = SHOW_STATUS_LOCAL;

    public TabBarView(Context context) {
        super(context);
        mContext = context;
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 初始化页签和中心视窗，并显示初始页签.
     *
     * @param showStatus     初始显示状态(2为Local，其他为Device)
     * @param centerShowView 中心视窗
     * @param localNaviView  Local页签的导航控制器
     * @param deviceNaviView Device页签的导航控制器
     */
    public void initChildValue(int showStatus, RelativeLayout centerShowView, NavigateView localNaviView, NavigateView deviceNaviView) {
        mCenterShowView = centerShowView;
        mLocalNaviView = localNaviView;
        mDeviceNaviView = deviceNaviView;

        // Views must exist and be added before initLayoutInfo gives them layout rules.
        initTabContentInfo();
        initLayoutInfo();

        // Any status other than 2 opens the device tab; for example, 0 becomes 1.
        changeTabShow(showStatus == SHOW_STATUS_LOCAL ? SHOW_STATUS_LOCAL : SHOW_STATUS_DEVICE);
    }

    protected void initTabContentInfo() {
        mTabLayout = new RelativeLayout(mContext);
        mTabLayout.setId(ID_TAB_LAYOUT);
        addView(mTabLayout);

        mLocalTabBtn = new Button(mContext);
        mLocalTabBtn.setId(ID_TAB_LOCAL_BTN);
        mLocalTabBtn.setText(Strings.getString(R.string.Explorer_Label_Tab_Local, mContext));
        mLocalTabBtn.setOnClickListener(this);
        mTabLayout.addView(mLocalTabBtn);

        mDeviceTabBtn = new Button(mContext);
        mDeviceTabBtn.setId(ID_TAB_DEVICE_BTN);
        mDeviceTabBtn.setText(Strings.getString(R.string.Explorer_Label_Tab_Device, mContext));
        mDeviceTabBtn.setOnClickListener(this);
        mTabLayout.addView(mDeviceTabBtn);

        // The centre view becomes a child of this bar, added after the tab row.
        addView(mCenterShowView);
    }

    protected void initLayoutInfo() {
        // The tab row height is 44 dp converted to pixels for the current screen.
        LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT, AppSrceenInfo.getInstance().dip2px(mContext, 44f));
        l.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mTabLayout.setLayoutParams(l);

        l = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        l.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mLocalTabBtn.setLayoutParams(l);

        l = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        l.addRule(RelativeLayout.RIGHT_OF, ID_TAB_LOCAL_BTN);
        mDeviceTabBtn.setLayoutParams(l);

        l = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        l.addRule(RelativeLayout.BELOW, ID_TAB_LAYOUT);
        mCenterShowView.setLayoutParams(l);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_TAB_LOCAL_BTN:
                changeTabShow(SHOW_STATUS_LOCAL);
                break;
            case ID_TAB_DEVICE_BTN:
                changeTabShow(SHOW_STATUS_DEVICE);
                break;
            default:
                break;
        }
    }

    /**
     * 显示指定页签的导航控制器，并通知Activity请求数据.
     *
     * @param showStatus 2为Local，1为Device
     */
    public void changeTabShow(int showStatus) {
        mShowStatus = showStatus;
        boolean isLocal = (showStatus == SHOW_STATUS_LOCAL);
        mLocalTabBtn.setSelected(isLocal);
        mDeviceTabBtn.setSelected(!isLocal);
        // Both navigate views stay attached; the hidden one is INVISIBLE rather than GONE, so it
        // keeps its layout.
        mDeviceNaviView.setVisable(isLocal ? View.INVISIBLE : View.VISIBLE);
        mLocalNaviView.setVisable(isLocal ? View.VISIBLE : View.INVISIBLE);

        // The broadcast goes out on every call, including the first one from initChildValue and
        // taps on the tab already shown.
        Intent intent = new Intent("TabbarShowChangeNotify");
        intent.putExtra("ShowStatus", showStatus);
        mContext.sendBroadcast(intent);
    }

    public int getShowStatus() {
        return mShowStatus;
    }

    /**
     * Clear property info.
     */
    public void clearPropertyInfo() {
        // The null checks let this run more than once; the buttons and tab row are left in place.
        if (mLocalNaviView != null) {
            mLocalNaviView.clearPropertyInfo();
        }
        if (mDeviceNaviView != null) {
            mDeviceNaviView.clearPropertyInfo();
        }
        mLocalNaviView = null;
        mDeviceNaviView = null;
        mCenterShowView = null;
    }
}
