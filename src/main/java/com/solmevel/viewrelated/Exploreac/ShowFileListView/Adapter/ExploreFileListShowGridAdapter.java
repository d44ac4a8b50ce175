/*
 * Turns a list of FileNode objects into grid cells. getView inflates a cell or reuses one, keeps
 * an ExploreGridListViewItem holder in the view's tag, and has the holder draw the node. A shared
 * click listener on each cell's select icon posts the clicked position and node to the command
 * handler. updateItemView and updateSelect later refresh one visible cell through the same tag, so
 * they work only on views that getView produced.
 */
package com.solmevel.viewrelated.Exploreac.ShowFileListView.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.Exploreac.ShowFileListView.Adapter.Item.ExploreGridListViewItem;
import com.solmevel.viewrelated.basicframe.filelist.adapter.FileListShowGridAdapter;
import com.solmevel.viewrelated.basicframe.filelist.adapter.item.GridListViewItem;

import iogearnew.wd.activities.R;

import java.util.List;

/**
 * @ClassName: ExploreFileListShowGridAdapter
 * @Description: Grid模式加载适配器 重写的适配器类
 */
@SuppressLint("ViewConstructor")
public class ExploreFileListShowGridAdapter extends FileListShowGridAdapter
{
	public ExploreFileListShowGridAdapter(Context context,
			List<FileNode> objects, Handler handler)
	{
		super(context, objects, handler);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		//如果没有数据对象或者数量为0不需要初始化视图
		if( mFileNodeListObject == null )
			return convertView;
		// Positions at or past the list size, e.g. position 5 in a list of 5 nodes, return the
		// recycled view unchanged, which is null if there was none.
		int count =  mFileNodeListObject.size();
		if( count == 0 || count <= position)
			return convertView;
		//获得当前初始化的对象项
		FileNode mFileNode = mFileNodeListObject.get(position);
			
		//Grid项动态初始化信息
		ExploreGridListViewItem holder;
		if (convertView == null)
		{
			// Inflates only when there is nothing to recycle; the holder looks up its child views
			// once and is kept in the tag, so rebinding skips those lookups.
			convertView = mInflater.inflate(R.layout.explore_filelist_item_gridview, parent, false);
			holder = new ExploreGridListViewItem();
			holder.initChildViewContentInfo(convertView);
			convertView.setTag(holder);
		} 
		else
		{
			holder = (ExploreGridListViewItem) convertView.getTag();
		}
		
		//设置点击监听时间
		initOnClickListener();

		//更新单个View显示内容
		holder.showItemViewInfo(mFileNode, onclicklistener, position);

		return convertView;
	}

	/**
	 * 初始化点击事件的监听器
	 */
	@Override
	protected void initOnClickListener()
	{
		// Rebuilt on every getView call and stored in the shared field, so each cell bound
		// afterwards gets the newest instance; all instances behave the same.
		onclicklistener = new View.OnClickListener()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View v)
			{
				Message msg = mCmdHandler.obtainMessage();
				// The tag is the Integer position that the holder's bindClick put on the icon, and
				// the node is looked up again at click time from the current list.
				msg.arg1 = (Integer) v.getTag();
				msg.obj = mFileNodeListObject.get((Integer) v.getTag());
				msg.what = 32;
				mCmdHandler.sendMessage(msg);
			}
		};
	}
	
	/**
	 * 更新数据项的多媒体信息
	 * @param nPos     项位置
	 * @param showView 界面要显示的控件
	 * @param updateType 更新数据类型
	 */
	@Override
	public void updateItemView(int nPos, View showView, int updateType)
	{
		//检查所有数据对象是否合法
		if( mFileNodeListObject == null )
			return;
		int count =  mFileNodeListObject.size();
		if( count == 0 || count <= nPos || showView == null)
			return;
		
		FileNode itemData =  mFileNodeListObject.get(nPos);
		ExploreGridListViewItem exploreGridListViewItem = (ExploreGridListViewItem) showView.getTag();
		if(exploreGridListViewItem != null)
		{
			// Type 1 refreshes the name, thumbnail and selection icon; type 2 reloads only the
			// thumbnail; any other value changes nothing.
			if(updateType == 1)
				exploreGridListViewItem.updateItemValue(nPos, itemData);
			else if(updateType == 2)
				exploreGridListViewItem.updateItemImage(itemData);
		}
	}
	
	/**
	 * 更新数据项的选中状态
	 * @param nPos     项位置
	 * @param showView 界面要显示的控件
	 * @param ispress 是否选中
	 */
	@Override
	public void updateSelect(int nPos, View showView, boolean ispress)
	{
		//检查所有数据对象是否合法
		if( mFileNodeListObject == null )
			return;
		int count =  mFileNodeListObject.size();
		if( count == 0 || count <= nPos || showView == null)
			return;
		
		GridListViewItem gridlistViewItem = (GridListViewItem) showView.getTag();
		gridlistViewItem.updateSelect(nPos, ispress);
	}
}
