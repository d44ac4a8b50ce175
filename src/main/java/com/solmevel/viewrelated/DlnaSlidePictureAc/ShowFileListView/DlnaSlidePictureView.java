/*
 * Picture variant of the slide view that creates its three content views:
 * dAllFilesShowContentView, dTop25ShowContentView and dFavoriteShowContentView.
 */
package com.solmevel.viewrelated.DlnaSlidePictureAc.ShowFileListView;

import android.content.Context;
import android.os.Handler;

import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.DlnaSlideView;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;

public class DlnaSlidePictureView extends DlnaSlideView {

	public DlnaSlidePictureView(Context context, Handler handler,
			int mDlnaType, SlideFileListShowContentView.DlnaFileType dlnaFileType) {
		super(context, handler, mDlnaType, dlnaFileType);
	}
	
	@Override
	protected void initListLayout() {
		// Only the first view preloads its data source with source type 0; the other two pass
		// false with types 1 and 2.
		dAllFilesShowContentView = new DlnaSlidePictureShowContentView(mContext, mDlnaType, mDlnaFileType, true, 0);
		dTop25ShowContentView = new DlnaSlidePictureShowContentView(mContext, mDlnaType, mDlnaFileType, false, 1);
		dFavoriteShowContentView = new DlnaSlidePictureShowContentView(mContext, mDlnaType, mDlnaFileType, false, 2);
	}

}
