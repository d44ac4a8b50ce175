package com.solmevel.viewrelated.basicframe.filelist.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

/**
 * @ClassName: FileListShowGridAdapter
 * @Description: Grid模式加载适配器基类，子类实现getView和点击监听
 */
public class FileListShowGridAdapter extends FileListShowListAdapter
{
	public FileListShowGridAdapter(Context context, List<FileNode> objects, Handler handler)
	{
		super(context, objects, handler);
	}

	/**
	 * 更新数据项的选中状态
	 * @param nPos     项位置
	 * @param showView 界面要显示的控件
	 * @param ispress 是否选中
	 */
	public void updateSelect(int nPos, View showView, boolean ispress)
	{
	}
}
