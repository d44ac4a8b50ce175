package com.solmevel.viewrelated.basicframe.navigate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solmevel.common.utils.UtilTools;
import com.solmevel.viewrelated.Exploreac.Navigate.ExplorerNavigateBarView;

import iogearnew.wd.activities.R;

/**
 * The Class NavigateBarView.
 * <p>
 * 文件列表视图相关的标题头类.
 */
public class NavigateBarView extends RelativeLayout implements View.OnClickListener {

    /**
     * The Constant ID_LEFT_LAYOUT_VIEW.
     * <p>
     * 标题头左侧相关用户界面对象ID定义.
     */
    public static final int ID_LEFT_LAYOUT_VIEW = 1;

    /**
     * The Constant ID_NAVIGATE_BACK_BTN.
     */
    public static final int ID_NAVIGATE_BACK_BTN = 11;

    /**
     * The m left layout.
     */
    protected RelativeLayout mLeftLayout;
    /**
     * The m back btn.
     */
    protected Button mBackBtn;

    /**
     * The m command handle.
     */
    protected Handler mCommandHandle;
    /**
     * The m context.
     */
    protected Context mContext;

    /**
     * Instantiates a new navigate bar view.
     *
     * @param context the context
     */
    public NavigateBarView(Context context) {
        super(context);

        // Must be set before the init hooks, since every view is constructed with this context.
        mContext = context;

        // Overridable hooks run here, before subclass field initializers. Overrides may rely only
        // on mContext and on fields the hooks assign themselves.
        initChildContentAndLayoutViewInfo();
        // Listeners are bound last because the hooks must have created every view first.
        bandingClickListener();
    }

    /**
     * Inits the child content and layout view info.
     */
    protected void initChildContentAndLayoutViewInfo() {
        // Order matters: reset references, then create views, then apply layout rules, which need
        // the created views and their IDs.
        initAllViewDeafultValueInfo();
        initChildViewContentInfo();
        initChildViewLayoutInfo();
    }

    /**
     * Inits the all view deafult value info.
     */
    protected void initAllViewDeafultValueInfo() {
        mLeftLayout = null;
        mBackBtn = null;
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
        mLeftLayout.setId(ID_LEFT_LAYOUT_VIEW);
        mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mLeftLayout);

        mBackBtn = new Button(mContext);
        mBackBtn.setId(ID_NAVIGATE_BACK_BTN);
        mBackBtn.setBackgroundResource(R.drawable.phone_explore_back_btn);
        mLeftLayout.addView(mBackBtn);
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
        // Base rule: with no right side, the left side fills the bar.
        LayoutParams l = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mLeftLayout.setLayoutParams(l);
    }

    /**
     * Inits the left layout info.
     */
    protected void initLeftLayoutInfo() {
        LayoutParams l = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mBackBtn.setLayoutParams(l);
    }

    /**
     * Banding click listener.
     */
    protected void bandingClickListener() {
        mLeftLayout.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case ID_LEFT_LAYOUT_VIEW:
            case ID_NAVIGATE_BACK_BTN:
                // go back request
                mCommandHandle.sendEmptyMessage(11);
                break;
        }
    }

    /**
     * Change show button show style.
     *
     * @param showstyle the showstyle
     */
    public void changeShowButtonShowStyle(int showstyle) {

    }

    /**
     * 设置命令控制类的Handler引用.
     *
     * @param handle the new command handle
     */
    public void setCommandHandle(Handler handle) {
        mCommandHandle = handle;
    }

    /**
     * These helpers act only when this is an ExplorerNavigateBarView. For other types they do
     * nothing.
     */
    public void showSearchLayout(){
        if(this instanceof ExplorerNavigateBarView){
            ((ExplorerNavigateBarView)this).showSearchLayout();
        }
    }

    public void hideSearchLayout(){
        if(this instanceof ExplorerNavigateBarView){
            ((ExplorerNavigateBarView)this).hideSearchLayout();
        }
    }

    public void clearSearchEt(boolean isOpenRootFolder){
        if(this instanceof ExplorerNavigateBarView){
            ((ExplorerNavigateBarView)this).clearSearchEt(isOpenRootFolder);
        }
    }

    /**
     * Clear property info.
     */
    protected void clearPropertyInfo() {
        if (mBackBtn != null) {
            mBackBtn.setBackgroundDrawable(null);
            mBackBtn = null;
        }
        // After cleanup the context and handler are gone, so onClick would fail. Call this only
        // once the bar is no longer used.
        mContext = null;
        mCommandHandle = null;

        mLeftLayout = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the bar first dismisses the soft keyboard, then default touch handling
        // continues.
        UtilTools.hideSoftKeyboard(getContext(), getWindowToken());
        return super.onTouchEvent(event);
    }

    public Handler getCommandHandle() {
        return mCommandHandle;
    }

    public Button getBackBtn() {
        // Returns null after clearPropertyInfo.
        return mBackBtn;
    }
}
