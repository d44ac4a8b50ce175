/*
 * List adapter for DLNA file rows. Each row is a DlnaSlideFileListViewItem holder kept in the
 * view's tag, and the row is tinted when its FileNode is marked clicked. One shared click listener
 * serves two controls in a row, told apart by view id. The push control opens a cast-choice popup
 * or posts message 17. The favourite checkbox shows the progress window and posts message 51, with
 * a command chosen from the file's origin. getView records the last visible row so the popup can
 * open upward near the bottom of the list.
 */
package com.solmevel.viewrelated.DlnaSlideFileManagerAc.ShowFileListView.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solmevel.common.utils.App;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.viewrelated.DlnaSlideFileManagerAc.ShowFileListView.Adapter.Item.DlnaSlideFileListViewItem;
import com.solmevel.viewrelated.basicframe.filelist.adapter.FileListShowListAdapter;
import com.solmevel.viewrelated.basicframe.filelist.adapter.item.FileListViewItem;
import com.solmevel.viewrelated.dlnaorcastcontrol.DlnaAndCastChoicePoPwindow;

import iogearnew.wd.activities.R;

import java.util.List;

@SuppressLint("ViewConstructor")
public class DlnaSlideFileListShowListAdapter extends FileListShowListAdapter {

	/**
	 * The ListView this adapter serves; only the four-argument constructor sets it, and every
	 * getView reads it.
	 */
	private ListView curList;
	/**
	 * Last visible row index, refreshed on each getView and used to decide which way the push
	 * popup opens.
	 */
	private int lastItemIndex;
	
	public DlnaSlideFileListShowListAdapter(Context context,
			List<FileNode> objects, Handler handler) {
		super(context, objects, handler);
		
	}
	
	public DlnaSlideFileListShowListAdapter(Context context,
			 List<FileNode> objects, Handler handler,
			ListView mFileListListShowView) {
		 
		super(context, objects, handler);
		curList=mFileListListShowView;
	}

	/**
	 * 功能：重写父类的函数，实现了父类的抽象函数
	 * 参数含义说明：
	 * position：函数作为ListView的adapter中的一个函数，参数position是系统传递的值
	 * */
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		lastItemIndex = curList.getLastVisiblePosition();
		// Returns convertView unchanged, possibly null, when the list is missing or empty or the
		// position is out of range.
		if (mFileNodeListObject == null
				|| mFileNodeListObject.size() == 0
				|| mFileNodeListObject.size() <= position)
			return convertView;

		FileNode fileNode = mFileNodeListObject.get(position);		
		DlnaSlideFileListViewItem fileListViewItem = null;
		if (convertView == null) 
		{
			convertView = mInflater.inflate(R.layout.dlna_common_listview_item,
					parent, false);
			fileListViewItem = new DlnaSlideFileListViewItem();
			fileListViewItem.initChildViewContentInfo(convertView);
			convertView.setTag(fileListViewItem);
		} 
		else
		{
			fileListViewItem = (DlnaSlideFileListViewItem) convertView.getTag();
		}
		
        // The background is set in both cases because a recycled row would otherwise keep the tint
        // of the node it last showed.
        if(fileNode.isClicked())
        {
        	convertView.setBackgroundResource(R.color.listview_item_color);
        }
        else
        {
        	convertView.setBackgroundResource(R.drawable.draw_listwhitebackground);
        }
        
		this.initOnClickListener();
		
		fileListViewItem.showItemViewInfo(fileNode, onclicklistener,
				position);
		
