/*
 * Hosts two file lists, one local and one for the remote device, that share a single center layout
 * under a tab bar, and fetches each list's first data only once. A subclass sets its content view
 * and then calls initChildViewContentInfo, which registers a broadcast receiver and builds the
 * show views, navigation views and tab bar, each step using objects from the step before. Tab
 * switches, root list requests, WPS save and close, and picture deletes arrive as broadcasts, and
 * TabbarChangeShowReceiver routes them. mFileListAcceptStatus records which sides have been
 * fetched, and onDestroy unregisters the receiver before releasing the views.
 */
package com.solmevel.viewrelated.basicframe;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.explorer.datasource.FileListDataSourceHandle;
import com.solmevel.handlerelated.explorer.datasource.thread.FileListDataSourceRunnable;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.filesourcemanage.filenodewpsopen.OpenFileUseWPS_Operation;
import com.solmevel.handlerelated.filesourcemanage.filenodewpsopen.UploadWpsFileJNIWin;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.handlerelated.thumbnails.ThumbImageParserHandle;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.basicframe.filelist.FileListShowView;
import com.solmevel.viewrelated.basicframe.filelist.showview.NaviShowView;
import com.solmevel.viewrelated.basicframe.navigate.NavigateBarView;
import com.solmevel.viewrelated.basicframe.navigate.NavigateView;

import iogearnew.wd.activities.R;

/**
 * 带有Local和远程设备两个页签的文件浏览基础Activity。
 * 子类需要调用initChildViewContentInfo方法进行初始化，之后调用changeTabBarShowIndex进行数据显示。
 **/

public class TabBarActivity extends Activity
{

    /**
     * 远程设备和Local均未查询过文件列表
     */
    public final static int           FILE_LIST_INIT_STATUS_NONE  = 0;

    /**
     * 只有Local查询过文件列表
     */
    public final static int           FILE_LIST_INIT_STATUS_LOCAL = 1;

    /**
     * 远程页签控件ID
     */
    public final static int          ID_RIGHT_TABBAR_VIEW  = 11;

    public final static int          ID_LEFT_TABBAR_VIEW  = 12;

    public final static int          ID_Middle_TABBAR_VIEW  = 13;

    public final static int          ID_ACTIVITY_SHOW_LAYOUT  = 1;

    /**
     * 标记当前tabbar是在驱动器还是在个人设备界面
     */
    protected boolean                     mIsLocal;
    
    /**
     * 只有远程设备查询过文件列表
     */
    public final static int           FILE_LIST_INIT_STATUS_DEVICE  = 2;

    /**
     * 远程设备和Local都查询过文件列表
     */
    public final static int           FILE_LIST_INIT_STATUS_ALL  = 3;

    /**
     * 标记被查询的页签状态，即为0驱动器和远程设备都没有被请求查询子树
     */
    protected int                         mFileListAcceptStatus     = FILE_LIST_INIT_STATUS_NONE;

    /**
     * Activity的总布局
     */
    protected RelativeLayout              mActivityShowLayout;
    /**
     * 展示页签的Bar
     */
    protected TabBarView                  mRightTabBarView;
    /**
     * 中心视窗为被分隔出来，用于统一布局
     */
    protected RelativeLayout              mRightCenterShowView;
    /**
     * 右侧页签Local显示文件流控制器
     */
    protected NavigateView                mRightLocalNaviView;
    /**
     * 右侧Local页签显示的View
     */
    protected FileListShowView            mRightLocalShowView;
    /**
     * 右侧页签RemoteHost显示的文件列表控制器
     */
    protected NavigateView                mRightDeviceNaviView;

    /**
     * 右侧页签RemoteHost显示的View
     */
    protected FileListShowView            mRightDeviceShowView;

    /**
     * 接收页签切换、根目录列表、WPS及删除图片等广播的接收器
     */
    private TabbarChangeShowReceiver      mTabbarChangeShowBoadcastReceiver = null;
    
