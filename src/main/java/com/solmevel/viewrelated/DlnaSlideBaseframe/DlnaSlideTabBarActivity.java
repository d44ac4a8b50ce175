/*
 * Base activity for browsing one DLNA media type under two tabs, Local and remote device. A
 * subclass inflates the tab bar layout, sets mDlnaType and calls initChildViewContentInfo. That
 * call registers the broadcast receiver, lets the subclass build mLocalShowView and
 * mDeviceShowView, then wraps each in a NavigateView inside one shared RelativeLayout handed to
 * the tab bar. Tab-change and picture-delete broadcasts are routed back to the matching show view.
 * onDestroy unregisters the receiver, releases the views and clears the image caches.
 */
package com.solmevel.viewrelated.DlnaSlideBaseframe;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.handlerelated.thumbnails.ThumbImageParserHandle;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.DlnaSlideBaseframe.Navigate.DlnaNavigateBarView;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowView;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.DlnaSlideView;
import com.solmevel.viewrelated.basicframe.TabBarView;
import com.solmevel.viewrelated.basicframe.navigate.NavigateView;

import iogearnew.wd.activities.R;

/**
 * 带有Local和远程设备两个页签的DLNA媒体文件浏览基础Activity，每个页签是一个三页滑动视图
 * （全部文件、Top 25、我的收藏）。
 * 子类在setContentView(R.layout.activity_explore_filelist_tabbar)后设置mDlnaType，
 * 再调用initChildViewContentInfo进行初始化。
 **/
public class DlnaSlideTabBarActivity extends Activity
{
    /**
     * 媒体类型：1音乐，2视频，3图片，4文档
     */
    protected int                         mDlnaType;

    /**
     * 展示页签的Bar
     */
    protected TabBarView                  mRightTabBarView;
    /**
     * 中心视窗，两个页签的显示View都放在其中
     */
    protected RelativeLayout              mRightCenterShowView;
    /**
     * Local页签显示文件流控制器
     */
    protected NavigateView                mLocalNaviView;
    /**
     * Local页签显示的View
     */
    protected DlnaSlideFileListShowView   mLocalShowView;
    /**
     * 远程设备页签显示文件流控制器
     */
    protected NavigateView                mDeviceNaviView;
    /**
     * 远程设备页签显示的View
     */
    protected DlnaSlideFileListShowView   mDeviceShowView;

    /**
     * 接收页签切换广播的接收器
     */
    private TabbarChangeShowReceiver      mTabbarChangeShowBoadcastReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        // Runs on every resume, so the shared progress window is re-attached to this screen's tab
        // bar. Before initTabbarViewContentInfo has run, mRightTabBarView is still null and null
        // is passed.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        MainFrameHandleInstance.getInstance().alterProgressParentView(this.mRightTabBarView);
        // Phone layouts are locked to portrait and other layouts to landscape, and the request is
        // repeated on each resume.
        if (AppSrceenInfo.getInstance().isPhoneVersion())
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

    /**
     * 做退出前的相关收尾工作，尤其是广播和bitmap资源的回收工作
     */
    @Override
    protected void onDestroy()
    {
        // The receiver exists only after initChildViewContentInfo has run, so a subclass that
        // never called it skips the unregister instead of unregistering a receiver that was never
        // registered.
        if (mTabbarChangeShowBoadcastReceiver != null)
        {
            unregisterReceiver(mTabbarChangeShowBoadcastReceiver);
        }
        // The progress window is detached from this activity and hidden before the views it was
        // attached to are released.
        MainFrameHandleInstance.getInstance().alterProgressParentView(null);
        MainFrameHandleInstance.getInstance().showProgressWin(false);
        // clearPropertyInfo nulls every view field, so nothing after this line may use them.
        this.clearPropertyInfo();
        ImageLoader.getInstance().clearMemoryCache();
        ThumbImageParserHandle.getInstance().clearThumbImageHandlerData();
        super.onDestroy();
    }

    /**
     * 注册广播，并初始化显示View和页签
     */
    protected void initChildViewContentInfo()
    {
        // Order matters. The subclass must create mLocalShowView and mDeviceShowView in
        // initRightShowViewContentInfo before initTabbarViewContentInfo passes them to the
        // NavigateView constructors. If they are still null, each navigator gets a null root view.
        this.registerTabbarChangeShowBoadcastReceiverHandle(this);
        this.initRightShowViewContentInfo();
        this.initTabbarViewContentInfo();
    }

    /**
     * 由子类创建Local和远程设备的显示View
     */
    protected void initRightShowViewContentInfo()
    {
    }

