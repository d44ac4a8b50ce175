package com.solmevel.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView 高度处理. Lists placed inside scrolling settings pages are given the full height of
 * their rows, so they show every row without scrolling themselves.
 */
public class ListHeightUtils {

	public static void setListViewHeightBasedOnChildren(ListView listView)
	{
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
			return;

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++)
		{
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * The row view that shows the adapter position, or null when that row is not on screen.
	 */
	public static View getShowViewFromPosition(ListView listView, int position)
	{
		int index = position - listView.getFirstVisiblePosition();
		if (index < 0 || index >= listView.getChildCount())
			return null;
		return listView.getChildAt(index);
	}
}
