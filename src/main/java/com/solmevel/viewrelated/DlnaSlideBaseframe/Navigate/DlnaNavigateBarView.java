/*
 * Title bar for DLNA file lists. It adds a single-line, white, 18sp title to the right of the base
 * bar's back button, and setDlnaTitleTv sets the title text.
 */
package com.solmevel.viewrelated.DlnaSlideBaseframe.Navigate;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmevel.viewrelated.basicframe.navigate.FileListNavigateBarView;

/**
 * DLNA文件列表的标题头：返回按钮、媒体类型标题及显示方式/排序按钮
 */
public class DlnaNavigateBarView extends FileListNavigateBarView
{
	/**
	 * 标题的ID
	 */
	public static final int ID_DLNA_TITLE_TEXT_VIEW = 12;

	/**
	 * 在父类构造函数中创建，不能有初始值
	 */
	protected TextView mDlnaTitleTv;

	public DlnaNavigateBarView(Context context)
	{
		super(context);
	}

	@Override
	protected void initLeftContentInfo()
	{
		super.initLeftContentInfo();
		// Runs from the base constructor before this class's field initialisers. A field
		// initialiser on mDlnaTitleTv would therefore overwrite the view created here.
		mDlnaTitleTv = new TextView(mContext);
		mDlnaTitleTv.setId(ID_DLNA_TITLE_TEXT_VIEW);
		mDlnaTitleTv.setTextColor(Color.WHITE);
		mDlnaTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mDlnaTitleTv.setSingleLine(true);
		mLeftLayout.addView(mDlnaTitleTv);
	}

	@Override
	protected void initLeftLayoutInfo()
	{
		super.initLeftLayoutInfo();
		// Depends on initLeftContentInfo having created mDlnaTitleTv first. The title is placed
		// right of the back button, vertically centred, with a 10 px gap.
		LayoutParams l = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		l.addRule(RelativeLayout.RIGHT_OF, ID_NAVIGATE_BACK_BTN);
		l.addRule(RelativeLayout.CENTER_VERTICAL);
		l.leftMargin = 10;
		mDlnaTitleTv.setLayoutParams(l);
	}

	/**
	 * 设置标题（音乐、视频、文档或图片）
	 */
	public void setDlnaTitleTv(String title)
	{
		mDlnaTitleTv.setText(title);
	}

	@Override
	protected void clearPropertyInfo()
	{
		super.clearPropertyInfo();
		mDlnaTitleTv = null;
	}
}
