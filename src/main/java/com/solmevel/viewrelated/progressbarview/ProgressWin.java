/*
 * Shows a full-screen progress popup over a parent view. The constructor inflates the progresspop
 * layout once, hides its text view and builds a first window. Each Open_Menu_PopWin then wraps
 * that same layout in a new non-focusable PopupWindow centered on the parent, and
 * Close_Menu_PopWin dismisses it and drops the reference. The isShowWindow flag links the two so
 * that opens and closes alternate, and a separate device-info flag is only stored for callers to
 * query.
 */
package com.solmevel.viewrelated.progressbarview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import iogearnew.wd.activities.R;

/**
 * 进度 显示界面*
 *
 */
public class ProgressWin {
    private Context context;
    private View parent;

    //弹出窗口
    private PopupWindow mPopupWindow = null;
    //当前  菜单 是否 展开
    private boolean isShowWindow = false;
    private View popviewlayout;
    private TextView progress_txt;

    private boolean isCurrGetDeviceInfo = false;    //正在 获取设备信息

    /**
     * 初始化*
     * @param context      环境
     * @param parent       父 View
     * @param intowifi
     */
    public ProgressWin(Context context, View parent, int intowifi){
        this.context = context;
        this.parent = parent;
        initUI(intowifi);
    }

    /** 初始化 UI 界面  */
    public void initUI(int intowifi){

        popviewlayout = View.inflate(context, R.layout.progresspop, null);
        progress_txt = (TextView)popviewlayout.findViewById(R.id.progress_txt);
        progress_txt.setVisibility(View.GONE);
        // The last argument false makes the window non-focusable; this window is replaced by the
        // one built in Open_Menu_PopWin.
        mPopupWindow = new PopupWindow(popviewlayout,LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT, false);
    }

    /**
     * 打开POPWindow*
     */
    public void Open_Menu_PopWin(){
        try{
            // isShowWindow stops a second open from stacking windows. Close_Menu_PopWin, or a failed
            // show, sets it back to false.
            if (parent != null && !isShowWindow){
                isShowWindow = true;
                mPopupWindow = null;
                mPopupWindow = new PopupWindow(popviewlayout, LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT, false);
                mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
                mPopupWindow.update();
            }
        }catch (Exception e){
            isShowWindow = false;
            e.printStackTrace();
        }
    }

    /**
     * 关闭POPWindow
     */
    public void Close_Menu_PopWin() {
        // Does nothing, and leaves isShowWindow as it is, unless a window exists and is currently
        // showing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            try {
                mPopupWindow.dismiss();// 关闭
                // Spins until the dismissed window reports that it is no longer showing, and only
                // then resets the state.
                while (mPopupWindow.isShowing()) {
                }
                LinearLayout currentLayout = (LinearLayout) popviewlayout.findViewById(R.id.progressBar_id);
                // Clears the background of the progressBar_id layout inside the reused popup view.
                currentLayout.setBackgroundDrawable(null);
                mPopupWindow = null;
                isShowWindow = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取父视图*
     * @return
     */
    public View getParent() {
        return parent;
    }

    /**
     * 设置父视图*
     * @param parent
     */
    public void setParent(View parent) {
        // A null parent makes the next Open_Menu_PopWin show nothing.
        this.parent = parent;
    }

    /**
     * 返回是否正在获取设备信息*
     *
     * @return: boolean
     */
    public boolean isCurrGetDeviceInfo() {
        return isCurrGetDeviceInfo;
    }

    /**
     * 设置是否正在获取设备信息*
     *
     * @param isCurrGetDeviceInfo
     */
    public void setCurrGetDeviceInfo(boolean isCurrGetDeviceInfo) {
        this.isCurrGetDeviceInfo = isCurrGetDeviceInfo;
    }
}
