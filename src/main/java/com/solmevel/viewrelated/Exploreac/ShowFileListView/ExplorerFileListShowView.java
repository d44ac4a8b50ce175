/*
 * Tab-level Explorer file list view: it narrows the base toolbar to the Explorer toolbar type and
 * forwards the start and end of a search to its content view, but only when that view is the
 * Explorer content view.
 */
package com.solmevel.viewrelated.Exploreac.ShowFileListView;

import android.content.Context;

import com.solmevel.viewrelated.basicframe.filelist.FileListShowView;

/**
 * @ClassName: ExplorerFileListShowView
 * @Description: Explorer 一个页签的文件列表视图(工具栏和文件列表)，另外提供搜索
 */
public class ExplorerFileListShowView extends FileListShowView
{
	public ExplorerFileListShowView(Context context, boolean isLocal)
	{
		super(context, isLocal);
	}

	@Override
	public ExplorerFileListToolBarView getToolbarLayout()
	{
		// If the held toolbar is any other type, this cast throws ClassCastException.
		return (ExplorerFileListToolBarView) mToolbarLayout;
	}

	/**
	 * 在当前目录中搜索文件名含有关键字的文件
	 */
	public void searchFile(String keyWord)
	{
		// With any other content view, search calls do nothing.
		if (mShowContentViewLayout instanceof ExplorerFileListShowContentView)
			((ExplorerFileListShowContentView) mShowContentViewLayout).beginSearchFile(keyWord);
	}

	/**
	 * 结束搜索，重新显示搜索前的目录
	 */
	public void endSearchFile()
	{
		if (mShowContentViewLayout instanceof ExplorerFileListShowContentView)
			((ExplorerFileListShowContentView) mShowContentViewLayout).endSearchFile();
	}
}
