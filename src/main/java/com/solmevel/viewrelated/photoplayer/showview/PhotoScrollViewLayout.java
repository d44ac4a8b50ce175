/*
 * Shows a list of FileNode photos as horizontal pages, one full-size child view per node. Each
 * child's id is its page index and it is laid out at id times the measured width, so scrollX picks
 * the visible page. Drags, flings, timed messages on mHandler and direct calls to snapToScreen or
 * setToScreen all update mCurScreen and then call showGridView. That creates the current page's
 * PhotoImageViewLayout and removes and recycles every other page. The owner must pass the node
 * list and command handler through initScrollLayoutValues or alterFileNodeSource first; page
 * changes and share readiness are reported back through that handler.
 */
package com.solmevel.viewrelated.photoplayer.showview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.solmevel.common.utils.App;
import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;
import java.util.List;

/**
 *	图片平铺显示的部分
 */
@SuppressLint("HandlerLeak")
public class PhotoScrollViewLayout extends ViewGroup {

	private static final String TAG = "PhotoScrollViewLayout";
	/**
	 * Fling speed threshold in pixels per second, compared against the release velocity in
	 * onTouchEvent.
	 */
	private static final int SNAP_VELOCITY = 600;
	/**
	 * Also the neighbour count in preAddGridView and the window offsets in removePageView; at 0
	 * only the current page's child is kept.
	 */
	private static final int DEFAULT_SHOW_IMAGE_COUNT = 0;//需要显示的图片数
	private static final int DEFAULT_CURRENT_PAGE = 0;//默认当前显示的图片
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	private static final int HANDLER_MESSAGE_AUTO_SCROLL_PAGE = 1;//定时自己切换图片
	private static final int HANDLER_MESSAGE_REFRESH_SCROLL_PAGE = 2;//强制刷新
	public static final int HANDLER_MESSAGE_ALTER_CURRSCREEN = 3;//通知当前页变化
	private static final int HANDLER_MESSAGE_REFRESH_IMAGE_SHOW = 4;//刷新图片显示
	/**
	 * Fallback size from getMeasuredSize when the parent passes MeasureSpec.UNSPECIFIED.
	 */
	private static final int DEFAULT_SHOW_VIEW_LEN = 100;//默认的页面宽度和高度

	private int mTouchSlop;
	/**
	 * Set by onInterceptTouchEvent; once SCROLLING, further moves are taken from the children.
	 */
	private int mTouchState = TOUCH_STATE_REST;
	/**
	 * Shared by onInterceptTouchEvent and onTouchEvent so a drag that began over a child continues
	 * from the same x.
	 */
	private float mLastMotionX;
	private int mPageCount = DEFAULT_SHOW_IMAGE_COUNT;
	private VelocityTracker mVelocityTracker;
	private Scroller mScroller;
	private int mCurScreen = DEFAULT_CURRENT_PAGE;//当前页面
	/**
	 * Filled in onMeasure and used by setChildViewLocation to place page n at n times this width.
	 */
	private int mChildViewWidth = 0;
	private int mChildViewHeigth = 0;
	private List<FileNode> mFileNodeArray;
	private Handler mCmdHandler;

	private Context mContext;
	private GestureDetector mGestureScanner;//手势识别检测
	/**
	 * Static, so shared by every instance; getPictureView reads the two share flags and sets
	 * isDownloadComplete, and each touch release clears it.
	 */
	public static boolean isShareToEmail = false;
	public static boolean isShareToPhotos = false;
	public static boolean isDownloadComplete = false;

	public PhotoScrollViewLayout(Context context) {
		super(context);
		this.mContext = context;
		initScrollTouchValue();
	}


