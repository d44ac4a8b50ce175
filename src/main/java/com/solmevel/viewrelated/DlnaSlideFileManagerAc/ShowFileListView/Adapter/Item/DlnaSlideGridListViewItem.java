/*
 * Fills one cell of the slide file grid. iniChildValue binds the thumbnail and name views from the
 * cell layout, and the show and update methods write to those fields, so it must run first.
 * showItemViewInfo sets the name and then the image, while updateItemValue refreshes only the
 * image.
 */
package com.solmevel.viewrelated.DlnaSlideFileManagerAc.ShowFileListView.Adapter.Item;

import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.AdapterType;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.basicframe.filelist.adapter.item.GridListViewItem;
import com.solmevel.viewrelated.basicframe.filelist.adapter.item.ImageViewLayout;

import iogearnew.wd.activities.R;

public class DlnaSlideGridListViewItem extends GridListViewItem {

	@Override
	protected void iniChildValue(View mParentView) {
		mThumbImage = (ImageViewLayout) mParentView.findViewById(R.id.explore_filelist_grid_thumb);
		mNameText = (TextView) mParentView.findViewById(R.id.explore_filelist_grid_name);  
	}

	@Override
	public void showItemViewInfo(FileNode fileNode,
			android.view.View.OnClickListener onclick, int position) {
		setTextValue(fileNode);
		updateItemImage(fileNode);
	}
	
	@Override
	protected void setTextValue(FileNode fileNode){
		// The file name goes through the same UTF-8 helper as local paths before it is shown.
		mNameText.setText(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName()));
	}
	
	@Override
	public void updateItemValue(int itemIndex, FileNode mfileNode) {
		updateItemImage(mfileNode);
	}

	@Override
	public void updateItemImage(FileNode fileNode) {
		int id = AdapterType.getPicID(fileNode.getFileTypeMarked());
		// Full refresh: the file type's placeholder goes in first, and the loader replaces it only
		// if the type needs a thumbnail.
		mThumbImage.setImageResource(id);
		if(AdapterType.isNeedLoadThumb(fileNode.getFileTypeMarked())){
			String filePath = "";
			if (fileNode.isFileIsLocal()) {
				filePath = "file://" + UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
			} else {
				filePath = fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp,mDevicePort);
			}
			ImageLoader.getInstance().displayImage(filePath, mThumbImage, WDApplication.getInstance().getOptions());  
		}
	}

	@Override
	public void updateSingleItemImage(FileNode fileNode) {
		// Unlike updateItemImage, this leaves the current image in place rather than resetting it
		// to the placeholder. It changes nothing for types that need no thumbnail.
		if(AdapterType.isNeedLoadThumb(fileNode.getFileTypeMarked())){
			String filePath = "";
			if (fileNode.isFileIsLocal()) {
				filePath = "file://" + UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
			} else {
				filePath = fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp,mDevicePort);
			}
			ImageLoader.getInstance().displayImage(filePath, mThumbImage, WDApplication.getInstance().getOptions());  
		}
	}
}
