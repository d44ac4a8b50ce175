/*
 * Supplies a ViewPager with a list of page views the caller owns, held by reference so getCount
 * follows its current size. Each page's key is the view itself: instantiateItem attaches the list
 * entry at that position and returns it, isViewFromObject matches by identity, and destroyItem
 * removes the same entry.
 */
package com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;

import java.util.List;

public class DlnaSlidePageItemAdapter extends PagerAdapter
{	
	private List<SlideFileListShowContentView> mViewArrayList;

	public DlnaSlidePageItemAdapter(List<SlideFileListShowContentView> mViewList)
	{
		super();
		mViewArrayList = mViewList;
	}

	@Override
	public int getCount()
	{
		return mViewArrayList.size();
	}
	
	@Override
	public int getItemPosition(Object object)
	{
		// Keeps the PagerAdapter default, which reports every page as unchanged, so
		// notifyDataSetChanged does not rebuild pages already shown.
		return super.getItemPosition(object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{   
		return view == object;
	}
	 
	@Override   
	public CharSequence getPageTitle(int position)
	{
		return super.getPageTitle(position);
	}
 
	@Override
	public Object instantiateItem(ViewGroup pager, int position)
	{
		try
		{
			// Inserted at child index 0; any exception while adding is ignored and the entry is
			// still returned as the page key.
			pager.addView(mViewArrayList.get(position), 0);
		} catch (Exception e)
		{
			
		}
		return mViewArrayList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView(mViewArrayList.get(position));
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object)
	{
		//PrimaryItem 是在显示状态改变时设置显示内容的方法，可以用来设置当前Tab显示完全之后的操作，比如显示一个Toast等。  
			
	}

	@Override
	public void startUpdate(ViewGroup container)
	{
		//Finish/Start Update  是在 ViewPager（PagerAdapter）第一次初始化和Adapter添加/移除完成之前操作
		super.startUpdate(container);
	}
}
