/*
 * List adapter for the DLNA picture screen that binds each file node to a row with a push button
 * and a checkbox. getView records the list's last visible position, highlights clicked nodes and
 * hands the row a fresh click listener. onClick then either sends a direct DLNA push (what 17) or
 * opens a DLNA/Chromecast chooser popup. The popup opens upward or downward based on that recorded
 * position. The checkbox sends command 51 with a sub-command chosen from the node's origin type
 * and favorite flag.
 */
package com.solmevel.viewrelated.DlnaSlidePictureAc.ShowFileListView.Adapter;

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
import com.solmevel.viewrelated.DlnaSlidePictureAc.ShowFileListView.Adapter.Item.DlnaPictureFileListViewItem;
import com.solmevel.viewrelated.basicframe.filelist.adapter.FileListShowListAdapter;
import com.solmevel.viewrelated.basicframe.filelist.adapter.item.FileListViewItem;
import com.solmevel.viewrelated.dlnaorcastcontrol.DlnaAndCastChoicePoPwindow;

import iogearnew.wd.activities.R;

import java.util.List;

/**
 * Dlna 推送 界面 的 file nodes list view adapter
 */
@SuppressLint("ViewConstructor")
public class DlnaSlidePictureFileListShowListAdapter extends FileListShowListAdapter
{
    /**
     * Refreshed on every getView call. The push handler compares it with the clicked index to pick
     * the popup direction.
     */
    private int lastItemIndex;
    /**
     * Set only by the four-argument constructor, and getView reads it on every call.
     */
    private ListView  curList;
    
    public DlnaSlidePictureFileListShowListAdapter(
            Context context,
            List<FileNode> listObjects,
            Handler handler)
    {
        super(context, listObjects, handler);
    }
    /*
     * 构造函数中，需要加入 ListView的 引用
     */
    public DlnaSlidePictureFileListShowListAdapter(
            Context context,
            List<FileNode> listObjects,
            Handler handler,
            ListView mFileListListShowView)
    {
        super(context, listObjects, handler);
        
        this.curList=mFileListListShowView;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Captured before the bounds check, so the value tracks the current scroll state even when
        // the row is skipped.
        lastItemIndex=curList.getLastVisiblePosition();
        if(mFileNodeListObject!=null)
        {
            int size = mFileNodeListObject.size();
            // Out-of-range positions return the incoming convertView unchanged, which may be null.
            if(size==0  ||  size<=position) return convertView;
            
            FileNode fileNode = mFileNodeListObject.get(position);
            DlnaPictureFileListViewItem fileListViewItem;
            if(convertView==null)
            {
                convertView=mInflater.inflate(R.layout.dlna_picture_listview_item, parent,false);
                fileListViewItem=new DlnaPictureFileListViewItem();
                fileListViewItem.initChildViewContentInfo(convertView);    
                convertView.setTag(fileListViewItem);

            }else
            {
                fileListViewItem=(DlnaPictureFileListViewItem)convertView.getTag();
            }

            // Both branches set a background because a recycled row would otherwise keep the
            // previous node's highlight.
            if( fileNode.isClicked()){
                convertView.setBackgroundResource(R.color.listview_item_color);
            }else {
                convertView.setBackgroundResource(R.drawable.draw_listwhitebackground);
            }

            // The listener is rebuilt for each row bind. It resolves the node from the view tag at
            // click time, so it does not capture this row's node.
            initOnClickListener();

            fileListViewItem.showItemViewInfo(fileNode,onclicklistener, position);

        }   
        
        return convertView;
    }
    
