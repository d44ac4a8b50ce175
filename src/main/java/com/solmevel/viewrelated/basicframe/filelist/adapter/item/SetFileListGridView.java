/*
 * Holds the grid's column count, spacing and item size. A subclass fills these in
 * setItemHeightAndWidth, and each getter returns 0 until a subclass sets the value.
 */
package com.solmevel.viewrelated.basicframe.filelist.adapter.item;

/**
 * @ClassName: SetFileListGridView
 * @Description: Grid显示模式的列数、项大小和间隔设置基类
 */
public abstract class SetFileListGridView
{
	protected int mSpacing;
	protected int mNumColumns;
	protected int mItemWidth;
	protected int mItemHeight;

	/**
	 * 设置当前列表的项目高度和宽度
	 */
	protected abstract void setItemHeightAndWidth();

	public int getNumColumns()
	{
		return mNumColumns;
	}

	public int getItemHeight()
	{
		return mItemHeight;
	}

	public int getItemWidth()
	{
		return mItemWidth;
	}

	public int getSpacing()
	{
		return mSpacing;
	}
}
