/*
 * Full-screen picture viewer whose list is loaded from the mediaphoto table and whose start page
 * comes from the intent. onCreate builds the pages under the shared top bar with a bottom toolbar,
 * scrolls to the start page and starts the picture parser, which reports ready or missing pictures
 * back through mViewHandler. Page changes also arrive there and update the index, parser, title
 * and slideshow. Deleting runs from the top button through a confirm dialog (419), a local or
 * device delete handler and its callbacks (420/421) to finishDeletePicture, which broadcasts the
 * removal and rebuilds the pages. mFileNodeList and mCurIndex are shared with the scroll layout
 * and parser and are handed to them again whenever the list changes.
 */
package com.solmevel.viewrelated.photoplayer.showview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.cast.MediaInfo;
import com.google.cast.refplayer.GoogleTvStickPushControlActivity;
import com.google.castcompanionlibrary.utils.Utils;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.MiniPlayerUtils;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.handlerelated.dbmanage.dbhdobject.MediaDataOpt;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.dlnaorcastcontrol.ChromeCastPushLogicLayer;
import com.solmevel.viewrelated.dlnaorcastcontrol.DlnaAndCastChoicePoPwindow;
import com.solmevel.viewrelated.dlnaorcastcontrol.DlnaPushControlActivity;
import com.solmevel.viewrelated.musicplayer.handler.MusicPlayerInstance;
import com.solmevel.viewrelated.photoplayer.datahandler.PicturePlayerParserHandle;
import com.solmevel.viewrelated.photoplayer.dialog.DelPhotoDialog;
import com.solmevel.viewrelated.photoplayer.showview.handleLayer.PicturePlayerDataHandler;
import com.solmevel.viewrelated.photoplayer.showview.handleLayer.PicturePlayerDeviceDataHandler;
import com.solmevel.viewrelated.photoplayer.showview.handleLayer.PicturePlayerLocalDataHandler;
import com.solmevel.viewrelated.photoplayer.showview.handleLayer.iface.IPicturePlayerDeleteFileFinished;
import com.solmevel.viewrelated.sharepop.SharePopWindowView;
import com.solmevel.viewrelated.sharepop.handle.ShareFileDeviceHandle;
import com.solmevel.viewrelated.sharepop.handle.ShareFileHandle;
import com.solmevel.viewrelated.sharepop.handle.ShareFileLocalHandle;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览界面
 * The list comes from table mediaphoto, the extra "currentindex" picks the first picture. The
 * pages, the pictures they show and the picture handling report to mViewHandler; the bottom
 * toolbar and the push popup report to mToolbarHandler (both use message 3 for their own thing).
 */
@SuppressLint("HandlerLeak")
public class PhotoPreviewActivity extends Activity implements View.OnClickListener, IPicturePlayerDeleteFileFinished {

	/**
	 * Broadcast after a successful delete; the extra under DELETE_PICTURE_BROADCAST_VALUE carries
	 * the deleted FileNode.
	 */
	public static final String DELETE_PICTURE_BROADCAST = "delete.picture.broadcast";
	public static final String DELETE_PICTURE_BROADCAST_VALUE = "delete.picture.broadcast.value";
	public static final int HANDLER_DELETE_CONFIRM = 419;			//确认删除
	public static final int HANDLER_DELETE_SUCCESS = 420;			//删除成功
	public static final int HANDLER_DELETE_FAILED = 421;			//删除失败
	/**
	 * The share popup is given mViewHandler, so these codes come back there once a download
	 * finishes.
	 */
	public static final int HANDLER_SHARE_TO_EMAIL = 103;			//图片下载完后邮件分享
	public static final int HANDLER_SHARE_TO_PHOTOS = 104;			//图片下载完后存入相册

	private View mTopToolLayout;
	private Button btnBack;
	private Button btnDelete;
	private LinearLayout lineLyBack;
	private TextView tvTopTitle;
	private PhotoScrollViewLayout mScrollLayout;
	private BottomToolbarLayout mBottomToolbar;

