/*
 * Shows the current play queue in a popup below an anchor view with the playing row highlighted.
 * The popup and its list are built on the first showPopupWindow call and reused afterwards, and
 * each show sets the highlight and scrolls to it. A row click sends 9 with the row in arg1, moves
 * the highlight and closes the popup; a remove icon sends 8 with its row and leaves changing the
 * list to the handler. The adapter keeps the caller's list reference, so changes made there show
 * after notifyDataSetChanged.
 */
package com.solmevel.viewrelated.musicplayer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;

import iogearnew.wd.activities.R;

import java.util.ArrayList;

/**
 * 当前播放歌单弹出窗口。点击歌曲发送AUDIO_CURRENT_PLAY(9)，点击移除发送AUDIO_REMOVE(8)，arg1为行号
 */
public class MusicPlayListPopWindowView implements AdapterView.OnItemClickListener {

	public static final int AUDIO_REMOVE = 8;
	public static final int AUDIO_CURRENT_PLAY = 9;

	private Context mContext;
	private Handler mHandler;
	private PopupWindow mPopupWindow;
	private ListView mListView;
	private MusicPlayListAdapter mMusicPlayListAdapter;

	public MusicPlayListPopWindowView(Context context, Handler handler, ArrayList<FileNode> data) {
		mContext = context;
		mHandler = handler;
		mMusicPlayListAdapter = new MusicPlayListAdapter(data);
	}

	/**
	 * 在anchor下方显示歌单，并高亮当前播放的歌曲
	 */
	@SuppressLint("InflateParams")
	public void showPopupWindow(View anchor, int curIndex, int playMode) {
		// Built lazily, so mListView is null until the first show; getmMusicPlayListAdapter works
		// before that.
		if (mPopupWindow == null) {
			View popView = LayoutInflater.from(mContext).inflate(R.layout.music_play_list_pop, null);
			mListView = (ListView) popView.findViewById(R.id.music_play_list);
			mListView.setAdapter(mMusicPlayListAdapter);
			mListView.setOnItemClickListener(this);
			mPopupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			// A background drawable together with the focusable and outside-touchable settings
			// lets a touch outside the popup or the back key close it.
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
		}
		mMusicPlayListAdapter.setCurPosition(curIndex);
		mMusicPlayListAdapter.notifyDataSetChanged();
		// Scrolls the list so the playing row is in view.
		mListView.setSelection(curIndex);
		mPopupWindow.showAsDropDown(anchor);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mHandler.obtainMessage(AUDIO_CURRENT_PLAY, position, 0).sendToTarget();
		// No redraw here because the popup closes; the next show redraws with the new highlight.
		mMusicPlayListAdapter.setCurPosition(position);
		mPopupWindow.dismiss();
	}

	public MusicPlayListAdapter getmMusicPlayListAdapter() {
		return mMusicPlayListAdapter;
	}

	/**
	 * 歌单适配器，与播放器共用同一个歌曲集合
	 */
	public class MusicPlayListAdapter extends BaseAdapter {
		private ArrayList<FileNode> mData;
		/**
		 * -1 matches no row, so nothing is highlighted until setCurPosition is called.
		 */
		private int mCurPosition = -1;

		public MusicPlayListAdapter(ArrayList<FileNode> data) {
			mData = data;
		}

		public void setCurPosition(int position) {
			mCurPosition = position;
		}

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.music_play_list_item, parent, false);
			}
			TextView name = (TextView) convertView.findViewById(R.id.music_play_list_name);
			ImageView remove = (ImageView) convertView.findViewById(R.id.music_play_list_remove);
			// The stored file name goes through UtilTools.getInfoUTF8toStr before it is shown.
			name.setText(UtilTools.getInfoUTF8toStr(mData.get(position).getFileName()));
			// Both branches set a background because rows are recycled; otherwise a reused row
			// could keep the highlight of the row it showed before.
			if (position == mCurPosition) {
				convertView.setBackgroundResource(R.color.listview_item_color);
			} else {
				convertView.setBackgroundResource(R.drawable.draw_listwhitebackground);
			}
			remove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is fixed when the row is drawn, so arg1 is the row index as of the
					// last redraw.
					mHandler.obtainMessage(AUDIO_REMOVE, position, 0).sendToTarget();
				}
			});
			return convertView;
		}
	}
}
