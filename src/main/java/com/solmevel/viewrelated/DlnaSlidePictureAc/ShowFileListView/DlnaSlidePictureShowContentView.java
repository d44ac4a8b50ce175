/*
 * Picture variant of the slide list content view, which shows one FileNode array through both a
 * list and a grid. initFileListAdapterValue wraps that array in a list adapter and a grid adapter
 * that share mHandler. setGridViewProperty sizes the grid from DlnaPictureSetFileListGridView.
 */
package com.solmevel.viewrelated.DlnaSlidePictureAc.ShowFileListView;

import android.annotation.SuppressLint;
import android.content.Context;

import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowContentView;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;
import com.solmevel.viewrelated.DlnaSlidePictureAc.ShowFileListView.Adapter.DlnaSlidePictureFileListShowGridAdapter;
import com.solmevel.viewrelated.DlnaSlidePictureAc.ShowFileListView.Adapter.DlnaSlidePictureFileListShowListAdapter;
import com.solmevel.viewrelated.DlnaSlidePictureAc.ShowFileListView.Adapter.Item.DlnaPictureSetFileListGridView;
import com.solmevel.viewrelated.basicframe.interfaces.IThumbImageHandleNotifyDelegate;

@SuppressLint("ViewConstructor")
public class DlnaSlidePictureShowContentView extends DlnaSlideFileListShowContentView implements IThumbImageHandleNotifyDelegate {

	public DlnaSlidePictureShowContentView(Context mContext, int mDlnaType,
			SlideFileListShowContentView.DlnaFileType mDlnaFileType, boolean isPreLoadDataSource,
			int getDataSourceType) {
		// isPreLoadDataSource and getDataSourceType pass through unchanged to the base view.
		super(mContext, mDlnaType, mDlnaFileType, isPreLoadDataSource, getDataSourceType);
	}
	
	@Override
	protected void initFileListAdapterValue() {
		// Both adapters take the array from the same getter chain, so the data source handle must
		// already exist when this runs.
		mFileListAdapter = new DlnaSlidePictureFileListShowListAdapter(mContext,fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray(), mHandler,mFileListListShowView);
		mFileListListShowView.setAdapter(mFileListAdapter);
		
		mFileGridAdapter = new DlnaSlidePictureFileListShowGridAdapter(mContext,fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray(), mHandler);
		mFileListGridShowView.setAdapter(mFileGridAdapter);
	}
	
	
	@Override
	protected void setGridViewProperty() {
		mSetFileListGridView = new DlnaPictureSetFileListGridView();
		// Columns and spacing come from the sizing object, and the same spacing value is used
		// horizontally and vertically.
		mFileListGridShowView.setNumColumns(mSetFileListGridView.getNumColumns());
		mFileListGridShowView.setHorizontalSpacing(mSetFileListGridView.getSpacing());
		mFileListGridShowView.setVerticalSpacing(mSetFileListGridView.getSpacing());
	}

}
