/*
 * Binds one file-list row for the DLNA screen: it finds the thumbnail, action button, name, size,
 * time and cast button views, then fills them from a FileNode. showItemViewInfo first decides
 * which buttons are visible, tags both buttons with the row position and points them at the
 * caller's listener, then sets texts, size and icons. updateItemValue repeats only the value steps
 * and keeps the earlier visibility and click bindings. The three command ids are public constants
 * for callers; this class does not read them.
 */
package com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.Adapter.Item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.basicframe.filelist.adapter.item.FileListViewItem;

import iogearnew.wd.activities.R;

public class DlnaFileListViewItem extends FileListViewItem
{
	
	/**
	 * Cast button, looked up in iniChildValue; visibility is set by initDlnaLayoutShow.
	 */
	protected ImageView mChormeOrDlna;
	public static final int ID_COMMAND_FAVORITE_ADD = 1;	// favorite
	public static final int ID_COMMAND_FAVORITE_DEL = 2; 	// favorite
	public static final int ID_COMMAND_TOP25_DEL = 3;			// top 25
	
	@Override
	protected void iniChildValue(View mParentView)
	{
		mThumbImage = (ImageView)mParentView.findViewById(R.id.item_thumb);
		mIsCheckBox = (ImageView)mParentView.findViewById(R.id.item_ischeckbox);
		mNameText = (TextView)mParentView.findViewById(R.id.item_name);
		mSizeText = (TextView)mParentView.findViewById(R.id.item_size);
		mTimeText = (TextView)mParentView.findViewById(R.id.item_time);
		mChormeOrDlna = (ImageView)mParentView.findViewById(R.id.item_chromeOrDlnaSelect);
	}
	
	@Override
	public void showItemViewInfo(FileNode fileNode, View.OnClickListener onclick,
			int position)
	{
		initDlnaLayoutShow(fileNode);
		bindClick(onclick, position);
		setTextValue(fileNode);
		setFileSize(fileNode);
		updateItemImage(fileNode);
		setExpandImage(fileNode);		
	}
	
	protected void initDlnaLayoutShow(FileNode mFileNode)
	{
		// the favorite/delete button is hidden for origin types 9 and 5
		if(mFileNode.getfileOriginType()==9 
				|| mFileNode.getfileOriginType()==5)
		{
			mIsCheckBox.setVisibility(View.GONE);
		}else
		{
			mIsCheckBox.setVisibility(View.VISIBLE);
		}
		
		// the cast button is only shown for media/document types 2..7 that are not local
		if(mFileNode.getFileTypeMarked()==2 
				|| mFileNode.getFileTypeMarked()==3
				|| mFileNode.getFileTypeMarked()==4
				|| mFileNode.getFileTypeMarked()==5
				|| mFileNode.getFileTypeMarked()==6
				|| mFileNode.getFileTypeMarked()==7)
		{
			if(mFileNode.getfileOriginType()==2 
					|| mFileNode.getfileOriginType()==1
					|| mFileNode.isFileIsLocal())
			{
				mChormeOrDlna.setVisibility(View.GONE);
			}else
			{
				mChormeOrDlna.setVisibility(View.VISIBLE);
			}
		}else
		{
			mChormeOrDlna.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void bindClick(View.OnClickListener onclick, int position)
	{	
		// Both buttons carry the row position as their tag and share one listener, so the listener
		// gets the row from the tag and the button from the view itself.
		mIsCheckBox.setTag(position);
		mIsCheckBox.setOnClickListener(onclick);
		
		mChormeOrDlna.setTag(position);
		mChormeOrDlna.setOnClickListener(onclick);
	}
	
	@Override
	public void updateItemValue(int itemIndex,FileNode mfileNode)
	{
		setTextValue(mfileNode);
		setFileSize(mfileNode);
		updateItemImage(mfileNode);
		setExpandImage(mfileNode);
	}
	
	@Override
	public void setTextValue(FileNode fileNode)
	{
		mNameText.setText(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName()));
		// Every T in the creation time is replaced by a space, so a date and time joined by T are
		// shown space-separated.
		mTimeText.setText(fileNode.getFileCreateTime().replace("T", " "));
	}
	
	@Override
	public void setFileSize(FileNode fileNode)
	{
		// An empty size hides the size text; a non-empty size shows it again.
		if(!fileNode.getFileSize().equals(""))
		{
			mSizeText.setVisibility(View.VISIBLE);
			mSizeText.setText(UtilTools.FormetFileSize(fileNode.getFileSize()));
		}
		else
			mSizeText.setVisibility(View.GONE);
	}
	
	@Override
	protected void setExpandImage(FileNode fileNode)
	{
		// Origin type 1 gets the top-25 delete icon whatever its favorite state; otherwise a
		// favorite file gets the unfaverite icon and any other file the faverited icon.
		if(fileNode.getfileOriginType()==1)
		{
			mIsCheckBox.setImageResource(R.drawable.phone_dlna_delete_top25_icon);
		}else
		{
			if(fileNode.isFileIsFavorite())
			{
				mIsCheckBox.setImageResource(R.drawable.phone_dlna_unfaverite_icon);
			}else
			{
				mIsCheckBox.setImageResource(R.drawable.phone_dlna_faverited_icon);
			}
		}
	}
	
	@Override
	public void updateItemFavorite(FileNode fileNode)
	{
		// Same icon choice as setExpandImage, applied without touching the texts, size or button
		// visibility.
		if(fileNode.getfileOriginType()==1)
		{
			mIsCheckBox.setImageResource(R.drawable.phone_dlna_delete_top25_icon);
		}else
		{
			if(fileNode.isFileIsFavorite())
			{
				mIsCheckBox.setImageResource(R.drawable.phone_dlna_unfaverite_icon);
			}else
			{
				mIsCheckBox.setImageResource(R.drawable.phone_dlna_faverited_icon);
			}
		}
	}
	
	protected void loadThumb(FileNode fileNode)
	{
	}
	
	/**
	 * Exposes the cast button so callers can reach it directly.
	 */
	public ImageView getmChormeOrDlna()
	{
		return mChormeOrDlna;
	}
}
