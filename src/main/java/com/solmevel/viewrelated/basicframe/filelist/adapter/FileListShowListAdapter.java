/*
 * Base adapter that holds the FileNode list for both list and grid modes, together with an
 * inflater and the command Handler. Its listener hook and item update hook are empty here, and
 * nothing in this class calls initOnClickListener.
 */
package com.solmevel.viewrelated.basicframe.filelist.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

/**
 * @ClassName: FileListShowListAdapter
 * @Description: List模式加载适配器基类，子类实现getView和点击监听
 */
public class FileListShowListAdapter extends ArrayAdapter<FileNode>
{
	/**
	 * 数据对象(与数据源共用同一个列表)
	 */
	protected List<FileNode> mFileNodeListObject;
	protected LayoutInflater mInflater;
	protected Context mContext;
	/**
	 * 命令处理Handler，点击事件通过它发送消息
	 */
	protected Handler mCmdHandler;
	protected View.OnClickListener onclicklistener;

	public FileListShowListAdapter(Context context, List<FileNode> objects, Handler handler)
	{
		// Resource id 0 gives ArrayAdapter no row layout to inflate, so rows can only come from a
		// subclass getView.
		super(context, 0, objects);
		mContext = context;
		mFileNodeListObject = objects;
		mCmdHandler = handler;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 初始化点击事件的监听器
	 */
	protected void initOnClickListener()
	{
	}

	/**
	 * 更新数据项的显示信息
	 * @param nPos     项位置
	 * @param showView 界面要显示的控件
	 * @param updateType 更新数据类型(1:全部 2:图像)
	 */
	public void updateItemView(int nPos, View showView, int updateType)
	{
	}
}
