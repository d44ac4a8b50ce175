/*
 * Runs the music player screen: it reads a track list and start index from its launch extras,
 * hands them to the shared MusicPlayerInstance, and drives loading, playback, seeking, play modes,
 * removal and casting. Work funnels through the main-thread handler mAudioHandle.
 * AUDIO_LOADDATAOPT starts a worker that posts AUDIO_LOADING, which prepares the stream, and then
 * loads tags and cover. onPrepared enables the controls, and completion posts AUDIO_OPEROR to move
 * on. A one-second timer posts AUDIO_PREPAREINFO to refresh progress. Static fields keep play
 * mode, shuffle table and pause state across instances, so a relaunch can resume the running
 * track.
 */
package com.solmevel.viewrelated.musicplayer.acitivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.cast.MediaInfo;
import com.google.cast.refplayer.GoogleTvStickPushControlActivity;
import com.google.castcompanionlibrary.utils.Utils;
import com.wd.vendor.DeviceVendor;
import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.common.utils.MiniPlayerUtils;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.datasourceopt.FileListDataSourceOptHandleObserver;
import com.solmevel.handlerelated.dbmanage.dbhdobject.MediaDataOpt;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.dlnaorcastcontrol.ChromeCastPushLogicLayer;
import com.solmevel.viewrelated.dlnaorcastcontrol.DlnaAndCastChoicePoPwindow;
import com.solmevel.viewrelated.dlnaorcastcontrol.DlnaPushControlActivity;
import com.solmevel.viewrelated.musicplayer.handler.MusicPlayerInstance;
import com.solmevel.viewrelated.musicplayer.logic.AudioPlayUILogic;
import com.solmevel.viewrelated.musicplayer.logic.SettingsContentObserver;
import com.solmevel.viewrelated.musicplayer.widget.MusicPlayListPopWindowView;
import com.solmevel.viewrelated.musicplayer.widget.MusicVoiceDialog;
import com.solmevel.viewrelated.playerpush.PlayerPush;
import com.solmevel.viewrelated.progressbarview.ProgressWin;
import com.solmevel.viewrelated.sharepop.SharePopWindowView;

import iogearnew.wd.activities.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens for its own button clicks and for buffering and prepared events; playUrl registers this
 * instance on the shared player before each prepare.
 */