    /**
     * WPS广播中保存或打开的文件路径
     */
    private String                        mWPSFilePathOfOpen          = "";
        

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Registers this activity as the current context and passes the tab bar field as it stands as
     * the parent of the progress window, so that field is null until initChildViewContentInfo has
     * run. The orientation is locked to portrait on phones and to landscape otherwise.
     */
    @Override
    protected void onResume()
    {
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        MainFrameHandleInstance.getInstance().alterProgressParentView(this.mRightTabBarView);
        if (AppSrceenInfo.getInstance().isPhoneVersion())
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        
        super.onResume();
    }

    /**
     * 做退出前的相关收尾工作，尤其是广播和bitmap资源的回收工作
     */
    @Override
    protected void onDestroy()
    {
        // The receiver is unregistered first so that no broadcast runs its handlers while the
        // fields below are being cleared. This relies on the receiver that
        // initChildViewContentInfo registered.
        unRegisterTabbarChangeBoadcastReceiverHandle(this);
        MainFrameHandleInstance.getInstance().alterProgressParentView(null);
        MainFrameHandleInstance.getInstance().closeProgressWin();
        // Must come before clearPropertyInfo, which sets both navigation views to null and would
        // turn these calls into no-ops.
        deleleCenterView(mRightDeviceNaviView);
        deleleCenterView(mRightLocalNaviView);
        this.clearPropertyInfo();
        // Once the view references are dropped, the image loader's memory cache and the thumbnail
        // data are cleared to release bitmaps before the activity goes away.
        ImageLoader.getInstance().clearMemoryCache();
        ThumbImageParserHandle.getInstance().clearThumbImageHandlerData();
        System.gc();
        super.onDestroy();
    }
    
    @Override
    public void finish()
    {
        super.finish();
    }

    /**
     * 注册广播，并初始化显示View、页签和主布局
     */
    protected void initChildViewContentInfo()
    {
        // Order matters here. The show views must exist before initTabbarViewContentInfo wraps
        // them in navigation views, and the tab bar and layout are looked up by id, so
        // setContentView must already have run.
        this.registerTabbarChangeShowBoadcastReceiverHandle(this);
        this.initShowViewContentInfo();
        this.initTabbarViewContentInfo();
        this.initActivityShowLayoutContentInfo();
    }

    /**
     * 初始化显示View
     */
    protected void initShowViewContentInfo()
    {
        this.initRightShowViewContentInfo();
    }

    /**
     * 初始化右方的文件列表展示View
     */
    protected void initRightShowViewContentInfo()
    {
        // 初始化右方
        mRightLocalShowView = new FileListShowView(this, true);
        // The flag passed is true for the local list and false for the device list. Each view owns
        // the data source handle that changeTabBarShowIndex uses.
        mRightDeviceShowView = new FileListShowView(this, false);
    }
    
    /**
     * 初始化页签
     */
    protected void initTabbarViewContentInfo()
    {
        // The center layout is created first because both navigation views are built with it as
        // their shared container.
        this.initRightCenterShowViewContentInfo();
        this.initRightTabBarViewContentInfo(false);
    }
    
    /**
     * 初始化右方中心层
     */
    protected void initRightCenterShowViewContentInfo()
    {
        mRightCenterShowView = new RelativeLayout(this);
    }
    
    
    /**
     * 初始化右方的导航和页签
     * @param isPhone 未使用
     */
    protected void initRightTabBarViewContentInfo(boolean isPhone)
    {
        // Each side gets its own navigation bar and navigation view, but both are built over the
        // same center layout.
        NavigateBarView rightLocalNaviBarView = new NavigateBarView(this);
        NavigateBarView rightDeviceNaviBarView = new NavigateBarView(this);
        mRightLocalNaviView = new NavigateView(mRightCenterShowView, rightLocalNaviBarView, mRightLocalShowView);
        mRightDeviceNaviView = new NavigateView(mRightCenterShowView, rightDeviceNaviBarView, mRightDeviceShowView);
        // The starting tab comes from the saved show status and is handed to the tab bar together
        // with both navigation views.
        int showStatus = RegistDeviceUserInfoInStance.getInstance().getCurShowStatus();
        mRightTabBarView = (TabBarView)findViewById(R.id.mRightTabBarView);
        mRightTabBarView.initChildValue(showStatus, mRightCenterShowView, mRightLocalNaviView, mRightDeviceNaviView);
    }
    /**
     * 获取主布局
     */
    protected void initActivityShowLayoutContentInfo()
    {
        mActivityShowLayout = (RelativeLayout)findViewById(R.id.layout);
        
    }
    
