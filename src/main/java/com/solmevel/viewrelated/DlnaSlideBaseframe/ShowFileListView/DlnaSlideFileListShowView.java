/*
 * Hosts a title bar and a paged content view in a relative layout, with the title bar on top and
 * the content view below it. One Handler relays commands between them: code 2000 passes a page
 * index to the title bar, and code 241 passes a show-view id to the content view. The constructor
 * creates the handler first, then the child views, then attaches and lays them out in that order.
 * The remaining public methods forward style, sort, query and removal requests to the content
 * view, and clearPropertyInfo tears the whole tree down.
 */
package com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.handlerelated.explorer.datasource.FileListDataSourceHandle;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.DlnaSlideBaseframe.SlideTitleView.DlnaSlideTitlePageIndicator;
import com.solmevel.viewrelated.basicframe.filelist.showview.NaviShowView;

public class DlnaSlideFileListShowView extends NaviShowView {

	protected SlideFileListShowContentView.DlnaFileType mDlnaFileType;
	/**
	 * These ids are given to the two children, and the content view's BELOW rule finds the title
	 * bar through ID_TOOL_BAR_LAYOUT, so both ids must be set before initCurrentLayoutInfo runs.
	 */
	public static final int ID_TOOL_BAR_LAYOUT 	= 1;
	public static final int ID_SHOW_VIEW_LAYOUT = 2;
	protected DlnaSlideTitlePageIndicator mToolbarLayout;
	protected DlnaSlideView mShowContentViewLayout;

	protected Context mContext;
	protected Handler mHandler;
	