    /**
     * 由子类按媒体类型设置标题
     */
    protected void setNavTitle(DlnaNavigateBarView dlnaNaviBarView)
    {
    }

    /**
     * 初始化导航和页签，当前显示状态为2时显示Local页签，否则显示远程设备页签
     */
    protected void initTabbarViewContentInfo()
    {
        mRightCenterShowView = new RelativeLayout(this);
        // Each tab gets its own title bar, and setNavTitle is the subclass hook that fills in both
        // titles.
        DlnaNavigateBarView localNaviBarView = new DlnaNavigateBarView(this);
        DlnaNavigateBarView deviceNaviBarView = new DlnaNavigateBarView(this);
        setNavTitle(localNaviBarView);
        setNavTitle(deviceNaviBarView);
        mLocalNaviView = new NavigateView(mRightCenterShowView, localNaviBarView, mLocalShowView);
        mDeviceNaviView = new NavigateView(mRightCenterShowView, deviceNaviBarView, mDeviceShowView);
        int showStatus = RegistDeviceUserInfoInStance.getInstance().getCurShowStatus();
        // The tab bar is looked up in the layout the subclass inflated, so setContentView must
        // have run before this point.
        mRightTabBarView = (TabBarView)findViewById(R.id.mRightTabBarView);
        mRightTabBarView.initChildValue(showStatus, mRightCenterShowView, mLocalNaviView, mDeviceNaviView);
    }

    /**
     * 页签切换后，请求新页签当前页面的数据（已请求过的页面不再请求）
     * @param showViewStatus 显示的状态，2为Local，其他为远程设备
     */
    public void changeTabBarShowIndex(int showViewStatus)
    {
        LOG.writeMsg(this, 4098, "changeTabBarShowIndex");
        // Example: a broadcast with ShowStatus 2 reloads the current page of the Local view. With
        // ShowStatus 0, which is also what a missing extra reads as, the device view is used.
        DlnaSlideFileListShowView showView = (showViewStatus == 2) ? mLocalShowView : mDeviceShowView;
        // Returns quietly when the views were not built yet or were already cleared in onDestroy.
        if (showView == null || showView.getShowViewLayout() == null)
        {
            return;
        }
        DlnaSlideView slideView = showView.getShowViewLayout();
        slideView.requestDataSource(slideView.getCurrentPage());
    }

    private void registerTabbarChangeShowBoadcastReceiverHandle(Context context)
    {
        // One receiver handles two actions: tab switches and pictures deleted by another screen.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TabbarShowChangeNotify");
        intentFilter.addAction("delete.picture.broadcast");
        mTabbarChangeShowBoadcastReceiver = new TabbarChangeShowReceiver();
        // Registered on the context passed in, which is this activity, so the unregisterReceiver
        // call in onDestroy matches it.
        context.registerReceiver(mTabbarChangeShowBoadcastReceiver, intentFilter);
    }

    /**
     * 广播接收器，处理页签切换和删除图片（照片查看器删除后从本页签的列表中移除）的广播
     */
    private class TabbarChangeShowReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The literal comes first in the equals call, so an intent with a null action falls
            // through both branches with no effect.
            if ("TabbarShowChangeNotify".equals(intent.getAction()))
            {
                changeTabBarShowIndex(intent.getIntExtra("ShowStatus", 0));
            }
            else if ("delete.picture.broadcast".equals(intent.getAction()))
            {
                // The node's local flag picks which tab's list drops the entry, and the other
                // tab's list is left as it is.
                FileNode fileNode = (FileNode) intent.getSerializableExtra("delete.picture.broadcast.value");
                (fileNode.isFileIsLocal() ? mLocalShowView : mDeviceShowView).removeListObject(fileNode);
            }
        }
    }

    /**
     * 清理所有的回收内容，显示View清理时注销其更新广播
     */
    public void clearPropertyInfo()
    {
        // Each view is cleared only if it was created, and then every reference is dropped. A
        // second call finds all fields null and does nothing.
        if (mRightTabBarView != null) this.mRightTabBarView.clearPropertyInfo();
        if (mDeviceShowView != null) this.mDeviceShowView.clearPropertyInfo();
        if (mLocalShowView != null) this.mLocalShowView.clearPropertyInfo();
        this.mRightTabBarView = null;
        this.mRightCenterShowView = null;
        this.mLocalNaviView = null;
        this.mDeviceNaviView = null;
        this.mLocalShowView = null;
        this.mDeviceShowView = null;
    }
}