		return convertView;
	}

	/*
	 * 处理两个控件的监听器：
	 * 1、推送选择控件
	 * 2、收藏勾选控件
	 * */
	@Override
	protected void initOnClickListener() 
	{ 
		onclicklistener = new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Message msg;
				switch (v.getId()) 
				{
					case R.id.item_chromeOrDlnaSelect:
					{
						// The tag holds the row index; an index at or past the list size is
						// ignored.
						int clickindex = (Integer) v.getTag();
						if (clickindex >= mFileNodeListObject.size())
						{
							break;
						}
						FileNode pushFileNode =  (FileNode) mFileNodeListObject.get(clickindex);
						// A boolean resource chooses between the cast-choice popup and a direct
						// push message.
						boolean isCanChromeCast = mContext.getResources().getBoolean(R.bool.chromecast_function_switch);
						if(isCanChromeCast)
						{
							// Once lastItemIndex exceeds 4, the last two visible rows open the
							// popup Up. For example, lastItemIndex 10 gives Up for index 9 or 10
							// and Down for 8, while lastItemIndex 4 or less always gives Down.
							if(lastItemIndex > 4){
								if(clickindex >= (lastItemIndex-1)){
									DlnaAndCastChoicePoPwindow gtsppPwindow = new DlnaAndCastChoicePoPwindow(mContext,
											DlnaAndCastChoicePoPwindow.DlnaPushMark.DlnaPush_Up,pushFileNode);
									gtsppPwindow.initGoogleTvStickPoPwindow(v,mCmdHandler);
								}else{
									DlnaAndCastChoicePoPwindow gtsppPwindow = new DlnaAndCastChoicePoPwindow(mContext,
											DlnaAndCastChoicePoPwindow.DlnaPushMark.DlnaPush_Down,pushFileNode);
									gtsppPwindow.initGoogleTvStickPoPwindow(v,mCmdHandler);
								}
							}else{
								DlnaAndCastChoicePoPwindow gtsppPwindow = new DlnaAndCastChoicePoPwindow(mContext,
										DlnaAndCastChoicePoPwindow.DlnaPushMark.DlnaPush_Down,pushFileNode);
								gtsppPwindow.initGoogleTvStickPoPwindow(v,mCmdHandler);
							}
				   		}
						else
						{
							// Without the popup, message 17 carries the node in obj, with both
							// args set to -1.
							msg = new Message();
					   		msg.what = 17;
					   		msg.arg1 = -1;
					   		msg.arg2 = -1;
					   		msg.obj = pushFileNode;
					   		mCmdHandler.sendMessage(msg);
						}
						
						break;
					}
					case R.id.item_ischeckbox:
					{
						if (((Integer) v.getTag()) >= mFileNodeListObject.size()) 
						{
							break;
						}
						// The progress window is shown before the command is sent; this listener
						// never hides it.
						MainFrameHandleInstance.getInstance()
								.showProgressWin(true);
						FileNode mFileNode = (FileNode) mFileNodeListObject
								.get((Integer) v.getTag());

						// The command is 1 by default. Origin 2 gives 2, origin 1 gives 3, and any
						// other origin gives 2 only when the node is already a favourite; for
						// example, origin 0 on a non-favourite sends 1.
						int cmdID = 0x0001;
						int originTypeSource = mFileNode.getfileOriginType();
						if (originTypeSource == 2) 
						{
							cmdID = 0x0002;
						} 
						else if (originTypeSource == 1) 
						{
							cmdID = 0x0003;
						} 
						else 
						{
							if (mFileNode.isFileIsFavorite())
								cmdID = 0x0002;
						}

						// Message 51 carries cmdID in arg1, the row index in arg2 and the node in
						// obj.
						App.sendCommandHandlerMessage(
								mCmdHandler,
								51,
								cmdID, (Integer) v.getTag(), mFileNode);

						break;
					}
				}
			}
		};

	}
	
	/**
	 * 该函数的作用更新ListView的条目ViewItemView的显示属性
	 * */
	public void updateItemView(int nPos, View showView, int updateType)
	{
		// Nothing happens for a missing or empty list, for nPos at or past the size, for a null
		// view, or for any updateType not handled below.
		if (mFileNodeListObject == null)
			return;
		int nLen = mFileNodeListObject.size();
		if (nLen != 0 && nLen > nPos && showView != null)
		{
			FileNode item = mFileNodeListObject.get(nPos);
			// 1: refresh all, 2: refresh image, 3: extent (ignored), 4: refresh favorite
			if (updateType == 1)
			{
				((DlnaSlideFileListViewItem) showView.getTag()).updateItemValue(nPos, item);
			}
			else if (updateType == 2)
			{
				((DlnaSlideFileListViewItem) showView.getTag()).updateSingleItemImage(item);
			}
			else if (updateType == 3)
			{
			}
			else if (updateType == 4)
			{
				((FileListViewItem) showView.getTag()).updateItemFavorite(item);
			}
		}
	}
	


}
