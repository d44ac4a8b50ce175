package com.solmevel.viewrelated.DlnaSlidePictureAc.ShowFileListView.Adapter.Item;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.basicframe.filelist.adapter.item.GridListViewItem;
import com.solmevel.viewrelated.basicframe.filelist.adapter.item.ImageViewLayout;

import iogearnew.wd.activities.R;

/**
 * the Grid fileNode list show item
 */
public class DlnaPictureGridListViewItem extends GridListViewItem
{

    public DlnaPictureGridListViewItem() {
    }

    @Override
    protected void iniChildValue(View mParentView) {

        // Only the thumbnail is looked up, so the layout needs a view with this id.
        mThumbImage = (ImageViewLayout) mParentView.findViewById(R.id.explore_filelist_grid_thumb);
    }

    @Override
    public void showItemViewInfo(FileNode fileNode, View.OnClickListener onclick, int position) {
        // The click listener and position are not used. Showing a cell only loads its image.
        updateItemImage(fileNode);
    }


    @Override
    public void updateItemValue(int itemIndex, FileNode mfileNode) {
        // The index is not used. A value refresh is just a thumbnail reload.
        updateItemImage(mfileNode);
    }

    @Override
    public void updateItemImage(FileNode fileNode){
        String filePath = "";

        if(fileNode.isFileIsLocal()){
            filePath= UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
            filePath = "file://" + filePath;
        }else {
            filePath = fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp,mDevicePort);
        }
        ImageLoader.getInstance().displayImage(filePath, mThumbImage, WDApplication.getInstance().getOptions());
    }

    @Override
    public void updateSingleItemImage(FileNode fileNode) {
        // Builds the same source as updateItemImage and loads it into the same thumbnail view.
        String filePath = null;

        if(fileNode.isFileIsLocal()){
            filePath= UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
            filePath = "file://" + filePath;
        }else {
            filePath = fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp,mDevicePort);
        }
        ImageLoader.getInstance().displayImage(filePath, mThumbImage, WDApplication.getInstance().getOptions());
    }
}
