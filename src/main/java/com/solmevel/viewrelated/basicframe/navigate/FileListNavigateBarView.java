/*
 * Builds the title bar of a file-list screen on top of NavigateBarView. The base constructor
 * drives the virtual init hooks, which here add a right-side area holding a hidden home button and
 * a show-style area of four buttons, size them, and wire each one to onClick. Clicks become
 * command messages on the Handler given through setCommandHandle: 11 for back (base) and 12 for
 * home. A show-style click opens a SortDialog whose replies arrive on sortHandler and are
 * forwarded as 13 or 14 with the chosen styles. mBtnShowStyle and mCurSortStyle start from
 * WDApplication and hold the bar's current choice.
 */
package com.solmevel.viewrelated.basicframe.navigate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.App;
import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.viewrelated.Exploreac.Navigate.ExplorerNavigateBarView;
import com.solmevel.viewrelated.dialog.SortDialog;

import iogearnew.wd.activities.R;

/**
 * The Class FileListNavigateBarView.
 * <p>
 * 文件列表视图相关的标题头类.
 */
public class FileListNavigateBarView extends NavigateBarView {

    /**
     * The Constant ID_RIGHT_LAYOUT_VIEW.
     * <p>
     * 标题头右侧相关用户界面对象ID定义.
     */
    public static final int ID_RIGHT_LAYOUT_VIEW = 2;

    /**
     * The Constant ID_SPACE_LAYOUT_VIEW.
     */
    public static final int ID_SPACE_LAYOUT_VIEW = 3;

    /**
     * The Constant ID_BACK_HOME_LAYOUT_VIEW.
     */
    public static final int ID_BACK_HOME_LAYOUT_VIEW = 21;

    /**
     * The Constant ID_CHANGE_SHOE_LAYOUT_VIEW.
     */
    public static final int ID_CHANGE_SHOE_LAYOUT_VIEW = 22;

    /**
     * The Constant ID_SEARCH_LAYOUT_VIEW.
     */
    public static final int ID_SEARCH_LAYOUT_VIEW = 31;

    /**
     * The Constant ID_NAVIGATE_HOME_BTN.
     */
    public static final int ID_NAVIGATE_HOME_BTN = 211;
    /**
     * The Constant ID_SHOW_LIST_VIEW_BTN.
     */
    public static final int ID_SHOW_LIST_VIEW_BTN = 221;
    /**
     * The Constant ID_SHOW_SCROLL_ALL_BTN.
     */
    public static final int ID_SHOW_SCROLL_ALL_BTN = 222;
    /**
     * The Constant ID_SHOW_SCROLL_IMAGE_BTN.
     */
    public static final int ID_SHOW_SCROLL_IMAGE_BTN = 223;
    /**
     * The Constant ID_SHOW_SCROLL_IMGANDTXT_BTN.
     */
    public static final int ID_SHOW_SCROLL_IMGANDTXT_BTN = 224;

    /**
     * The Constant SHOW_STYLE_LIST_VIEW_SHOW.
     */
    public static final int SHOW_STYLE_LIST_VIEW_SHOW = 1;
    /**
     * The Constant SHOW_STYLE_SCROLL_ALL_SHOW.
     */
    public static final int SHOW_STYLE_SCROLL_ALL_SHOW = 2;
    /**
     * The Constant SHOW_STYLE_SCROLL_IMAGE_SHOW.
     */
    public static final int SHOW_STYLE_SCROLL_IMAGE_SHOW = 3;
    /**
     * The Constant SHOW_STYLE_SCROLL_IMGANDTXT_SHOW.
     */
    public static final int SHOW_STYLE_SCROLL_IMGANDTXT_SHOW = 4;

    /**
     * The m right layout.
     */
    protected RelativeLayout mRightLayout;

    /**
     * The m back home layout.
     */
    protected RelativeLayout mBackHomeLayout;
    /**
     * The m change show layout.
     */
    protected RelativeLayout mChangeShowLayout;
    /**
     * The m home btn.
     */
    protected Button mHomeBtn;
    /**
     * The m show list view btn.
     */
    protected Button mShowListViewBtn;
    /**
     * The m show scroll all btn.
     */
    protected Button mShowScrollAllBtn;
    /**
     * The m show scroll image btn.
     */
    protected Button mShowScrollImageBtn;
    /**
     * The m show scroll img and txt btn.
     */
    protected Button mShowScrollImgAndTxtBtn;

