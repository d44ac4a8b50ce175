/*
 * Grid adapter for DLNA picture file nodes that shows only a thumbnail per cell and reports taps
 * to the command handler. getView reuses each recycled cell's DlnaPictureGridListViewItem holder,
 * which is stored as the view's tag. updateItemView lets callers refresh one visible cell in
 * place. The tap listener reads the position from the tapped view's tag and sends message 32
 * carrying that position and its node.
 */
package com.solmevel.viewrelated.DlnaSlidePictureAc.ShowFileListView.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.DlnaSlidePictureAc.ShowFileListView.Adapter.Item.DlnaPictureGridListViewItem;
import com.solmevel.viewrelated.basicframe.filelist.adapter.FileListShowGridAdapter;

import iogearnew.wd.activities.R;

import java.util.List;

/**
 * Dlna 图片 显示的 file nodes grid view adapter
 */
@SuppressLint("ViewConstructor")
public class DlnaSlidePictureFileListShowGridAdapter extends FileListShowGridAdapter
{

    public DlnaSlidePictureFileListShowGridAdapter(
            Context context,
            List<FileNode> listObjects,
            Handler handler)
    {
        super(context, listObjects, handler);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DlnaPictureGridListViewItem dViewItem=new DlnaPictureGridListViewItem();
        // A fresh cell is inflated and given its holder as a tag. A recycled cell already carries
        // one, so the holder is read back from the tag instead.
        if(convertView==null) 
        {
            convertView=mInflater.inflate(R.layout.dlna_picture_filelist_item_gridview,parent,false);
            dViewItem.initChildViewContentInfo(convertView);
            convertView.setTag(dViewItem);
        }else
        {
            dViewItem=(DlnaPictureGridListViewItem)convertView.getTag();
        }

        // There is no bounds check here, so position must be a valid index into
        // mFileNodeListObject.
        dViewItem.updateItemValue(position, mFileNodeListObject.get(position));
        return convertView;
    }
    
    /**
     * update the file node item view
     * @param updateType: 1:update item value, 2:update thumb
     */
    @Override
    public void updateItemView(int nPos, View showView,int updateType)
    {
        if(mFileNodeListObject!=null)
        {
            int listSize = mFileNodeListObject.size();
            // Stale refresh requests are dropped. For example, with 5 nodes a request for nPos 5
            // returns without touching the view.
            if(listSize==0  ||  listSize<=nPos  ||  showView==null) return;
            
            FileNode tNode = mFileNodeListObject.get(nPos);
            // Type 1 rebinds the whole cell and type 2 reloads only the thumbnail. Any other type
            // is ignored.
            if(updateType == 1){
                ((DlnaPictureGridListViewItem)showView.getTag()).updateItemValue(nPos,tNode);
            }else if(updateType == 2){
                ((DlnaPictureGridListViewItem)showView.getTag()).updateSingleItemImage(tNode);
            }
        }
    }
    

    
    @Override
    protected void  initOnClickListener()
    {
        onclicklistener=new View.OnClickListener() 
        {
            
            @Override
            public void onClick(View v)
            {
                
                // The tapped view's tag must be an Integer position. The message carries that
                // position in arg1 and the matching node in obj.
                Message msg=mCmdHandler.obtainMessage();
                msg.arg1=(Integer)v.getTag();
                msg.obj=mFileNodeListObject.get((Integer)v.getTag());
                msg.what=32;

                mCmdHandler.sendMessage(msg);
            }
        };
    }
 
}
