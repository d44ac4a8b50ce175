/*
 * Content view for one pane of a DLNA document list, able to show the same files as a list or as a
 * grid. It builds a list adapter and a grid adapter over the node array reached through its data
 * source handle, and both adapters send their click messages to mHandler. The grid's column count
 * and spacing come from a DlnaSlideSetFileListGridView.
 */
package com.solmevel.viewrelated.DlnaSlideFileManagerAc.ShowFileListView;

import android.content.Context;

import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowContentView;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;
import com.solmevel.viewrelated.DlnaSlideFileManagerAc.ShowFileListView.Adapter.DlnaSlideDocumentFileListShowGridAdapter;
import com.solmevel.viewrelated.DlnaSlideFileManagerAc.ShowFileListView.Adapter.DlnaSlideFileListShowListAdapter;
import com.solmevel.viewrelated.DlnaSlideFileManagerAc.ShowFileListView.Adapter.Item.DlnaSlideSetFileListGridView;
import com.solmevel.viewrelated.basicframe.interfaces.IThumbImageHandleNotifyDelegate;

public class DlnaSlideDocumentShowContentView extends
		DlnaSlideFileListShowContentView implements IThumbImageHandleNotifyDelegate{

	public DlnaSlideDocumentShowContentView(Context context,int DlnaType, SlideFileListShowContentView.DlnaFileType fileListShowViewDDlnaFileType,
			boolean isPreLoadDataSource,int typeInByDateORBySource)
	{
		super(context, DlnaType, fileListShowViewDDlnaFileType,isPreLoadDataSource,typeInByDateORBySource);		
	}
	
	@Override
	protected void initFileListAdapterValue(){
		// The ListView is passed in so the list adapter can read its last visible row when placing
		// the push popup.
		mFileListAdapter = new DlnaSlideFileListShowListAdapter(
				mContext,
				fileListDataSourceOptHandle
						.getFileListDataSourceAcceptHandle()
						.getFileNodeArrayManage().getFileNodeArray(), mHandler,mFileListListShowView);
		
		/**
		 * 设置list的适配器
		 * 
		 * */
		mFileListListShowView.setAdapter(mFileListAdapter);
		
		/************************** Grid Show ***********************************/
		mFileGridAdapter = new DlnaSlideDocumentFileListShowGridAdapter(
				mContext,
				fileListDataSourceOptHandle
				.getFileListDataSourceAcceptHandle()
				.getFileNodeArrayManage().getFileNodeArray(), this.mHandler);

		// Both adapters receive the node array reached through the same handle chain, so list and
		// grid show the same nodes.
		mFileListGridShowView.setAdapter(mFileGridAdapter);
		/************************** Grid Show ***********************************/
		
	}
	
	/**
	 * 
	 * Document页面的GridView的属性设置可以单独处理
	 * 
	 * */
	@Override
	protected void setGridViewProperty(){
		mSetFileListGridView =new  DlnaSlideSetFileListGridView();
		mFileListGridShowView
		.setNumColumns(mSetFileListGridView.getNumColumns());
		
		// Horizontal and vertical spacing both take the single value from the helper.
		mFileListGridShowView.setHorizontalSpacing(mSetFileListGridView.getSpacing());
		mFileListGridShowView.setVerticalSpacing(mSetFileListGridView.getSpacing());
	}

}
