package com.solmevel.viewrelated.basicframe.filelist.showview;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

/**
 * The Class NaviShowView.
 * <p>
 * 导航控制器(NavigateView)中压栈显示的视图基类.
 */
public class NaviShowView extends RelativeLayout {

    /**
     * 导航控制器的命令Handler，压栈时由NavigateView设置.
     */
    protected Handler mNavigateHandle;

    /**
     * Instantiates a new navi show view.
     *
     * @param context the context
     */
    public NaviShowView(Context context) {
        super(context);
    }

    /**
     * 设置导航控制器的命令Handler.
     *
     * @param handle the navigate handle
     */
    public void setNavigateHandle(Handler handle) {
        mNavigateHandle = handle;
    }

    public Handler getNavigateHandle() {
        return mNavigateHandle;
    }

    /**
     * 返回上一级目录，已在最上层时返回false.
     *
     * @return true if handled
     */
    public boolean backToParentFolder() {
        return false;
    }

    /**
     * 改变显示方式(101 List，102 Grid)和排序方式，由显示文件列表的子类实现.
     */
    public void changeShowStyleShow(int showStyle) {
    }

    public void changeSortStyleShow(int sortStyle) {
    }

    /**
     * Clear property info.
     */
    public void clearPropertyInfo() {
        mNavigateHandle = null;
    }
}