	/**
	 * The handler is built before any child view, because the title bar receives it in its
	 * constructor and both children get it again through setmHandler.
	 */
	@SuppressLint("HandlerLeak")
	protected void initHandleCommand() {
		// Because dispatchMessage is overridden, every message goes to
		// handlerMessageCommandHandler, including those posted with a Runnable, whose callback is
		// not run.
		mHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				handlerMessageCommandHandler(msg);
			}
		}; 
	}
	
	protected void handlerMessageCommandHandler(Message msg) {
		switch(msg.what) 
		{
		// arg1 goes straight to setDlnaSlideShowView, which in DlnaSlideView moves the pager for
		// ids 11, 12 and 13.
		case 241:
			mShowContentViewLayout.setDlnaSlideShowView(msg.arg1);
			break;
		// 2000 equals DlnaSlideView.HANDLE_MSG_PAGECHANGE, which the pager sends with the selected
		// page index (0 to 2) in arg1, so the title bar follows swipes.
		case 2000:
			mToolbarLayout.changeTitleStatus(msg.arg1);
			break;
		default:
			break;
		}
	} 
	
	public DlnaSlideFileListShowView(Context context,int mDlnaType,SlideFileListShowContentView.DlnaFileType mDlnaFileType) {
		super(context);
		this.mContext = context;
		this.mDlnaFileType =mDlnaFileType;
		initHandleCommand();
		initUIObject(mDlnaType,mDlnaFileType);
		
		// The current field values are passed as arguments; initAllViewDeafultValueInfo then nulls
		// the fields, and they are assigned back from these arguments.
		initShowViewLayout(mToolbarLayout,mShowContentViewLayout);
	}

	/**
	 * @Function 
	 *        : ViewGroup--->void initUIObject().
	 * @Description: 创建标题栏对象，子类可重写以创建展示内容对象
	 */
	protected void initUIObject(int mDlnaType,SlideFileListShowContentView.DlnaFileType mDlnaFileType) {
		// Only the title bar is built here, but initShowViewContentInfo calls methods on the
		// content view, so an override must also assign mShowContentViewLayout.
		mToolbarLayout        = new DlnaSlideTitlePageIndicator(mContext,mHandler);
	}

	/**
	 * @Function 
	 *        : ViewGroup--->void initShowViewLayout().
	 * @param toolbarLayout
	 *            toolbar init param
	 * @param showViewLayout
	 *            page manage init param
	 */
	public void initShowViewLayout(
			DlnaSlideTitlePageIndicator toolbarLayout,
			DlnaSlideView showViewLayout) {
		initChildContentAndLayoutViewInfo(toolbarLayout,showViewLayout);
		// This is a second run after initChildViewLayoutInfo; each run builds new params with the
		// same rules, so the layout is the same.
		initCurrentLayoutInfo();
	}

	protected void initChildContentAndLayoutViewInfo(
			DlnaSlideTitlePageIndicator toolBarView, DlnaSlideView dlnaShowView) {
		// The order is reset, then attach with ids, then position; the positioning rules need the
		// ids set in the attach step.
		initAllViewDeafultValueInfo();
		initChildViewContentInfo(toolBarView,dlnaShowView);
		initChildViewLayoutInfo();
	}

	/**
	 * @Function 
	 *        : ViewGroup--->void initAllViewDeafultValueInfo().
	 * @Description:
	 *         重置标题栏和展示view对象 
	 */
	protected void initAllViewDeafultValueInfo() {
		mToolbarLayout        = null;
		mShowContentViewLayout = null;
	}

	protected void initChildViewContentInfo(DlnaSlideTitlePageIndicator toolBar, DlnaSlideView dlnaShowView) {
		initToobBarContentInfo(toolBar);
		initShowViewContentInfo(dlnaShowView);
	}

	protected void initToobBarContentInfo(DlnaSlideTitlePageIndicator toolBar) {
		mToolbarLayout =toolBar;
		mToolbarLayout.setId(ID_TOOL_BAR_LAYOUT);
		addView(mToolbarLayout);
		// The title bar already got mHandler in its constructor; this sets the same instance again
		// for bars built elsewhere.
		mToolbarLayout.setmHandler(mHandler);
	}

	/**
	 * @Function 
	 *        : ViewGroup--->void initShowViewContentInfo().
	 * @Description:
	 *         设置展示view，并加入到当前布局中 
	 */
	protected void initShowViewContentInfo(DlnaSlideView dlnaShowView) {
		mShowContentViewLayout = dlnaShowView;
		mShowContentViewLayout.setId(ID_SHOW_VIEW_LAYOUT);
		addView(mShowContentViewLayout);
		mShowContentViewLayout.setmHandler(mHandler);
	}

	/**
	 * @Function 
	 *        : ViewGroup--->void initChildViewLayoutInfo().
	 * @Description:
	 *         初始化所有子view的Layout的位置信息
	 */
	protected void initChildViewLayoutInfo() {
		initCurrentLayoutInfo();
	}

	/**
	 * @Function 
	 *        : ViewGroup--->void initCurrentLayoutInfo().
	 * @Description:
	 *         标题栏置顶，展示view位于标题栏下方
	 */
	protected void initCurrentLayoutInfo() {
		//toolbarLayout Param
		RelativeLayout.LayoutParams toolBarParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		toolBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The fixed 52dp height, converted to pixels, replaces the WRAP_CONTENT given above.
		toolBarParams.height = AppSrceenInfo.getInstance().dip2px(mContext,52f);
		mToolbarLayout.setLayoutParams(toolBarParams);
		
		//ShowView Content
		RelativeLayout.LayoutParams ShowViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// With both rules, the top edge sits under the title bar and the bottom edge on the
		// parent's bottom, so the content view fills the rest.
		ShowViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ShowViewParams.addRule(RelativeLayout.BELOW, mToolbarLayout.getId());
		mShowContentViewLayout.setLayoutParams(ShowViewParams);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}


	@Override
	public void clearPropertyInfo() {
		super.clearPropertyInfo();
		if (mHandler != null) {
			// Pending messages are dropped first, so none reach children that are about to be
			// nulled.
			mHandler.removeCallbacksAndMessages(null);
		}
		if (mToolbarLayout != null) {
			mToolbarLayout.clearPropertyInfo();
			mToolbarLayout = null;
		}

		if (mShowContentViewLayout != null) {
			mShowContentViewLayout.clearPropertyInfo();
			mShowContentViewLayout = null;
		}

		// After this the instance holds no context, handler or children; the getters return null,
		// and methods without a null check would fail.
		mContext = null;
		mHandler = null;
	}

	public DlnaSlideView getShowViewLayout() {
		return mShowContentViewLayout;
	}
	
	public DlnaSlideTitlePageIndicator getToolbarLayout() {
		return mToolbarLayout;
	}
	
	public FileListDataSourceHandle getFilelistDataSourceHandle() {
		// This returns null once the content view is cleared or was never set.
		return (mShowContentViewLayout != null ? mShowContentViewLayout.getFilelistDataSourceHandle() : null);
	}
	
	public int getmShowListViewStatus(){
	    // There is no null check, so this needs a live content view.
	    return mShowContentViewLayout.getmShowListViewStatus();
	}
	
	public void changeShowStyleShow(final int mShowListViewStatus){
	    if(mShowContentViewLayout!=null){
	    mShowContentViewLayout.setmShowListViewStatus(mShowListViewStatus);
	    }
	}

	public int getmSortStyleShowListViewStatus(){
	    return mShowContentViewLayout.getmSortStyleShowListViewStatus();
	}
	
	public void changeSortStyleShow(final int nSortStyle){
	    if(mShowContentViewLayout!=null){
	    mShowContentViewLayout.setmSortStyleShowListViewStatus(nSortStyle);
	    }
	}
	
	public void queryDataForSort(final int mSortStyle){
        if(mShowContentViewLayout!=null){
        // The content view re-queries each of its three pages with this sort type.
        mShowContentViewLayout.queryDataForSort(mSortStyle);
        }
    }
	

	public void removeListObject(FileNode FileNode){
	    // Every node with the same path is removed from all three page lists, and each page is
	    // refreshed.
	    mShowContentViewLayout.removeDataSourceFileNode(FileNode);
	}
	
}
