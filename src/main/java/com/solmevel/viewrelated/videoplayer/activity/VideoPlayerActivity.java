/*
 * Plays the videos of the media video table one at a time in an embedded player, drives its
 * controls and keeps a resume position per video. The player reports back through mVideoHandle,
 * which updates the controls, performs the resume seek and deletes the record when a video ends. A
 * record is read on VIDEO_CHECK_REPLAY and saved when the user switches to the previous or next
 * video or the screen is destroyed. mIsLeaving and mIsCompleted tie these steps together, so that
 * a stop caused by leaving a video is not taken as its end.
 */
package com.solmevel.viewrelated.videoplayer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.cast.MediaInfo;
import com.google.cast.refplayer.GoogleTvStickPushControlActivity;
import com.google.castcompanionlibrary.utils.Utils;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.dbmanage.dbhdobject.MediaDataOpt;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.dlnaorcastcontrol.ChromeCastPushLogicLayer;
import com.solmevel.viewrelated.dlnaorcastcontrol.DlnaAndCastChoicePoPwindow;
import com.solmevel.viewrelated.dlnaorcastcontrol.DlnaPushControlActivity;
import com.solmevel.viewrelated.videoplayer.db.IVideoPlayRecordingDataOpt;
import com.solmevel.viewrelated.videoplayer.db.VideoPlayRecording;
import com.solmevel.viewrelated.videoplayer.db.VideoPlayRecordingDataOpt;
import com.solmevel.viewrelated.videoplayer.handler.BaiduVideoHandler;
import com.solmevel.viewrelated.videoplayer.itf.VideoHandler;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 视频播放界面
 * The list comes from table mediavideo, the extra "currentindex" picks the video. The player
 * (VideoHandler) reports back through mVideoHandle; a video left before its end resumes from
 * the position kept in its play record.
 */
