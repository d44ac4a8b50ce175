/*
 * One page of a DLNA sliding view that shows the files of one data source. A ListView and a
 * GridView are stacked, and only the one matching the show style is visible. Clicks and
 * scroll-to-bottom paging read the file array through getFileListDataSourceHandle and then call
 * overridable hooks. The update methods either refresh both adapters or redraw one visible row,
 * and most of them also hide the progress window that paging shows.
 */
package com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.datasourceopt.FileListDataSourceOptHandle;
import com.solmevel.handlerelated.datasourceopt.FileListDataSourceOptHandleObserver;
import com.solmevel.handlerelated.explorer.datasource.FileListDataSourceHandle;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.viewrelated.basicframe.filelist.adapter.FileListShowGridAdapter;
import com.solmevel.viewrelated.basicframe.filelist.adapter.FileListShowListAdapter;
import com.solmevel.viewrelated.basicframe.filelist.adapter.item.SetFileListGridView;

/**
 * DLNA滑动页面中的一页：以列表或网格显示一个数据源的文件。
 * 构造时依次调用子类的 initCommandHandler、initRecallDataInterfaces、initDataSource，
 * 创建列表和网格后调用 setGridViewProperty、initFileListAdapterValue。数据由子类请求。
 */
@SuppressLint("ViewConstructor")
public class SlideFileListShowContentView extends RelativeLayout
{
	/**
	 * 文件来源：手机本地或设备
	 */
	public enum DlnaFileType
	{
		Local, Device
	}

	/**
	 * 显示方式：101列表，102网格
	 */
	public static final int SHOW_STYLE_LIST = 101;
	public static final int SHOW_STYLE_GRID = 102;

	/**
	 * 更新条目的类型：1全部，2缩略图，4收藏标记
	 */
	public static final int UPDATE_ITEM_TYPE_ALL = 1;
	public static final int UPDATE_ITEM_TYPE_IMAGE = 2;
	public static final int UPDATE_ITEM_TYPE_FAVORITE = 4;

	protected Context mContext;
	protected int mDlnaType;
	protected DlnaFileType mDlnaFileType;

	/**
	 * Holds the data source. getFileListDataSourceHandle returns null until a subclass sets this
	 * field in initDataSource.
	 */
	protected FileListDataSourceOptHandle fileListDataSourceOptHandle;
	protected FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver;

	protected FileListShowListAdapter mFileListAdapter;
	protected FileListShowGridAdapter mFileGridAdapter;
	protected ListView mFileListListShowView;
	protected GridView mFileListGridShowView;
	protected SetFileListGridView mSetFileListGridView;

	/**
	 * The show style and sort order start from the application-wide settings. These initialisers
	 * run before the constructor body, so the changeShowStyleShow call at the end of the
	 * constructor applies the stored style.
	 */
	protected int mShowListViewStatus = WDApplication.getInstance().getShowStyle();
	protected int mCurSortStyle = WDApplication.getInstance().getSortStyle();

	public SlideFileListShowContentView(Context context, int dlnaType, DlnaFileType dlnaFileType)
	{
		super(context);
		mContext = context;
		mDlnaType = dlnaType;
		mDlnaFileType = dlnaFileType;

		// These hooks run during this superclass constructor, before any subclass field
		// initialisers. A value a hook assigns to a subclass field that has an initialiser is
		// overwritten once this constructor returns.
		initCommandHandler();
		initRecallDataInterfaces();
		initDataSource();

		initShowViewContentInfo();
		setGridViewProperty();
		initFileListAdapterValue();
		bandingListener();
		// Called last because it notifies the adapters, which exist only after
		// initFileListAdapterValue.
		changeShowStyleShow(mShowListViewStatus);
	}

	/**
	 * 子类创建命令处理Handler
	 */
	protected void initCommandHandler()
	{
	}

	/**
	 * 子类创建数据源回调对象
	 */
	protected void initRecallDataInterfaces()
	{
	}

	/**
	 * 子类创建数据源
	 */
	protected void initDataSource()
	{
	}

	/**
	 * 子类创建列表和网格的适配器
	 */
	protected void initFileListAdapterValue()
	{
	}

	/**
	 * 子类设置网格的列数和间距
	 */
	protected void setGridViewProperty()
	{
	}

	/**
	 * 打开列表中的文件
	 */
	protected void handlerMessageForOpenFileNode(int item_index, FileNode curFileNode)
	{
	}

	/**
	 * 按数据库记录设置文件的收藏标记
	 */
	protected void checkFileNodeIsFavoriteDataSource()
	{
	}

	/**
	 * 滚动到底部且数据未取完时请求下一页，请求期间显示进度
	 */
	protected void queryFileListAsPage()
	{
		// The base version only shows the progress window. updateAllDataInfo,
		// updateSpecItemAllInfo and updateSpecItemFavoriteInfo are the calls here that hide it
		// again.
		MainFrameHandleInstance.getInstance().showProgressWin(true);
	}

