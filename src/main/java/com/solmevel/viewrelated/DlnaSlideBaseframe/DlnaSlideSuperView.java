/*
 * Subclasses assign the three protected content views; this base only records which page is shown
 * and returns that page's data source. setDlnaSlideShowView changes the recorded page and
 * getFilelistDataSourceHandle reads it. The handle returned therefore follows the last valid ID
 * that was set, starting from all files.
 */
package com.solmevel.viewrelated.DlnaSlideBaseframe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RelativeLayout;

import com.solmevel.handlerelated.explorer.datasource.FileListDataSourceHandle;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowContentView;

/**
 * 三个DLNA页面（全部文件、Top 25、我的收藏）的容器基类，记录当前显示的页面。
 * 页面ID：11全部文件，12 Top 25，13我的收藏。
 */
@SuppressLint("ViewConstructor")
public class DlnaSlideSuperView extends RelativeLayout
{
	public static final int SHOW_VIEW_ALLFILES_ID = 11;
	public static final int SHOW_VIEW_TOP25_ID = 12;
	public static final int SHOW_VIEW_FAVORITE_ID = 13;

	protected Context mContext;

	protected DlnaSlideFileListShowContentView dAllFilesShowContentView;
	protected DlnaSlideFileListShowContentView dTop25ShowContentView;
	protected DlnaSlideFileListShowContentView dFavoriteShowContentView;

	/**
	 * 当前显示页面的ID，11到13
	 */
	protected int currSlideShowViewId = SHOW_VIEW_ALLFILES_ID;

	public DlnaSlideSuperView(Context context)
	{
		super(context);
		mContext = context;
	}

	/**
	 * 记录当前显示的页面，只接受11到13
	 */
	public void setDlnaSlideShowView(int showViewId)
	{
		// Any other ID is ignored and the current page is kept; for example, passing 14 while on
		// 11 leaves 11.
		if (showViewId == SHOW_VIEW_ALLFILES_ID || showViewId == SHOW_VIEW_TOP25_ID
				|| showViewId == SHOW_VIEW_FAVORITE_ID)
		{
			currSlideShowViewId = showViewId;
		}
	}

	/**
	 * 当前显示页面的数据源
	 */
	public FileListDataSourceHandle getFilelistDataSourceHandle()
	{
		DlnaSlideFileListShowContentView showView = null;
		if (currSlideShowViewId == SHOW_VIEW_ALLFILES_ID)
		{
			showView = dAllFilesShowContentView;
		}
		else if (currSlideShowViewId == SHOW_VIEW_TOP25_ID)
		{
			showView = dTop25ShowContentView;
		}
		else if (currSlideShowViewId == SHOW_VIEW_FAVORITE_ID)
		{
			showView = dFavoriteShowContentView;
		}
		// Returns null when the current page's view has not yet been assigned, for example if a
		// subclass has not built its Top 25 view.
		return showView != null ? showView.getFileListDataSourceHandle() : null;
	}

	/**
	 * Does nothing in this base class; it is public and non-final, so subclasses can override it.
	 */
	public void clearPropertyInfo()
	{
	}
}
