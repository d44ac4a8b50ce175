/*
 * Slide view whose three content panes are all document content views, each sharing this view's
 * DLNA type and source.
 */
package com.solmevel.viewrelated.DlnaSlideFileManagerAc.ShowFileListView;

import android.content.Context;
import android.os.Handler;

import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.DlnaSlideView;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;

public class DlnaSlideDocumentView extends DlnaSlideView {

	public DlnaSlideDocumentView(Context context,Handler handler,int mDlnaType ,SlideFileListShowContentView.DlnaFileType fileListShowViewDlnaFileType)
	{
		super(context, handler, mDlnaType,fileListShowViewDlnaFileType);
	}
	
	@Override
	protected void initListLayout()
	{
		// Each pane gets its own last-argument code, 0, 1 or 2, and the middle pane is the only
		// one built with the preload flag false.
		dAllFilesShowContentView= new DlnaSlideDocumentShowContentView(mContext,
				mDlnaType,mDlnaFileType,true,0);
		
		dTop25ShowContentView= new DlnaSlideDocumentShowContentView(mContext,
				mDlnaType,mDlnaFileType,false,1);
		
		dFavoriteShowContentView= new DlnaSlideDocumentShowContentView(mContext,
				mDlnaType,mDlnaFileType,true,2);
	}
	
}
