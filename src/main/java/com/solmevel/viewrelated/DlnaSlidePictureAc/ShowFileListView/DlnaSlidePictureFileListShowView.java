/*
 * Picture variant of the slide file list view: it lets the base class set up its UI and then
 * installs a DlnaSlidePictureView, built with the same type, file source, context and handler, as
 * the content layout.
 */
package com.solmevel.viewrelated.DlnaSlidePictureAc.ShowFileListView;

import android.annotation.SuppressLint;
import android.content.Context;

import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowView;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;

@SuppressLint("ViewConstructor")
public class DlnaSlidePictureFileListShowView extends DlnaSlideFileListShowView {

	public DlnaSlidePictureFileListShowView(Context context, int mDlnaType, SlideFileListShowContentView.DlnaFileType mDlnaFileType) {
		super(context, mDlnaType, mDlnaFileType);
	}

	@Override
	protected void initUIObject(int mDlnaType, SlideFileListShowContentView.DlnaFileType mDlnaFileType) {
		super.initUIObject(mDlnaType, mDlnaFileType);
		// Assigned after super.initUIObject, so it replaces whatever content layout the base
		// created.
		mShowContentViewLayout = new DlnaSlidePictureView(mContext, mHandler, mDlnaType, mDlnaFileType);
	}

	
}