    /**
     * The m btn show style.
     */
    protected int mBtnShowStyle = WDApplication.getInstance().getShowStyle();
    /**
     * The m cur sort style.
     */
    protected int mCurSortStyle = WDApplication.getInstance().getSortStyle();

    /**
     * The dialog opened by the latest show-style click; sortHandler reads the chosen styles back
     * from it, so it must still point to that dialog when its messages arrive.
     */
    protected SortDialog mSortDialog;

    /**
     * Instantiates a new file list navigate bar view.
     *
     * @param context the context
     */
    public FileListNavigateBarView(Context context) {
        // super(context) already runs initAllViewDeafultValueInfo, the content and layout hooks
        // and bandingClickListener through this class's overrides, before the field initializers
        // above run; fields with no initializer, such as the buttons, keep what those hooks set,
        // while mBtnShowStyle, mCurSortStyle and sortHandler get their values only after super
        // returns.
        super(context);

        mSortDialog = null;

        // Shows the one button matching the stored show style, now that both the buttons and
        // mBtnShowStyle exist.
        changeShowButtonShowStyle(mBtnShowStyle);
        // Only ExplorerNavigateBarView instances get the search area shown; the base versions of
        // both methods act only on that type, so for other bars the else branch changes nothing
        // unless a subclass overrides hideSearchLayout.
        if(this instanceof ExplorerNavigateBarView){
            showSearchLayout();
        }else{
            hideSearchLayout();
        }
    }


    /* (non-Javadoc)
     * @see com.solmevel.viewrelated.basicframe.navigate.NavigateBarView#initAllViewDeafultValueInfo()
     */
    @Override
    protected void initAllViewDeafultValueInfo() {
        // Base nulls mLeftLayout and mBackBtn first; this runs before any content is built, at the
        // start of the base constructor's init sequence.
        super.initAllViewDeafultValueInfo();

        mRightLayout = null;

        mBackHomeLayout = null;
        mChangeShowLayout = null;
        mHomeBtn = null;
        mShowListViewBtn = null;
        mShowScrollAllBtn = null;
        mShowScrollImageBtn = null;
        mShowScrollImgAndTxtBtn = null;
    }

    /* (non-Javadoc)
     * @see com.solmevel.viewrelated.basicframe.navigate.NavigateBarView#initChildViewContentInfo()
     */
    @Override
    protected void initChildViewContentInfo() {
        super.initChildViewContentInfo();

        // Right side is built after the base has added the left layout, so mRightLayout follows it
        // in child order.
        initRightContentInfo();
    }

    /**
     * Inits the right content info.
     */
    protected void initRightContentInfo() {
        // setId gives the view the id that onClick switches on and that RIGHT_OF and LEFT_OF rules
        // refer to.
        mRightLayout = new RelativeLayout(mContext);
        mRightLayout.setId(ID_RIGHT_LAYOUT_VIEW);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mRightLayout);

        // Hook for subclasses, empty here; it runs after mRightLayout is added but before the home
        // and show-style layouts, so anything it adds to mRightLayout precedes them.
        initSearchContentInfo();

        //=========backhome=============
        mBackHomeLayout = new RelativeLayout(mContext);
        mBackHomeLayout.setId(ID_BACK_HOME_LAYOUT_VIEW);
        // Home area starts hidden; nothing in this class makes it visible.
        mBackHomeLayout.setVisibility(View.GONE);
        mRightLayout.addView(mBackHomeLayout);

        //=========showstyle=============
        mChangeShowLayout = new RelativeLayout(mContext);
        mChangeShowLayout.setId(ID_CHANGE_SHOE_LAYOUT_VIEW);
        mRightLayout.addView(mChangeShowLayout);

