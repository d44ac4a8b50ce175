/*
 * Runs a stack of views for one tab. Its own layout holds a navigation bar at the top and, below
 * it, only the view on top of the stack. Bar commands arrive as messages on the Handler built
 * here, which every pushed view also receives. These messages pop, go home, or change the show or
 * sort style of the visible view. Popping at the root falls back to the root view's own folder
 * navigation and finally finishes the Activity.
 */
package com.solmevel.viewrelated.basicframe.navigate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.solmevel.common.utils.App;
import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.viewrelated.basicframe.filelist.FileListShowView;
import com.solmevel.viewrelated.basicframe.filelist.showview.NaviShowView;

import java.util.ArrayList;

/**
 * The Class NavigateView.
 * <p>
 * 文件列表的导航控制器：上方为导航栏(NavigateBarView)，下方显示栈顶的视图(NaviShowView)。
 * 导航栏和栈顶视图放在自己的布局中，该布局加入到页签的中心视窗里，由TabBarView切换显示。
 */
public class NavigateView {

    public static final int ID_NAVIGATE_BAR_VIEW = 1;
    public static final int ID_NAVIGATE_SHOW_VIEW = 2;

    public static final int HANDLER_MESSAGE_NAVBAR_BACK_COMMAND = 11;
    public static final int HANDLER_MESSAGE_NAVBAR_HOME_COMMAND = 12;
    public static final int HANDLER_MESSAGE_NAVBAR_SHOW_STYLE_COMMAND = 13;
    public static final int HANDLER_MESSAGE_NAVBAR_SORT_STYLE_COMMAND = 14;

    /**
     * 视图栈，最后一项为当前显示的视图.
     */
    protected ArrayList<NaviShowView> mShowViewArray = new ArrayList<NaviShowView>();
    /**
     * 页签的中心视窗.
     */
    protected RelativeLayout mParentView;
    /**
     * 导航栏和显示视图所在的布局.
     */
    protected RelativeLayout mNaviLayout;
    protected NavigateBarView mNavigateBarView;
    protected NaviShowView mShowView = null;
    protected Context mContext;
    protected Handler mHandler = null;
    /**
     * 是否显示搜索栏.
     */
    protected boolean mNeedSearch = false;

    /**
     * Instantiates a new navigate view.
     *
     * @param parentView    页签的中心视窗
     * @param naviBarView   导航栏
     * @param rootShowView  根视图
     */
    public NavigateView(RelativeLayout parentView, NavigateBarView naviBarView, NaviShowView rootShowView) {
        mParentView = parentView;
        mNavigateBarView = naviBarView;
        mContext = parentView.getContext();

        // Order matters here. The Handler must exist before the bar is given it, and the layout
        // must exist before the root push, because showLastView adds into it.
        initCommandHandler();
        initNaviLayoutInfo();
        pushToNavigateView(rootShowView);
    }

