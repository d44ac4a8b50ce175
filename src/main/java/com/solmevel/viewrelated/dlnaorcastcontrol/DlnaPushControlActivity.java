/*
 * Screen that pushes one file to a DLNA player. onCreate reads the file from the intent, builds
 * the common frame with a player list and play, pause and stop buttons, and rejects files with no
 * known media type. It then starts a background search whose player list arrives through the
 * handler. Picking a player stores its control URL and sends the file's address plus Play; the
 * buttons then send single actions to that URL. All network work runs on new threads, and failures
 * come back as a toast.
 */
package com.solmevel.viewrelated.dlnaorcastcontrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.List;

/**
 * DLNA推送界面：接收要推送的文件（extra "file"，以及音乐列表中的下标 "currIndex"），搜索DLNA播放器（UPnP媒体渲染器）
 * 并按名称列出；选中一个后把文件的地址交给它播放，播放、暂停、停止按钮控制该播放器
 */
public class DlnaPushControlActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final int MSG_PLAYERS_FOUND = 1;
	private static final int MSG_PUSH_FAILED = 2;
	private FileNode mPushFileNode;
	private int mCurrIndex;
	/**
	 * Each entry is {name, control URL}. List indexes match adapter rows because names are added
	 * to the adapter in list order.
	 */
	private List<String[]> mPlayers = new ArrayList<String[]>();
	private ArrayAdapter<String> mPlayerAdapter;
	/**
	 * Null until a player is picked, so the control buttons do nothing before that.
	 */
	private String mControlUrl;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Results that arrive after the screen starts finishing are dropped.
			if (isFinishing())
				return;
			if (msg.what == MSG_PLAYERS_FOUND) {
				// Replaces the list, then appends each name to the adapter. The search runs once
				// per onCreate, so rows are added only once.
				mPlayers = (List<String[]>) msg.obj;
				if (mPlayers.isEmpty())
					WDApplication.getInstance().showToast(R.string.DLNA_MSG_No_Player, Toast.LENGTH_SHORT);
				for (String[] player : mPlayers)
					mPlayerAdapter.add(player[0]);
			} else if (msg.what == MSG_PUSH_FAILED) {
				WDApplication.getInstance().showToast(R.string.DLNA_MSG_Push_Failed, Toast.LENGTH_SHORT);
			}
		}
	};

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout frame = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_common_frame, null);
		setContentView(frame);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mPushFileNode = (FileNode) bundle.getSerializable("file");
			mCurrIndex = bundle.getInt("currIndex", -1);
		}

		findViewById(R.id.top_tool_back_bt).setOnClickListener(this);
		findViewById(R.id.top_tool_back_layout).setOnClickListener(this);
		findViewById(R.id.top_tool_delete_bt).setVisibility(View.GONE);
		findViewById(R.id.top_tool_tv_bt).setVisibility(View.GONE);

		View content = getLayoutInflater().inflate(R.layout.dlna_push_control, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Places the content below the top toolbar so the two don't overlap.
		params.addRule(RelativeLayout.BELOW, R.id.top_tool_layout);
		frame.addView(content, params);
		// buttons and texts are parallel arrays; index i pairs a button with its label.
		int[] buttons = { R.id.dlna_push_play_bt, R.id.dlna_push_pause_bt, R.id.dlna_push_stop_bt };
		int[] texts = { R.string.DLNA_Button_Play, R.string.DLNA_Button_Pause, R.string.DLNA_Button_Stop };
		for (int i = 0; i < buttons.length; i++) {
			Button button = (Button) findViewById(buttons[i]);
			button.setText(Strings.getString(texts[i], this));
			button.setOnClickListener(this);
		}
		mPlayerAdapter = new ArrayAdapter<String>(this, R.layout.google_dlna_push_select, R.id.gd_selector_tv);
		ListView playerList = (ListView) findViewById(R.id.dlna_push_player_list);
		playerList.setAdapter(mPlayerAdapter);
		playerList.setOnItemClickListener(this);
		// Without a file the screen stays open, but the titles stay empty and no search starts.
		if (mPushFileNode == null)
			return;
		((TextView) findViewById(R.id.top_tool_title_textview))
				.setText(UtilTools.getInfoUTF8toStr(mPushFileNode.getFileName()));
		((TextView) findViewById(R.id.dlna_push_file_info)).setText(mPushFileNode.getFilePath());
		// 播放器不能播放的文件（与Chromecast推送的判断相同）不推送
		if (ChromeCastPushLogicLayer.getMediaType(mPushFileNode.getFilePath()).equals("")) {
			WDApplication.getInstance().showToast(R.string.PhotoPlayer_MSG_Dialog_Contect, Toast.LENGTH_SHORT);
			// Finishing here returns before the search thread is created.
			finish();
			return;
		}
		// The search listens on UDP for about two seconds, so it runs off the main thread; the
		// handler brings the list back to the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mHandler.obtainMessage(MSG_PLAYERS_FOUND, DlnaPushLogicLayer.searchPlayers()).sendToTarget();
			}
		}).start();
	}

	/** Sends the action to the chosen player off the main thread, after the file's address when setUri. */
	private void sendToPlayer(final boolean setUri, final String action) {
		// The URL is copied before the thread starts, so picking another player later does not
		// change the target of this action.
		final String controlUrl = mControlUrl;
		if (controlUrl == null)
			return;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// With setUri, the address is set first; if that fails, short-circuiting skips the
				// action. Either failure posts one MSG_PUSH_FAILED.
				if (setUri && !DlnaPushLogicLayer.setAVTransportURI(controlUrl, mPushFileNode.getFilePath())
						|| !DlnaPushLogicLayer.sendAction(controlUrl, action))
					mHandler.sendEmptyMessage(MSG_PUSH_FAILED);
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes mPlayers directly, which relies on adapter rows following the list
		// order.
		mControlUrl = mPlayers.get(position)[1];
		sendToPlayer(true, "Play");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_tool_back_layout:
		case R.id.top_tool_back_bt:
			finish();
			break;
		case R.id.dlna_push_play_bt:
			sendToPlayer(false, "Play");
			break;
		case R.id.dlna_push_pause_bt:
			sendToPlayer(false, "Pause");
			break;
		case R.id.dlna_push_stop_bt:
			sendToPlayer(false, "Stop");
			break;
		default:
			break;
		}
	}
}
