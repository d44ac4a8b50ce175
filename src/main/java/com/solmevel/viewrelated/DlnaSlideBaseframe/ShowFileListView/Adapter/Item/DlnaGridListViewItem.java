/*
 * Binds a grid cell for the DLNA screen that has only a thumbnail and a name. No click listener is
 * attached, so showItemViewInfo and updateItemValue both just set the name, decoded by
 * UtilTools.getUTF8CodeInfoFromURL, and refresh the image through the inherited updateItemImage.
 */
package com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.Adapter.Item;

import android.view.View;
import android.widget.TextView;

import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.basicframe.filelist.adapter.item.GridListViewItem;
import com.solmevel.viewrelated.basicframe.filelist.adapter.item.ImageViewLayout;

import iogearnew.wd.activities.R;

public class DlnaGridListViewItem extends GridListViewItem
{	
	@Override
	protected void iniChildValue(View mParentView)
	{
		mThumbImage = (ImageViewLayout)mParentView.findViewById(R.id.explore_filelist_grid_thumb);
		mNameText = (TextView)mParentView.findViewById(R.id.explore_filelist_grid_name);
	}
	
	@Override
	public void showItemViewInfo(FileNode fileNode, View.OnClickListener onclick,int position)
	{
		// The listener and position arguments are not used here.
		setTextValue(fileNode);
		updateItemImage(fileNode);
	}
	
	@Override
	public void updateItemValue(int itemIndex,FileNode mfileNode)
	{
		setTextValue(mfileNode);
		updateItemImage(mfileNode);
	}
	
	@Override
	protected void setTextValue(FileNode fileNode)
	{
		mNameText.setText(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName()));
	}
}
