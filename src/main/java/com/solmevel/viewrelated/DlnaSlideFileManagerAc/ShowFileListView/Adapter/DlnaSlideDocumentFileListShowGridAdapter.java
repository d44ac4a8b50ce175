/*
 * Grid adapter for the document list. Each cell is a DlnaSlideGridListViewItem holder, inflated
 * from the document grid layout and kept in the view's tag. getView fills the holder from the
 * FileNode at the given position. A click on a cell posts message 32, with the index and the node,
 * to the command handler. updateItemView refreshes one visible cell, either in full or only its
 * image.
 */
package com.solmevel.viewrelated.DlnaSlideFileManagerAc.ShowFileListView.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.DlnaSlideFileManagerAc.ShowFileListView.Adapter.Item.DlnaSlideGridListViewItem;
import com.solmevel.viewrelated.basicframe.filelist.adapter.FileListShowGridAdapter;

import iogearnew.wd.activities.R;

import java.util.List;

@SuppressLint("ViewConstructor")
public class DlnaSlideDocumentFileListShowGridAdapter extends FileListShowGridAdapter {


	public DlnaSlideDocumentFileListShowGridAdapter(Context context,
			List<FileNode> objects, Handler handler) 
	{
		super(context, objects, handler);
	}
	
	
	
	/**
	 * 功能：重写父类的getView函数
	 * */
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// No bounds check here: position must already be inside the list, unlike in
		// updateItemView.
		FileNode fileNode = mFileNodeListObject.get(position);
		DlnaSlideGridListViewItem fileGridViewItem = null;
		// A recycled view already carries its holder in the tag, so only a new view is inflated
		// and set up.
		if (convertView != null) 
		{
			fileGridViewItem= (DlnaSlideGridListViewItem) convertView.getTag();
		} 
		else 
		{
			convertView = mInflater.inflate(R.layout.dlna_document_filelist_item_gridview,
					null);
			fileGridViewItem = new DlnaSlideGridListViewItem();
			fileGridViewItem.initChildViewContentInfo(convertView);
			convertView.setTag(fileGridViewItem);
		}

		// A new listener is built on every bind and replaces onclicklistener; it reads the list at
		// click time.
		this.initOnClickListener();
		fileGridViewItem.showItemViewInfo(fileNode, onclicklistener, position);
		return convertView;
	}
	
	public void updateItemView(int nPos, View showView, int updateType)
	{
		if (mFileNodeListObject == null)
			return;
		int nLen = mFileNodeListObject.size();
		// Does nothing when the list is empty, nPos is at or past the end, or there is no view;
		// for example, size 3 with nPos 3 is skipped, as is any other updateType.
		if (nLen != 0 && nLen > nPos && showView != null)
		{
			FileNode item = mFileNodeListObject.get(nPos);
			// 1: refresh all, 2: refresh image
			if (updateType == 1)
			{
				((DlnaSlideGridListViewItem) showView.getTag()).updateItemValue(nPos, item);
			}
			else if (updateType == 2)
			{
				((DlnaSlideGridListViewItem) showView.getTag()).updateSingleItemImage(item);
			}
		}
	}
	
	@Override
	protected void initOnClickListener() 
	{ 
		onclicklistener = new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Message msg = mCmdHandler.obtainMessage();
				// The clicked view's tag must hold an Integer list index; that index goes into
				// arg1 and also selects the node put in obj.
				msg.arg1 = (Integer) v.getTag();
				msg.obj = mFileNodeListObject.get((Integer) v.getTag());
				msg.what = 32;
				mCmdHandler.sendMessage(msg);
				
			}
		};
	}

}