    /**
     * 改变页签的显示状态，第一次显示某个页签时请求其文件列表。
     * @param showViewStatus 显示的状态，2为Local，其他为远程设备
     */
    public void changeTabBarShowIndex(int showViewStatus)
    {
        LOG.writeMsg(this, 4098, "changeTabBarShowIndex");
        // isNeedData and the handle are set only on a side's first visit. Every other case leaves
        // the handle null and starts no thread.
        boolean isNeedData = false;
        FileListDataSourceHandle filelistDataSourceHandleHandle = null;
       // The status values work like two bits: 1 for local, 2 for device and 3 for both. For
       // example, starting at 0, showing status 2 fetches the local list and moves to 1. A later
       // show with any other status fetches the device list and moves to 3. From 3 no branch
       // matches, so nothing more is fetched.
       if (showViewStatus == 2) 
       {
           mIsLocal=true;
           //如果为初始化状态
           if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_NONE) 
           {
               filelistDataSourceHandleHandle = mRightLocalShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
               isNeedData = true;
               mFileListAcceptStatus = FILE_LIST_INIT_STATUS_LOCAL;
           }
           else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_LOCAL) 
           {
               mFileListAcceptStatus = FILE_LIST_INIT_STATUS_LOCAL;
           }
           else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_DEVICE) 
           {
               filelistDataSourceHandleHandle = mRightLocalShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
               isNeedData = true;
               mFileListAcceptStatus = FILE_LIST_INIT_STATUS_ALL;
           }
        }
       else 
       {
           mIsLocal=false;
           if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_NONE) 
           {
               filelistDataSourceHandleHandle = mRightDeviceShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
               isNeedData = true;
               mFileListAcceptStatus = FILE_LIST_INIT_STATUS_DEVICE;
           }
           else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_LOCAL) 
           {
               filelistDataSourceHandleHandle = mRightDeviceShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
               isNeedData = true;
               mFileListAcceptStatus = FILE_LIST_INIT_STATUS_ALL;
           }
           else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_DEVICE) 
           {
               mFileListAcceptStatus = FILE_LIST_INIT_STATUS_DEVICE;
           }
        }
       if (isNeedData && filelistDataSourceHandleHandle!=null)
       {
            // The fetch runs on a new thread, passing 1 to FileListDataSourceRunnable, so this
            // method returns without waiting for the list.
            Thread thread = new Thread(new FileListDataSourceRunnable(filelistDataSourceHandleHandle,
                    1));
            thread.start();
       }
    }
    
    /**
     * 请求对应页签的根目录文件列表
     * @param isLocal
     */
    protected void acceptRootFileListCommandHandle(boolean isLocal,String rootPath)
    {
        FileListDataSourceHandle filelistDataSourceHandleHandle = null;
        // Returns without starting a thread when that side's views are null, for example after
        // clearPropertyInfo has run.
        if(isLocal){
            if (mRightLocalNaviView == null) return;
            mRightLocalNaviView.popAllNavigateView();
            if (mRightLocalShowView == null) return;
            filelistDataSourceHandleHandle = mRightLocalShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
        }else{
            if (mRightDeviceNaviView == null) return;
            mRightDeviceNaviView.popAllNavigateView();
            if (mRightDeviceShowView == null) return;
            filelistDataSourceHandleHandle = mRightDeviceShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
        }
        // rootPath is passed exactly as the broadcast delivered it, not in the decoded form used
        // for the toolbar. The request runs on its own thread with argument 2.
        Thread thread = new Thread(new FileListDataSourceRunnable(filelistDataSourceHandleHandle ,2, rootPath));
        thread.start();
        
    }
    
    /**
     * 注册广播接收器
     * @param context 用来注册广播的Context
     */
    private void registerTabbarChangeShowBoadcastReceiverHandle(Context context){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TabbarShowChangeNotify");
        intentFilter.addAction("AcceptRootFileListNotifycation");
       // 添加wpsaction
    	boolean wps_function_switch_boolean=getResources().getBoolean(R.bool.wps_function_switch);
    	if(wps_function_switch_boolean)
    	{
	       intentFilter.addAction("cn.wps.moffice.file.save");
	       intentFilter.addAction("cn.wps.moffice.file.close");
    	}
       intentFilter.addAction("delete.picture.broadcast");
        
        // The receiver is kept in a field so that onDestroy can unregister the same instance.
        mTabbarChangeShowBoadcastReceiver = new TabbarChangeShowReceiver();
        context.registerReceiver(mTabbarChangeShowBoadcastReceiver, intentFilter);
    }

    /**
     * 注销广播接收器
     * @param context
     */
    private void unRegisterTabbarChangeBoadcastReceiverHandle(Context context)
    {
        context.unregisterReceiver(mTabbarChangeShowBoadcastReceiver);
    }
    
    /**
     * 由子类决定是否更新toolbar显示的路径
     * @param isDrive
     * @param path
     */
    protected void setToolBarPath(boolean isDrive ,String path) {}
    
    /**
     * 广播接收器，处理页签切换、根目录列表、WPS保存/关闭和删除图片的广播。
     */
    private class TabbarChangeShowReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only actions added to the filter reach this receiver, so action is always one of the
            // strings compared below.
            String action = intent.getAction();
            if (action.equals("TabbarShowChangeNotify"))
            {
                // A missing ShowStatus defaults to 0, which changeTabBarShowIndex treats as the
                // device tab because only 2 selects local.
                int nShowStatus = intent.getIntExtra("ShowStatus", 0);
                changeTabBarShowIndex(nShowStatus);
            }
            else if (action.equals("AcceptRootFileListNotifycation"))
            {
                //广播isLocal标记
                int isLocal=intent.getIntExtra("BroadcastDefaultParam1Key", 0);
                // Any nonzero value selects the local side. The UTF-8 decoded path only updates
                // the toolbar, while the raw string is what acceptRootFileListCommandHandle
                // requests.
                boolean local= isLocal !=0;
                String lpsz=intent.getStringExtra("BroadcastDefaultStringKey");
               String string = UtilTools.getInfoUTF8toStr(lpsz);
               setToolBarPath(local, string);
               acceptRootFileListCommandHandle(local,lpsz);
            }
        	else if(action.equals("cn.wps.moffice.file.save"))
        	{
        		wpsSaveReceiver(intent);
        	}
        	else if(action.equals("cn.wps.moffice.file.close"))
        	{
        		wpsCloseReceiver();
        	}
        	else if (action.equals("delete.picture.broadcast")) 
        	{
                // Returns if either navigation view is null, as is the case after
                // clearPropertyInfo. Otherwise the node is removed from the last show view of
                // whichever side matches isFileIsLocal.
                if(mRightLocalNaviView==null||mRightDeviceNaviView==null) return;
                
        		FileNode fileNode=(FileNode)intent.getSerializableExtra("delete.picture.broadcast.value");
        		if (fileNode.isFileIsLocal()) {
        			((FileListShowView)mRightLocalNaviView.getmShowViewArray().get(mRightLocalNaviView.getmShowViewArray().size()-1)).removeListObject(fileNode);
				}else {

					((FileListShowView)mRightDeviceNaviView.getmShowViewArray().get(mRightDeviceNaviView.getmShowViewArray().size()-1)).removeListObject(fileNode);
				}
        	}
        }
    }
        
        
    /**
     *保存WPS广播接收关闭
     */
    private void wpsCloseReceiver()
    {
        // Acts only when the local navigation is not visible and the device navigation is not
        // invisible. It then takes the last show view of the device navigation and the file that
        // view currently has open.
        if(mRightLocalNaviView.getVisable()!=RelativeLayout.VISIBLE&&mRightDeviceNaviView.getVisable()!=RelativeLayout.INVISIBLE&&mRightDeviceNaviView!=null&&mRightDeviceNaviView.getmShowViewArray()!=null)
        {
            int size=mRightDeviceNaviView.getmShowViewArray().size()-1;
            FileListShowView rigDevView=((FileListShowView)mRightDeviceNaviView.getmShowViewArray().get(size));
            FileNode curFileNode= rigDevView.getCurrOpenFileNode();
            // Uploads only when WPS has reported a path since the last upload, the view is not
            // local, and the file type is one that WPS supports.
            if(curFileNode!=null&&mWPSFilePathOfOpen!=null&&!mWPSFilePathOfOpen.equals("")&&!rigDevView.isLocal())
            {
                String type=curFileNode.getFileType();
                if(OpenFileUseWPS_Operation.isWpsSupportFileType(type))
                {
                    String fileName=curFileNode.getFileName();
                    String savePath=curFileNode.getFileDevPath();
                    // The upload directory is the device path up to its last slash; for example,
                    // "/docs/report.doc" gives "/docs".
                    int lastIndex=savePath.lastIndexOf("/");
                    String mSavePath=savePath.substring(0, lastIndex);
                    UploadWpsFileJNIWin  UWFJW=new  UploadWpsFileJNIWin(rigDevView,mWPSFilePathOfOpen, mSavePath,fileName);
                    UWFJW.Open_Menu_PopWin();
                    // Cleared after the upload popup is opened, so a later close with no new save
                    // does nothing.
                    mWPSFilePathOfOpen=null;
                }
            }  
        }
      
        
    }
    
    
    
    /**
     * 保存WPS广播接收
     */
    private void wpsSaveReceiver(Intent intent)
    {
        // The save path wins when it is present and non-empty. Otherwise the opened file path is
        // kept, which may be null if the intent lacks it, and in that case wpsCloseReceiver skips
        // the upload.
        String savePath=intent.getStringExtra("SavePath");
        String openPath=intent.getStringExtra("OpenFile");
        if(savePath!=null&&!savePath.equals(""))
        {
            mWPSFilePathOfOpen=savePath;
        }
        else
        {
            mWPSFilePathOfOpen=openPath;
        }
    }
    
    /**
     * 移除导航中各显示View的子View
     * @param mNavigateView
     */
    private void deleleCenterView(NavigateView mNavigateView)
    {
        if(mNavigateView!=null&&mNavigateView.getmShowViewArray()!=null)
        {
            // size holds the last index, so the loop visits every show view and runs zero times on
            // an empty list. Each entry must be a NaviShowView for the cast to succeed.
            int size=mNavigateView.getmShowViewArray().size()-1;
            for (int i = 0; i <= size; i++)
            {
                NaviShowView showView=( NaviShowView)mNavigateView.getmShowViewArray().get(i);
                if(showView!=null) showView.removeAllViews();
            }
        }
    }
    /**
     * 清理所有的回收内容
     */
    public void clearPropertyInfo(){
        // Each view first cleans up its own resources, and then the references are dropped. After
        // this, the delete-picture handler and acceptRootFileListCommandHandle return early
        // because the navigation and show views are null.
        if(mRightTabBarView!=null)this.mRightTabBarView.clearPropertyInfo();
        if(mRightDeviceShowView!=null)this.mRightDeviceShowView.clearPropertyInfo();
        if(mRightLocalShowView!=null)this.mRightLocalShowView.clearPropertyInfo();
        this.mActivityShowLayout = null;
        this.mRightTabBarView = null;
        this.mRightCenterShowView = null;
        this.mRightLocalNaviView = null;
        this.mRightDeviceNaviView = null;
        this.mRightLocalShowView = null;
        this.mRightDeviceShowView = null;
        
    }
    
}
