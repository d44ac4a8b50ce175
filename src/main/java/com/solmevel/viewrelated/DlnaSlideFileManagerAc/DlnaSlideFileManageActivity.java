/*
 * Activity that opens the DLNA browser for one media kind, chosen by the integer extra
 * DlnaFileTypeKey, using the mapping noted in setNavTitle. On creation it reads that type and
 * picks a placeholder drawable. It then builds image-loader display options and stores them on the
 * application instance, and only after that builds its child views. It supplies two document-list
 * views as its right-hand content, one listing local files and one listing device files, both
 * built with the same type. The same type also selects the title text in the navigation bar.
 */
package com.solmevel.viewrelated.DlnaSlideFileManagerAc;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.DlnaSlideBaseframe.DlnaSlideTabBarActivity;
import com.solmevel.viewrelated.DlnaSlideBaseframe.Navigate.DlnaNavigateBarView;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;
import com.solmevel.viewrelated.DlnaSlideFileManagerAc.ShowFileListView.DlnaSlideDocumentFileListShowView;

import iogearnew.wd.activities.R;

public class DlnaSlideFileManageActivity extends DlnaSlideTabBarActivity{

	/**
	 * Placeholder image for the loader options; it stays null for type 4 and for any unlisted
	 * type, so those options carry no placeholder.
	 */
	protected Drawable drawable;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explore_filelist_tabbar);
		// Must run before initChildViewContentInfo, because it is what sets mDlnaType from the
		// intent, and the overrides below read that value.
		preLoadDisplayDefaultImage();
		initChildViewContentInfo();
	}
	
	@Override
	protected void initRightShowViewContentInfo() 
	{
		// Both views share mDlnaType and differ only in the Local or Device source they list.
		mLocalShowView = new DlnaSlideDocumentFileListShowView(this,
				mDlnaType,SlideFileListShowContentView.DlnaFileType.Local);
		
		mDeviceShowView = new DlnaSlideDocumentFileListShowView(this,
				mDlnaType,SlideFileListShowContentView.DlnaFileType.Device);
	}
	
	
	/**
	 * Any type other than 4, 2 or 1 leaves the title text untouched.
	 */
	@Override
	protected void setNavTitle(DlnaNavigateBarView dlnaNaviBarView)
	{
		// 4: document, 2: video, 1: audio
		if(mDlnaType == 4)
		{
			dlnaNaviBarView.setDlnaTitleTv(Strings.getString(R.string.Main_Label_Document,
					this));	
		}
		else if(mDlnaType == 2)
		{
			dlnaNaviBarView.setDlnaTitleTv(Strings.getString(R.string.Main_Label_Vedio,
					this));
		}
		else if(mDlnaType == 1)
		{
			dlnaNaviBarView.setDlnaTitleTv(Strings.getString(R.string.Main_Label_Music,
					this));
		}
	}
	
	
	@Override
	protected void onDestroy() 
	{
		// Clears only this field; the options built in preLoadDisplayDefaultImage still hold their
		// own reference to the drawable.
		drawable = null;
		super.onDestroy();
	}
	
	
	private void preLoadDisplayDefaultImage()
	{

		// getExtras() must be non-null here; a missing key yields 0, which matches none of the
		// branches below.
		mDlnaType = getIntent().getExtras()
				.getInt("DlnaFileTypeKey");
		
		if(mDlnaType == 4)
		{
			LOG.writeMsg(this, 4098, "Enter DLNA document into the interface");
			
		}
		else if(mDlnaType == 2)
		{
			drawable = getResources().getDrawable(
					R.drawable.phone_explore_movie);
			LOG.writeMsg(this, 4098, "Enter the DLNA video interface");
		}
		else if(mDlnaType == 1)
		{
			drawable = getResources().getDrawable(
					R.drawable.phone_explorer_music);
			LOG.writeMsg(this, 4098, "Enter the DLNA music interface");
		}
				
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(false);
		// RGB_565 uses two bytes per pixel and no alpha channel, half the memory of ARGB_8888.
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.imageScaleType(ImageScaleType.EXACTLY);

		// One drawable serves for failure, loading and empty URI, so all three states look the
		// same.
		builder.showImageOnFail(drawable);
		builder.showImageOnLoading(drawable);
		builder.showImageForEmptyUri(drawable);
		DisplayImageOptions options = builder.build();
		// The options are stored on the application-wide instance rather than kept on this
		// activity.
		WDApplication.getInstance().setOptions(options);
	}
	
}