    @SuppressLint("HandlerLeak")
    protected void initCommandHandler() {
        // The no-argument Handler binds to the calling thread's Looper, so this object must be
        // built on a thread that has one, normally the UI thread. Overriding dispatchMessage sends
        // every message straight to the command switch.
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                handlerMessageCommandHandler(msg);
            }
        };
    }

    protected void handlerMessageCommandHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_MESSAGE_NAVBAR_BACK_COMMAND:
                popFromNavigateView();
                break;
            case HANDLER_MESSAGE_NAVBAR_HOME_COMMAND:
                handlerMessageHomeCommand();
                break;
            case HANDLER_MESSAGE_NAVBAR_SHOW_STYLE_COMMAND:
                // arg1 is the show style (101 list, 102 grid), arg2 the sort style.
                mNavigateBarView.changeShowButtonShowStyle(msg.arg1);
                if (mShowView != null) {
                    mShowView.changeShowStyleShow(msg.arg1);
                }
                break;
            case HANDLER_MESSAGE_NAVBAR_SORT_STYLE_COMMAND:
                // Sort style is read from arg2, not arg1, so senders of this command must put the
                // style there.
                if (mShowView != null) {
                    mShowView.changeSortStyleShow(msg.arg2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 导航栏置顶，显示视图位于导航栏下方.
     */
    protected void initNaviLayoutInfo() {
        mNaviLayout = new RelativeLayout(mContext);
        // The layout stays hidden until the tab switcher calls setVisable with VISIBLE.
        mNaviLayout.setVisibility(View.INVISIBLE);
        mParentView.addView(mNaviLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        mNavigateBarView.setId(ID_NAVIGATE_BAR_VIEW);
        mNavigateBarView.setCommandHandle(mHandler);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, AppSrceenInfo.getInstance().dip2px(mContext, 48f));
        barParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mNaviLayout.addView(mNavigateBarView, barParams);
    }

    /**
     * 新视图压栈并显示.
     *
     * @param newView the new view
     */
    public void pushToNavigateView(NaviShowView newView) {
        // Null views and views already on the stack are ignored, so a view appears at most once.
        // Example: with stack [root], pushing A gives [root, A]. A is shown, and root leaves the
        // layout but stays in the stack.
        if (newView == null || mShowViewArray.contains(newView)) {
            return;
        }
        newView.setNavigateHandle(mHandler);
        mShowViewArray.add(newView);
        showLastView();
    }

    /**
     * 返回上一级：栈中有多个视图时弹出栈顶视图；只剩根视图时回到上级目录，
     * 已在根目录列表时关闭当前界面.
     */
    public void popFromNavigateView() {
        MainFrameHandleInstance.getInstance().showProgressWin(false);
        // This branch runs only with two or more entries: the top view is removed and cleared, and
        // the one below is shown. With one entry, the root view tries to go up a folder. If it
        // cannot, or no view is shown, an Activity context is finished. No view is shown, for
        // example, after clearPropertyInfo empties the stack, where size - 1 is -1.
        if (mShowViewArray.size() - 1 > 0) {
            NaviShowView curShowView = mShowViewArray.remove(mShowViewArray.size() - 1);
            curShowView.clearPropertyInfo();
            showLastView();
        } else if (mShowView == null || !mShowView.backToParentFolder()) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
    }

    /**
     * 弹出根视图以外的所有视图.
     */
    public void popAllNavigateView() {
        App.searchFileListView = null;
        mNavigateBarView.clearSearchEt(false);
        // Only views above the root are cleared; the root stays. showLastView runs once after the
        // loop rather than after each pop.
        while (mShowViewArray.size() - 1 > 0) {
            NaviShowView curShowView = mShowViewArray.remove(mShowViewArray.size() - 1);
            curShowView.clearPropertyInfo();
        }
        showLastView();
    }

    /**
     * 回到根目录列表.
     */
    protected void handlerMessageHomeCommand() {
        popAllNavigateView();
        // After popAllNavigateView the shown view is the root, so the root query runs only when
        // the root is a FileListShowView.
        if (getLastFileListShowView() != null) {
            getLastFileListShowView().queryRootFolderList();
        }
    }

    protected void showLastView() {
        if (mShowView != null) {
            // The view is detached from the layout only, not from the stack, so a view pushed over
            // keeps its state until it is shown again.
            mNaviLayout.removeView(mShowView);
        }
        mShowView = null;
        if (mShowViewArray.size() > 0) {
            mShowView = mShowViewArray.get(mShowViewArray.size() - 1);
            // Every stacked view gets the same id 2. That is fine because only one of them is
            // attached to the layout at a time.
            mShowView.setId(ID_NAVIGATE_SHOW_VIEW);
            RelativeLayout.LayoutParams showParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            showParams.addRule(RelativeLayout.BELOW, ID_NAVIGATE_BAR_VIEW);
            mNaviLayout.addView(mShowView, showParams);
        }
    }

    protected FileListShowView getLastFileListShowView() {
        if (mShowView instanceof FileListShowView) {
            return (FileListShowView) mShowView;
        }
        return null;
    }

    public ArrayList<NaviShowView> getmShowViewArray() {
        return mShowViewArray;
    }

    public NavigateBarView getNavigateBarView() {
        return mNavigateBarView;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public boolean isNeedSearch() {
        return mNeedSearch;
    }

    /**
     * 设置是否显示导航栏中的搜索栏.
     */
    public void setNeedSearch(boolean needSearch) {
        mNeedSearch = needSearch;
        if (needSearch) {
            mNavigateBarView.showSearchLayout();
        } else {
            mNavigateBarView.hideSearchLayout();
        }
    }

    public int getVisable() {
        return mNaviLayout.getVisibility();
    }

    /**
     * 由TabBarView在切换页签时调用.
     */
    public void setVisable(int visibility) {
        mNaviLayout.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // Bringing this layout to the front draws it above the other tabs' layouts in the same
            // parent.
            mNaviLayout.bringToFront();
        }
    }

    /**
     * Clear property info.
     */
    public void clearPropertyInfo() {
        if (mNavigateBarView != null) {
            mNavigateBarView.clearPropertyInfo();
        }
        if (mShowViewArray != null) {
            // After this the stack is empty and getmHandler returns null. A later
            // popFromNavigateView goes straight to finishing an Activity context.
            mShowViewArray.clear();
        }
        mShowView = null;
        mHandler = null;
    }
}