	/**
	 * Re-places every child from its id rather than its index, so the order of children does not
	 * matter.
	 */
	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
		System.out.println("PhotoScrollViewLayout " + "OnTestMeasureAndLayout---layout---Begin");
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = this.getChildAt(i);
			int id = childView.getId();
			setChildViewLocation(childView, id);
		}

	}

	/**
	 * Each child gets the parent's own specs, so every page is as large as this layout.
	 */
	@Override
	protected void onMeasure(int arg0, int arg1) {

		mChildViewWidth = getMeasuredSize(arg0);
		mChildViewHeigth = getMeasuredSize(arg1);
		System.out.println("PhotoScrollViewLayout" + "OnTestMeasureAndLayout---Measure---mChildViewWidth " + mChildViewWidth);
		System.out.println("PhotoScrollViewLayout" + "OnTestMeasureAndLayout---Measure---mChildViewHeigth " + mChildViewHeigth);

		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = this.getChildAt(i);
			childView.measure(arg0, arg1);
		}
		super.onMeasure(arg0, arg1);

	}

	/**
	 * EXACTLY and AT_MOST both give the spec size; only UNSPECIFIED falls back to 100.
	 */
	private int getMeasuredSize(int length) {
		int retSize = 0;

		int specMode = View.MeasureSpec.getMode(length);
		int specSize = View.MeasureSpec.getSize(length);
		if (specMode == View.MeasureSpec.EXACTLY) {
			retSize = specSize;
		} else if (specMode == View.MeasureSpec.AT_MOST) {
			retSize = specSize;
		} else if (specMode == View.MeasureSpec.UNSPECIFIED) {
			retSize = DEFAULT_SHOW_VIEW_LEN;
		}

		return retSize;
	}

	public int getCurScreen() {
		return mCurScreen;
	}

	public void initScrollTouchValue() {
		mScroller = new Scroller(mContext);
		mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
		//手势识别器，不断处理识别手势变化；
		MySimpleGesture mySimpleGesture = new MySimpleGesture();
		mGestureScanner = new GestureDetector(mySimpleGesture);
	}

	//发送来为该view设置值，并初始化后设置对应的View的显示；
	public void initScrollLayoutValues(Handler mCmdHandler, List<FileNode> mfNodeArray) {
		initScrollLayoutValues(mCmdHandler, mfNodeArray, 0);
	}

	//发送来为该view设置值，并初始化后设置对应的View的显示；
	public void initScrollLayoutValues(Handler mCmdHandler, List<FileNode> mfNodeArray, int curScreen) {
		this.mCmdHandler = mCmdHandler;
		this.mFileNodeArray = mfNodeArray;
		if (mfNodeArray != null) {
			this.mPageCount = mfNodeArray.size();
			this.mCurScreen = curScreen;
		}
	}

	/**
	 * Re-reads the size of the list object already held, so changes made to that same list
	 * elsewhere are picked up.
	 */
	public void setScrollLayoutPageCountAndCurrScreen(int curScreen){
		if (mFileNodeArray != null) {
			this.mPageCount = mFileNodeArray.size();
			this.mCurScreen = curScreen;
		}
	}

	public void clearScrollLayoutValues() {
		this.mCmdHandler = null;
		this.mFileNodeArray = null;
		this.mPageCount = DEFAULT_SHOW_IMAGE_COUNT;
		this.mCurScreen = DEFAULT_CURRENT_PAGE;
		// With the list now null, showGridView returns at once, so this only scrolls back to
		// offset 0 before all children are dropped.
		setToScreen(mCurScreen);
		this.removeAllViews();
	}

	//发送指定的消息发送到Handler对应的线程；立即刷新界面显示
	public void sendRefreshScrollPageMessage() {
		mHandler.sendEmptyMessage(HANDLER_MESSAGE_REFRESH_SCROLL_PAGE);
	}

	/**
	 * After 600 ms, runs getPictureView for prePage on mHandler's thread; if that page's view has
	 * been removed by then, nothing happens.
	 */
	public void sendRefreshImageShowMessage(int prePage) {
		Message msg = new Message();
		msg.what = HANDLER_MESSAGE_REFRESH_IMAGE_SHOW;
		msg.arg1 = prePage;
		mHandler.sendMessageDelayed(msg, 600);
	}

	//开启或停止定时（5000ms）自动切换到下一页；
	public void sendAutoScrollPageMessage(boolean isSendMessage) {
		if (isSendMessage) {
			mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_AUTO_SCROLL_PAGE, 5000);
		} else {
			mHandler.removeMessages(HANDLER_MESSAGE_AUTO_SCROLL_PAGE);
		}
	}

	/**
	 * Returns null when the current page's child has not been created yet.
	 */
	public FileNode getCurShowFileNode()
	{
		FileNode mFileNode = null;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if (childView.getId() == mCurScreen) {
				mFileNode = ((PhotoImageViewLayout)childView).getFileNode();
				break;
			} else {
				continue;
			}
		}

		return mFileNode;
	}

	//处理自动切换界面显示；在设置值或者执行初始化时，Handler切换到UI线程；
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_MESSAGE_AUTO_SCROLL_PAGE:
				snapToScreenForCircle(mCurScreen + 1);
				break;
			case HANDLER_MESSAGE_REFRESH_SCROLL_PAGE:
				setToScreen(mCurScreen);
				break;
			case HANDLER_MESSAGE_REFRESH_IMAGE_SHOW:
				getPictureView(msg.arg1);
				break;
			}
		};
	};

	/**
	 * Keeps the current page within the new list, e.g. current page 7 with a new list of 5 nodes
	 * becomes page 4; views are not rebuilt here.
	 */
	public void alterFileNodeSource(Handler mCmdHandler, List<FileNode> fNodeArray) {
		this.mCmdHandler = mCmdHandler;
		this.mFileNodeArray = fNodeArray;
		if (fNodeArray != null) {
			this.mPageCount = mFileNodeArray.size();
			this.mCurScreen = Math.min(mCurScreen, mPageCount - 1);
		} else {
			this.mPageCount = 0;
			this.mCurScreen = 0;
		}
	};

	/**
	 * Only appends to the list and updates the count; no child view is created until the page is
	 * shown.
	 */
	public void addFileNodeToArray(Handler mCmdHandler, FileNode fNode) {
		this.mCmdHandler = mCmdHandler;
		if (mFileNodeArray == null) {
			mFileNodeArray = new ArrayList<FileNode>();
		}
		if (!isExistCurrentFileNode(fNode)) {
			mFileNodeArray.add(fNode);
			this.mPageCount = mFileNodeArray.size();
		}
	};

	private boolean isExistCurrentFileNode(FileNode fNode) 
	{
		boolean isExist = false;

		if (mFileNodeArray == null || mFileNodeArray.size() == 0) 
		{
			return isExist;
		}

		for (FileNode fNodeTmp : mFileNodeArray) 
		{
			// Compares references, so a distinct but equal FileNode is still added.
			if (fNodeTmp == fNode) 
			{
				isExist = true;
				break;
			}
		}

		return isExist;
	}

	/**
	 * Asks the page for its original image if that is not loaded yet; for the current page it then
	 * marks isDownloadComplete and sends 103 or 104 to the command handler when a share flag is
	 * set.
	 */
	public void getPictureView(int curScreen) 
	{
		PhotoImageViewLayout mImageShow = null;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if (childView.getId() == curScreen) {
				mImageShow = (PhotoImageViewLayout)childView;
				break;
			} else {
				continue;
			}
		}
		if (mImageShow != null) {
			if (curScreen == mCurScreen) {
				isDownloadComplete = this.getCurImageisLoadOriginal(mCurScreen);
			}
			if (!mImageShow.isLoadOriginal()) 
			{
				mImageShow.showOriginalImage(getIsCurr(curScreen));
			}
			if (curScreen == mCurScreen) {
				isDownloadComplete = true;
				if (isShareToEmail)
				{
					mCmdHandler.sendEmptyMessage(103);
				}
				if (isShareToPhotos) {
					mCmdHandler.sendEmptyMessage(104);
				}
			}
		}
	}

	/**
	 * Returns false only when the page's child exists and lacks its original image; a missing
	 * child counts as loaded.
	 */
	public boolean getCurImageisLoadOriginal(int curScreen) 
	{
		PhotoImageViewLayout mImageShow = null;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if (childView.getId() == curScreen) {
				mImageShow = (PhotoImageViewLayout)childView;
				break;
			} else {
				continue;
			}
		}
		if (mImageShow != null) 
		{
			if (!mImageShow.isLoadOriginal()) 
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * The current page gets showOriginalImage(true); any other page gets showThumbImage(false).
	 */
	public void showFileNotExist(int curScreen) 
	{
		PhotoImageViewLayout mImageShow = null;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if (childView.getId() == curScreen) {
				mImageShow = (PhotoImageViewLayout)childView;
				break;
			} else {
				continue;
			}
		}
		if (mImageShow != null) {
			if (curScreen == mCurScreen) {
				mImageShow.showOriginalImage(true);
			} else {
				mImageShow.showThumbImage(false);
			}
		}
	}


	//显示对应的需要显示图片
	public void showGridView() {
		if (mFileNodeArray == null || mFileNodeArray.size() == 0) {
			return;
		}
		addPageView(mCurScreen);
		preAddGridView();
	}

	/**
	 * removePageView keeps only ids in [mCurScreen + 0, mCurScreen + 0], so every other page is
	 * removed, and the neighbour loop does not run while the count is 0.
	 */
	private void preAddGridView() {
		removePageView(mCurScreen);
		for (int i = 1; i <= DEFAULT_SHOW_IMAGE_COUNT; i++) {
			addPageView(mCurScreen + i);
			addPageView(mCurScreen - i);
		}
	}

	private void addPageView(int position) {
		if (position < 0) {
			return;
		}
		boolean isExist = isExistCurrentPage(position);
		if (!isExist) {
			createChildView(position);
		}
	}

	/**
	 * Returns true, meaning "do not create", for negative positions, an empty list, or positions
	 * past the end; only a valid index with no child of that id returns false.
	 */
	private boolean isExistCurrentPage(int position) {
		boolean result = false;
		if (position < 0) {
			return true;
		}
		//children View is exist, do not create.
		if(mFileNodeArray.size() > 0){
			if(mFileNodeArray.size() > position){
				int childCount = this.getChildCount();
				for (int i = 0; i < childCount; i++) {
					int id = this.getChildAt(i).getId();
					if (id == position) {
						result = true;
						break;
					} else {
						continue;
					}
				}
			}else{
				return true;
			}
		}else{
			return true;
		}
		return result;
	}

	private boolean getIsCurr(int position) {
		return position == mCurScreen;
	}

	private void createChildView(int position) {
		// The id equals the page index, and the lookups by id in this class depend on it.
		PhotoImageViewLayout mImageShow = new PhotoImageViewLayout(mContext, mFileNodeArray.get(position), position, getIsCurr(position), mCmdHandler);
		mImageShow.setId(position);
		this.addView(mImageShow);
		// Tracked separately from the child list so recycleAllBmp and recycleCurBmp can reach the
		// bitmaps.
		list.add(mImageShow);
		setChildViewLocation(mImageShow, position);
	}

	private List<PhotoImageViewLayout> list = new ArrayList<PhotoImageViewLayout>();
	/**
	 * Recycles bitmaps only for pages whose original is loaded; the entries stay in the list.
	 */
	public void recycleAllBmp()
	{
		Bitmap bm = null;
		if(list.size() > 0){
			for(int i = 0; i < list.size(); i++){
				PhotoImageViewLayout view = list.get(i);
				boolean isLoadComplete = view.isLoadOriginal();
				if (isLoadComplete) {
					try {
						bm = view.getBitmap();
						if(bm != null && !bm.isRecycled()){
							bm.recycle();
							view.setBitmapNull();
							System.gc();
						}
					} catch (Exception e) {
						Log.e(TAG, "recycleAllBmp error:" + e.toString());
					}
				}
			}
		}
	}

	/**
	 * Stops scanning once a bitmap is recycled, then removes the matching entry from the tracking
	 * list.
	 */
	public void recycleCurBmp(int currId) 
	{
		Bitmap bm = null;
		int index = -1;
		if(list.size() > 0){
			for (int i = 0; i < list.size(); i++) {
				PhotoImageViewLayout view = list.get(i);
				if (view.getId() == currId) {
					index = i;
					boolean isLoadComplete = view.isLoadOriginal();
					if (isLoadComplete) 
					{
						bm = view.getBitmap();
						if (bm != null && !bm.isRecycled()) {
							try {
								bm.recycle();
								view.setBitmapNull();
								System.gc();
							} catch (Exception e) {
								Log.e(TAG, "recycleCurBmp error:" + e.toString());
							}
							break;
						}
					}
				}
			}
			if (index >= 0) {
				list.remove(index);
			}
		}
	}
	private void setChildViewLocation(View view, int id) {
		// E.g. width 1080: page 3 spans x 3240 to 4320, matching scrollX 3 * 1080 in setToScreen.
		view.layout(id * mChildViewWidth, 0, id * mChildViewWidth + mChildViewWidth, mChildViewHeigth);
	}

	/**
	 * Recycles the bitmap whether or not the original was loaded, and drops the view from the
	 * tracking list.
	 */
	private void recycleRemovePage(View view) {
		Bitmap bm = null;
		try {
			if(view instanceof PhotoImageViewLayout){
				bm = ((PhotoImageViewLayout)view).getBitmap();
				if (bm != null && !bm.isRecycled()) {
					bm.recycle();
					((PhotoImageViewLayout)view).setBitmapNull();
					System.gc();
				}
				list.remove((PhotoImageViewLayout)view);
			}
		} catch (Exception e) {
			Log.e(TAG, "recycle error:" + e.toString());
		}
	}

	public void removePageView(int position) 
	{
		int startIndex = DEFAULT_SHOW_IMAGE_COUNT;
		int endIndex = DEFAULT_SHOW_IMAGE_COUNT;

		// The index advances only when a child is kept, because removeViewAt shifts later children
		// down.
		for (int i = 0; i < getChildCount();) 
		{
			View view = this.getChildAt(i);
			int id = view.getId();
			if (id <= position + endIndex && id >= position + startIndex) 
			{
				i++;
				continue;
			}
			this.removeViewAt(i);
			recycleRemovePage(view);
		}
	}

	public void removePageView(int position, boolean isLastIndex) {
		for (int i = 0; i < getChildCount();) {
			View view = this.getChildAt(i);
			int id = view.getId();
			if (id == position) 
			{
				this.removeViewAt(i);
				recycleRemovePage(view);
				continue;
			}
			i++;
		}
	}

	//当前选中
	public void snapToDestination() {
		// Rounds to the nearest page, e.g. width 1080 and scrollX 1700: (1700 + 540) / 1080 = 2,
		// while scrollX 1500 gives 1.
		final int screenWidth = getWidth();
		final int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
		snapToScreen(destScreen);
	}

	/**
	 * Clamped to [0, mPageCount - 1]; with no pages, min gives -1 and max lifts it to 0. The
	 * change message goes out even when no scroll is needed.
	 */
	public void snapToScreen(int whichScreen) {
		// get the valid layout page
		whichScreen = Math.max(0, Math.min(whichScreen, mPageCount - 1));
		//更新UI显示，同时更新记录
		App.sendCommandHandlerMessage(mCmdHandler, HANDLER_MESSAGE_ALTER_CURRSCREEN, whichScreen, -1, App.DEFAULT_Obj); 
		// If already at the target offset, nothing animates and mCurScreen is left unchanged.
		if (getScrollX() != (whichScreen * getWidth())) {

			final int delta = whichScreen * getWidth() - getScrollX();
			mScroller.startScroll(getScrollX(), 0, delta, 0, 500);
			mCurScreen = whichScreen;

			invalidate(); // Redraw the layout
			// Called as the 500 ms animation starts, so the page being left is removed and
			// recycled at once.
			showGridView();
		}
	}

	//默认不循环显示，循环显示设置无效；
	public void setToScreen(int whichScreen) {
		// get the valid layout page
		whichScreen = Math.max(0, Math.min(whichScreen, mPageCount - 1));
		// Jumps without animation and does not notify the command handler.
		mCurScreen = whichScreen;
		scrollTo(whichScreen * getWidth(), 0);
		System.out.println("PhotoScrollViewLayout" + "getWidth " + getWidth());
		invalidate(); // Redraw the layout
		showGridView();
	}

	/**
	 * Wraps past the last page, e.g. 5 pages and a request for 5 give page 0. That case jumps with
	 * setToScreen and sends the change message itself, since setToScreen does not.
	 */
	private void snapToScreenForCircle(int whichScreen) {
		// get the valid layout page

		if (whichScreen >= mPageCount ) {
			whichScreen = 0;
		}
		if(whichScreen == 0){
			App.sendCommandHandlerMessage(mCmdHandler, HANDLER_MESSAGE_ALTER_CURRSCREEN, whichScreen, -1, App.DEFAULT_Obj);
			setToScreen(whichScreen);
		}else{
			snapToScreen(whichScreen);

		}
	}

	/**
	 * Called on each redraw; while the Scroller runs, it moves to the next animated offset and
	 * asks for another frame.
	 */
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		mGestureScanner.onTouchEvent(event);

		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive delta, which scrolls toward higher pages.
			final int deltaX = (int)(mLastMotionX - x);
			mLastMotionX = x;
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = mVelocityTracker;
			// 1000 provides pixels per second
			velocityTracker.computeCurrentVelocity(1000);
			// Positive when the finger moves right, so the previous page is chosen; the page-count
			// checks stop a fling past either end.
			int velocityX = (int)velocityTracker.getXVelocity();//1000*移动距离/时间
			//注意：velocityX与deltaX之前的符号是相反的，即velocityX 为正，则向左滑动，对应于deltaX为负；velocityX为负，则相反；

			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) 
			{
				// Fling enough to move left
				snapToScreen(mCurScreen - 1);
			} 
			else if (velocityX < -SNAP_VELOCITY && mCurScreen < mPageCount - 1) 
			{
				// Fling enough to move right
				snapToScreen(mCurScreen + 1);
			} 

			else 
			{
				snapToDestination();
			}
			// Cleared on every release, so share readiness must be set again through
			// getPictureView.
			isDownloadComplete = false;
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			mTouchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
			break;
		}

		return true;
	}

	/**
	 * Takes the gesture from the children on a DOWN while the Scroller is still animating, or once
	 * a horizontal move exceeds touch slop plus 10 dp.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)) {
			return true;
		}
		final float x = ev.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int)Math.abs(mLastMotionX - x);
			if (xDiff - AppSrceenInfo.getInstance().dip2px(10) > mTouchSlop) {
				mTouchState = TOUCH_STATE_SCROLLING;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mTouchState = TOUCH_STATE_REST;
			break;
		}
		return mTouchState != TOUCH_STATE_REST;
	}

	/**
	 * Fed every event from onTouchEvent; the single-tap override only returns the default result.
	 */
	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			return super.onSingleTapUp(e);
		}


	}

}
