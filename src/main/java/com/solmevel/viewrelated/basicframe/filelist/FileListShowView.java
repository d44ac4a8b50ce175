/*
 * Builds one tab's file list screen: a toolbar pinned to the top and a content view filling the
 * space below it, both supplied later through setShowViewLayout. The constructor creates the tab's
 * data source handle for local or device files, and that handle lives as long as the view. Most
 * calls are forwarded to the content view: the current file, removal, show and sort style, the
 * root query and going up a folder. Before a layout is set, or after clearPropertyInfo, they do
 * nothing or return null or false.
 */
package com.solmevel.viewrelated.basicframe.filelist;

import android.content.Context;
import android.widget.RelativeLayout;

import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.handlerelated.datasourceopt.FileListDataSourceOptHandle;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.basicframe.filelist.showview.NaviShowView;

/**
 * The Class FileListShowView.
 * <p>
 * 一个页签的文件列表视图：上方为工具栏(FileListToolBarView)，下方为文件列表(FileListShowContentView)。
 * 创建时生成本页签(Local或Device)的数据处理对象，工具栏和列表通过setShowViewLayout设置.
 */
public class FileListShowView extends NaviShowView {

    /**
     * These ids only need to be unique among this layout's children. The content view's BELOW rule
     * finds the toolbar by 1, and the toolbar's own inner id 1 sits in a different parent, so the
     * two do not clash.
     */
    public static final int ID_TOOL_BAR_LAYOUT = 1;
    public static final int ID_SHOW_VIEW_LAYOUT = 2;

    protected Context mContext;
    /**
     * 标记当前列表是本地还是设备.
     */
    protected boolean mIsLocal;
    protected FileListDataSourceOptHandle mFilelistDataSourceOptHandle;
    protected FileListToolBarView mToolbarLayout;
    protected FileListShowContentView mShowContentViewLayout;

    /**
     * Instantiates a new file list show view.
     *
     * @param context the context
     * @param isLocal true为本地文件，false为设备文件
     */
    public FileListShowView(Context context, boolean isLocal) {
        super(context);
        mContext = context;
        mIsLocal = isLocal;
        // The handle is created once here rather than in setShowViewLayout, so swapping the
        // toolbar and content view keeps the same handle.
        mFilelistDataSourceOptHandle = new FileListDataSourceOptHandle(context, null, isLocal);
    }

    /**
     * 设置工具栏和文件列表，工具栏置顶，文件列表位于工具栏下方.
     *
     * @param toolBarView     the tool bar view
     * @param showContentView the show content view
     */
    public void setShowViewLayout(FileListToolBarView toolBarView, FileListShowContentView showContentView) {
        // Clearing first lets this be called again to swap in a new pair without leaving the old
        // views attached. Both arguments must be non-null, because they are dereferenced right
        // below.
        removeAllViews();
        mToolbarLayout = toolBarView;
        mShowContentViewLayout = showContentView;

        mToolbarLayout.setId(ID_TOOL_BAR_LAYOUT);
        // The content view must already own its command Handler when this runs, because the
        // toolbar takes that same Handler here and the two then share it.
        mToolbarLayout.setCommandHandle(mShowContentViewLayout.getCommandHandle());
        RelativeLayout.LayoutParams toolBarParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, AppSrceenInfo.getInstance().dip2px(mContext, 44f));
        toolBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(mToolbarLayout, toolBarParams);

        mShowContentViewLayout.setId(ID_SHOW_VIEW_LAYOUT);
        RelativeLayout.LayoutParams showViewParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        showViewParams.addRule(RelativeLayout.BELOW, ID_TOOL_BAR_LAYOUT);
        addView(mShowContentViewLayout, showViewParams);
    }

    public FileListDataSourceOptHandle getFilelistDataSourceOptHandle() {
        return mFilelistDataSourceOptHandle;
    }

    public FileListToolBarView getToolbarLayout() {
        return mToolbarLayout;
    }

    public FileListShowContentView getShowContentView() {
        return mShowContentViewLayout;
    }

    public boolean isLocal() {
        return mIsLocal;
    }

    /**
     * 当前打开的文件.
     */
    public FileNode getCurrOpenFileNode() {
        return (mShowContentViewLayout != null ? mShowContentViewLayout.getCurrOpenFileNode() : null);
    }

    /**
     * 从列表中移除指定文件(如图片浏览中删除的图片).
     */
    public void removeListObject(FileNode fileNode) {
        if (mShowContentViewLayout != null) {
            mShowContentViewLayout.removeDataSourceFileNode(fileNode);
        }
    }

    public void changeShowStyleShow(int showStyle) {
        if (mShowContentViewLayout != null) {
            mShowContentViewLayout.changeShowStyleShow(showStyle);
        }
    }

    public void changeSortStyleShow(int sortStyle) {
        if (mShowContentViewLayout != null) {
            mShowContentViewLayout.changeSortStyleShow(sortStyle);
        }
    }

    public void queryRootFolderList() {
        if (mShowContentViewLayout != null) {
            mShowContentViewLayout.queryRootFolderList();
        }
    }

    @Override
    public boolean backToParentFolder() {
        // This returns false when no content view is set. NavigateView reads false at the root of
        // its stack as the signal to finish the Activity.
        return (mShowContentViewLayout != null && mShowContentViewLayout.backToParentFolder());
    }

    @Override
    public void clearPropertyInfo() {
        super.clearPropertyInfo();
        // Nulling each child after clearing it turns every later forwarding call into a no-op.
        if (mToolbarLayout != null) {
            mToolbarLayout.clearPropertyInfo();
            mToolbarLayout = null;
        }
        if (mShowContentViewLayout != null) {
            mShowContentViewLayout.clearPropertyInfo();
            mShowContentViewLayout = null;
        }
        // The data handle itself is kept and is still returned by its getter; only its pending
        // send tasks are cancelled.
        if (mFilelistDataSourceOptHandle != null) {
            mFilelistDataSourceOptHandle.cancelCurrAllSendTask();
        }
    }
}