	/**
	 * 创建列表和网格，两者叠放，按显示方式只显示其一
	 */
	private void initShowViewContentInfo()
	{
		// Both views are added full-size to this layout, one on top of the other, which is why
		// changeShowStyleShow sets the unused one to GONE.
		mFileListListShowView = new ListView(mContext);
		mFileListListShowView.setCacheColorHint(0);
		mFileListListShowView.setDividerHeight(1);
		addView(mFileListListShowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mFileListGridShowView = new GridView(mContext);
		mFileListGridShowView.setCacheColorHint(0);
		addView(mFileListGridShowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private void bandingListener()
	{
		// One listener serves both views because list and grid positions index the same file
		// array.
		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				FileListDataSourceHandle handle = getFileListDataSourceHandle();
				// Ignores the click when there is no data source or the position lies past the
				// array. Example: with 10 nodes loaded (positions 0 to 9), a click at position 10
				// is dropped.
				if (handle == null || position >= handle.getFileNodeArrayManage().getFileNodeArray().size())
					return;
				handlerMessageForOpenFileNode(position, handle.getFileNodeArrayManage().getFileNodeArray().get(position));
			}
		};
		mFileListListShowView.setOnItemClickListener(itemClickListener);
		mFileListGridShowView.setOnItemClickListener(itemClickListener);

		AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Paging fires only when scrolling stops with the last item on screen. Example:
				// with 40 items, a last visible position of 39 meets 39 >= 39 and triggers it. An
				// empty view never triggers.
				if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
						&& view.getLastVisiblePosition() >= view.getCount() - 1)
				{
					FileListDataSourceHandle handle = getFileListDataSourceHandle();
					// isDataComplete stops further page requests once the source reports that
					// everything has been loaded.
					if (handle != null && !handle.isDataComplete())
					{
						queryFileListAsPage();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
			}
		};
		mFileListListShowView.setOnScrollListener(scrollListener);
		mFileListGridShowView.setOnScrollListener(scrollListener);
	}

	/**
	 * 重新标记收藏并刷新整个列表
	 */
	public void updateAllDataInfo()
	{
		// Favourite marks are recomputed before the adapters are notified, so the redraw shows the
		// current marks.
		checkFileNodeIsFavoriteDataSource();
		notifyAdapters();
		MainFrameHandleInstance.getInstance().showProgressWin(false);
	}

	/**
	 * 重新标记收藏并刷新显示
	 */
	public void updateFavInfo()
	{
		checkFileNodeIsFavoriteDataSource();
		notifyAdapters();
	}

	/**
	 * Each adapter is null-checked because both stay null unless initFileListAdapterValue sets
	 * them.
	 */
	private void notifyAdapters()
	{
		if (mFileListAdapter != null)
			mFileListAdapter.notifyDataSetChanged();
		if (mFileGridAdapter != null)
			mFileGridAdapter.notifyDataSetChanged();
	}

	public void updateSpecItemAllInfo(int index)
	{
		updateSpecItemInfo(index, UPDATE_ITEM_TYPE_ALL);
		MainFrameHandleInstance.getInstance().showProgressWin(false);
	}

	public void updateSpecItemImageInfo(int index)
	{
		updateSpecItemInfo(index, UPDATE_ITEM_TYPE_IMAGE);
	}

	public void updateSpecItemFavoriteInfo(int index)
	{
		updateSpecItemInfo(index, UPDATE_ITEM_TYPE_FAVORITE);
		MainFrameHandleInstance.getInstance().showProgressWin(false);
	}

	/**
	 * 只更新可见的那一行，不可见的行在滚动到时由getView刷新
	 */
	private void updateSpecItemInfo(int index, int updateType)
	{
		// A negative index is ignored.
		if (index < 0)
			return;
		if (mShowListViewStatus == SHOW_STYLE_GRID)
		{
			// getChildAt takes an index among the visible children, so the adapter position is
			// shifted by the first visible position. Example: position 25 with first visible 20 is
			// child 5. A row that is off screen gives null and is skipped.
			View child = mFileListGridShowView.getChildAt(index - mFileListGridShowView.getFirstVisiblePosition());
			if (child != null && mFileGridAdapter != null)
				mFileGridAdapter.updateItemView(index, child, updateType);
		}
		else
		{
			View child = mFileListListShowView.getChildAt(index - mFileListListShowView.getFirstVisiblePosition());
			if (child != null && mFileListAdapter != null)
				mFileListAdapter.updateItemView(index, child, updateType);
		}
	}

	/**
	 * 切换列表（101）和网格（102）显示
	 */
	public void changeShowStyleShow(int showListViewStatus)
	{
		// Stored so that updateSpecItemInfo looks in the view that is shown. Any value other than
		// 102 shows the list.
		mShowListViewStatus = showListViewStatus;
		if (showListViewStatus == SHOW_STYLE_GRID)
		{
			mFileListGridShowView.setVisibility(View.VISIBLE);
			mFileListListShowView.setVisibility(View.GONE);
		}
		else
		{
			mFileListListShowView.setVisibility(View.VISIBLE);
			mFileListGridShowView.setVisibility(View.GONE);
		}
		notifyAdapters();
	}

	/**
	 * 改变排序方式，并按新的排序方式重新请求数据
	 */
	public void changeSortStyleShow(int nSortStyle)
	{
		// queryDataForSort is empty in this class, so without a subclass override only the stored
		// sort style changes.
		mCurSortStyle = nSortStyle;
		queryDataForSort(nSortStyle);
	}

	/**
	 * 子类按排序方式重新请求当前目录的数据
	 */
	public void queryDataForSort(int type)
	{
	}

	public int getmShowListViewStatus()
	{
		return mShowListViewStatus;
	}

	public int getmCurSortStyle()
	{
		return mCurSortStyle;
	}

	public FileListDataSourceHandle getFileListDataSourceHandle()
	{
		// Returns null when no operation handle was set, and the click and scroll listeners above
		// check for that.
		return fileListDataSourceOptHandle != null ? fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() : null;
	}
}
