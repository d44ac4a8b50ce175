/*
 * List-row holder for DLNA pictures that routes both thumbnail-refresh entry points through one
 * loader. That loader picks a local file URI or a device thumbnail URL and hands it to ImageLoader
 * with the application's shared display options.
 */
package com.solmevel.viewrelated.DlnaSlidePictureAc.ShowFileListView.Adapter.Item;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.Adapter.Item.DlnaFileListViewItem;

/**
 * Dlna 显示 文件列表 显示一个文件项目 listview
 */
public class DlnaPictureFileListViewItem extends DlnaFileListViewItem
{

    public DlnaPictureFileListViewItem() {
    }

    @Override
    public void updateItemImage(FileNode fileNode)
    {
        loadThumb(fileNode);
    }

    @Override
    public void updateSingleItemImage(FileNode fileNode)
    {
        loadThumb(fileNode);
    }

    @Override
    protected void loadThumb(FileNode fileNode)
    {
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
