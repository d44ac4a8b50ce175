/*
 * Sets up the process-wide state when the app starts, then acts as a shared holder for that state.
 * onCreate installs the crash handler and opens the database helper. It then sets vendor paths,
 * language, cache folders, native device search and messaging, optional P2P, the image loader,
 * broadcast receivers and the saved list display and sort choices. The order matters because later
 * steps read values that earlier steps set. Other code reaches the single instance through
 * getInstance, the cast manager through a static lazy getter, and persistent flags through the
 * SharedPreferences files "updata" and "showAndSortStyle".
 */
package com.solmevel.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.google.castcompanionlibrary.cast.VideoCastManager;
import com.google.castcompanionlibrary.utils.Utils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.wd.vendor.DeviceVendor;
import com.solmevel.common.utils.AppPathInfo;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.backup.mediafile.BackupFinishedBroadcastReceiver;
import com.solmevel.handlerelated.dbmanage.helper.WdSQLite;
import com.solmevel.handlerelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import com.solmevel.handlerelated.logmanage.AppException;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.handlerelated.wifimanage.receiver.WifiChangeReceiver;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.p2pmodule.P2PJniLibInstance;
import com.solmevel.librelated.searchmodule.DeviceSearchJniLibInstance;

import iogearnew.wd.activities.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WDApplication extends Application{

	private SharedPreferences languageRecord;	
	public static SharedPreferences cacheRecord;
	private SharedPreferences updataPormit;
	private DisplayImageOptions options;
	/**
	 * Set at the very start of onCreate, so getInstance returns null until then.
	 */
	private static WDApplication wdApplication;
	private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
	private List<String> sharePaths = new ArrayList<String>();
	private String savePath="";
	private WdSQLite wdSQLite = null;

	private boolean isHaveBaidu=false;
	private boolean isHaveDropbox=false;
    private int showStyle=102;
	private int sortStyle=204;

	private String curFilePath = "";
	/**
	 * Read from resources in onCreate, so getCastManager depends on onCreate having run before its
	 * first call.
	 */
	private static String APPLICATION_ID;
    private Toast mToast;
    
    public static final double VOLUME_INCREMENT = 0.05;
    /**
     * Created on the first getCastManager call and then kept for as long as the process lives.
     */
    private static VideoCastManager mCastMgr = null;  
	
	public void setOptions(DisplayImageOptions options) {
		this.options = null;
		this.options = options;
	}
	
	public DisplayImageOptions getOptions() {
		return options;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Published first so that getInstance already works for any code the later init steps run.
		wdApplication=this;
		// Installed before the other steps so exceptions thrown during the rest of startup reach
		// it. A handler given to setUncaughtExceptionHandler after this point is not installed by
		// this class.
		Thread.setDefaultUncaughtExceptionHandler(getUncaughtExceptionHandler());
		
		wdSQLite = new WdSQLite(this, getString(R.string.App_Name));
		
		APPLICATION_ID = getString(R.string.Chromecast_Label_App_Id);
		
		Utils.saveFloatToPreference(getApplicationContext(),
                "volume-increment", (float) VOLUME_INCREMENT);
		
		// Must run before initShowImageMemory. It sets AppPathInfo.app_package_name, and the
		// thumbnail disk cache path is built from that value.
		initApplicationInformation();
		initShowImageMemory();
		rigistaReplace();
		// Receivers registered on the Application context stay registered for as long as the
		// process lives.
		registerReceiver(new WifiChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		registerReceiver(new BackupFinishedBroadcastReceiver(), new IntentFilter("BackupCompletedStatusNotification"));
		// Runs last and overwrites the initial showStyle and sortStyle values with the saved ones.
		initShowAndSortStyle();
		LOG.writeMsg(this, 2,"application init");
	}

	/**
	 * Creates the manager on first use with APPLICATION_ID. On every call it then points the
	 * manager at the given context and reapplies the stop-on-disconnect choice. That choice is
	 * true only when the "termination_policy" preference equals "1". A missing value or any other
	 * string gives false, and putting the constant first keeps a null value from being
	 * dereferenced.
	 */
	public static VideoCastManager getCastManager(Context context) {
        if (null == mCastMgr) {
            mCastMgr = VideoCastManager.initialize(context, APPLICATION_ID, null, null);
            mCastMgr.enableFeatures(7);
        }
        // in case the application context has changed
        mCastMgr.setContext(context);
        boolean shouldStopOnExit = "1".equals(
                Utils.getStringFromPreference(context,
                        "termination_policy"));
        mCastMgr.setStopOnDisconnect(shouldStopOnExit);
        return mCastMgr;
    }

	/** 应用程序结束 **/
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	/**
	 * @Title: initApplicationInformation
	 * @Description:初始化应用支持厂商等信息
	 */
	private void initApplicationInformation() {
		// Sets app_package_name before createTempCacheDir builds folder paths from it.
		initAppVendorValue();
		initMulitLanguage();
		createTempCacheDir();
		initDeviceJniLibValue();
		// P2P setup runs only when the pp_function_switch boolean resource is true.
		if (this.getResources().getBoolean(R.bool.pp_function_switch))
		{
			initP2P();
		}
		initFrameHandlerValue();
		// The returned instance is discarded; the call only obtains the singleton during startup.
		CloudFilesStatusParserHandle.getInstance();
	}
	
	@SuppressLint("DefaultLocale")
	private void initAppVendorValue() {
		AppPathInfo.app_package_name = "/" + getString(R.string.App_Name);
		// Stored upper-cased with the default locale, so a resource value "power7" becomes
		// "POWER7".
		DeviceVendor.DEVICEVENDOR = getString(R.string.App_Vendor_Info).toUpperCase();
	}

	/**
	 * @Title: initMulitLanguage
	 * @Description:多语言支持处理
	 */
	private void initMulitLanguage() {
		Strings.initLanguage(this);//读取应用支持多语言设置
		Strings.setLanguage(this, LanguageInfo.getInstance().getSetLanguage(this));//设置显示界面多语言
		LanguageInfo.getInstance().getLanguageRecord(this);//读取上一次保留的多语言设置值（保留的多语言是在界面显示状态）
	}
	
	/**
	 * @Title: createTempCacheDir
	 * @Description:创建应用本地缓存目录
	 */
	private void createTempCacheDir() {	
		UtilTools.createFolderInSdcard(AppPathInfo.getLogPath());
		UtilTools.createFolderInSdcard(AppPathInfo.getThumbPath());
		UtilTools.createFolderInSdcard(AppPathInfo.getOpenFileSavePath());
		// Media scanners skip a folder that holds a .nomedia file, which keeps the cached
		// thumbnails and logs out of gallery apps.
		UtilTools.createFileInfSdcard(AppPathInfo.getNoMediaFilePath());
	}

	/**
	 * @Title: initDeviceJniLibValue
	 * @Description:初始化jni使用
	 */
	private void initDeviceJniLibValue() {
		DeviceCommunicateJniLibInstance.getInstance().initDeviceCommunicateInter();
		DeviceSearchJniLibInstance.getInstance().initSearchDevice();
		DeviceSearchJniLibInstance.getInstance().sendSearchMessageCycle();
	}

	/**
	 * @Title: initFrameHandlerValue
	 * @Description:初始化主框架消息处理
	 */
	private void initFrameHandlerValue() {
		MainFrameHandleInstance.getInstance().initMainFrameHandle();
	}

	public void initP2P() {
		P2PJniLibInstance.getInstance().initJniLibInstance();
		P2PJniLibInstance.getInstance().initSetDevVer();
		P2PJniLibInstance.getInstance().initSetAndroidVer();
	}

	
	/**
	 * @Title: initShowImageMemory
	 * @Description:初始化加载图片内存，使用universal imageloader第三方框架
	 */
	private void initShowImageMemory() {
		initImageLoader(getApplicationContext());
		// These default options are returned by getOptions. Images are cached in memory and on
		// disk, EXIF orientation is ignored and loading waits 10 ms. RGB_565 uses 2 bytes per
		// pixel instead of 4, so a 300x300 bitmap takes 180,000 bytes instead of 360,000.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true) 
				.cacheOnDisk(true)
				.considerExifParams(false) 
				.delayBeforeLoading(10)
				.bitmapConfig(Bitmap.Config.RGB_565) 
				.imageScaleType(ImageScaleType.EXACTLY) 
				.build();
	}

	/**
	 * Configures the global ImageLoader. It uses four worker threads and LIFO order, so the most
	 * recently requested image loads first. Disk files get hashed names in an unlimited cache
	 * under the thumbnail folder. In memory it uses a weak-reference cache with a 2 * 1024 * 1024
	 * = 2,097,152 byte size setting, keeping one size per image at most 300x300. The disk path
	 * comes from getThumbPath, so app_package_name must be set before this runs.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(4)
				.denyCacheImageMultipleSizesInMemory()
				.threadPoolSize(4)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.memoryCacheExtraOptions(300, 300) // 即保存的每个缓存文件的最大长宽
				.memoryCacheSize(2 * 1024 * 1024)// 缓存大小
				.diskCache(new UnlimitedDiscCache(new File(AppPathInfo.getThumbPath())))
				.memoryCache(new WeakMemoryCache())
				.build();// 开始构建
		ImageLoader.getInstance().init(config);
	}
	
	
	/**
	 * 显示一条Toast消息
	 */
	public void showToast(int resId, int length) {
		// Resolves the text through Strings for the current language setting, then shows it the
		// same way as the String overload.
		String msg = Strings.getString(resId,
				LanguageInfo.isAUTO, this);
		// One Toast is reused. The first call creates it with the given length, and later calls
		// only replace its text. A new message therefore replaces the one on screen instead of
		// queuing, and the length argument no longer changes the duration.
		if (mToast == null) {
			mToast = Toast.makeText(wdApplication, msg, length);
		} else {
			mToast.setText(msg);
		}
		mToast.show();
	}

	/**
	 * Shows text the caller has already resolved, reusing the same Toast as above.
	 */
	public void showToast(String str, int length) {
		if (mToast == null) {
			mToast = Toast.makeText(wdApplication, str, length);
		} else {
			mToast.setText(str);
		}
		mToast.show();
	}
	
	public void showToastMsg(String string, int length) {
		if (mToast == null) {
			mToast = Toast.makeText(wdApplication, string, length);
		} else {
			mToast.setText(string);
		}
		mToast.show();
	}

	/**
	 * Returns null if called before onCreate has run.
	 */
	public static WDApplication getInstance() {  
		return wdApplication;
	}
	
	/**
	 * Recreates the helper with the App_Name database name whenever the field is null; onCreate
	 * normally sets it first.
	 */
	public WdSQLite getWdSQLite()
	{
		if(wdSQLite ==null)
		{
			wdSQLite = new WdSQLite(this, getString(R.string.App_Name));
		}
		return wdSQLite;
	}
	/**
	 * 判断版本是否需要升级
	 * @return
	 */
	public boolean getPormit(String version)
	{
		// The "updata" file is opened lazily on first use, by either this method or setPormit.
		if(updataPormit==null)
		{
			updataPormit=this.getSharedPreferences("updata",0);
		}
		boolean isPormit =  updataPormit.getBoolean("pormit",true);
		String oldversion=updataPormit.getString("version","");
		// Returns true when the saved "pormit" flag is true, which is the default before anything
		// is saved. It also returns true when version differs from the saved one, whose default is
		// "". Example: after setPormit(false, "2.0"), getPormit("2.0") gives false while
		// getPormit("2.1") gives true. version must not be null, because equals is called on it.
		if(isPormit||!version.equals(oldversion))
		{
			return true;
		}
		return false;
	}
	/**
	 * Both values are written together with commit, which writes synchronously before returning.
	 */
	public void setPormit(boolean value, String version)
	{
		if(updataPormit==null)
		{
			updataPormit=this.getSharedPreferences("updata",0);
		}
		SharedPreferences.Editor editor=updataPormit.edit();
		editor.putBoolean("pormit",value);
		editor.putString("version",version);
		editor.commit();
	}

	public SharedPreferences getLanguageRecord() {
		return languageRecord;
	}

	public void setLanguageRecord(SharedPreferences languageRecord) {
		this.languageRecord = languageRecord;
	}

	public void setUncaughtExceptionHandler(
			Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
		this.uncaughtExceptionHandler = uncaughtExceptionHandler;
	}

	/**
	 * Falls back to the AppException instance when no handler was injected before onCreate calls
	 * this method.
	 */
	private Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
		
		if (uncaughtExceptionHandler == null) {
			uncaughtExceptionHandler = AppException.getInstance(this);	
		} 	
		return uncaughtExceptionHandler;
		
	}
	
	
	/**
	 * 覆盖文件的广播
	 */
	private void rigistaReplace(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("CopyTaskCheckTaskNotification");
		registerReceiver(replaceFileBroad, intentFilter);
	}
	
	private BroadcastReceiver replaceFileBroad=new BroadcastReceiver() {
		
		@Override
		public	void onReceive(Context context, Intent intent) {
		}
	};
	
	public boolean getIsHaveBaidu()
	{
		return isHaveBaidu;
	}
	public void setIsHaveBaidu(boolean isHaveBaidu)
	{
		this.isHaveBaidu = isHaveBaidu;
	}
	
	
	public boolean getIsHaveDropbox()
	{
		return isHaveDropbox;
	}
	public void setIsHaveDropbox(boolean isHaveDropbox)
	{
		this.isHaveDropbox = isHaveDropbox;
	}
	
	/**
	 * Returns the list itself, not a copy, so a caller that changes it changes the shared state.
	 */
	public List<String> getSharePaths() {
		return sharePaths;
	}

	public void setSharePaths(List<String> sharePaths) {
		this.sharePaths = sharePaths;
	}
	
	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
	
	public int getShowStyle() {
		return showStyle;
	}

	public String getCurFilePath() {
		return curFilePath;
	}

	public void setCurFilePath(String curFilePath) {
		this.curFilePath = curFilePath;
	}

	/**
	 * Also persists the value under "show" in "showAndSortStyle", so initShowAndSortStyle restores
	 * it on the next start.
	 */
	public void setShowStyle(int showStyle) {
		this.showStyle = showStyle;
		SharedPreferences sp1 = getSharedPreferences("showAndSortStyle", 0);
		SharedPreferences.Editor editor1 = sp1.edit();
		editor1.putInt("show", showStyle);
		editor1.commit();
	}
	
	private void initShowAndSortStyle() {
		SharedPreferences sp1 = getSharedPreferences("showAndSortStyle", 0);
		// With nothing saved, show becomes 101 rather than the field's initial 102, and sort
		// becomes 204.
		showStyle = sp1.getInt("show", 101);
		sortStyle = sp1.getInt("sort", 204);
	}

	public int getSortStyle() {
		return sortStyle;
	}

	/**
	 * Persists the value under the "sort" key, the same way setShowStyle does for "show".
	 */
	public void setSortStyle(int sortStyle) {
		this.sortStyle = sortStyle;
		SharedPreferences sp1 = getSharedPreferences("showAndSortStyle", 0);
		SharedPreferences.Editor editor1 = sp1.edit();
		editor1.putInt("sort", sortStyle);
		editor1.commit();
	}
}