    @Override
    protected void initOnClickListener() 
    {
        onclicklistener=new View.OnClickListener() 
        {
            
            @Override
            public void onClick(View v)
            {
                // Dispatches on the id of the tapped child view. Clicks from any other id do
                // nothing.
                switch(v.getId()){
                    case R.id.item_chromeOrDlnaSelect:
                        DlnaAndCastChoicePoPwindow.DlnaPushMark pushMark;
                        int clickindex=(Integer)v.getTag();
                        FileNode pushFileNode= mFileNodeListObject.get(clickindex);
                        
                        // A boolean resource decides between showing the chooser popup and pushing
                        // over DLNA directly.
                        boolean isCanChromeCast=mContext.getResources().getBoolean(R.bool.chromecast_function_switch);
                        if(isCanChromeCast)
                        {
                            // Rows at or after the second-to-last visible row open the popup
                            // upward, and earlier rows open it downward. For example, with the
                            // last visible row at 10, rows 9 and 10 go up and row 8 goes down.
                            if(clickindex>=(lastItemIndex-1))
                            {
                                pushMark=DlnaAndCastChoicePoPwindow.DlnaPushMark.DlnaPush_Up;//向上 显示
                                
                                DlnaAndCastChoicePoPwindow gtsppPwindow=new DlnaAndCastChoicePoPwindow(
                                        mContext, 
                                        pushMark,
                                        pushFileNode);
                                gtsppPwindow.initGoogleTvStickPoPwindow( v,mCmdHandler);
                            }else
                            {
                                pushMark=DlnaAndCastChoicePoPwindow.DlnaPushMark.DlnaPush_Down;//向下 显示
                                
                                DlnaAndCastChoicePoPwindow gtsppPwindow=new DlnaAndCastChoicePoPwindow(
                                        mContext, 
                                        pushMark,
                                        pushFileNode);
                                gtsppPwindow.initGoogleTvStickPoPwindow( v,mCmdHandler);
                            }
                        }else
                        {
                            //直接进行 dlna 推送
                            Message msg=new Message();
                            // Direct push message: what 17, arg1 and arg2 set to -1, and the node
                            // in obj.
                            msg.what=17;
                            msg.arg1=-1;
                            msg.arg2=-1;
                            msg.obj=pushFileNode;//得到 其中的 filenode 即可
                            mCmdHandler.sendMessage(msg);
                        }
                        break;
                    case R.id.item_ischeckbox:
                        // Ignores taps whose tag no longer indexes a node, for example after the
                        // list has shrunk.
                        if((Integer)v.getTag() < mFileNodeListObject.size()){
                            // The progress window is shown before the command is sent.
                            MainFrameHandleInstance.getInstance().showProgressWin(true);
                            FileNode mFileNode = mFileNodeListObject.get((Integer)v.getTag());
                            int cmdID = 1;

                            // Origin type 2 maps to sub-command 2 and type 1 to sub-command 3. Any
                            // other origin maps to 2 when the node is a favorite, otherwise to 1.
                            int originTypeSource = mFileNode.getfileOriginType();
                            if(originTypeSource == 2){
                                cmdID = 2;
                            }else if(originTypeSource == 1){
                                cmdID = 3;
                            }else{
                                if(mFileNode.isFileIsFavorite()){
                                    cmdID = 2;
                                }else{
                                    cmdID = 1;
                                }
                            }
                            // Sends command 51 with the sub-command, the row position and the
                            // node.
                            App.sendCommandHandlerMessage(mCmdHandler, 51, cmdID,
                                    (Integer)v.getTag(), mFileNode);
                        }
                        break;
                }
            }
        };
    }
    
    
    /*
     * update the file node item view
     * @param updateType: 1:update item value, 2:update thumb, 4:update favorite
     */
    @Override
    public void updateItemView(int nPos, View showView, int updateType)
    {
        if(mFileNodeListObject!=null)
        {
            int listSize = mFileNodeListObject.size();
            // Refreshes for positions past the end of the list, or with no view, are dropped.
            if(listSize==0  ||  listSize<=nPos  ||  showView==null) return;
            
            FileNode tNode = mFileNodeListObject.get(nPos);
            // Types 1 and 2 refresh values or the thumbnail. Type 4 casts to the base
            // FileListViewItem to refresh only the favorite mark. Other types are ignored.
            if(updateType == 1){
                ((DlnaPictureFileListViewItem)showView.getTag()).updateItemValue(nPos,tNode);
            }else if(updateType == 2){
                ((DlnaPictureFileListViewItem)showView.getTag()).updateItemImage(tNode);
            }else if(updateType ==4){
                ((FileListViewItem)showView.getTag()).updateItemFavorite(tNode);
            }
        }
    }
    

}
