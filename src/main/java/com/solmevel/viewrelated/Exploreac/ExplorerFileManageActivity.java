/*
 * Hosts a two-pane file explorer on top of TabBarActivity, with a local pane and a device pane,
 * and shows toasts for copy-task notifications. Each pane has a show view that holds a toolbar and
 * a content list built from the same data-source handle, plus a navigation view that wraps it and
 * is handed to the tab bar. onCreate sets the layout, stores image display options on the
 * application, runs the inherited child-view setup and then registers a broadcast receiver.
 * onDestroy unregisters that receiver. The back key pops navigation in whichever pane mIsLocal
 * marks as active.
 */
package com.solmevel.viewrelated.Exploreac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.Exploreac.Navigate.ExplorerNavigateBarView;
import com.solmevel.viewrelated.Exploreac.Navigate.ExplorerNavigateView;
import com.solmevel.viewrelated.Exploreac.ShowFileListView.ExplorerFileListShowContentView;
import com.solmevel.viewrelated.Exploreac.ShowFileListView.ExplorerFileListShowView;
import com.solmevel.viewrelated.Exploreac.ShowFileListView.ExplorerFileListToolBarView;
import com.solmevel.viewrelated.basicframe.TabBarActivity;
import com.solmevel.viewrelated.basicframe.TabBarView;
import com.solmevel.viewrelated.basicframe.filelist.FileListShowContentView;
import com.solmevel.viewrelated.basicframe.filelist.FileListToolBarView;
import com.solmevel.viewrelated.basicframe.navigate.NavigateBarView;

import iogearnew.wd.activities.R;

public class ExplorerFileManageActivity extends TabBarActivity{
	
	//initView	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because initRightTabBarViewContentInfo looks up
		// R.id.mRightTabBarView with findViewById.
		setContentView(R.layout.activity_explore_filelist_tabbar);

		// The options are stored on the application singleton before the child views are built.
		preLoadDisplayDefaultImage();		
		
		initChildViewContentInfo();
		
		// Registered last and paired with the unregister call in onDestroy.
		registTransferReceiver();
	}
	
	private void preLoadDisplayDefaultImage()
	{
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha, which halves
		// bitmap memory.
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		DisplayImageOptions options = builder.build();
		WDApplication.getInstance().setOptions(options);
	}
	
	@Override
	protected void onDestroy() {		
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// this relies on onCreate having finished registration.
		unregisterReceiver(transferReceiver);
		super.onDestroy();
	}
	
	//initSubFrame
	@Override
	protected void initRightShowViewContentInfo() {
		// The boolean tells the two panes apart: the local pane gets true and the device pane gets
		// false.
		mRightLocalShowView = new ExplorerFileListShowView(this, true);
		FileListToolBarView rightLocalToolBarView = new ExplorerFileListToolBarView(mRightLocalShowView.getContext());
		// The content list gets the pane's own data-source handle, so the toolbar and the list in
		// one pane share one data source.
		FileListShowContentView showLocalfileView = new ExplorerFileListShowContentView(mRightLocalShowView, mRightLocalShowView.getFilelistDataSourceOptHandle());
		mRightLocalShowView.setShowViewLayout(rightLocalToolBarView, showLocalfileView);
			
		mRightDeviceShowView = new ExplorerFileListShowView(this, false);
		FileListToolBarView rightDeviceToolBarView = new ExplorerFileListToolBarView(mRightDeviceShowView.getContext());
		FileListShowContentView showDevicefileView = new ExplorerFileListShowContentView(mRightDeviceShowView, mRightDeviceShowView.getFilelistDataSourceOptHandle());
		mRightDeviceShowView.setShowViewLayout(rightDeviceToolBarView, showDevicefileView);				
	}
	
	@Override
	protected void initRightTabBarViewContentInfo(boolean isPhoneVersion) {
		
		//NavigateView	
		NavigateBarView rightLocalNaviBarView = new ExplorerNavigateBarView(this);
		// Both bars hide their search layout. Only the device navigation view enables search, in a
		// later step.
		NavigateBarView rightDeviceNaviBarView = new ExplorerNavigateBarView(this);
		rightLocalNaviBarView.hideSearchLayout();
		rightDeviceNaviBarView.hideSearchLayout();
		// Expects mRightLocalShowView and mRightDeviceShowView to exist already, so
		// initRightShowViewContentInfo has to run before this method.
		mRightLocalNaviView = new ExplorerNavigateView(mRightCenterShowView, rightLocalNaviBarView,mRightLocalShowView );
		mRightDeviceNaviView = new ExplorerNavigateView( mRightCenterShowView, rightDeviceNaviBarView, mRightDeviceShowView);	
		mRightDeviceNaviView.setNeedSearch( true );
		
		// The user-record singleton's current show status is handed to the tab bar together with
		// both navigation views.
		int showStatus = RegistDeviceUserInfoInStance.getInstance().getCurShowStatus();
		
		mRightTabBarView = (TabBarView) findViewById(R.id.mRightTabBarView);
		mRightTabBarView.initChildValue(showStatus, mRightCenterShowView, mRightLocalNaviView, mRightDeviceNaviView );
	}	
	
	//differentFuctionRealize
	
	//显示列表当前页面的提示文字
	@Override
	protected void setToolBarPath( boolean isLocal, String path ){
		// Both show views were created as ExplorerFileListShowView, so the casts hold. isLocal
		// only picks which pane's path label changes.
		if ( isLocal ){
			((ExplorerFileListShowView)mRightLocalShowView).getToolbarLayout().getPathTextView().setText(path);	
			return;
		}
		((ExplorerFileListShowView)mRightDeviceShowView).getToolbarLayout().getPathTextView().setText(path);
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK. Returning true consumes it, so back walks up the active
		// pane's navigation instead of finishing the activity.
		if ( 4 == keyCode ){
			if ( this.mIsLocal ){
				mRightLocalNaviView.popFromNavigateView();
			}else{
				mRightDeviceNaviView.popFromNavigateView( );
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//transfer receiver	
	private void registTransferReceiver()
	{
		IntentFilter filter = new IntentFilter();
		// Only broadcasts carrying exactly this action string reach the receiver.
		filter.addAction("CopyTaskCheckTaskNotification");
		registerReceiver(transferReceiver, filter);
	}
	
	/**
	 * Built as a field initializer, so it exists before onCreate registers it and is the same
	 * instance that onDestroy unregisters.
	 */
	private BroadcastReceiver transferReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as 0, which is ignored. 40, 50 and 60 show a toast, and unknown
			// codes are ignored.
			int param = intent.getIntExtra(
					"BroadcastDefaultParam2Key", 0);
			switch (param) {
			case 0:
				break;
			case 40:
			{
				// Each handled code maps to one localized string, which goes to the application's
				// showToast with 0 as its second argument.
				String alartSrt = Strings.getString(R.string.Transfer_MSG_File_Operate_Power_Alart, LanguageInfo.isAUTO, context);
				WDApplication.getInstance().showToast(alartSrt, 0);
			}
			break;		
			case 50:
			{
				String alartSrt = Strings.getString(R.string.Explorer_MSG_File_Operate_File_Exist, LanguageInfo.isAUTO, context);
				WDApplication.getInstance().showToast(alartSrt, 0);
			}
			break;	
			case 60:
			{
				String alartSrt = Strings.getString(R.string.Transfer_MSG_File_Operate_Storage_Local, LanguageInfo.isAUTO, context);
				WDApplication.getInstance().showToast(alartSrt, 0);
			}
			break;
					
			default:
				break;
			}

		}
	};	
	
	
}
