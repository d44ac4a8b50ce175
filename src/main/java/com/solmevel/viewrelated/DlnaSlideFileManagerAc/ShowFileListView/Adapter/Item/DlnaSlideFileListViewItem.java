package com.solmevel.viewrelated.DlnaSlideFileManagerAc.ShowFileListView.Adapter.Item;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.AdapterType;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.Adapter.Item.DlnaFileListViewItem;

public class DlnaSlideFileListViewItem extends DlnaFileListViewItem {

	@Override
	public void updateItemImage(FileNode fileNode) {
		loadThumb(fileNode);
	}
	
	@Override
	public void updateSingleItemImage(FileNode fileNode) {
		loadThumb(fileNode);
	}
	
	@Override
	protected void loadThumb(FileNode fileNode){
		int id = AdapterType.getPicID(fileNode.getFileTypeMarked());
		// The placeholder is set first and unconditionally, so for types that load no thumbnail
		// the view never keeps an earlier file's image.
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

}