        // Buttons are added only after both containers exist, since these methods add into
        // mBackHomeLayout and mChangeShowLayout.
        initBackHomeContentInfo();
        initChangeShowContentInfo();
        initSpaceContentInfo();
    }

    protected void initSearchContentInfo(){}

    /**
     * Inits the back home content info.
     */
    protected void initBackHomeContentInfo() {
        mHomeBtn = new Button(mContext);
        mHomeBtn.setId(ID_NAVIGATE_HOME_BTN);
        mHomeBtn.setBackgroundResource(R.drawable.phone_explore_home_btn);
        mBackHomeLayout.addView(mHomeBtn);
    }

    /**
     * Inits the change show content info.
     */
    protected void initChangeShowContentInfo() {
        // Only the list-view button starts visible; the other three are GONE until
        // changeShowButtonShowStyle picks one. All four sit centred in the same container, so
        // exactly one shows at a time once a recognised style is set.
        mShowListViewBtn = new Button(mContext);
        mShowListViewBtn.setId(ID_SHOW_LIST_VIEW_BTN);
        mShowListViewBtn.setBackgroundResource(R.drawable.phone_explore_gridview_btn);
        mChangeShowLayout.addView(mShowListViewBtn);

        mShowScrollAllBtn = new Button(mContext);
        mShowScrollAllBtn.setId(ID_SHOW_SCROLL_ALL_BTN);
        mShowScrollAllBtn.setBackgroundResource(R.drawable.phone_explore_listview_btn);
        mShowScrollAllBtn.setVisibility(View.GONE);
        mChangeShowLayout.addView(mShowScrollAllBtn);

        mShowScrollImageBtn = new Button(mContext);
        mShowScrollImageBtn.setId(ID_SHOW_SCROLL_IMAGE_BTN);
        mShowScrollImageBtn.setBackgroundResource(R.drawable.phone_explore_listview_btn);
        mShowScrollImageBtn.setVisibility(View.GONE);
        mChangeShowLayout.addView(mShowScrollImageBtn);

        mShowScrollImgAndTxtBtn = new Button(mContext);
        mShowScrollImgAndTxtBtn.setId(ID_SHOW_SCROLL_IMGANDTXT_BTN);
        mShowScrollImgAndTxtBtn.setBackgroundResource(R.drawable.phone_explore_listview_btn);
        mShowScrollImgAndTxtBtn.setVisibility(View.GONE);
        mChangeShowLayout.addView(mShowScrollImgAndTxtBtn);
    }

    /**
     * Inits the space content info.
     */
    protected void initSpaceContentInfo() {

    }

    /* (non-Javadoc)
     * @see com.solmevel.viewrelated.basicframe.navigate.NavigateBarView#initChildViewLayoutInfo()
     */
    @Override
    protected void initChildViewLayoutInfo() {
        // Must run after initChildViewContentInfo, since every step sets layout params on views
        // those hooks created; the base call also runs initCurrentLayoutInfo, overridden below.
        super.initChildViewLayoutInfo();

        initRightLayoutInfo();
        initBackHomeLayoutInfo();
        initChangeShowLayoutInfo();
        initSpaceLayoutInfo();
    }

    /* (non-Javadoc)
     * @see com.solmevel.viewrelated.basicframe.navigate.NavigateBarView#initCurrentLayoutInfo()
     */
    @Override
    protected void initCurrentLayoutInfo() {
        // Replaces the base version, which made the left layout match parent: here the left side
        // wraps its content at the parent's left edge and the right side spans from its end to the
        // parent's right edge, filling the rest of the width.
        LayoutParams l = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        l.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mLeftLayout.setLayoutParams(l);

        l = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        l.addRule(RelativeLayout.RIGHT_OF, mLeftLayout.getId());
        l.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRightLayout.setLayoutParams(l);
    }

    /**
     * Inits the right layout info.
     */
    protected void initRightLayoutInfo() {
        LayoutParams l;

        l = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Fixed width of 60 dp converted to pixels for the current screen, so the show-style area
        // keeps the same physical size; the home area is then placed left of it by id.
        l.width = AppSrceenInfo.getInstance().dip2px(mContext, 60.0F);
        l.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        l.addRule(RelativeLayout.CENTER_VERTICAL);
        mChangeShowLayout.setLayoutParams(l);

        l = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        l.addRule(RelativeLayout.LEFT_OF, mChangeShowLayout.getId());
        l.addRule(RelativeLayout.CENTER_VERTICAL);
        mBackHomeLayout.setLayoutParams(l);

        // Public hook, empty here, called last so a subclass can place its search views relative
        // to the two layouts just positioned.
        initSearchRightLayoutInfo();
    }

    public void initSearchRightLayoutInfo(){

    }

    /**
     * Inits the back home layout info.
     */
    protected void initBackHomeLayoutInfo() {
        LayoutParams l;

        l = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        l.addRule(RelativeLayout.CENTER_IN_PARENT);
        mHomeBtn.setLayoutParams(l);
    }

    /**
     * Inits the change show layout info.
     */
    protected void initChangeShowLayoutInfo() {
        LayoutParams l;

        l = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        l.addRule(RelativeLayout.CENTER_IN_PARENT);
        mShowListViewBtn.setLayoutParams(l);

        l = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        l.addRule(RelativeLayout.CENTER_IN_PARENT);
        mShowScrollAllBtn.setLayoutParams(l);

        l = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        l.addRule(RelativeLayout.CENTER_IN_PARENT);
        mShowScrollImageBtn.setLayoutParams(l);

        l = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        l.addRule(RelativeLayout.CENTER_IN_PARENT);
        mShowScrollImgAndTxtBtn.setLayoutParams(l);
    }

    /**
     * Inits the space layout info.
     */
    protected void initSpaceLayoutInfo() {

    }

    /* (non-Javadoc)
     * @see com.solmevel.viewrelated.basicframe.navigate.NavigateBarView#bandingClickListener()
     */
    @Override
    protected void bandingClickListener() {
        // Base registers the left layout and back button; every view registered here also routes
        // to onClick, so a tap on a container or on its button has the same effect.
        super.bandingClickListener();

        mBackHomeLayout.setOnClickListener(this);
        mHomeBtn.setOnClickListener(this);

        mChangeShowLayout.setOnClickListener(this);
        mShowListViewBtn.setOnClickListener(this);
        mShowScrollAllBtn.setOnClickListener(this);
        mShowScrollImageBtn.setOnClickListener(this);
        mShowScrollImgAndTxtBtn.setOnClickListener(this);
    }

    /* (non-Javadoc)
     * @see com.solmevel.viewrelated.basicframe.navigate.NavigateBarView#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // Base handles the back ids and sends 11; the ids below don't overlap with the base's 1
        // and 11, so at most one branch reacts. Like the base, this requires setCommandHandle
        // before the first click, as mCommandHandle is dereferenced without a null check.
        super.onClick(view);

        switch (view.getId()) {
            case ID_BACK_HOME_LAYOUT_VIEW:
            case ID_NAVIGATE_HOME_BTN:
                // back home request
                mCommandHandle.sendEmptyMessage(12);
                break;
            case ID_CHANGE_SHOE_LAYOUT_VIEW:
            case ID_SHOW_LIST_VIEW_BTN:
            case ID_SHOW_SCROLL_ALL_BTN:
            case ID_SHOW_SCROLL_IMAGE_BTN:
            case ID_SHOW_SCROLL_IMGANDTXT_BTN:
                // Each click builds a new dialog seeded with the current show and sort styles and
                // replaces mSortDialog, so sortHandler always reads from the latest one.
                mSortDialog = new SortDialog(mContext, sortHandler, mBtnShowStyle, mCurSortStyle);
                mSortDialog.show();
                break;
        }
    }

    /* (non-Javadoc)
     * @see com.solmevel.viewrelated.basicframe.navigate.NavigateBarView#setCommandHandle(android.os.Handler)
     */
    @Override
    public void setCommandHandle(Handler handle) {
        // Same as the base version.
        mCommandHandle = handle;
    }

    /**
     * Stores the pair the dialog reported and forwards it with handlewhat to the command handler
     * along with App.DEFAULT_Obj. Only the stored fields change; the visible show-style button
     * changes only through changeShowButtonShowStyle.
     */
    private void changeShowStyle(int showstyle, int sortstyle, int handlewhat) {
        mBtnShowStyle = showstyle;
        mCurSortStyle = sortstyle;
        App.sendCommandHandlerMessage(mCommandHandle, handlewhat,
                mBtnShowStyle, mCurSortStyle,
                App.DEFAULT_Obj);
    }

    /**
     * Created in a field initializer with the no-argument Handler constructor, so it is bound to
     * the Looper of the thread building this view.
     */
    @SuppressLint("HandlerLeak")
    private Handler sortHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //change show style
            switch (msg.what) {
                // Both show-style codes collapse to command 13 and all six sort codes to 14; the
                // values sent come from the dialog's getters, not from msg. For example, a message
                // with what 203 sends command 14 with the dialog's current show style and sort
                // style; an unlisted code is ignored.
                case 101:
                case 102:
                    // show style changed in the sort dialog
                    changeShowStyle(mSortDialog.getDialogShowStyle(), mSortDialog.getDialogSortStyle(), 13);
                    break;
                case 201:
                case 202:
                case 203:
                case 204:
                case 205:
                case 206:
                    // sort order changed in the sort dialog
                    changeShowStyle(mSortDialog.getDialogShowStyle(), mSortDialog.getDialogSortStyle(), 14);
                    break;
                default:
                    break;
            }
        }
    };

    /* (non-Javadoc)
     * @see com.solmevel.viewrelated.basicframe.navigate.NavigateBarView#changeShowButtonShowStyle(int)
     */
    @Override
    public void changeShowButtonShowStyle(int showstyle) {
        // Stored even when it matches none of the branches below; in that case visibility of the
        // four buttons is left as it was. Example: 102 shows only mShowScrollAllBtn and hides the
        // other three.
        mBtnShowStyle = showstyle;

        if (showstyle == 101) {
            mShowListViewBtn.setVisibility(View.VISIBLE);
            mShowScrollAllBtn.setVisibility(View.GONE);
            mShowScrollImageBtn.setVisibility(View.GONE);
            mShowScrollImgAndTxtBtn.setVisibility(View.GONE);
        } else if (showstyle == 102) {
            mShowListViewBtn.setVisibility(View.GONE);
            mShowScrollAllBtn.setVisibility(View.VISIBLE);
            mShowScrollImageBtn.setVisibility(View.GONE);
            mShowScrollImgAndTxtBtn.setVisibility(View.GONE);
        } else if (showstyle == 103) {
            mShowListViewBtn.setVisibility(View.GONE);
            mShowScrollAllBtn.setVisibility(View.GONE);
            mShowScrollImageBtn.setVisibility(View.VISIBLE);
            mShowScrollImgAndTxtBtn.setVisibility(View.GONE);
        } else if (showstyle == 104) {
            mShowListViewBtn.setVisibility(View.GONE);
            mShowScrollAllBtn.setVisibility(View.GONE);
            mShowScrollImageBtn.setVisibility(View.GONE);
            mShowScrollImgAndTxtBtn.setVisibility(View.VISIBLE);
        }
    }

    /* (non-Javadoc)
     * @see com.solmevel.viewrelated.basicframe.navigate.NavigateBarView#clearPropertyInfo()
     */
    @Override
    protected void clearPropertyInfo() {
        // Base releases the back button, context, command handler and left layout.
        super.clearPropertyInfo();

        // Each view loses its background drawable and its reference; the views stay attached to
        // their parents. After this, onClick, the layout hooks and changeShowButtonShowStyle would
        // dereference null fields, so the bar must not be used again.
        if (mHomeBtn != null) {
            mHomeBtn.setBackgroundDrawable(null);
            mHomeBtn = null;
        }
        if (mShowListViewBtn != null) {
            mShowListViewBtn.setBackgroundDrawable(null);
            mShowListViewBtn = null;
        }
        if (mShowScrollAllBtn != null) {
            mShowScrollAllBtn.setBackgroundDrawable(null);
            mShowScrollAllBtn = null;
        }
        if (mShowScrollImageBtn != null) {
            mShowScrollImageBtn.setBackgroundDrawable(null);
            mShowScrollImageBtn = null;
        }
        if (mShowScrollImgAndTxtBtn != null) {
            mShowScrollImgAndTxtBtn.setBackgroundDrawable(null);
            mShowScrollImgAndTxtBtn = null;
        }

        if (mBackHomeLayout != null) {
            mBackHomeLayout.setBackgroundDrawable(null);
            mBackHomeLayout = null;
        }

        if (mRightLayout != null) {
            mRightLayout.setBackgroundDrawable(null);
            mRightLayout = null;
        }
        if (mChangeShowLayout != null) {
            mChangeShowLayout.setBackgroundDrawable(null);
            mChangeShowLayout = null;
        }
    }
}