	private List<FileNode> mFileNodeList = new ArrayList<FileNode>();
	/**
	 * Kept within the list's range by alterCurrentPage and finishDeletePicture.
	 */
	private int mCurIndex = 0;
	private boolean mIsRepeat = true;	//幻灯片播放到最后一张后从头开始
	private PicturePlayerParserHandle mParserHandle;
	/**
	 * Kept after deleteFile so finishDeletePicture can ask which file was deleted.
	 */
	private PicturePlayerDataHandler mDeleteDataHandler;
	/**
	 * Stays null when onCreate stops at the restart check, which tells onDestroy to skip cleanup.
	 */
	private BroadcastReceiver mPhotoPlayChangeReceiver;

	/**
	 * 页面、图片和图片处理的消息
	 */
	private Handler mViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PhotoScrollViewLayout.HANDLER_MESSAGE_ALTER_CURRSCREEN:
				// arg1 is the new page index.
				alterCurrentPage(msg.arg1);
				break;
			case PicturePlayerParserHandle.PICTURE_HANDLER_NOTIFY:
				// arg1 is the index of a picture the parser has made ready for its page.
				mScrollLayout.getPictureView(msg.arg1);
				break;
			case PicturePlayerParserHandle.PICTURE_HANDLER_NOTIFY_FILE_NOT_EXIST:
				mScrollLayout.showFileNotExist(msg.arg1);
				break;
			case PhotoImageViewLayout.PHOTO_VIEW_ONCLICK:
				// Both bars follow the bottom toolbar's visibility, so they always show or hide
				// together.
				int visibility = mBottomToolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
				mBottomToolbar.setVisibility(visibility);
				mTopToolLayout.setVisibility(visibility);
				break;
			case HANDLER_SHARE_TO_EMAIL:
				// The static flag is cleared before sharing so the pending share runs only once.
				PhotoScrollViewLayout.isShareToEmail = false;
				getShareFileHandle().shareToEmail();
				break;
			case HANDLER_SHARE_TO_PHOTOS:
				PhotoScrollViewLayout.isShareToPhotos = false;
				getShareFileHandle().shareToPhotos();
				break;
			case HANDLER_DELETE_CONFIRM:
				deleteCurrentPicture();
				break;
			case HANDLER_DELETE_SUCCESS:
				finishDeletePicture();
				break;
			case HANDLER_DELETE_FAILED:
				WDApplication.getInstance().showToast(R.string.DLNA_Delete_Failed, Toast.LENGTH_SHORT);
				break;
			}
		}
	};

	/**
	 * 底部工具栏和推送选择的消息
	 */
	private Handler mToolbarHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BottomToolbarLayout.HANDER_MESSAGE_BOTTOM_TOOLBAR_REPEAT_COMMAND:
				// The repeat mode only matters at the last page, where alterCurrentPage decides
				// whether the slideshow goes on.
				mIsRepeat = !mIsRepeat;
				mBottomToolbar.setRepeatImageSource(mIsRepeat ? R.drawable.draw_player_repeat_all_bt
						: R.drawable.draw_player_order_bt);
				break;
			case BottomToolbarLayout.HANDER_MESSAGE_BOTTOM_TOOLBAR_PLAY_COMMAND:
				// Flips the play state and starts or stops the scroll layout's automatic paging to
				// match.
				boolean isPlay = !mBottomToolbar.isPlaySelected();
				mBottomToolbar.setPlaySelect(isPlay);
				mScrollLayout.sendAutoScrollPageMessage(isPlay);
				break;
			case BottomToolbarLayout.HANDER_MESSAGE_BOTTOM_TOOLBAR_MUSIC_SELECT_COMMAND:
				MiniPlayerUtils.playpause(PhotoPreviewActivity.this);
				// Reads the status back after toggling, so the button shows the player's real
				// state.
				mBottomToolbar.setMusicSelect(MusicPlayerInstance.getInstance().getMusicStatus());
				break;
			case BottomToolbarLayout.HANDER_MESSAGE_BOTTOM_TOOLBAR_FORWARD_COMMAND:
				SharePopWindowView sharePopWindowView = new SharePopWindowView(PhotoPreviewActivity.this,
						mViewHandler, SharePopWindowView.SHARE_FROM_PICTURE_PLAYER, mScrollLayout.getCurShowFileNode());
				sharePopWindowView.setShowProgressView(mScrollLayout);
				sharePopWindowView.showSharePopupWindow(mBottomToolbar.getViewFromId(
						BottomToolbarLayout.ID_BOTTOM_TOOLBAR_FORWARD_IMGBUTTON), R.drawable.phone_explorer_share_background);
				break;
			case BottomToolbarLayout.HANDER_MESSAGE_BOTTOM_TOOLBAR_DLNA_PUSH_COMMAND:
				// The bool resource decides whether a DLNA or cast choice popup appears; that
				// popup answers through mToolbarHandler with DLNA_PUSH or GOOGLE_TV_STICK_PUSH.
				if (getResources().getBoolean(R.bool.chromecast_function_switch)) {
					DlnaAndCastChoicePoPwindow gtsppPwindow = new DlnaAndCastChoicePoPwindow(PhotoPreviewActivity.this,
							DlnaAndCastChoicePoPwindow.DlnaPushMark.PicturePush);
					gtsppPwindow.initGoogleTvStickPoPwindow(mBottomToolbar.getImgBtnDlnaPush(), mToolbarHandler);
				} else {
					openDlnaPushActivity();
				}
				break;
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
		// Returns before any view or receiver exists, which leaves mPhotoPlayChangeReceiver null
		// for onDestroy.
		if (MainFrameHandleInstance.getInstance().isNeedRestartProcess(PhotoPreviewActivity.this)) {
			finish();
			return;
		}
		// Must precede setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The list and index must be loaded before the layout and parser receive them below.
		getBundleData();
		setContentView(showLayout());
		// Runs after setContentView because it looks views up in the content and uses
		// mBottomToolbar made by showLayout.
		initShowViewContentInfo();
		registerPhotoPlayChangeReceiver();

		mScrollLayout.initScrollLayoutValues(mViewHandler, mFileNodeList, mCurIndex);
		mScrollLayout.setToScreen(mCurIndex);
		// The pages sit at index * width: once the width is known, scroll to the current one again
		mScrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Layout passes before the width is known report 0; the listener removes itself
				// after the first positive width, so the refresh runs once.
				if (mScrollLayout.getWidth() > 0) {
					mScrollLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					mScrollLayout.sendRefreshScrollPageMessage();
				}
			}
		});
		// Started only after the scroll layout is initialised, because its notify messages make
		// mViewHandler ask that layout for pages.
		mParserHandle = new PicturePlayerParserHandle(mViewHandler);
		mParserHandle.beginFileArrayPictureHandleProcess(mFileNodeList, mCurIndex);
		showTitle();
	}

	@Override
	protected void onResume() {
		// The current context is set before super.onResume runs.
		MainFrameHandleInstance.getInstance().setCurrentContext(PhotoPreviewActivity.this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (mPhotoPlayChangeReceiver != null) {
			unregisterReceiver(mPhotoPlayChangeReceiver);
			// Stops automatic paging and the picture downloads before the bitmaps are recycled.
			mScrollLayout.sendAutoScrollPageMessage(false);
			mParserHandle.cancelDownloadThread();
			mScrollLayout.recycleAllBmp();
		}
		super.onDestroy();
	}

	/**
	 * 读取图片列表和当前位置
	 */
	private void getBundleData() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// A missing key gives 0, the first picture.
			mCurIndex = bundle.getInt("currentindex");
		}
		// The list is always read from the table, whatever the intent carried.
		mFileNodeList = new MediaDataOpt(MediaDataOpt.TABLE_MEDIAPHOTO).queryMediaFileNode();
	}

	/**
	 * 公共顶部栏 + 图片页面 + 底部工具栏
	 */
	@SuppressLint("InflateParams")
	private RelativeLayout showLayout() {
		RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_common_frame, null);
		mScrollLayout = new PhotoScrollViewLayout(this);
		// Index 0 puts the pages first among the children, so the top bar and toolbar added later
		// draw over them.
		relativeLayout.addView(mScrollLayout, 0, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		mBottomToolbar = new BottomToolbarLayout(this, mToolbarHandler);
		RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeLayout.addView(mBottomToolbar, toolbarParams);
		return relativeLayout;
	}

	private void initShowViewContentInfo() {
		mTopToolLayout = findViewById(R.id.top_tool_layout);
		btnBack = (Button) findViewById(R.id.top_tool_back_bt);
		btnDelete = (Button) findViewById(R.id.top_tool_delete_bt);
		lineLyBack = (LinearLayout) findViewById(R.id.top_tool_back_layout);
		tvTopTitle = (TextView) findViewById(R.id.top_tool_title_textview);
		findViewById(R.id.top_tool_tv_bt).setVisibility(View.GONE);
		btnDelete.setBackgroundResource(R.drawable.photo_player_delete_bt);
		btnBack.setOnClickListener(this);
		lineLyBack.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		// isInitPlayer is checked first, so getMusicStatus is only asked when the player exists.
		mBottomToolbar.setMusicSelect(MusicPlayerInstance.getInstance().isInitPlayer()
				&& MusicPlayerInstance.getInstance().getMusicStatus());
	}

	/**
	 * 音乐在别处（通知栏）播放或暂停后，更新工具栏音乐按钮
	 */
	private void registerPhotoPlayChangeReceiver() {
		mPhotoPlayChangeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				mBottomToolbar.setMusicSelect(MusicPlayerInstance.getInstance().getMusicStatus());
			}
		};
		// Registered here and unregistered in onDestroy.
		registerReceiver(mPhotoPlayChangeReceiver, new IntentFilter(NotifyCode.ACTION_PLAYER_PHOTO_PLAY_CHANGE));
	}

	private void showTitle() {
		FileNode fileNode = mScrollLayout.getCurShowFileNode();
		// Null when no picture is shown, leaving the old title.
		if (fileNode != null) {
			tvTopTitle.setText(fileNode.getFileName());
		}
	}

	/**
	 * 当前页变化：处理新页的图片，幻灯片继续
	 */
	private void alterCurrentPage(int page) {
		// With 5 pictures, page 7 becomes 4 and -1 becomes 0; an empty list gives 0.
		mCurIndex = Math.max(0, Math.min(page, mFileNodeList.size() - 1));
		mParserHandle.alterPictureHandleValue(mCurIndex);
		showTitle();
		if (mBottomToolbar.isPlaySelected()) {
			// The slideshow stops only with repeat off at the last picture: with 5 pictures,
			// reaching index 4 clears the play button.
			if (mIsRepeat || mCurIndex < mFileNodeList.size() - 1) {
				mScrollLayout.sendAutoScrollPageMessage(true);
			} else {
				mBottomToolbar.setPlaySelect(false);
			}
		}
	}

	private ShareFileHandle getShareFileHandle() {
		FileNode fileNode = mScrollLayout.getCurShowFileNode();
		ShareFileHandle shareFileHandle;
		// Local files and device files are shared through different handlers.
		if (fileNode.isFileIsLocal()) {
			shareFileHandle = new ShareFileLocalHandle(this, fileNode);
		} else {
			shareFileHandle = new ShareFileDeviceHandle(this, fileNode);
		}
		shareFileHandle.setShowProgreeeView(mScrollLayout);
		return shareFileHandle;
	}

	/**
	 * 删除当前图片：手机上的直接删除，设备上的发删除命令
	 */
	private void deleteCurrentPicture() {
		FileNode fileNode = mScrollLayout.getCurShowFileNode();
		// Nothing is shown, so there is nothing to delete.
		if (fileNode == null) {
			return;
		}
		if (fileNode.isFileIsLocal()) {
			mDeleteDataHandler = new PicturePlayerLocalDataHandler(this, fileNode);
		} else {
			mDeleteDataHandler = new PicturePlayerDeviceDataHandler(this, fileNode);
		}
		// The result comes back through deleteFileSuccess or deleteFileFailed.
		mDeleteDataHandler.deleteFile();
	}

	@Override
	public void deleteFileSuccess() {
		// Posting through mViewHandler, created on the main thread, runs finishDeletePicture there
		// whatever thread reports the result.
		mViewHandler.sendEmptyMessage(HANDLER_DELETE_SUCCESS);
	}

	@Override
	public void deleteFileFailed(String errorInfo) {
		mViewHandler.sendEmptyMessage(HANDLER_DELETE_FAILED);
	}

	/**
	 * 通知列表删除了该图片，并从浏览中去掉
	 */
	private void finishDeletePicture() {
		FileNode fileNode = mDeleteDataHandler.getCurrDeleteFileNode();
		Intent intent = new Intent(DELETE_PICTURE_BROADCAST);
		intent.putExtra(DELETE_PICTURE_BROADCAST_VALUE, fileNode);
		sendBroadcast(intent);

		// The index must be read before the removal.
		int page = mFileNodeList.indexOf(fileNode);
		mFileNodeList.remove(fileNode);
		// Deleting the only picture closes the viewer.
		if (mFileNodeList.isEmpty()) {
			finish();
			return;
		}
		mScrollLayout.removePageView(page, true);
		mScrollLayout.alterFileNodeSource(mViewHandler, mFileNodeList);
		// Deleting index 4 of 5 leaves 4 pictures and moves to index 3; deleting index 2 stays at
		// 2, which now shows the next picture.
		mCurIndex = Math.min(page, mFileNodeList.size() - 1);
		mScrollLayout.setToScreen(mCurIndex);
		// The parser restarts on the new list, since its indexes shifted.
		mParserHandle.beginFileArrayPictureHandleProcess(mFileNodeList, mCurIndex);
		showTitle();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_tool_back_layout:
		case R.id.top_tool_back_bt:
			finish();
			break;
		case R.id.top_tool_delete_bt:
			DelPhotoDialog delPhotoDialog = new DelPhotoDialog(this);
			// The dialog reports a confirmed delete as 419 to mViewHandler.
			delPhotoDialog.setmHandler(mViewHandler);
			delPhotoDialog.dialogShow();
			break;
		}
	}

	private void openDlnaPushActivity() {
		Intent intent = new Intent(this, DlnaPushControlActivity.class);
		Bundle bundle = new Bundle();
		// The push screen reads the index under "currIndex" and the FileNode under "file".
		bundle.putInt("currIndex", mCurIndex);
		bundle.putSerializable("file", mScrollLayout.getCurShowFileNode());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void openChromeCastActivity() {
		String devFilePath = mScrollLayout.getCurShowFileNode().getFilePath();
		// An empty media type means the file cannot be cast, so only a toast is shown.
		if (ChromeCastPushLogicLayer.getMediaType(devFilePath).equals("")) {
			WDApplication.getInstance().showToast(Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect, this),
					Toast.LENGTH_SHORT);
		} else {
			MediaInfo mInfo = ChromeCastPushLogicLayer.buildMediaInfoFromPath(devFilePath);
			// When no MediaInfo can be built, nothing is started.
			if (mInfo != null) {
				Intent intent = new Intent(this, GoogleTvStickPushControlActivity.class);
				intent.putExtra("media", Utils.fromMediaInfo(mInfo));
				// Casting starts at the beginning and begins playing at once.
				intent.putExtra("startPoint", 0);
				intent.putExtra("shouldStart", true);
				intent.putExtra("currIndex", mCurIndex);
				startActivity(intent);
			}
		}
	}
}
