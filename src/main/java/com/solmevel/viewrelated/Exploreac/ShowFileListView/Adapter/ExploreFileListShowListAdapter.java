/*
 * Turns a list of FileNode objects into list rows, with an ExploreFileListViewItem holder kept in
 * each row's tag so recycled rows skip view lookups. Each row's background comes from the node's
 * clicked flag, and a click on a row's checkbox posts the row position and its node to the command
 * handler.
 */
package com.solmevel.viewrelated.Exploreac.ShowFileListView.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.Exploreac.ShowFileListView.Adapter.Item.ExploreFileListViewItem;
import com.solmevel.viewrelated.basicframe.filelist.adapter.FileListShowListAdapter;

import iogearnew.wd.activities.R;

import java.util.List;

/**
 * @ClassName: ExploreFileListShowListAdapter
 * @Description: List模式加载适配器 重写的适配器类
 */
@SuppressLint("ViewConstructor")
public class ExploreFileListShowListAdapter extends FileListShowListAdapter
{
	public ExploreFileListShowListAdapter(Context context,
			List<FileNode> objects, Handler handler)
	{
		super(context, objects, handler);
	}
	
	/**
	 * 更新数据项界面的事件
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		//如果没有数据对象或者数量为0不需要初始化视图
		if( mFileNodeListObject == null )
			return convertView;
		int count =  mFileNodeListObject.size();
		// Out-of-range positions, e.g. position 3 in a list of 3, return the recycled view as it
		// is.
		if( count == 0 || count <= position)
			return convertView;
		
		//获得当前初始化的对象项
		FileNode mFileNode = mFileNodeListObject.get(position);
		
		//文件夹项动态初始化信息
		ExploreFileListViewItem holder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.explore_filelist_item_listview, parent, false);
			holder = new ExploreFileListViewItem();
			holder.initChildViewContentInfo(convertView);
			convertView.setTag(holder);
		} 
		else
		{
			holder = (ExploreFileListViewItem) convertView.getTag();
		}
		
		// Set on every bind, in both branches, because a recycled row would otherwise keep the
		// background of the node it showed before.
		if(mFileNode.isClicked())
			convertView.setBackgroundResource(R.color.listview_item_color);
		else
			convertView.setBackgroundResource(R.drawable.draw_listwhitebackground);
		
		//设置点击监听时间
		initOnClickListener();

		//绑定控件的信息
		holder.showItemViewInfo(mFileNode, onclicklistener, position);

		return convertView;
	}

	/**
	 * 初始化点击事件的监听器
	 */
	@Override
	protected void initOnClickListener()
	{
		onclicklistener = new View.OnClickListener()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View v)
			{
				Message msg = mCmdHandler.obtainMessage();
				// Reads back the Integer position that the holder's bindClick put on the checkbox;
				// message code 32 carries that position in arg1 and the node in obj.
				msg.arg1 = (Integer) v.getTag();
				msg.obj = mFileNodeListObject.get((Integer) v.getTag());
				msg.what = 32;
				mCmdHandler.sendMessage(msg);
			}
		};
	}
}