@SuppressLint("HandlerLeak")
public class VideoPlayerActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private static final String TAG = "VideoPlayerActivity";

	/**
	 * Codes read from msg.what in mVideoHandle. They share one switch with the push popup codes,
	 * so any duplicate value would stop it compiling.
	 */
	public static final int VIDEO_PLAYING = 0;			//开始播放
	public static final int VIDEO_PAUSE = 1;			//暂停
	public static final int VIDEO_SEEK_BACKWARD = 2;	//后退完成
	public static final int VIDEO_SEEK_FORWARD = 3;		//前进完成
	public static final int VIDEO_COMPLETION = 4;		//播放结束
	public static final int VIDEO_ERROR = 5;			//播放出错
	public static final int VIDEO_NEXT = 6;				//下一个
	public static final int VIDEO_PREVIOUS = 7;			//上一个
	public static final int VIDEO_BUFFERING = 8;		//缓冲中 (arg1 %)
	public static final int VIDEO_BUFFER_END = 9;		//缓冲完成
	public static final int VIDEO_UPDATE_POSITION = 11;	//更新进度
	public static final int VIDEO_CHECK_REPLAY = 100;	//检查播放纪录

	private RelativeLayout mVideoLayout;
	private ProgressBar mBufferProgressBar;
	private TextView mBufferTextView;
	private SeekBar mSeekBar;
	private TextView mTimeTextView;
	private ImageButton mImgBtnPre;
	private ImageButton mImgBtnBackward;
	private ImageButton mImgBtnPlay;
	private ImageButton mImgBtnForward;
	private ImageButton mImgBtnNext;
	private Button btnBack;
	private Button btnPush;
	private LinearLayout lineLyBack;
	private TextView tvTopTitle;

	private VideoHandler mVideoHandler;
	private IVideoPlayRecordingDataOpt mRecordingDataOpt = new VideoPlayRecordingDataOpt();
	private List<FileNode> mVideoList = new ArrayList<FileNode>();
	private int mCurIndex = 0;
	private long mResumePosition = 0;	//播放纪录中的位置，准备好后跳过去
	private boolean mIsLeaving = false;	//离开当前视频时，stop带来的结束消息不算播放结束
	private boolean mIsCompleted = false;	//已播放到结尾，不再保存播放纪录

	private Handler mVideoHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// onDestroy nulls mVideoHandler, so messages still queued after the player is released
			// are dropped here.
			if (mVideoHandler == null) {
				return;
			}
			switch (msg.what) {
			case VIDEO_CHECK_REPLAY:
				// The record is read before start so mResumePosition is ready when VIDEO_PLAYING
				// arrives. The two flags are cleared here so state left over from the previous
				// video does not carry into this one.
				checkPlayRecording();
				mIsLeaving = false;
				mIsCompleted = false;
				mVideoHandler.start();
				break;
			case VIDEO_PLAYING:
				mIsCompleted = false;
				// The resume seek happens once, because the position is zeroed afterwards.
				// Example: a record of 125000 gives seekTo(125000) on the first VIDEO_PLAYING, and
				// later VIDEO_PLAYING messages do not jump back.
				if (mResumePosition > 0) {
					mVideoHandler.seekTo((int) mResumePosition);
					mResumePosition = 0;
				}
				mImgBtnPlay.setImageResource(R.drawable.draw_player_pause_bt);
				showBuffering(false, 0);
				break;
			case VIDEO_PAUSE:
				mImgBtnPlay.setImageResource(R.drawable.draw_player_play_bt);
				break;
			case VIDEO_SEEK_BACKWARD:
			case VIDEO_SEEK_FORWARD:
			case VIDEO_UPDATE_POSITION:
				updatePositionShow();
				break;
			case VIDEO_COMPLETION:
				// Stopping the video from previous, next or onDestroy also sets mIsLeaving first,
				// so a completion reported then keeps the record that was just saved.
				if (!mIsLeaving) {
					// 播放到结尾，下次从头播放
					mIsCompleted = true;
					deletePlayRecording();
				}
				mImgBtnPlay.setImageResource(R.drawable.draw_player_play_bt);
				break;
			case VIDEO_ERROR:
				showBuffering(false, 0);
				mImgBtnPlay.setImageResource(R.drawable.draw_player_play_bt);
				Toast.makeText(VideoPlayerActivity.this, Strings.getString(R.string.VideoPlayer_MSG_Play_Error,
						VideoPlayerActivity.this), Toast.LENGTH_SHORT).show();
				break;
			// openVideo ignores out-of-range indexes, so next on the last video and previous on
			// the first do nothing.
			case VIDEO_NEXT:
				openVideo(mCurIndex + 1);
				break;
			case VIDEO_PREVIOUS:
				openVideo(mCurIndex - 1);
				break;
			case VIDEO_BUFFERING:
				showBuffering(true, msg.arg1);
				break;
			case VIDEO_BUFFER_END:
				showBuffering(false, 0);
				break;
			// These come from the push choice popup, which startDlnaPushActivity gives this
			// handler.
			case DlnaAndCastChoicePoPwindow.DLNA_PUSH:
				openDlnaPushActivity();
				break;
			case DlnaAndCastChoicePoPwindow.GOOGLE_TV_STICK_PUSH:
				openChromeCastActivity();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the process must restart, the screen closes before any view or player exists, and
		// onDestroy then skips the player because mVideoHandler is null.
		if (MainFrameHandleInstance.getInstance().isNeedRestartProcess(VideoPlayerActivity.this)) {
			finish();
			return;
		}
		// requestWindowFeature has to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(showLayout());
		initShowViewContentInfo();
		bindViewOnclick();
		// Runs after the views are found because it fills mCurIndex and mVideoList for openVideo.
		// The player is built after the views because it draws into mVideoLayout.
		getBundleData();
		mVideoHandler = new BaiduVideoHandler(this, mVideoLayout, mVideoHandle, false);
		openVideo(mCurIndex);
	}

	@Override
	protected void onResume() {
		MainFrameHandleInstance.getInstance().setCurrentContext(VideoPlayerActivity.this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (mVideoHandler != null) {
			// The position is saved before stop, while the player can still report it. mIsLeaving
			// is set before stop so a completion caused by stopping does not delete the record.
			savePlayRecording();
			mIsLeaving = true;
			mVideoHandler.stop();
			mVideoHandler.destory();
			mVideoHandler = null;
		}
		super.onDestroy();
	}

	/**
	 * 公共顶部栏 + 视频界面
	 */
	@SuppressLint("InflateParams")
	private RelativeLayout showLayout() {
		// The video layout is placed below the common top toolbar and fills the rest of the frame.
		RelativeLayout videoplayer = (RelativeLayout) getLayoutInflater().inflate(R.layout.video_player, null);
		RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_common_frame, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, R.id.top_tool_layout);
		relativeLayout.addView(videoplayer, layoutParams);
		return relativeLayout;
	}

	private void initShowViewContentInfo() {
		mVideoLayout = (RelativeLayout) findViewById(R.id.video_player_layout);
		mBufferProgressBar = (ProgressBar) findViewById(R.id.video_player_buffer_pb);
		mBufferTextView = (TextView) findViewById(R.id.video_player_buffer_tv);
		mSeekBar = (SeekBar) findViewById(R.id.video_player_seekbar);
		mTimeTextView = (TextView) findViewById(R.id.video_player_time_tv);
		mImgBtnPre = (ImageButton) findViewById(R.id.video_player_pre_bt);
		mImgBtnBackward = (ImageButton) findViewById(R.id.video_player_backward_bt);
		mImgBtnPlay = (ImageButton) findViewById(R.id.video_player_play_bt);
		mImgBtnForward = (ImageButton) findViewById(R.id.video_player_forward_bt);
		mImgBtnNext = (ImageButton) findViewById(R.id.video_player_next_bt);
		btnBack = (Button) findViewById(R.id.top_tool_back_bt);
		btnPush = (Button) findViewById(R.id.top_tool_tv_bt);
		lineLyBack = (LinearLayout) findViewById(R.id.top_tool_back_layout);
		tvTopTitle = (TextView) findViewById(R.id.top_tool_title_textview);
		findViewById(R.id.top_tool_delete_bt).setVisibility(View.GONE);
	}

	private void bindViewOnclick() {
		// The push button is shown, and gets a listener, only when DLNA or Chromecast is switched
		// on.
		boolean isDlnaOpen = getResources().getBoolean(R.bool.dlna_push_function_switch);
		boolean isCastOpen = getResources().getBoolean(R.bool.chromecast_function_switch);
		mImgBtnPre.setOnClickListener(this);
		mImgBtnBackward.setOnClickListener(this);
		mImgBtnPlay.setOnClickListener(this);
		mImgBtnForward.setOnClickListener(this);
		mImgBtnNext.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		lineLyBack.setOnClickListener(this);
		mSeekBar.setOnSeekBarChangeListener(this);
		if (isDlnaOpen || isCastOpen) {
			btnPush.setVisibility(View.VISIBLE);
			btnPush.setOnClickListener(this);
		} else {
			btnPush.setVisibility(View.GONE);
		}
	}

	/**
	 * 读取播放列表和当前位置
	 */
	private void getBundleData() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// getInt gives 0 when the key is absent, so the first video is opened by default.
			mCurIndex = bundle.getInt("currentindex");
		}
		// The list is read fresh from the table, and "currentindex" indexes into this list.
		mVideoList = new MediaDataOpt(MediaDataOpt.TABLE_MEDIAVIDEO).queryMediaFileNode();
	}

	/**
	 * 打开列表中的视频，超出列表时不动
	 */
	private void openVideo(int index) {
		// The same check covers an empty list. Out-of-range calls leave mCurIndex and the playing
		// video untouched.
		if (index < 0 || index >= mVideoList.size()) {
			return;
		}
		mCurIndex = index;
		FileNode fileNode = mVideoList.get(mCurIndex);
		tvTopTitle.setText(fileNode.getFileName());
		// Resets the seek bar so the last video's progress is not shown before the first position
		// update.
		mSeekBar.setProgress(0);
		mVideoHandler.openVideo(UtilTools.getInfoUTF8toStr(fileNode.getFilePath()));
	}

	private FileNode getCurFileNode() {
		// Gives null when mCurIndex is past the end, for example with an empty list.
		return mCurIndex < mVideoList.size() ? mVideoList.get(mCurIndex) : null;
	}

	/**
	 * 播放纪录的键：设备上的路径，手机 vid 0，设备 vid 1
	 */
	private int getRecordVid(FileNode fileNode) {
		return fileNode.isFileIsLocal() ? 0 : 1;
	}

	private void checkPlayRecording() {
		FileNode fileNode = getCurFileNode();
		// Reset first so a video without a record starts at 0 instead of reusing the previous
		// video's position.
		mResumePosition = 0;
		// Records are found by device path and vid. The size argument is passed as 0, and the
		// table does not use it.
		if (fileNode != null && mRecordingDataOpt.isHavePlayRecording(fileNode.getFileDevPath(), 0, getRecordVid(fileNode))) {
			mResumePosition = mRecordingDataOpt.queryPlayRecording(fileNode.getFileDevPath(), 0, getRecordVid(fileNode));
			LOG.v(TAG, "resume " + fileNode.getFileName() + " at " + mResumePosition);
		}
	}

	private void savePlayRecording() {
		FileNode fileNode = getCurFileNode();
		long position = mVideoHandler.getCurrentPosition();
		// Nothing is saved at position 0 or after the video played to its end. A finished video
		// therefore starts from the beginning next time.
		if (fileNode != null && position > 0 && !mIsCompleted) {
			mRecordingDataOpt.savePlayRecording(new VideoPlayRecording(fileNode.getFileDevPath(), 0,
					getRecordVid(fileNode), position));
		}
	}

	private void deletePlayRecording() {
		FileNode fileNode = getCurFileNode();
		if (fileNode != null) {
			mRecordingDataOpt.deletePlayRecording(fileNode.getFileDevPath(), 0, getRecordVid(fileNode));
		}
	}

	private void updatePositionShow() {
		long duration = mVideoHandler.getDuration();
		long position = mVideoHandler.getCurrentPosition();
		// The maximum is set on every update and counts in ms like the position. Progress is not
		// moved while the bar is pressed, so the user's drag is not overwritten.
		mSeekBar.setMax((int) duration);
		if (!mSeekBar.isPressed()) {
			mSeekBar.setProgress((int) position);
		}
		mTimeTextView.setText(formatTime(position) + "/" + formatTime(duration));
	}

	private String formatTime(long ms) {
		// Example: 3725000 ms is 3725 s, which gives 1 hour, 3725/60%60 = 2 minutes and 3725%60 =
		// 5 seconds, shown as "01:02:05".
		long seconds = ms / 1000;
		return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	private void showBuffering(boolean isShow, int percent) {
		mBufferProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
		mBufferTextView.setVisibility(isShow ? View.VISIBLE : View.GONE);
		// The text is updated even when hidden. Callers pass 0 when hiding.
		mBufferTextView.setText(getString(R.string.VideoPlayer_Label_Buffering, percent));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_tool_back_layout:
		case R.id.top_tool_back_bt:
			finish();
			break;
		case R.id.top_tool_tv_bt:
			startDlnaPushActivity(v);
			break;
		case R.id.video_player_play_bt:
			// The play button toggles: when canPause reports true it pauses, otherwise it plays.
			if (mVideoHandler.canPause()) {
				mVideoHandler.pause();
			} else {
				mVideoHandler.play();
			}
			break;
		case R.id.video_player_backward_bt:
			mVideoHandler.moveSeekBackward();
			break;
		case R.id.video_player_forward_bt:
			mVideoHandler.moveSeekForward();
			break;
		case R.id.video_player_pre_bt:
			// Saves the current video's position and marks it as left before switching, so
			// stopping it does not delete the record.
			savePlayRecording();
			mIsLeaving = true;
			mVideoHandler.previous();
			break;
		case R.id.video_player_next_bt:
			savePlayRecording();
			mIsLeaving = true;
			mVideoHandler.next();
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks only when the drag ends. The progress is already in ms because the bar's maximum
		// is the duration.
		mVideoHandler.seekTo(seekBar.getProgress());
	}

	/**
	 * ChromeCast 开启时先选择推送方式，否则直接打开DLNA推送
	 */
	private void startDlnaPushActivity(View v) {
		// Local playback is paused before handing the video to another screen.
		if (mVideoHandler.canPause()) {
			mVideoHandler.pause();
		}
		// With Chromecast on, a popup lets the user choose, and the choice comes back to
		// mVideoHandle as DLNA_PUSH or GOOGLE_TV_STICK_PUSH.
		if (getResources().getBoolean(R.bool.chromecast_function_switch)) {
			DlnaAndCastChoicePoPwindow gtsppPwindow = new DlnaAndCastChoicePoPwindow(this,
					DlnaAndCastChoicePoPwindow.DlnaPushMark.VideoPush);
			gtsppPwindow.initGoogleTvStickPoPwindow(v, mVideoHandle);
		} else {
			openDlnaPushActivity();
		}
	}

	private void openDlnaPushActivity() {
		Intent intent = new Intent(this, DlnaPushControlActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("currIndex", mCurIndex);
		bundle.putSerializable("file", getCurFileNode());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void openChromeCastActivity() {
		String devFilePath = getCurFileNode().getFilePath();
		// An empty media type means no cast type matched the path, so a message is shown and
		// nothing starts.
		if (ChromeCastPushLogicLayer.getMediaType(devFilePath).equals("")) {
			WDApplication.getInstance().showToast(Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect, this),
					Toast.LENGTH_SHORT);
		} else {
			MediaInfo mInfo = ChromeCastPushLogicLayer.buildMediaInfoFromPath(devFilePath);
			if (mInfo != null) {
				Intent intent = new Intent(this, GoogleTvStickPushControlActivity.class);
				intent.putExtra("media", Utils.fromMediaInfo(mInfo));
				// Casting starts at 0 and plays at once. The local resume position is not passed
				// on.
				intent.putExtra("startPoint", 0);
				intent.putExtra("shouldStart", true);
				intent.putExtra("currIndex", mCurIndex);
				startActivity(intent);
			}
		}
	}
}
