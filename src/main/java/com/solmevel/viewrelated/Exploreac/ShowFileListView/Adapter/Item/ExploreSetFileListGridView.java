/*
 * Works out the grid's column count, spacing and square item size from the screen width once, in
 * the constructor, and returns them through getters.
 */
package com.solmevel.viewrelated.Exploreac.ShowFileListView.Adapter.Item;

import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.viewrelated.basicframe.filelist.adapter.item.SetFileListGridView;

/**
 * @ClassName: ExploreSetFileListGridView
 * @Description: 文件列表高级设置实体类
 */
public class ExploreSetFileListGridView extends SetFileListGridView
{
	/**
	 * Static, so shared by every instance; getLeftNavWidth adds the divider width before
	 * converting, e.g. dip2px(301).
	 */
	public static int mLeftWidth                = 300; //Explore 左侧导航栏的宽度(dip2px)
	public static int mLineWidth                = 1;//Explore中间分割线的宽度
	
	public ExploreSetFileListGridView()
	{
		//设置平板和手机版的项显示项目大小默认值
		setItemHeightAndWidth();
	}
	
	
	/**
	 * 设置当前列表的项目高度和宽度
	 */
	@Override
	protected void setItemHeightAndWidth()
	{
		//获得GridView项目的默认间隔宽度
		mSpacing = AppSrceenInfo.getInstance().dip2px(5.0F);
		
		//如果是手机版 GridView显示3列
		if(AppSrceenInfo.getInstance().isPhoneVersion())
		{
			mNumColumns = 3;
			// Subtracts three spacings, e.g. a 1080 px screen with 15 px spacing gives (1080 - 45)
			// / 3 = 345 px, and integer division drops any remainder.
			mItemWidth = (AppSrceenInfo.getInstance().mScreenWidth -  mSpacing*3) / mNumColumns;
			mItemHeight = mItemWidth;
		}
		else  //如果是平板版 GridView 显示6列
		{
			mNumColumns = 6;
			//因为平板版主页大部分为左侧导航栏，中间分割线和右侧Explore NameList界面组成
			//所以需要在减去左侧导航栏和中间分割线的宽度
			mItemWidth = (AppSrceenInfo.getInstance().mScreenWidth - getLeftNavWidth() -  mSpacing*(mNumColumns - 1)) / mNumColumns;
			mItemHeight = mItemWidth;
		}
	}
	
	/**
	 * 获得当前Grid显示中Colunm数量
	 * @return 当前Grid显示中Colunm数量
	 */
	@Override
	public int getNumColumns()
	{
		return mNumColumns;
	}
	
	/**
	 * 获得当前显示的项目高度
	 * @return 当前显示的项目高度
	 */
	@Override
	public int getItemHeight()
	{
		return mItemHeight;
	}

	/**
	 * 获得当前显示的项目宽度
	 * @return 当前显示的项目宽度
	 */
	@Override
	public int getItemWidth()
	{
		return mItemWidth;
	}

	/**
	 * 获得当前显示的项目如果水平换行，间隔的宽度
	 * @return 当前显示的项目水平换行的间隔宽度
	 */
	@Override
	public int getSpacing()
	{
		return mSpacing;
	}
	
	/**
	 * 左侧导航栏和中间分割线的宽度
	 * @return
	 */
	public static int getLeftNavWidth()
	{
		return AppSrceenInfo.getInstance().dip2px(mLeftWidth + mLineWidth);
	}
}
