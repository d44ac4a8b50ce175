/*
 * Hosts the slide picture browser. onCreate sets the tab bar layout, reads the file type from the
 * intent, installs the app-wide image loader options and only then builds the child views. That
 * order matters because initRightShowViewContentInfo passes mDlnaType to both the local and the
 * device list views, and list items read the options from WDApplication when they load thumbnails.
 */
package com.solmevel.viewrelated.DlnaSlidePictureAc;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.solmevel.application.WDApplication;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.DlnaSlideBaseframe.DlnaSlideTabBarActivity;
import com.solmevel.viewrelated.DlnaSlideBaseframe.Navigate.DlnaNavigateBarView;
import com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;
import com.solmevel.viewrelated.DlnaSlidePictureAc.ShowFileListView.DlnaSlidePictureFileListShowView;

import iogearnew.wd.activities.R;

public class DlnaSlidePictureFileManageActivity extends DlnaSlideTabBarActivity {

	protected Drawable drawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explore_filelist_tabbar);
		preLoadDisplayDefaultImage();
		initChildViewContentInfo();
	}

	@Override
	protected void initRightShowViewContentInfo() {
		mLocalShowView = new DlnaSlidePictureFileListShowView(this, mDlnaType, SlideFileListShowContentView.DlnaFileType.Local);
		mDeviceShowView = new DlnaSlidePictureFileListShowView(this, mDlnaType, SlideFileListShowContentView.DlnaFileType.Device);
	}

	@Override
	protected void setNavTitle(DlnaNavigateBarView dlnaNaviBarView) {
		// Only type 3 sets a title; other types leave the navigation bar title as it is.
		if (mDlnaType == 3) {
			dlnaNaviBarView.setDlnaTitleTv(Strings.getString(R.string.Main_Label_Photo, this));
		}
	}

	private void preLoadDisplayDefaultImage() {
		// The launching intent must carry extras; if this key is absent, getInt returns 0.
		mDlnaType = this.getIntent().getExtras().getInt("DlnaFileTypeKey");
		if (mDlnaType == 3) {
			// For any other type, drawable stays null, and that null goes to all three placeholder
			// settings below.
			drawable = getResources().getDrawable(R.drawable.phone_explore_image);
		}
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(false);
		// RGB_565 uses 2 bytes per pixel instead of 4, halving cached thumbnail memory but
		// dropping alpha.
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.showImageOnFail(drawable);
		builder.showImageOnLoading(drawable);
		builder.showImageForEmptyUri(drawable);
		DisplayImageOptions displayImageOptions = builder.build();
		WDApplication.getInstance().setOptions(displayImageOptions);
	}

}