public class MusicPlayerActivity extends Activity implements View.OnClickListener,
																																																																																		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener
{
	
	public static final int AUDIO_PREPAREINFO = 0;	//准备信息
	public static final int AUDIO_OPEROR = 1;	//下/上一首分支（按上一首按钮的控制是下一首的ack）
	public static final int AUDIO_INITMUSICUI = 2;	//更新ui
	public static final int AUDIO_LOADDATAOPT = 3;	//播放逻辑
	public static final int AUDIO_LOADING = 5;		//释放进度条，打开图像信息显示
	public static final int AUDIO_UPDATE_UI = 6;	//异步携程执行 点播信息显示处理
	public static final int AUDIO_UPDATE_LOCAL_UI = 111;	//数据播放时候信息显示处理
	public static final int AUDIO_UNENABLE = 7;	//设置ui
	public static final int AUDIO_REMOVE = 8;	//列表处理
	public static final int AUDIO_CURRENT_PLAY = 9; //列表播放
	/**
	 * Values stored in pause_button_press. PLAY means the user last chose playback, which
	 * onBufferingUpdate requires before it resumes after a seek past the buffer.
	 */
	public static final int BUTTON_PLAY_STATUS_PLAY = 0;
	public static final int BUTTON_PLAY_STATUS_PAUSE = 1;
	
	/**
	 * Passed to initMusicPlayer when the launch extras start a new list instead of resuming the
	 * same track.
	 */
	public static final int DEFAULT_PLAY_FALG = 133;	//点播主动请求影音播放的标志位
	
	public static final int HANDLER_SHARE_TO_EMAIL = 11;	//邮件分享
	public static final int HANDLER_SHARE_TO_FAVORATE = 12;//加入收藏
	public static final int HANDLER_SHOW_PROGRESS_WIN = 13;	//打开进度条
	public static final int HANDLER_CLOSE_PROGRESS_WIN = 14;	//关闭进度条

	
	public static final int HANDLER_INCREASE_VOICE = 15;		//增加音量
	public static final int HANDLER_REDUCE_VOICE = 16;		//减少音量
	public static final int REFRESH_POP_WINDOW_PLAY_LIST = 118;
	private ImageButton imgBtnPlayMode = null;	//播放模式（单曲循环-->顺序播放-->列表循环-->随机播放）
	private ImageButton imgBtnPlayPre = null;	//上一首播放按钮
	private ImageButton imgBtnPlayOrStop = null;	//播放暂停按钮
	private ImageButton imgBtnPlayNext = null;		//下一首播放按钮
	private ImageButton imgBtnShare = null;		//分享按钮
	private ImageButton imgBtnMusicList = null;	//播放歌单按钮
	private ImageView imgViewAlbum = null;	//图片显示
	private ImageButton imgBtnDlnaPush = null;	//tv按钮
	private Button btnBack = null;	//返回按钮
	private Button btnDelete = null;//声音控制按钮
	private Button btnPush = null;	//推送按钮
	private SeekBar sekbarTime = null;	//时间进度条
	private TextView tvTimeUsed = null;	//已经播放时间
	private TextView tvTimeAll = null;			//总播放时间
	private TextView tvMusicName = null;		//播放歌名
	private TextView tvMusicArt = null;			//歌手
	private TextView tvMusicAlbum = null;		//专辑
	private TextView tvMusicTopTitle = null;//顶部标题
	private RelativeLayout mActivityLayout; //activity根布局
	private LinearLayout lineLyBack;	//返回

	private ProgressWin progressWin;

	private SharePopWindowView sharePopWindowView;
	private DataSourceOptHandleObserver observer ;
	/**
	 * Set by getBundleData when the launch asks for the same track and the player already exists.
	 * playUrl consumes it once, reusing the running player through sameSongDo instead of preparing
	 * the stream again.
	 */
	private boolean isSameSong = false;
	/**
	 * Static and public. It is set alongside the play button icon by playpause, pauseByPush,
	 * sameSongDo, setPlayBtnRes and the ActionPlayerPlayBtnChange broadcast, and initObj resets it
	 * to PLAY.
	 */
	public static int pause_button_press = 0;	//用户按暂停状态
	/**
	 * Direction of the last manual skip: true after the previous button. Completion replays that
	 * direction through handlerForAudioProOrNext, so after pressing previous, finished tracks keep
	 * stepping backwards.
	 */
	private boolean press_previous = false;
	/**
	 * Cursor into audio_random_list for shuffle mode. It wraps to 0 once it reaches
	 * total_music_num, and setplaymodel resets it when shuffle is entered.
	 */
	private int random_table_pos = 0;
	/**
	 * Becomes 1 when the user drags the seek bar past the buffered secondary progress.
	 * onBufferingUpdate clears it and calls play once the buffer catches up.
	 */
	private int need_resume_play = 0;	//后台缓冲时用户的播放控制逻辑
	/**
	 * True when the launch extras say the tracks are not on the device. Tags and cover are then
	 * read locally instead of downloaded, and the path is used without space conversion.
	 */
	public static boolean isNotDevice = false;
	private String mDownloadSavePath = "";
	public static AudioPlayUILogic mApuLogic;
	/**
	 * Static, so the chosen mode survives reopening the screen; setplaymodel cycles it and
	 * draw_control_status shows it.
	 */
	public static int controlplaystatus = 3;	//默认列表循环
	public static final int AUDIO_REPEAT_ONE = 1; //单曲循环
	public static final int AUDIO_PLAY_LIST = 2;	//列表播放
	public static final int AUDIO_REPEAT_ALL = 3;	//列表循环
	public static final int AUDIO_REPEAT_RANDOM = 4;	//随机播放

	/**
	 * Static shuffle table of list indices. getBundleData nulls it for a new list, and
	 * initTimeProgressBar rebuilds it in order, so it stays unshuffled until shuffle mode is
	 * entered through setplaymodel.
	 */
	private static ArrayList<Integer> audio_random_list = null;
	/**
	 * Count of entries in audio_random_list. initTimeProgressBar, handlerForAudioRemove and
	 * mergeDataToPlayerList keep it in step with the table.
	 */
	private static int total_music_num = 0;
	/**
	 * Last cover bitmap read from a local file; initMiniPlayerView puts it in the notification
	 * when isNotDevice is set.
	 */
	public static Bitmap ablumbit = null;

	private MusicPlayListPopWindowView mMusicPlayListPopWindowView;
	private MusicVoiceDialog mVoiceDialog;
	
	public static final int NOTIFICATION_ID = 7;
	/**
	 * Static notification layout built by initMiniPlayerView;
	 * MiniPlayerUtils.changePlayNotification is called after every play state change here.
	 */
	public static RemoteViews miniPlayerView = null;
	private UpdateMusicInfoReceiver mUpdateMusicInfoReceiver;

	private SettingsContentObserver mSettingsContentObserver;
	private Timer mTimer;


	/**
	 * Created on the main thread, so every case below runs there. The worker thread and the timer
	 * reach the views only by sending messages to this handler or posting to it.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler mAudioHandle = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// arg1 carries the tapped list position; auto_current_play(false) then restarts at
				// that index with no mode-specific adjustment.
				case AUDIO_CURRENT_PLAY:
					MusicPlayerInstance.getInstance().setCurIndex(msg.arg1);
					auto_current_play(false);
					break;
				case AUDIO_LOADDATAOPT:
					setPlayBtnRes();
					loadDataOperation();
					break;
				// Sent one second after onPrepared to build or refresh the notification player.
				case start_miniplayer_flag:
					startMiniPlayer();
					break;
				case AUDIO_INITMUSICUI:
					setPlayBtnRes();
					initMusicInfoShow();
					break;
				case AUDIO_REMOVE:
					handlerForAudioRemove(msg.arg1);
					break;
				case AUDIO_UNENABLE:
					handlerForAudioUnable();
					break;
				case AUDIO_UPDATE_UI:
					handlerForAudioUpdataUI();
					break;
				case AUDIO_UPDATE_LOCAL_UI:
					String playPath = msg.getData().getString("playPath");
					handlerForAudioUpdataLocalUI(playPath);
					break;
				case AUDIO_LOADING:
					handlerForAudioLoading();
					break;
				case AUDIO_OPEROR:	//点击上一首或下一首
					handlerForAudioProOrNext();
					break;
				case AUDIO_PREPAREINFO:
					handlerForAudioPrepareInfo();
					break;
				case HANDLER_SHOW_PROGRESS_WIN:
					showProgressWin(true);
					break;
				case HANDLER_CLOSE_PROGRESS_WIN:
					showProgressWin(false);
					break;
				case HANDLER_INCREASE_VOICE:
					showVoice();
					if(mVoiceDialog != null && mVoiceDialog.isShowing()){
						mVoiceDialog.addVoice();
					}
					break;
				// Sent by SettingsContentObserver. It only refreshes a volume dialog that is
				// already open, unlike the key cases, which open it.
				case SettingsContentObserver.HANDLER_SYSTEM_CHANGE_VOLUME:
					if(mVoiceDialog != null && mVoiceDialog.isShowing()){
						mVoiceDialog.updateVoice();
					}
					break;
				case HANDLER_REDUCE_VOICE:
					showVoice();
					if(mVoiceDialog != null && mVoiceDialog.isShowing()){
						mVoiceDialog.subVoice();
					}
					break;
				// Codes 17 and 18 arrive on this handler, which startDlnaPushActivity hands to the
				// cast/DLNA chooser. Local playback is paused once the push screen opens.
				case 17:  //打开DLNA推送界面
					openDlnaPushActivity();
					pauseByPush();
					break;
				case 18:  //打开ChromeCast推送界面
					openChromeCastActivity();
					pauseByPush();
					break;
				// Keeps the popup list highlight on the current index after a skip.
				case REFRESH_POP_WINDOW_PLAY_LIST:
					//刷新PopWindow ListView的高亮
					mMusicPlayListPopWindowView.getmMusicPlayListAdapter().setCurPosition(MusicPlayerInstance.getInstance().getCurIndex());
					mMusicPlayListPopWindowView.getmMusicPlayListAdapter().notifyDataSetChanged();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Runs on the Timer's own thread, so it only checks state and posts AUDIO_PREPAREINFO.
	 * Skipping while the bar is pressed keeps the timer from moving it under the user's finger.
	 * Skipping before the track is prepared avoids reading times too early.
	 */
	TimerTask mTimerTask = new TimerTask()
	{
		public void run()
		{
			if (MusicPlayerInstance.getInstance().isInitPlayer() == false)
			{
				return;
			}
			// An exception escaping run would end the Timer thread and stop all later ticks, so it
			// is caught here.
			try
			{
				if (sekbarTime.isShown())
				{
					if (!sekbarTime.isPressed()){
						if (MusicPlayerInstance.getInstance().isPrepared()){
							Message msg = mAudioHandle.obtainMessage(); 
							msg.what = AUDIO_PREPAREINFO; 
							msg.sendToTarget();
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// When MainFrameHandleInstance says the process must restart, the screen finishes without
		// building views, so the fields stay null; the null checks in onDestroy cover that case.
		if(MainFrameHandleInstance.getInstance().isNeedRestartProcess(MusicPlayerActivity.this)){
			finish();
		}else{
			// Non-phone devices are locked to landscape and phones to portrait.
			if(!AppSrceenInfo.getInstance().isPhoneVersion()){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
			}
			
			// Views must exist before initLogic, because getBundleData, initTimeProgressBar and
			// the adjust calls set button and seek bar state.
			RelativeLayout  layoutShowFrame = showLayout();	  //添加主体显示页面
		    setContentView(layoutShowFrame); 
		    initChildViewContentInfo(); //初始化子视图信息显示
		    initLogic(); //初始化其他结构数据
		    registerUpdateReciver();	//注册界面更新通知
		    // The observer is added to the data source so that extra pages of tracks reach
		    // mergeDataToPlayerList; onDestroy removes it.
		    observer = new DataSourceOptHandleObserver();
		    if(RegistDeviceUserInfoInStance.getInstance().getOpt() != null){
		    	RegistDeviceUserInfoInStance.getInstance().getOpt().addFileListDataSourceHandleObserver(observer);
		    }
		}
		
	}
	
	@Override
	protected void onResume() 
	{
		// Registers this screen as the current one before the superclass resumes it.
		MainFrameHandleInstance.getInstance().setCurrentContext(MusicPlayerActivity.this);  //设置当前界面
		super.onResume();
	}
	  
	@Override
	public void onBackPressed() {
		super.onBackPressed();
        finish();
	}
	
	/**
	 * setContentView must come first, because the following lookups search the new layout. The new
	 * SeekBar needs its listener again. initChildViewContentInfo resets the shown info; the track
	 * text, cover and button state are carried over, and the next timer tick refills the times.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		CharSequence musicName = tvMusicName.getText();
		CharSequence musicArt = tvMusicArt.getText();
		CharSequence musicAlbum = tvMusicAlbum.getText();
		CharSequence topTitle = tvMusicTopTitle.getText();
		Drawable albumCover = imgViewAlbum.getDrawable();
		int albumVisibility = imgViewAlbum.getVisibility();
		boolean btnEnabled = imgBtnPlayOrStop.isEnabled();
		setContentView(showLayout());	   //添加布局文件
		initChildViewContentInfo();
		tvMusicName.setText(musicName);
		tvMusicArt.setText(musicArt);
		tvMusicAlbum.setText(musicAlbum);
		tvMusicTopTitle.setText(topTitle);
		imgViewAlbum.setImageDrawable(albumCover);
		imgViewAlbum.setVisibility(albumVisibility);
		// The saved enabled state of the play button restores all three transport buttons, because
		// btnEnable always switches them together.
		btnEnable(btnEnabled);
		registerSeekBarChangeListener();
		// Reapplies the push button visibility and the play mode icon, which the fresh layout does
		// not carry.
		adjustShowViewContentInfo();
		super.onConfigurationChanged(newConfig);
	}

	@Override
   public void finish() {
        super.finish();
   }
	  
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mUpdateMusicInfoReceiver != null) {	//onCreate提前结束时未注册
			unregisterReceiver(mUpdateMusicInfoReceiver);
		}
		// Cancelling the timer stops further AUDIO_PREPAREINFO posts to this destroyed screen's
		// handler.
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (mSettingsContentObserver != null) {
			getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
		}
		// Requires both the observer and the data source, matching the conditional add in
		// onCreate.
		if (observer != null && RegistDeviceUserInfoInStance.getInstance().getOpt() != null) {
			RegistDeviceUserInfoInStance.getInstance().getOpt().removeFileListDataSourceHandleObserver(observer);
		}
	}


	/**
    * 根据检测结构显示对应的界面
    */
	@SuppressLint("InflateParams")
	private RelativeLayout showLayout(){
		
		// Inflates the player body and the shared frame, then places the body below the frame's
		// top toolbar. The frame becomes the content view and also mActivityLayout, which the
		// share popup uses for its progress view.
		RelativeLayout musicplayer = (RelativeLayout) getLayoutInflater().inflate(R.layout.musicplayer, null);
		RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_common_frame, null);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  
		layoutParams.addRule(RelativeLayout.BELOW, R.id.top_tool_layout); 	//相对布局
		relativeLayout.addView(musicplayer, layoutParams);    //添加布局文件
		mActivityLayout = relativeLayout;
		
		return relativeLayout;
	}
	  
   /**
   * 初始化子视图的显示信息
   */
  public void initChildViewContentInfo(){
 		   	   
 	   // Finding the views must come first, because initMusicInfoShow and bindViewOnclick use the
 	   // fields it fills.
 	   initShowViewContentInfo(); //初始子视图UI显示信息
 	   initMusicInfoShow();   //初始音乐信息显示
 	   bindViewOnclick();	//绑定视图点击的click事件
 		   	   
  }
  

 /**
  * 初始化ui显示控件
  */
 private void initShowViewContentInfo(){
 	   
 	   imgBtnPlayMode = (ImageButton)findViewById(R.id.loop_bt);
 	   imgBtnPlayPre = (ImageButton)findViewById(R.id.pre_bt);
 	   imgBtnPlayOrStop = (ImageButton)findViewById(R.id.stop_or_start_bt);
 	   imgBtnPlayNext = (ImageButton)findViewById(R.id.next_bt);
 	   imgBtnShare = (ImageButton)findViewById(R.id.share_bt);
 	   imgBtnDlnaPush = (ImageButton)findViewById(R.id.dlan_push_btn);
 	   imgBtnMusicList = (ImageButton)findViewById(R.id.musicplayer_listimgbt);
 	   imgViewAlbum = (ImageView)findViewById(R.id.picture);
 	   btnBack = (Button)findViewById(R.id.top_tool_back_bt);
 	   btnDelete = (Button)findViewById(R.id.top_tool_delete_bt);
 	   btnPush = (Button)findViewById(R.id.top_tool_tv_bt);

 	   lineLyBack= (LinearLayout)findViewById(R.id.top_tool_back_layout);
 	   tvMusicTopTitle = (TextView)findViewById(R.id.top_tool_title_textview);
 	  
 	   sekbarTime = (SeekBar)findViewById(R.id.seekbar);
 	   tvTimeUsed = (TextView)findViewById(R.id.time_used_tx);
 	   tvTimeAll = (TextView)findViewById(R.id.all_time_tx);
 	   tvMusicName = (TextView)findViewById(R.id.music_name_tx);
 	   tvMusicArt = (TextView)findViewById(R.id.artist_name_tx);
 	   tvMusicAlbum = (TextView)findViewById(R.id.album_name_tx);
 	   
 	   
  }
  
  /**
   * 绑定初始化的视图的点击事件
   */
  private void bindViewOnclick(){
	   
		// Push controls depend on two resource switches. adjustDlnaPushShowView runs later and can
		// still override the visibility set here.
		boolean isDlnaOpen = getResources().getBoolean(R.bool.dlna_push_function_switch);
		boolean isCastOpen = getResources().getBoolean(R.bool.chromecast_function_switch);
	   
  	   //播放界面相关控件的点击事件
  	   imgBtnPlayMode.setOnClickListener(this);
  	   imgBtnPlayPre.setOnClickListener(this);
  	   imgBtnPlayOrStop.setOnClickListener(this);
  	   imgBtnPlayNext.setOnClickListener(this);
  	   imgBtnShare.setOnClickListener(this);
  	   // With either switch on, only the toolbar push button is shown; the image push button stays
  	   // hidden but still gets a listener.
  	   if(isDlnaOpen || isCastOpen){
  	   	   imgBtnDlnaPush.setVisibility(View.GONE);
  	   	   imgBtnDlnaPush.setOnClickListener(this);
	 	   btnPush.setVisibility(View.VISIBLE);
	 	   btnPush.setOnClickListener(this);
  	   }else{
  		   imgBtnDlnaPush.setVisibility(View.GONE);
		   btnPush.setVisibility(View.GONE);
  	   }
  	   btnBack.setOnClickListener(this);
  	   btnDelete.setOnClickListener(this);
  	   imgBtnMusicList.setOnClickListener(this);
  	   lineLyBack.setOnClickListener(this);
   }
	  
	  
	@SuppressWarnings("unchecked")
	public void getBundleData(){
	   // Without extras, data stays null, so the player's list is left as is. The screen then
	   // reattaches to the running track if the player is initialized.
	   int isSame = 0;
	   int curIndex = 0;
	   List<FileNode> data = null;
	   Bundle bundle = this.getIntent().getExtras();
	   if(bundle != null){
		   isSame = bundle.getInt("same");
		   curIndex = bundle.getInt("currentindex"); 
		   isNotDevice = bundle.getBoolean("isNotDevice");
		   // The track list is always reread from the "mediamusic" media table; the extras supply
		   // only the index and the flags.
		   MediaDataOpt pdo = new MediaDataOpt("mediamusic");
		   data = (ArrayList<FileNode>) pdo.queryMediaFileNode();
		   // A "same" value of 1 reuses the running track only if the player already exists;
		   // otherwise isSameSong stays false and the track is prepared normally.
		   if(isSame == 1 ){
			   if(MusicPlayerInstance.getInstance().isInitPlayer()){
				   isSameSong=true;
				   btnEnable(true);
			   }
		   }else{
			   isSameSong=false;
		   }
	   }else{
		   if(MusicPlayerInstance.getInstance().isInitPlayer()){
			   isSameSong=true;
			   btnEnable(true);
		   }
		   
	   }
	   if (data != null){
		   // A new list drops the shuffle table so that initTimeProgressBar rebuilds it for the
		   // new size. Resuming the same track keeps the table and only refreshes the data and the
		   // index.
		   if (isSame == 0){		   
			   audio_random_list = null;
			   MusicPlayerInstance.getInstance().initMusicPlayer(DEFAULT_PLAY_FALG, data , curIndex);
		   }else{
			   
			   MusicPlayerInstance.getInstance().setData( data);
			   MusicPlayerInstance.getInstance().setCurIndex(curIndex);
			
		   }
		}
   }
	  
	  private void initMusicInfoShow()
		{
			// Resets the screen to a blank track between loads. It deletes the previous download,
			// shows 00:00, disables the seek bar at 0 and leaves the transport buttons disabled
			// until onPrepared or a tag load enables them.
			deletedownlaodmuiscfile();
			imageProBarShow(false);
			tvTimeAll.setText("00:00");
			tvTimeAll.setTextColor(Color.BLACK);
			tvTimeUsed.setText("00:00");
			tvTimeUsed.setTextColor(Color.BLACK);
			tvMusicName.setText("");
			tvMusicName.setTextColor(Color.BLACK);
			tvMusicArt.setText("");
			tvMusicArt.setTextColor(Color.BLACK);
			tvMusicAlbum.setText("");
			tvMusicAlbum.setTextColor(Color.BLACK);
			sekbarTime.setProgress(0);
			sekbarTime.setEnabled(false);
			try
			{
				imgViewAlbum.setImageResource(R.drawable.music_default_album);
			}
			catch (OutOfMemoryError ex)
			{
				imgViewAlbum.setImageResource(R.drawable.music_default_album);
			}
			AudioPlayUILogic.isContinueDown = false;
			btnEnable(false);
		}
	  
	  public void initLogic(){
			
			// getBundleData must run first, because initObj and initTimeProgressBar do nothing
			// unless the player has been set up by it or earlier.
			getBundleData();
			initObj();
			initSystemVoiceListener();
			initTimeProgressBar();
			registerSeekBarChangeListener();
			adjustShowViewContentInfo();
			
		}
	  
	   
	   public void adjustShowViewContentInfo(){
		 
		   adjustTopToolbarShowView();
		   adjustDlnaPushShowView();
		   adjustPlayBtnShowView();
	   }
	   
	   public void adjustTopToolbarShowView()
	   {
			btnDelete.setBackgroundResource(R.drawable.draw_music_sound_bt);
			btnPush.setBackgroundResource(R.drawable.draw_media_push_btn_new);
	   }

	   public void adjustPlayBtnShowView(){
		   
		   draw_control_status();
	   }
	   
	  private void initObj()
		{
			// All these objects exist only when the player is initialized. The AUDIO_LOADDATAOPT
			// sent 300 ms later starts the first track load after the screen is built.
			if (MusicPlayerInstance.getInstance().isInitPlayer())
			{
				sharePopWindowView = new SharePopWindowView(this, mAudioHandle, 1, MusicPlayerInstance.getInstance().getCurFileNode());
				progressWin=new ProgressWin(this, findViewById(R.id.musicplayer_layout), 1);
				mApuLogic = new AudioPlayUILogic(mAudioHandle);
				mAudioHandle.sendEmptyMessageDelayed(AUDIO_LOADDATAOPT, 300);
				// Resets the state to PLAY (0), so a fresh screen assumes playback is wanted.
				pause_button_press = 0;
				mMusicPlayListPopWindowView = new MusicPlayListPopWindowView(MusicPlayerActivity.this, mAudioHandle, (ArrayList<FileNode>) MusicPlayerInstance.getInstance().getData());
			}
		}
	  
	   public void initTimeProgressBar()
		{
			// Both branches schedule the one-second tick to start at once. Only the first branch
			// also builds the shuffle table in order: for 4 tracks it holds 0,1,2,3 and
			// total_music_num is 4.
			if (MusicPlayerInstance.getInstance().isInitPlayer())
			{
				mTimer = new Timer(); 
				if(audio_random_list == null){
					mTimer.schedule(mTimerTask, 0, 1000);
					total_music_num = 0;
					audio_random_list = new ArrayList<Integer>();
					for(int i = 0;i<MusicPlayerInstance.getInstance().getDataSize();i++){
						audio_random_list.add(i);
						total_music_num++;
					}
				}
				else{
					// The table survived from an earlier screen, so a track is already running and
					// the pause icon is shown.
					imgBtnPlayOrStop.setBackgroundResource(R.drawable.draw_player_pause_bt);
					mTimer.schedule(mTimerTask, 0, 1000);
				}
			}
		}

	    public void registerSeekBarChangeListener(){
	    	
	    	sekbarTime.setOnSeekBarChangeListener(audioplay_skbListen);
	    }
	    
		private SeekBar.OnSeekBarChangeListener audioplay_skbListen = new SeekBar.OnSeekBarChangeListener(){
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int secprogress ;	
				int firstprogress ;
				switch(seekBar.getId()){
				case R.id.seekbar:
					secprogress = sekbarTime.getSecondaryProgress();
					firstprogress = sekbarTime.getProgress();
					// A thumb beyond the buffered part marks that playback must resume later;
					// onBufferingUpdate watches for the buffer to catch up.
					if (firstprogress > secprogress){
						need_resume_play = 1;
					}
					break;
				}
				
								
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Scales the thumb to milliseconds. With max 100, the thumb at 50 and a track of
				// 240000 ms, it seeks to 120000 ms.
				int progress = sekbarTime.getProgress();
				int duration = MusicPlayerInstance.getInstance().getDuration();
				long position = progress * duration / sekbarTime.getMax();
				MusicPlayerInstance.getInstance().seekTo((int)position);
			}
		};
	   /**
	    * 设置播放模式
	    */
	   private void setplaymodel(){
		   // Cycles through repeat one, play list, repeat all, random and back to repeat one.
		   // Entering random reshuffles the table and restarts its cursor, and the icon is redrawn
		   // after every change.
		   if( controlplaystatus == AUDIO_REPEAT_ONE)
			   controlplaystatus = AUDIO_PLAY_LIST;
		   else if(controlplaystatus == AUDIO_PLAY_LIST)
			   controlplaystatus = AUDIO_REPEAT_ALL;
		   else if(controlplaystatus == AUDIO_REPEAT_ALL)
		   {
			   controlplaystatus = AUDIO_REPEAT_RANDOM;
			   random_table_pos = 0;
			   get_random();
		   }
		   else if(controlplaystatus == AUDIO_REPEAT_RANDOM)
			   controlplaystatus = AUDIO_REPEAT_ONE;
		   
		   draw_control_status();
	   }
	   
	   private void draw_control_status(){
		   
		   // Any unknown value falls back to the play-list icon.
		   switch(controlplaystatus){
		   case AUDIO_REPEAT_ONE:
			   imgBtnPlayMode.setBackgroundResource(R.drawable.draw_player_repeat_one_bt);
			   break;
		   case AUDIO_PLAY_LIST:
			   imgBtnPlayMode.setBackgroundResource(R.drawable.draw_player_order_bt);
			   break;
		   case AUDIO_REPEAT_ALL:
			   imgBtnPlayMode.setBackgroundResource(R.drawable.draw_player_repeat_all_bt);
			   break;
		   case AUDIO_REPEAT_RANDOM:
			   imgBtnPlayMode.setBackgroundResource(R.drawable.draw_player_random_bt);
			   break;
		   default:
			   imgBtnPlayMode.setBackgroundResource(R.drawable.draw_player_order_bt);
			   break;
		   }
		   
	   }
	   
	   private void updateUI()
		{
			// Acts only after initAib has created the info bean. Device paths go through
			// strSpaceConversionTo20, while local paths are played as they are.
			if (mApuLogic.getAib() != null){
				loadShowInfo();
				String playUrl ;
				if (!isNotDevice)
				{
					playUrl = UtilTools.strSpaceConversionTo20(mApuLogic.getAib().getmFilePath());

				}
				else
				{
					playUrl = mApuLogic.getAib().getmFilePath();
				}
				playUrl(playUrl);
			}

		}
	   
	   private void auto_previous_play(){
		   
		   // Disables the buttons, stops playback, blanks the screen and frees the old cover
		   // before choosing the index. Repeat one reloads the same index; other modes call
		   // changeCurIndex(false) and refresh the popup highlight.
		   btnEnable(false);
		   stop();
		   initMusicInfoShow();
		   initBitmap();
		   if(controlplaystatus == AUDIO_REPEAT_ONE){
			   mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
		   }else{
			   if(controlplaystatus == AUDIO_REPEAT_RANDOM){
				   // The +1 offsets the changeCurIndex(false) call below, which every
				   // non-repeat-one mode shares, so random mode uses the shuffled entry through
				   // the same step.
				   int r_pos = audio_random_list.get(random_table_pos);
				   MusicPlayerInstance.getInstance().setCurIndex(r_pos+1);	   
				   random_table_pos++;
				   if (random_table_pos >= total_music_num){
					   random_table_pos = 0;
				   }
			   }
			   MusicPlayerInstance.getInstance().changeCurIndex(false);
			   if( controlplaystatus != AUDIO_REPEAT_ONE &&  mMusicPlayListPopWindowView.getmMusicPlayListAdapter() != null){
				   mAudioHandle.sendEmptyMessage(REFRESH_POP_WINDOW_PLAY_LIST);  //不是单曲循环时刷新popwindow
			   }
			   mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
		   }
	   }
	   
	   private void auto_next_play(){
		   
		   btnEnable(false);
		   stop();
		   initMusicInfoShow();
		   initBitmap();
		   if(controlplaystatus == AUDIO_REPEAT_ONE){
			   mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
		   }else{
			   if(controlplaystatus == AUDIO_REPEAT_RANDOM){
				   // The -1 offsets the changeCurIndex(true) call below, so random mode uses the
				   // shuffled entry through the same step as the other modes.
				   int r_pos = audio_random_list.get(random_table_pos);
				   MusicPlayerInstance.getInstance().setCurIndex(r_pos-1);	   
				   random_table_pos++;
				   if (random_table_pos >= total_music_num){
					   random_table_pos = 0;
				   }
			   }
			   MusicPlayerInstance.getInstance().changeCurIndex(true);
			   
			   if( controlplaystatus != AUDIO_REPEAT_ONE && mMusicPlayListPopWindowView.getmMusicPlayListAdapter() != null){
					mAudioHandle.sendEmptyMessage(REFRESH_POP_WINDOW_PLAY_LIST);  //不是单曲循环时刷新popwindow
				}
			   mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
		   }
	   }
	   
	   private void auto_current_play(boolean isDelete){
		
		   // Used in two ways. AUDIO_CURRENT_PLAY has already set the index and passes false.
		   // deleteList passes true after the playing entry was removed, and the mode then chooses
		   // what plays next.
		   btnEnable(false);
		   stop();
		   initMusicInfoShow();
		   initBitmap();
		   
			if(isDelete){	//如果是删除就需要判断播放 是否是当前列表的首或尾
				if(controlplaystatus == AUDIO_PLAY_LIST || controlplaystatus == AUDIO_REPEAT_ALL){
					MusicPlayerInstance.getInstance().setCurIndexToBegin();
				}else{
					if(controlplaystatus == AUDIO_REPEAT_RANDOM){
						MusicPlayerInstance.getInstance().setCurIndex(audio_random_list.get(random_table_pos));
						random_table_pos++;
						if (random_table_pos >= total_music_num){
							random_table_pos = 0;
						}
					}else{
						MusicPlayerInstance.getInstance().setCurIndexToEnd();
					}
				}
			}
		   
		   mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
	   }
	   
	   private void playpause()
		{
			// Ignored until the track is prepared. A false getMusicStatus leads to play and true
			// leads to pause, and the notification is updated either way.
			if (MusicPlayerInstance.getInstance().isPrepared())
			{
				if (MusicPlayerInstance.getInstance().getMusicStatus() == false)
				{
					pause_button_press = BUTTON_PLAY_STATUS_PLAY;
					imgBtnPlayOrStop.setBackgroundResource(R.drawable.draw_player_pause_bt);
					play();
				}
				else
				{
					pause_button_press = BUTTON_PLAY_STATUS_PAUSE;
					imgBtnPlayOrStop.setBackgroundResource(R.drawable.draw_player_play_bt);
					pause();
				}
				MiniPlayerUtils.changePlayNotification(MusicPlayerActivity.this);
			}
		}
	   private void pauseByPush()
		{
			// Pauses only if playing, so opening a push screen never starts playback.
			if (MusicPlayerInstance.getInstance().isPrepared())
			{
				if (MusicPlayerInstance.getInstance().getMusicStatus())
				{
					pause_button_press = BUTTON_PLAY_STATUS_PAUSE;
					imgBtnPlayOrStop.setBackgroundResource(R.drawable.draw_player_play_bt);
					pause();
					MiniPlayerUtils.changePlayNotification(MusicPlayerActivity.this);
				}
			}
		}
	   private void stop()
		{
			// The next track starts by itself once prepared, so the pause icon is shown in
			// advance.
			imgBtnPlayOrStop.setBackgroundResource(R.drawable.draw_player_pause_bt);
			MusicPlayerInstance.getInstance().stopMusic();
		}
   
		private void pause()
		{
			MusicPlayerInstance.getInstance().pauseMusic();
		}
		
	    private void play()
		{
			try
			{
				MusicPlayerInstance.getInstance().playMusic();
				// Refreshes the times at once instead of waiting for the next timer tick.
				mAudioHandle.sendEmptyMessage(AUDIO_PREPAREINFO);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	    
	    private void get_random(){
	    	// Swaps each slot with a random slot, then moves the current index to the last slot so
	    	// it comes up only after all others. Example: table 2,0,3,1 with current index 3; 3
	    	// sits in slot 2, so slot 2 takes 1 and the last slot takes 3, giving 2,0,1,3.
	    	for(int i = 0;i<total_music_num;i++){
				int readomWordNum = (int) (Math.random() * total_music_num);
				int tmp= audio_random_list.get(i);
				audio_random_list.set(i, audio_random_list.get(readomWordNum));
				audio_random_list.set(readomWordNum, tmp);
			}
	    	if (audio_random_list != null){
				int tmp= audio_random_list.get(total_music_num-1);
				if(tmp != MusicPlayerInstance.getInstance().getCurIndex()){
					//查找当前播放的位置，并将其交换到随机表末尾
					int find_pos;
					for(find_pos = 0;find_pos<total_music_num && audio_random_list.get(find_pos) != MusicPlayerInstance.getInstance().getCurIndex();find_pos++){
					}
					audio_random_list.set(total_music_num-1, MusicPlayerInstance.getInstance().getCurIndex());
					audio_random_list.set(find_pos, tmp);
				}
			}
	    }
	    
	    
		protected void loadDataOperation(){
			
			// Runs getAudioInfo off the main thread with the index read when the thread starts.
			// That thread only sends and posts to mAudioHandle, so all view work stays on the main
			// thread.
			Thread t = new Thread(){
				@Override
				public void run() {
					getAudioInfo(MusicPlayerInstance.getInstance().getCurIndex());
				}
			};
			t.start();
			
		}
		
		private void getAudioInfo(int index){
			
			// Does nothing for an empty list or an index past the end. AUDIO_LOADING is sent first
			// and prepares the stream before any tags are read.
			if (!MusicPlayerInstance.getInstance().isNotData() && index < MusicPlayerInstance.getInstance().getDataSize())	
			{
				mAudioHandle.sendEmptyMessage(AUDIO_LOADING);
				String mPlayPath = UtilTools.getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurPath());
				if (!isNotDevice)
				{
					// Started after AUDIO_LOADING too, whose initAib would otherwise replace the bean
					// while the download thread parses the tags into it.
					mAudioHandle.post(new Runnable() {
						@Override
						public void run() {
							mApuLogic.setPlayingMuiscPath(UtilTools.strSpaceConversionTo20(mPlayPath));
							mApuLogic.downloadMuiscInfo(UtilTools.strSpaceConversionTo20(mPlayPath), mDownloadSavePath, false);
						}
					});
				}
				else
				{
					// Read on the main thread after AUDIO_LOADING, whose initAib would otherwise wipe
					// the tags read here first (the ActionPlayerUpdateInfo receiver reads them so too).
					mAudioHandle.post(new Runnable() {
						@Override
						public void run() {
							loadLocalInfo(mPlayPath);
						}
					});
				}
			}
		}
		
		private void loadLocalInfo(String path){
			// Reads the tags of a local file on the calling thread, then sends the path in the
			// message bundle under "playPath" for handlerForAudioUpdataLocalUI.
			mApuLogic.setPlayingMuiscPath(path);
			mApuLogic.loadLocalMusicInfo(path);
			Message msg = mAudioHandle.obtainMessage();
			msg.what = AUDIO_UPDATE_LOCAL_UI;
			msg.getData().putString("playPath", path);
			msg.sendToTarget();
		}

		/**
		 * Formats milliseconds as mm:ss with zero padding. For example, 125000 gives minute 2 and
		 * second 5, so "02:05"; 3725000 gives "62:05", because minutes never roll into hours.
		 */
		private String get_time_str( int milsecond){
			StringBuilder minsec = new StringBuilder();
			int minute = (((milsecond / 1000) / 60));
			int secend = ((milsecond / 1000) % 60);
			if (minute < 10)
			{
				minsec.append("0");
			}
			minsec.append(minute);
			minsec.append(":");
			if (secend < 10)
			{
				minsec.append("0");
			}
			minsec.append(secend);
			return minsec.toString();
		}
		
		private void getPlayPath(){
			// Creates a fresh info bean that holds only the decoded current path; updateUI plays
			// from it, and the tags fill in later.
			if (!MusicPlayerInstance.getInstance().isNotData()){
				String audioPath = UtilTools.getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurPath());
				mApuLogic.initAib();
				mApuLogic.getAib().setmFilePath(audioPath);
			}

		}
		
		private void loadingMuisc()
		{
			// Device tracks take the cover from AudioPlayUILogic, while local tracks read it from
			// the file at the current path.
			if (!isNotDevice)
			{
				getAudioInfo();
			}
			else
			{
				getAudioInfo(MusicPlayerInstance.getInstance().getCurPath());
			}
		}
		
		@SuppressLint("DefaultLocale")
		private void loadShowInfo()
		{
			
			tvMusicName.setText(MusicPlayerInstance.getInstance().getCurMusicName());
			tvMusicTopTitle.setText(MusicPlayerInstance.getInstance().getCurMusicName());
			String alubm=mApuLogic.getAib().getmAlbum();
			String singer=mApuLogic.getAib().getmSinger();
			// Blank album or artist tags are replaced with localized unknown labels, and the album
			// line reads "album - artist".
			if (alubm.trim().equals("")) {
				alubm = Strings.getString(R.string.MusicPlayer_Label_Unknown_Album_Name,MusicPlayerActivity.this);
			}
			if (singer.trim().equals("")) {
				singer = Strings.getString(R.string.MusicPlayer_Label_Unknown_Artist_Name,MusicPlayerActivity.this);
			}
			tvMusicAlbum.setText(alubm+" - "+singer);
			tvMusicArt.setText(singer);
			
			
		}
		
		private void getAudioInfo(String audioPath){
			
			getBitmap(audioPath);
			loadShowInfo();
			
		}
		
		private void getAudioInfo(){
			
			getBitmap();
			loadShowInfo();
			
		}
		
		private void getBitmap(String path){
			
			// Keeps the local cover in ablumbit for the notification and shows the default art
			// when none is found.
			ablumbit = UtilTools.getLocalMusicBitmap(path);	
			if (ablumbit == null){
				imgViewAlbum.setImageResource(R.drawable.music_default_album);
			}else{
				imgViewAlbum.setImageBitmap(ablumbit);
			}
			
		}
		public  void getBitmap(){
		
			// Takes the cover left in AudioPlayUILogic.mAlbumsPic, shows it, then clears both
			// static references, so a later call shows the default unless a new cover arrives.
			if (AudioPlayUILogic.mAlbumsPic == null){
				imgViewAlbum.setImageResource(R.drawable.music_default_album);
				ablumbit = null;
			}else{
				ablumbit = AudioPlayUILogic.mAlbumsPic;
				imgViewAlbum.setImageBitmap(ablumbit);
				AudioPlayUILogic.mAlbumsPic = null;
				ablumbit=null;
			}

		}
		
		
	    private void btnEnable(boolean flag){
	    	// Next, previous and play/pause always switch together; the mode, list and share
	    	// buttons are never disabled here.
	    	imgBtnPlayNext.setEnabled(flag);
	    	imgBtnPlayPre.setEnabled(flag);
	    	imgBtnPlayOrStop.setEnabled(flag);
	    }
	    
	    private void playUrl(String videoUrl)
		{
			try
			{
				// Prepared state starts out equal to the current playing state; onPrepared's
				// AUDIO_UNENABLE path sets it to true once the new source is ready.
				if (MusicPlayerInstance.getInstance().getMusicStatus()){
					MusicPlayerInstance.getInstance().setPrepared(true);
				}
				else{
					MusicPlayerInstance.getInstance().setPrepared(false);
				}
				// Listeners are set before prepare so that the prepared, buffering, completion and
				// error events for the new track reach this screen.
				MusicPlayerInstance.getInstance().setCurBufferingUpdateListener(this);
				MusicPlayerInstance.getInstance().setCurPreparedListener(this);
				MusicPlayerInstance.getInstance().setCurCompletionListener(comnpletaction);
				MusicPlayerInstance.getInstance().setCurErrorListener(erroraction);			
				if(isSameSong){	
					isSameSong = false;
					sameSongDo();
				}else{
			
					MusicPlayerInstance.getInstance().prepareMusic(videoUrl);
				}
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
				isSameSong = false;
			}
		}
	    
	    MediaPlayer.OnCompletionListener comnpletaction = new MediaPlayer.OnCompletionListener()
		{
			public void onCompletion(MediaPlayer mp)
			{
				// Auto-advance runs only for local tracks or when the device status is not 2. In
				// play-list mode the last track stops and closes the screen; every other case
				// stops and posts AUDIO_OPEROR, which steps in the last pressed direction.
				if(isNotDevice || RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != 2){
					MusicPlayerInstance.getInstance().setPrepared(false);
					try
					{
						if (controlplaystatus == AUDIO_PLAY_LIST)
						{
							if (MusicPlayerInstance.getInstance().isEnd())
							{
								stop();
								finish();
							}
							else
							{
								stop();
								mAudioHandle.sendEmptyMessage(AUDIO_OPEROR);
							}
						}
						else
						{
							stop();
							mAudioHandle.sendEmptyMessage(AUDIO_OPEROR);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		};
		
		MediaPlayer.OnErrorListener erroraction= new MediaPlayer.OnErrorListener()
		{
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra)
			{
				// Returning false makes MediaPlayer go on to call the completion listener, so an
				// error also leads to auto-advance.
				MusicPlayerInstance.getInstance().setPrepared(false);
				return false;
			}
		};

	    private void sameSongDo(){
				// Reattaches to the running track without preparing. It marks the track prepared,
				// restores the player listeners and syncs the icon with the play state. When
				// paused, it posts one time refresh. It updates the notification either way.
				MusicPlayerInstance.getInstance().setPrepared(true);
				MusicPlayerInstance.getInstance().setMediaListener();
				if (!MusicPlayerInstance.getInstance().getMusicStatus()){
					
					pause_button_press = BUTTON_PLAY_STATUS_PAUSE;
					imgBtnPlayOrStop.setBackgroundResource(R.drawable.draw_player_play_bt);
					Message msg = mAudioHandle.obtainMessage(); 
					msg.what = AUDIO_PREPAREINFO;
					msg.sendToTarget(); 
				}
				else{
					
					pause_button_press = BUTTON_PLAY_STATUS_PLAY;
					imgBtnPlayOrStop.setBackgroundResource(R.drawable.draw_player_pause_bt);
				}
				MiniPlayerUtils.changePlayNotification(MusicPlayerActivity.this);
	    }
	    
	    private void imageProBarShow(boolean flag){

			// True shows the cover; false shows the seek bar and hides the cover.
			if (flag){
				imgViewAlbum.setVisibility(View.VISIBLE);
				
			}else{
				sekbarTime.setVisibility(View.VISIBLE);
				imgViewAlbum.setVisibility(View.GONE);
			}
		}
	   

	   @Override
		public void onPrepared(MediaPlayer mp)
		{
			// 表示音频数据加载完毕
			mAudioHandle.sendEmptyMessage(AUDIO_UNENABLE);
			mAudioHandle.sendEmptyMessageDelayed(start_miniplayer_flag, 1000);
			if (MusicPlayerInstance.getInstance().isEnd() && RegistDeviceUserInfoInStance.getInstance().getOpt() != null && RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle() != null 
					&& RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle().isDataComplete() == false)
			{
				RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle().queryFileListForNextPage();
			}
			mp.start();
			
		}
		
		
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress)
		{
			// Scales the buffer percent to the bar: with max 100, 40 percent gives a secondary
			// progress of 40.
			sekbarTime.setSecondaryProgress(sekbarTime.getMax() * bufferingProgress / 100);
			
			// Resumes only if the user wants playback and had seeked past the buffer, and only
			// once the thumb is inside the buffered part again.
			if (pause_button_press == BUTTON_PLAY_STATUS_PLAY && need_resume_play == 1){
				int secprogress = sekbarTime.getSecondaryProgress();
				int firstprogress = sekbarTime.getProgress();
				if (firstprogress <= secprogress)
				{
					need_resume_play = 0;
					play();
				}
			}
		}
		
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			// Volume keys are consumed and shown in the volume dialog; all other keys go to the
			// superclass.
			boolean isDown=true;
			switch (keyCode)
			{
				case KeyEvent.KEYCODE_VOLUME_UP:
					showVoice();
					if(mVoiceDialog != null && mVoiceDialog.isShowing()){
						mVoiceDialog.addVoice();
					}
					break;
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					showVoice();
					if(mVoiceDialog != null && mVoiceDialog.isShowing()){
						mVoiceDialog.subVoice();
					}
					break;
				default:
					isDown = super.onKeyDown(keyCode, event);
			}
			return isDown;
		}
		
		private void showVoice()
		{
				// The dialog is created on first use and reused after that.
				if (mVoiceDialog == null) {
					mVoiceDialog = new MusicVoiceDialog(MusicPlayerActivity.this);
				}
				if (!mVoiceDialog.isShowing()) {
					mVoiceDialog.show();
				}
			}
		private void deletedownlaodmuiscfile(){
			// Deletes the last downloaded tag file at mDownloadSavePath; File.delete returns false
			// rather than throwing when nothing is there.
			File file=new File(mDownloadSavePath);
			if (file!=null)
			{
				file.delete();
			}		
		}
		private void initBitmap(){
			// Frees the previous track's cover before the next one loads.
			if (AudioPlayUILogic.mAlbumsPic != null){
				AudioPlayUILogic.mAlbumsPic.recycle();
				AudioPlayUILogic.mAlbumsPic = null;
			}
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
	
			// Both the back button and the layout around it close the screen.
			case R.id.top_tool_back_layout:
			case R.id.top_tool_back_bt: //返回键
				finish();
				break;
				
			case R.id.top_tool_delete_bt:	//声音操作
				showVoice();
				break;
				
			case R.id.top_tool_tv_bt: //投屏、推送
				startDlnaPushActivity(v);
				break;
				
			case R.id.musicplayer_listimgbt: 	//当前播放歌单
				// The popup receives the current index and the play mode.
				mMusicPlayListPopWindowView.showPopupWindow(v, MusicPlayerInstance.getInstance().getCurIndex(), controlplaystatus);
				break;
				
			case R.id.loop_bt:	//设置播放模式
				
				setplaymodel();
				
				break;
				
			case R.id.pre_bt:	//上一首
				
				// Recording the direction before skipping lets completion keep stepping the same
				// way.
				press_previous = true;
				auto_previous_play();
				break;
				
			case R.id.stop_or_start_bt: 	//播放
				
				playpause();
				break;
				
			case R.id.next_bt: 	//下一首
				press_previous = false;
				auto_next_play();
				break;
				
			case R.id.share_bt: //分享
				// The share popup gets the current node each time, because the track may have
				// changed since initObj.
				sharePopWindowView.setFileNode(MusicPlayerInstance.getInstance().getCurFileNode());
				sharePopWindowView.setShowProgressView(mActivityLayout);
				sharePopWindowView.showSharePopupWindow(v,R.drawable.phone_explorer_share_background);
				break;
	
				
			case R.id.dlan_push_btn: //推送
				startDlnaPushActivity(v);
				break;
				
			default:
				break;
			}
		}
		
		public String getFileDevPushPath(){
			
			String path = MusicPlayerInstance.getInstance().getCurFileNode().getFilePath();
			return path;
		}
		
		private void deleteList(int position)
		{
			// Called after the entry is removed. An empty list stops playback and closes the
			// screen, and removing the playing entry picks another through
			// auto_current_play(true). Removing an earlier entry calls changeCurIndex(false),
			// because later indices shift down; for example, playing 5 and removing 2 moves the
			// track to 4.
			if (MusicPlayerInstance.getInstance().getDataSize() <= 0){
				stop();
				finish();
			}else if(position == MusicPlayerInstance.getInstance().getCurIndex()){
				auto_current_play(true);
			}else if(MusicPlayerInstance.getInstance().getCurIndex() > position){
				MusicPlayerInstance.getInstance().changeCurIndex(false);
			}
		}
		public void showProgressWin(boolean isShow){
			// Opens or closes the progress popup that initObj built.
			if (isShow) {
				progressWin.Open_Menu_PopWin();

			}else {
				progressWin.Close_Menu_PopWin();
			}
		}
		
		public void clearProperMemory(){
			
		}
		
		/**
		 * 接收handler处理的消息
		 */
		private void handlerForAudioRemove(int position)
		{
			// Out-of-range positions are ignored. The shuffle table drops the removed index and
			// renumbers the higher ones: table 3,0,2,1 with 1 removed becomes 3,0,2 and then
			// 2,0,1. The cursor wraps if it now points past the end.
			if (MusicPlayerInstance.getInstance().getDataSize() > position)
			{
				MusicPlayerInstance.getInstance().getData().remove(position);
				if (audio_random_list != null && audio_random_list.remove(Integer.valueOf(position))) {
					total_music_num--;
					for (int i = 0; i < total_music_num; i++) {
						if (audio_random_list.get(i) > position) {
							audio_random_list.set(i, audio_random_list.get(i) - 1);
						}
					}
					if (random_table_pos >= total_music_num) {
						random_table_pos = 0;
					}
				}
				// deleteList runs after the removal, so it sees the new size.
				deleteList(position);
				mMusicPlayListPopWindowView.getmMusicPlayListAdapter().notifyDataSetChanged();
			}
		}
		
		private void handlerForAudioUnable(){
			// Sent from onPrepared once the track is ready, so the controls and the seek bar are
			// enabled and the pause icon is shown.
			btnEnable(true);
			sekbarTime.setEnabled(true);
			imgBtnPlayOrStop.setBackgroundResource(R.drawable.draw_player_pause_bt);				
			MusicPlayerInstance.getInstance().setPrepared(true);
		}
		
		private void handlerForAudioUpdataLocalUI(String path)
		{
			try
			{
				// The path comes from the message bundle, because the worker that read the tags
				// may have run for an earlier index.
				getBitmap(path);
				loadShowInfo();
				sekbarTime.setEnabled(true);
				btnEnable(true);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				
			}
		}
		private void handlerForAudioUpdataUI(){
			
			try
			{
				// The seek bar is enabled even if cover or tag display fails, since the exception
				// is caught after it.
				loadingMuisc();
				sekbarTime.setEnabled(true);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				
			}
		}
		private void handlerForAudioLoading(){
			
			// Shows the cover area, builds a fresh info bean for the current path, then updateUI
			// prepares the stream; the tag load posted after this message fills the bean later.
			imageProBarShow(true);
			getPlayPath();
			updateUI();
			
		}
		private void handlerForAudioProOrNext()
		{
			// AUDIO_OPEROR reuses the direction of the last manual skip and defaults to next.
			if (press_previous)
			{
				auto_previous_play();
			}
			else{
				auto_next_play();
			}
		}
		private void setPlayBtnRes(){
			if (MusicPlayerInstance.getInstance().isInitPlayer())
			{
				// Matches the icon to the actual state: false means not playing, so the play icon
				// is shown.
				if (MusicPlayerInstance.getInstance().getMusicStatus() == false)
				{
					pause_button_press = BUTTON_PLAY_STATUS_PAUSE;
					imgBtnPlayOrStop.setBackgroundResource(R.drawable.draw_player_play_bt);
				}
				else
				{
					pause_button_press = BUTTON_PLAY_STATUS_PLAY;
					imgBtnPlayOrStop.setBackgroundResource(R.drawable.draw_player_pause_bt);
				}
			}
			
		}
		private void handlerForAudioPrepareInfo()
		{

			if (MusicPlayerInstance.getInstance().isInitPlayer() )
			{
				// Converts the position to bar units: 60000 ms of 240000 ms with max 100 gives 25.
				// While the duration is 0 the bar is left alone and only the total time is
				// written.
				int position = MusicPlayerInstance.getInstance().getCurPosition();
				int duration = MusicPlayerInstance.getInstance().getDuration();
				if (duration > 0)
				{
					long pos = sekbarTime.getMax() * position / duration;
					sekbarTime.setProgress((int)pos);
					tvTimeUsed.setText(get_time_str(position));
					sekbarTime.setEnabled(true);
				}
				tvTimeAll.setText(get_time_str(MusicPlayerInstance.getInstance().getDuration()));
			}
		}
		
		public void initSystemVoiceListener(){
			// Watches Settings.System and its child URIs so that system volume changes reach the
			// handler; onDestroy unregisters the observer.
			mSettingsContentObserver = new SettingsContentObserver(this, mAudioHandle);
			getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mSettingsContentObserver );
		}
		
		public void adjustDlnaPushShowView(){
			  // Push buttons show only for device tracks and when DeviceVendor.DEVICEVENDOR is not
			  // the one excluded name. This runs after bindViewOnclick and overrides its
			  // visibility.
			  PlayerPush.setImageResourceForImageButton(imgBtnDlnaPush, this);
			  if(!isNotDevice && !( DeviceVendor.DEVICEVENDOR.toUpperCase(Locale.getDefault()).equals("RATOC"))){
				  imgBtnDlnaPush.setVisibility(View.VISIBLE);
				  btnPush.setVisibility(View.VISIBLE);
			  }else{
				  imgBtnDlnaPush.setVisibility(View.GONE);
				  btnPush.setVisibility(View.GONE);
			  }
		}
		
	   
	   private void startDlnaPushActivity(View v){
			// With the cast switch on, a chooser popup is shown that replies on mAudioHandle;
			// otherwise the DLNA screen opens directly.
			boolean isCanChromeCast = getResources().getBoolean(R.bool.chromecast_function_switch);
			if(isCanChromeCast){
				initPopViewInfo(v,mAudioHandle);
			}else{
				openDlnaPushActivity();
			}
	   }
	   
		/* GoogleTV 投屏功能集成 */
		private void initPopViewInfo(View dropView,Handler handler){
			DlnaAndCastChoicePoPwindow gtsppPwindow = new DlnaAndCastChoicePoPwindow(this,DlnaAndCastChoicePoPwindow.DlnaPushMark.MusicPush) ;
			gtsppPwindow.initGoogleTvStickPoPwindow(dropView,handler);
		}
		
		private void openDlnaPushActivity(){
			// Passes the current index and the serializable current node to the DLNA screen.
			Intent intent = new Intent(this,DlnaPushControlActivity.class) ;
			Bundle bundle = new Bundle() ;
			bundle.putInt("currIndex", MusicPlayerInstance.getInstance().getCurIndex());
			bundle.putSerializable("file",MusicPlayerInstance.getInstance().getCurFileNode()) ;
			intent.putExtras(bundle) ;
			startActivity(intent);
		}
		
		@SuppressWarnings("deprecation")
		protected void openChromeCastActivity(){
			String devFilePath = getFileDevPushPath();
			// An empty media type means the file cannot be cast, and a toast is shown. Otherwise
			// the cast screen starts at position 0 with autostart and the current index.
			if(ChromeCastPushLogicLayer.getMediaType(devFilePath).equals("")){
				Toast.makeText(this, Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect,this), Toast.LENGTH_SHORT).show();
			}else{
				MediaInfo mInfo = ChromeCastPushLogicLayer.buildMediaInfoFromPath(devFilePath);
				if( mInfo != null){
					Intent intent = new Intent(this,GoogleTvStickPushControlActivity.class) ;
					intent.putExtra("media",Utils.fromMediaInfo(mInfo));
					intent.putExtra("startPoint",0);
					intent.putExtra("shouldStart", true);
					intent.putExtra("currIndex", MusicPlayerInstance.getInstance().getCurIndex());
					startActivity(intent);
				}
			}
		}
		
		private void startMiniPlayer(){

			// Notification views are rebuilt only while isSameSong is false; the notification is
			// refreshed in both cases.
			if(isSameSong == false){
				initMiniPlayerView();
			}
			MiniPlayerUtils.changePlayNotification(MusicPlayerActivity.this);
		}
		
		/**
		 * 用于mini播放器
		 */
		private void initMiniPlayerView(){
			miniPlayerView = new RemoteViews(getPackageName(), R.layout.notification_music_view);
			// Each button fires its own broadcast action. Distinct actions keep the four
			// PendingIntents separate even though all use request code 0.
			miniPlayerView.setOnClickPendingIntent(R.id.mini_player_pre,PendingIntent.getBroadcast(this, 0, new Intent("ActionMiniPlayerLast"), PendingIntent.FLAG_UPDATE_CURRENT));
			miniPlayerView.setOnClickPendingIntent(R.id.mini_player_play,PendingIntent.getBroadcast(this, 0, new Intent("ActionMiniPlayerPlayOrPause"), PendingIntent.FLAG_UPDATE_CURRENT));
			miniPlayerView.setOnClickPendingIntent(R.id.mini_player_next,PendingIntent.getBroadcast(this, 0, new Intent("ActionMiniPlayerNext"), PendingIntent.FLAG_UPDATE_CURRENT));
			miniPlayerView.setOnClickPendingIntent(R.id.mini_player_close,PendingIntent.getBroadcast(this, 0, new Intent("ActionMiniPlayerClose"), PendingIntent.FLAG_UPDATE_CURRENT));
			miniPlayerView.setTextViewText(R.id.mini_player_name, MusicPlayerInstance.getInstance().getCurMusicName());
			// Only local tracks use ablumbit here. Device tracks show the default cover, because
			// getBitmap() clears ablumbit after showing it.
			if(isNotDevice){
				if(ablumbit == null){
					miniPlayerView.setImageViewResource(R.id.mini_player_thum, R.drawable.music_default_album);
				}else{
					miniPlayerView.setImageViewBitmap(R.id.mini_player_thum, ablumbit);
				}
			}else{
				miniPlayerView.setImageViewResource(R.id.mini_player_thum, R.drawable.music_default_album);
			}
		}
		
		private void registerUpdateReciver(){
			// Registered in onCreate and removed in onDestroy. The three actions reload tags,
			// disable the controls, or resync the play icon.
			IntentFilter mIntentFilter = new IntentFilter();
			mIntentFilter.addAction("ActionPlayerUpdateInfo");
			mIntentFilter.addAction("ActionPlayerBtnEnable");
			mIntentFilter.addAction("ActionPlayerPlayBtnChange");
			mUpdateMusicInfoReceiver = new UpdateMusicInfoReceiver();
			registerReceiver(mUpdateMusicInfoReceiver, mIntentFilter);
		}
		
		class UpdateMusicInfoReceiver extends BroadcastReceiver{
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// Reloads tags for the current path the same way getAudioInfo does, but directly
				// on the receiving thread, then enables the controls.
				if( action.equals("ActionPlayerUpdateInfo")){
					try
					{
						String curPath = UtilTools.getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurPath());
						if (!isNotDevice)
						{
							mApuLogic.setPlayingMuiscPath(UtilTools.strSpaceConversionTo20(curPath));
							mApuLogic.downloadMuiscInfo(UtilTools.strSpaceConversionTo20(curPath), mDownloadSavePath, false);
						}
						else
						{
							loadLocalInfo(curPath);
						}
						btnEnable(true);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}else if(action.equals("ActionPlayerBtnEnable")){
					btnEnable(false);
				}else if(action.equals("ActionPlayerPlayBtnChange")){
					if (MusicPlayerInstance.getInstance().getMusicStatus() == false)
					{
						pause_button_press = BUTTON_PLAY_STATUS_PAUSE;
						imgBtnPlayOrStop.setBackgroundResource(R.drawable.draw_player_play_bt);
					}
					else
					{
						pause_button_press = BUTTON_PLAY_STATUS_PLAY;
						imgBtnPlayOrStop.setBackgroundResource(R.drawable.draw_player_pause_bt);
					}
				}
			}
		}
		
		/**
		 * Instance constant 115; it is a compile-time value, so it can serve as a case label in
		 * mAudioHandle, and it must stay distinct from the other codes there.
		 */
		public final int start_miniplayer_flag = 115;
		
		private void mergeDataToPlayerList() {
			// Appends only the entries beyond the current list length, and adds their indices to
			// the end of the shuffle table unshuffled. For example, 25 old entries and 50 fetched
			// entries add indices 25 to 49.
			List<FileNode> tempList = RegistDeviceUserInfoInStance.getInstance().getOpt().getFileNodeArrayManage().getFileNodeArray();
			List<FileNode> oldList = MusicPlayerInstance.getInstance().getData();
			if(oldList != null){
				if(tempList.size() > oldList.size()){
					int startAddIdx = oldList.size();
					for(int i = startAddIdx;i < tempList.size();i++){
						FileNode fileNode = tempList.get(i);
						oldList.add(fileNode);
						if(audio_random_list != null){
							audio_random_list.add(i);
							total_music_num++;
						}
					}
					MusicPlayerInstance.getInstance().setData(oldList);
				}
			}else {
				// With no list yet, the fetched list is used directly.
				MusicPlayerInstance.getInstance().setData(tempList);
			}
			
		}
		
		@SuppressLint("HandlerLeak")
		private Handler mGetMoreDataHandle = new Handler(){

			@Override
			public void dispatchMessage(Message msg) {
				
				switch(msg.what){
				case 0x00:
					mergeDataToPlayerList();
					break;
				}
			}
			
		};
		
		/**
		 * Bridges data-source callbacks to the player. Only finishAcceptDataHandle with 0 is acted
		 * on, and it is forwarded to mGetMoreDataHandle so the merge runs on that handler's
		 * thread.
		 */
		class DataSourceOptHandleObserver extends FileListDataSourceOptHandleObserver{

			@Override
			public void callback(int result) {

				switch(result){
				
				}

			}
			
			@Override
			public void finishAcceptDataHandle(int result) {
				switch(result){
				case 0:	//有更多媒体数据到达
					mGetMoreDataHandle.sendEmptyMessage(0x00);
					break;
				}
			}

			@Override
			public void didFinishedAddTop25File(FileNode node, Boolean isSuccess) {
				
			}

			@Override
			public void didFinishedDelTop25File(FileNode node, Boolean isSuccess) {
				
			}

			@Override
			public void didFinishedAddFavoriteFile(FileNode node,
					Boolean isSuccess) {
				
			}

			@Override
			public void didFinishedDelFavoriteFile(FileNode node,
					Boolean isSuccess) {
				
			}
			
		}

}
