/*
 * List view for one DLNA source, Local or Device. After the base setup it installs a
 * DlnaSlideDocumentView as its content layout, passing on the type and source it was built with.
 * It exposes the file currently open in that layout, and whether its source is Local.
 */
package com.solmevel.viewrelated.DlnaSlideFileManagerAc.ShowFileListView;

import android.content.Context;

import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowView;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;

public class DlnaSlideDocumentFileListShowView extends DlnaSlideFileListShowView
{
	
	public DlnaSlideDocumentFileListShowView(Context context,int DlnaType,SlideFileListShowContentView.DlnaFileType fileListShowViewDDlnaFileType) 
	{
		super(context,DlnaType,fileListShowViewDDlnaFileType);
	}
	/**
	 * 该函数作用：初始化文档列表的显示ui界面(全部文件、top25文件、或者是收藏文件)
	 * 
	 * 
	 * */
	@Override
	protected void initUIObject(int DlnaType,SlideFileListShowContentView.DlnaFileType DlnaFileType){
		super.initUIObject(DlnaType, DlnaFileType);
		// Assigned after super.initUIObject, so any content layout set by the base call is
		// replaced.
		mShowContentViewLayout = new DlnaSlideDocumentView(mContext, mHandler, DlnaType,DlnaFileType);
		
	}
	
	/**
	 * 获取当前在预览界面正在打开的文件
	 * */
	public FileNode getCurrOpenFileNode() 
	{
		// Returns null until initUIObject has assigned the layout; after that it asks the layout.
		return ((mShowContentViewLayout == null) ? null : (mShowContentViewLayout
				.getCurrOpenFileNode()));
	}
	
	public boolean isLocal(){
		return mDlnaFileType==SlideFileListShowContentView.DlnaFileType.Local;
	}
	
}
