package com.solmevel.viewrelated.basicframe.filelist;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The Class FileListToolBarView.
 * <p>
 * 文件列表上方的工具栏，左侧显示当前路径，子类在右侧添加命令按钮.
 */
public class FileListToolBarView extends RelativeLayout {

    /**
     * 左侧排版区域ID.
     */
    public static final int ID_TOOL_BAR_LEFT_LAYOUT = 1;

    /**
     * 左侧路径文字ID.
     */
    public static final int ID_TOOL_BAR_PATH_TEXT = 11;

    /**
     * The m context.
     */
    protected Context mContext;

    /**
     * 左侧排版区域(路径).
     */
    protected RelativeLayout mLeftLayout;

    /**
     * 当前路径.
     */
    protected TextView mPathTextView;

    /**
     * 命令控制类的Handler.
     */
    protected Handler mCommandHandle;

    /**
     * Instantiates a new file list tool bar view.
     *
     * @param context the context
     */
    public FileListToolBarView(Context context) {
        super(context);
        mContext = context;
        // The hooks run before subclass field initializers, so overrides rely only on mContext.
        initChildContentAndLayoutViewInfo();
    }

    /**
     * Inits the child content and layout view info.
     */
    protected void initChildContentAndLayoutViewInfo() {
        initAllViewDeafultValueInfo();
        initChildViewContentInfo();
        initChildViewLayoutInfo();
    }

    /**
     * Inits the all view deafult value info.
     */
    protected void initAllViewDeafultValueInfo() {
        mLeftLayout = null;
        mPathTextView = null;
    }

    /**
     * Inits the child view content info.
     */
    protected void initChildViewContentInfo() {
        initLeftContentInfo();
    }

    /**
     * Inits the left content info.
     */
    protected void initLeftContentInfo() {
        mLeftLayout = new RelativeLayout(mContext);
        mLeftLayout.setId(ID_TOOL_BAR_LEFT_LAYOUT);
        mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mLeftLayout);

        mPathTextView = new TextView(mContext);
        mPathTextView.setId(ID_TOOL_BAR_PATH_TEXT);
        mPathTextView.setSingleLine(true);
        mLeftLayout.addView(mPathTextView);
    }

    /**
     * Inits the child view layout info.
     */
    protected void initChildViewLayoutInfo() {
        initCurrentLayoutInfo();
        initLeftLayoutInfo();
    }

    /**
     * Inits the current layout info.
     */
    protected void initCurrentLayoutInfo() {
        LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mLeftLayout.setLayoutParams(l);
    }

    /**
     * Inits the left layout info.
     */
    protected void initLeftLayoutInfo() {
        LayoutParams l = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        l.addRule(RelativeLayout.CENTER_VERTICAL);
        mPathTextView.setLayoutParams(l);
    }

    /**
     * 设置命令控制类的Handler引用.
     *
     * @param handle the new command handle
     */
    public void setCommandHandle(Handler handle) {
        mCommandHandle = handle;
    }

    public Handler getCommandHandle() {
        return mCommandHandle;
    }

    /**
     * 获得路径显示控件.
     *
     * @return the path text view
     */
    public TextView getPathTextView() {
        return mPathTextView;
    }

    /**
     * Clear property info.
     */
    public void clearPropertyInfo() {
        removeAllViews();
        mCommandHandle = null;
        mPathTextView = null;
        mLeftLayout = null;
    }
}
