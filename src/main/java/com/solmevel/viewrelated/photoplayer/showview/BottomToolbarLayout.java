/*
 * A horizontal bottom toolbar of five weighted cells: repeat, music select, play, forward and
 * push. Each cell is a LinearLayout wrapping an ImageButton, and taps on either are turned into
 * empty messages on the handler given to the constructor. Construction runs a fixed sequence: null
 * the fields, build and add the views, assign layout params, then attach listeners. The later
 * steps dereference views made by the build step. Owners change state afterwards through setters
 * such as setMusicSelect, setPlaySelect, setRepeatImageSource and setPushEnable.
 */
package com.solmevel.viewrelated.photoplayer.showview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.solmevel.common.utils.App;
import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.viewrelated.musicplayer.handler.MusicPlayerInstance;
import com.solmevel.viewrelated.playerpush.PlayerPush;

import iogearnew.wd.activities.R;

@SuppressLint("ViewConstructor")
public class BottomToolbarLayout extends LinearLayout implements
		View.OnClickListener {
	/**
	 * Message codes sent to mComHandler, one per command; the value 5 is not used, and push sends
	 * 6.
	 */
	public static final int HANDER_MESSAGE_BOTTOM_TOOLBAR_REPEAT_COMMAND = 1;
	public static final int HANDER_MESSAGE_BOTTOM_TOOLBAR_PLAY_COMMAND = 2;
	public static final int HANDER_MESSAGE_BOTTOM_TOOLBAR_MUSIC_SELECT_COMMAND = 3;
	public static final int HANDER_MESSAGE_BOTTOM_TOOLBAR_FORWARD_COMMAND = 4;
	public static final int HANDER_MESSAGE_BOTTOM_TOOLBAR_DLNA_PUSH_COMMAND = 6;
	/**
	 * Each cell has a single-digit id and its button has that id times ten plus one. onClick and
	 * getViewFromId both switch on these ids, so all ten must stay distinct.
	 */
	public static final int ID_BOTTOM_TOOLBAR_REPEAT_LAYOUT = 3;
	public static final int ID_BOTTOM_TOOLBAR_REPEAT_IMGBUTTON = 31;
	public static final int ID_BOTTOM_TOOLBAR_PLAY_LAYOUT = 4;
	public static final int ID_BOTTOM_TOOLBAR_PLAY_IMGBUTTON = 41;
	public static final int ID_BOTTOM_TOOLBAR_MUSIC_SELECT_LAYOUT = 5;
	public static final int ID_BOTTOM_TOOLBAR_MUSIC_SELECT_IMGBUTTON = 51;
	public static final int ID_BOTTOM_TOOLBAR_FORWARD_LAYOUT = 6;
	public static final int ID_BOTTOM_TOOLBAR_FORWARD_IMGBUTTON = 61;
	public static final int ID_BOTTOM_TOOLBAR_DLNA_PUSH_LAYOUT = 7;
	public static final int ID_BOTTOM_TOOLBAR_DLNA_PUSH_IMGBUTTON = 71;

	private Context mContext;
	/**
	 * Receives every command that onClick sends. It is fixed at construction and has no setter.
	 */
	private Handler mComHandler;

	/**
	 * These stay null until initChildViewContentInfo runs. Every layout and listener step
	 * dereferences them.
	 */
	private LinearLayout mRepeatLayout;
	private LinearLayout mPlayLayout;
	private LinearLayout mMusicSelectLayout;
	private LinearLayout mForwardLayout;
	private LinearLayout mDLnaPushLayout;
	private ImageButton mImgBtnRepeat;
	private ImageButton mImgBtnPlay;
	private ImageButton mImgBtnMusicSelect;
	private ImageButton mImgBtnForward;
	private ImageButton mImgBtnDlnaPush;

	/**
	 * Builds the whole toolbar at once, including a query of MusicPlayerInstance, so the player
	 * singleton and the app resources must be usable when this runs.
	 */
	public BottomToolbarLayout(Context context, Handler comHandler) {
		super(context);
		mContext = context;
		mComHandler = comHandler;
		this.setGravity(Gravity.CENTER);
		initChildContentAndLayoutViewInfo();
	}

	/**
	 * Order matters: the layout-param and listener steps use views created by
	 * initChildViewContentInfo, and running them earlier would throw NullPointerException. Calling
	 * this method again nulls the fields but does not remove earlier children, so a second set of
	 * cells is appended.
	 */
	public void initChildContentAndLayoutViewInfo() {
		initAllViewDeafultValueInfo();
		initChildViewContentInfo();
		initChildViewLayoutInfo();
		bandingClickListener();
	}

	/**
	 * Only clears the field references; views already added to this layout remain its children.
	 */
	public void initAllViewDeafultValueInfo() {
		mRepeatLayout = null;
		mPlayLayout = null;
		mMusicSelectLayout = null;
		mForwardLayout = null;
		mDLnaPushLayout = null;
		mImgBtnRepeat = null;
		mImgBtnPlay = null;
		mImgBtnMusicSelect = null;
		mImgBtnForward = null;
		mImgBtnDlnaPush = null;
	}

	/**
	 * The add order sets the on-screen order from left to right: repeat, music select, play,
	 * forward, push. Music select sits before play here, even though the layout-param pass lists
	 * play first.
	 */
	public void initChildViewContentInfo() {
		initRepeatContentInfo();
		initMusicSelectContentInfo();
		initPlayContentInfo();
		initForwardContentInfo();
		initDlnaPushContentInfo();
	}

	/**
	 * Each init*ContentInfo method builds a centered cell, adds it to the toolbar, then nests a
	 * button with the appbgback background colour and its icon.
	 */
	protected void initRepeatContentInfo() {
		mRepeatLayout = new LinearLayout(mContext);
		mRepeatLayout.setId(ID_BOTTOM_TOOLBAR_REPEAT_LAYOUT);
		mRepeatLayout.setGravity(Gravity.CENTER);
		this.addView(mRepeatLayout);
		mImgBtnRepeat = new ImageButton(mContext);
		mImgBtnRepeat.setId(ID_BOTTOM_TOOLBAR_REPEAT_IMGBUTTON);
		mImgBtnRepeat.setBackgroundColor(getResources().getColor(
				R.color.appbgback));
		// Starts on the repeat-all icon; owners swap it later through setRepeatImageSource.
		mImgBtnRepeat.setImageResource(R.drawable.draw_player_repeat_all_bt);
		mRepeatLayout.addView(mImgBtnRepeat);
	}

	protected void initPlayContentInfo() {
		mPlayLayout = new LinearLayout(mContext);
		mPlayLayout.setId(ID_BOTTOM_TOOLBAR_PLAY_LAYOUT);
		mPlayLayout.setGravity(Gravity.CENTER);
		this.addView(mPlayLayout);
		mImgBtnPlay = new ImageButton(mContext);
		mImgBtnPlay.setId(ID_BOTTOM_TOOLBAR_PLAY_IMGBUTTON);
		mImgBtnPlay.setBackgroundColor(getResources().getColor(
				R.color.appbgback));
		mImgBtnPlay.setImageResource(R.drawable.draw_play_button);
		mPlayLayout.addView(mImgBtnPlay);
	}

	protected void initMusicSelectContentInfo() {
		mMusicSelectLayout = new LinearLayout(mContext);
		mMusicSelectLayout.setId(ID_BOTTOM_TOOLBAR_MUSIC_SELECT_LAYOUT);
		mMusicSelectLayout.setGravity(Gravity.CENTER);
		this.addView(mMusicSelectLayout);
		mImgBtnMusicSelect = new ImageButton(mContext);
		mImgBtnMusicSelect.setId(ID_BOTTOM_TOOLBAR_MUSIC_SELECT_IMGBUTTON);
		mImgBtnMusicSelect.setBackgroundColor(getResources().getColor(
				R.color.appbgback));
		mImgBtnMusicSelect
				.setImageResource(R.drawable.draw_player_musicplay_bt);
		// The music button starts disabled when the music player is not initialised. Nothing in
		// this class enables it again, although its cell still takes clicks.
		if (!MusicPlayerInstance.getInstance().isInitPlayer()) {
			mImgBtnMusicSelect.setEnabled(false);
		}
		mMusicSelectLayout.addView(mImgBtnMusicSelect);
	}

	protected void initForwardContentInfo() {
		mForwardLayout = new LinearLayout(mContext);
		mForwardLayout.setId(ID_BOTTOM_TOOLBAR_FORWARD_LAYOUT);
		mForwardLayout.setGravity(Gravity.CENTER);
		this.addView(mForwardLayout);
		mImgBtnForward = new ImageButton(mContext);
		mImgBtnForward.setId(ID_BOTTOM_TOOLBAR_FORWARD_IMGBUTTON);
		mImgBtnForward.setBackgroundColor(getResources().getColor(
				R.color.appbgback));
		mImgBtnForward.setImageResource(R.drawable.draw_share_bt);
		mForwardLayout.addView(mImgBtnForward);
	}

	protected void initDlnaPushContentInfo() {
		mDLnaPushLayout = new LinearLayout(mContext);
		mDLnaPushLayout.setId(ID_BOTTOM_TOOLBAR_DLNA_PUSH_LAYOUT);
		mDLnaPushLayout.setGravity(Gravity.CENTER);
		this.addView(mDLnaPushLayout);
		mImgBtnDlnaPush = new ImageButton(mContext);
		mImgBtnDlnaPush.setId(ID_BOTTOM_TOOLBAR_DLNA_PUSH_IMGBUTTON);
		mImgBtnDlnaPush.setBackgroundColor(getResources().getColor(
				R.color.appbgback));
		// PlayerPush chooses the push icon, not a fixed drawable.
		PlayerPush.setImageResourceForImageButton(mImgBtnDlnaPush, mContext);
		mDLnaPushLayout.addView(mImgBtnDlnaPush);
	}

	public void initChildViewLayoutInfo() {
		initCurrentLayoutInfo();
		initRepeatLayoutInfo();
		initPlayLayoutInfo();
		initMusicSelectLayoutInfo();
		initForwardLayoutInfo();
		initDlnaPushLayoutInfo();
	}

	/**
	 * Every cell gets its own params object with weight 1 and a 56 dp height passed through
	 * dip2px. The leftover width is therefore shared equally among the visible cells. Separate
	 * objects keep a later change to one cell from touching the others.
	 */
	public void initCurrentLayoutInfo() {
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.weight = 1.0f;
		layoutParam.height = AppSrceenInfo.getInstance().dip2px(mContext, 56);

		mRepeatLayout.setLayoutParams(layoutParam);

		layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.weight = 1.0f;
		layoutParam.height = AppSrceenInfo.getInstance().dip2px(mContext, 56);
		mPlayLayout.setLayoutParams(layoutParam);

		layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.weight = 1.0f;
		layoutParam.height = AppSrceenInfo.getInstance().dip2px(mContext, 56);
		mMusicSelectLayout.setLayoutParams(layoutParam);

		layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.weight = 1.0f;
		layoutParam.height = AppSrceenInfo.getInstance().dip2px(mContext, 56);
		mForwardLayout.setLayoutParams(layoutParam);
		
		layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.weight = 1.0f;
		layoutParam.height = AppSrceenInfo.getInstance().dip2px(mContext, 56);
		mDLnaPushLayout.setLayoutParams(layoutParam);
	}

	/**
	 * Repeat, play and music buttons fill their whole cell, centered. Forward and push buttons
	 * only wrap their icon.
	 */
	public void initRepeatLayoutInfo() {
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutParam.gravity = Gravity.CENTER;
		mImgBtnRepeat.setLayoutParams(layoutParam);
	}

	public void initPlayLayoutInfo() {
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutParam.gravity = Gravity.CENTER;
		mImgBtnPlay.setLayoutParams(layoutParam);
	}

	public void initMusicSelectLayoutInfo() {
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutParam.gravity = Gravity.CENTER;
		mImgBtnMusicSelect.setLayoutParams(layoutParam);
	}

	/**
	 * With WRAP_CONTENT, the part of the cell outside the icon belongs to the cell layout, which
	 * onClick maps to the same command.
	 */
	public void initForwardLayoutInfo() {
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.gravity = Gravity.CENTER;
		mImgBtnForward.setLayoutParams(layoutParam);
	}

	public void initDlnaPushLayoutInfo() {
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.gravity = Gravity.CENTER;
		mImgBtnDlnaPush.setLayoutParams(layoutParam);
	}

	/**
	 * The push cell is hidden with GONE when both the DLNA and the Chromecast resource switches
	 * are off; otherwise it gets the listener. The push button gets the listener either way, but a
	 * GONE parent keeps it off screen.
	 */
	protected void bandingClickListener() {
		boolean isDlnaOpen = getResources().getBoolean(R.bool.dlna_push_function_switch);
		boolean isCastOpen = getResources().getBoolean(R.bool.chromecast_function_switch);
		mRepeatLayout.setOnClickListener(this);
		mImgBtnRepeat.setOnClickListener(this);
		mPlayLayout.setOnClickListener(this);
		mImgBtnPlay.setOnClickListener(this);
		mMusicSelectLayout.setOnClickListener(this);
		mImgBtnMusicSelect.setOnClickListener(this);
		mForwardLayout.setOnClickListener(this);
		mImgBtnForward.setOnClickListener(this);
		if (!isDlnaOpen && !isCastOpen) {
			mDLnaPushLayout.setVisibility(View.GONE);
		} else {
			mDLnaPushLayout.setOnClickListener(this);
		}
		mImgBtnDlnaPush.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each cell id and its button id share one case, so a tap anywhere in a cell sends a
		// single command. Any other id is only logged.
		switch (v.getId()) {
		case ID_BOTTOM_TOOLBAR_REPEAT_LAYOUT:
		case ID_BOTTOM_TOOLBAR_REPEAT_IMGBUTTON:
			App.sendCommandHandlerEmptyMessage(mComHandler,
					HANDER_MESSAGE_BOTTOM_TOOLBAR_REPEAT_COMMAND);
			LOG.i("Handler", "repeat");
			break;
		case ID_BOTTOM_TOOLBAR_PLAY_LAYOUT:
		case ID_BOTTOM_TOOLBAR_PLAY_IMGBUTTON:
			App.sendCommandHandlerEmptyMessage(mComHandler,
					HANDER_MESSAGE_BOTTOM_TOOLBAR_PLAY_COMMAND);
			LOG.i("Handler", "Play");
			break;
		case ID_BOTTOM_TOOLBAR_MUSIC_SELECT_LAYOUT:
		case ID_BOTTOM_TOOLBAR_MUSIC_SELECT_IMGBUTTON:
			App.sendCommandHandlerEmptyMessage(mComHandler,
					HANDER_MESSAGE_BOTTOM_TOOLBAR_MUSIC_SELECT_COMMAND);
			LOG.i("Handler", "music select");
			break;
		case ID_BOTTOM_TOOLBAR_FORWARD_LAYOUT:
		case ID_BOTTOM_TOOLBAR_FORWARD_IMGBUTTON:
			App.sendCommandHandlerEmptyMessage(mComHandler,
					HANDER_MESSAGE_BOTTOM_TOOLBAR_FORWARD_COMMAND);
			break;
			
		case ID_BOTTOM_TOOLBAR_DLNA_PUSH_LAYOUT:
		case ID_BOTTOM_TOOLBAR_DLNA_PUSH_IMGBUTTON:
			App.sendCommandHandlerEmptyMessage(mComHandler,
					HANDER_MESSAGE_BOTTOM_TOOLBAR_DLNA_PUSH_COMMAND);
			break;
		default:
			LOG.i("Handler", "default");
			break;
		}
	}

	/**
	 * Takes a drawable resource id from the caller; only the repeat button's image changes.
	 */
	public void setRepeatImageSource(int imageId) {
		this.mImgBtnRepeat.setImageResource(imageId);
	}

	public boolean isMusicSelected() {
		return this.mImgBtnMusicSelect.isSelected();
	}

	/**
	 * The stored selection drives the icon: selected shows the pause drawable and unselected the
	 * play drawable. Reading isSelected back after setting it keeps the icon tied to the actual
	 * state.
	 */
	public void setMusicSelect(boolean selected) {
		this.mImgBtnMusicSelect.setSelected(selected);
		if (mImgBtnMusicSelect.isSelected()) {
			mImgBtnMusicSelect
					.setImageResource(R.drawable.draw_player_musicpause_bt);
		} else {
			mImgBtnMusicSelect
					.setImageResource(R.drawable.draw_player_musicplay_bt);
		}
	}

	public boolean isPlaySelected() {
		return this.mImgBtnPlay.isSelected();
	}

	/**
	 * Only toggles the selected state; unlike setMusicSelect, it does not swap the image.
	 */
	public void setPlaySelect(boolean selected) {
		mImgBtnPlay.setSelected(selected);
	}

	/**
	 * Returns the live button, so callers can change it directly.
	 */
	public ImageButton getImgBtnDlnaPush() {
		return mImgBtnDlnaPush;
	}
	
	/**
	 * Maps a button id to its ImageButton. Cell ids and any other value return null.
	 */
	public View getViewFromId(int id){
		View mView=null;
		switch(id){
		case ID_BOTTOM_TOOLBAR_REPEAT_IMGBUTTON:
			mView=mImgBtnRepeat;
			break;
		case ID_BOTTOM_TOOLBAR_PLAY_IMGBUTTON:
			mView=mImgBtnPlay;
			break;
		case ID_BOTTOM_TOOLBAR_MUSIC_SELECT_IMGBUTTON:
			mView=mImgBtnMusicSelect;
			break;
		case ID_BOTTOM_TOOLBAR_FORWARD_IMGBUTTON:
			mView=mImgBtnForward;
			break;
		case ID_BOTTOM_TOOLBAR_DLNA_PUSH_IMGBUTTON:
			mView=mImgBtnDlnaPush;
			break;
		}
		return mView;
	}

	/**
	 * Changes both the push button and its cell together, so neither reacts to taps. The
	 * visibility chosen in bandingClickListener is left as it was.
	 */
	public void setPushEnable(boolean isEnabled){
		mImgBtnDlnaPush.setEnabled(isEnabled);
		mDLnaPushLayout.setEnabled(isEnabled);
	}
}
