/*
 * Shows a popup list of DLNA and/or Chromecast push targets, anchored to a view. Its placement and
 * background depend on the DlnaPushMark mode given to the constructor. initGoogleTvStickPoPwindow
 * must be called first: it stores the handler, builds the rows from two boolean resource switches
 * and shows the popup. Picking a row reads the same switches again to map the row to a target. It
 * then sends DLNA_PUSH or GOOGLE_TV_STICK_PUSH to the handler, with mFileNode attached in the
 * DlnaPush_Up and DlnaPush_Down modes, and dismisses the popup.
 */
package com.solmevel.viewrelated.dlnaorcastcontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi") 
public class DlnaAndCastChoicePoPwindow implements AdapterView.OnItemClickListener {
	private Context mContext;
	public static final int DLNA_PUSH=0x11;
	public static final int GOOGLE_TV_STICK_PUSH=0x12;
	private PopupWindow mPopupWindow;
	private Handler mHandler;
	/**
	 * Null with the one-argument constructor. Then showPopWin takes the default background and
	 * none of its placement branches, so the popup is created but not shown.
	 */
	private DlnaPushMark dlnaPushMark;

	public static enum DlnaPushMark {
		MusicPush, PicturePush, VideoPush, DlnaPush_Up, DlnaPush_Down
	}
	
	/**
	 * Parallel to imageids: index 0 is DLNA and index 1 is Chromecast. The list builders and
	 * onItemClick rely on this order.
	 */
	private String[] title={"DLNA","Chromecast"};
	private int[] imageids={
			R.drawable.push_dlna_music_icon,
			R.drawable.ic_chromecast_push_icon,
	};
	private FileNode mFileNode;
	public DlnaAndCastChoicePoPwindow(Context context) {
		mContext=context;
	}
	
	public DlnaAndCastChoicePoPwindow(Context context, DlnaPushMark dlnaPushMark) {
		mContext = context;
		this.dlnaPushMark = dlnaPushMark;
	}
	
	public DlnaAndCastChoicePoPwindow(Context context, DlnaPushMark dlnaPushMark, FileNode fileNode) {
		mContext = context;
		this.dlnaPushMark = dlnaPushMark;
		mFileNode =fileNode;
	}

   
    @SuppressLint("InflateParams")
    public void initGoogleTvStickPoPwindow(View mView, Handler handler) {
    	mHandler=handler;
    	final LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View petPopup=inflater.inflate(R.layout.google_dlna_selector_view, null);
    	ListView listView=(ListView) petPopup.findViewById(R.id.google_dlna_list);
    	// In MusicPush mode, volume keys pressed while the list has focus become messages 16
    	// (down) and 15 (up) and are consumed. The listener sees both key-down and key-up, and only
    	// key-down posts the message, so one press posts it once.
    	listView.setOnKeyListener(new View.OnKeyListener(){

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isChangeColumn = false;
				if (DlnaPushMark.MusicPush == dlnaPushMark) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) mHandler.sendEmptyMessage(16);
						isChangeColumn = true;
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP){
						if (event.getAction() == KeyEvent.ACTION_DOWN) mHandler.sendEmptyMessage(15);
						isChangeColumn = true;
					}
				}
				return isChangeColumn;
			}
    	});
    	final boolean isDlnaOpen = mContext.getResources().getBoolean(R.bool.dlna_push_function_switch);
    	final boolean isCastOpen = mContext.getResources().getBoolean(R.bool.chromecast_function_switch);
    	SimpleAdapter mAdapter;
    	// When exactly one switch is on, the list has one row for that target. When both are on,
    	// or both are off, the list has both rows.
    	if (isDlnaOpen && !isCastOpen) {
    		mAdapter= new SimpleAdapter(mContext,getListData_Dlna(),R.layout.google_dlna_push_select,new String[]{"img",
        	"title"},new int[]{R.id.gd_selector_icon,R.id.gd_selector_tv});
		} else if (!isDlnaOpen && isCastOpen) {
			mAdapter= new SimpleAdapter(mContext,getListData_ChromeCast(),R.layout.google_dlna_push_select,new String[]{"img",
    		"title"},new int[]{R.id.gd_selector_icon,R.id.gd_selector_tv});
		} else {
			mAdapter= new SimpleAdapter(mContext,getListData(),R.layout.google_dlna_push_select,new String[]{"img",
    		"title"},new int[]{R.id.gd_selector_icon,R.id.gd_selector_tv});
		}
    	listView.setAdapter(mAdapter);
    	listView.setOnItemClickListener(this);
    	showPopWin(mView, petPopup);
    }

	/**
	 * MusicPush and DlnaPush_Down use the second background drawable; every other mode, including
	 * null, uses the first.
	 */
	@SuppressLint({ "NewApi", "RtlHardcoded" }) private void showPopWin(View mView, View popupWindowView) {
		mPopupWindow=new PopupWindow(popupWindowView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    	if (dlnaPushMark == DlnaPushMark.MusicPush || dlnaPushMark == DlnaPushMark.DlnaPush_Down) {
    		mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable( R.drawable.ic_chromecast_push_pop_reversal_2));
    	} else {
    		mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable( R.drawable.ic_chromecast_push_pop_reversal));
    	}    	
    	mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);//设置动画效果
    	mPopupWindow.setFocusable(true);
    	mPopupWindow.setOutsideTouchable(true);
    	mPopupWindow.setTouchable(true);
    	mPopupWindow.update();
    	if(dlnaPushMark == DlnaPushMark.MusicPush){
    		// 同级信息列表底部
    		mPopupWindow.showAsDropDown(mView, 0, 0);
    	} else if (dlnaPushMark == DlnaPushMark.PicturePush) {
    		// 图片预览时
    		mPopupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.RIGHT, mView.getLeft() - mView.getWidth()/3, mView.getBottom());
    	} else if(dlnaPushMark == DlnaPushMark.VideoPush) {
    		// 视频
    		mPopupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.RIGHT, mView.getWidth() *10 /6 , mView.getBottom() + 10);
    	} else if(dlnaPushMark == DlnaPushMark.DlnaPush_Down) {
    		// 右键向下
    		mPopupWindow.showAsDropDown(mView, 0, -15);
    	} else if(dlnaPushMark == DlnaPushMark.DlnaPush_Up) {
    		// 右键向上
    		mPopupWindow.showAsDropDown(mView, 0, -mView.getWidth() * 4 + 40);
    	}
	}
    
    private List<Map<String, Object>> getListData() {
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
		for (int i = 0; i < title.length; i++) {
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("img", imageids[i]);
			map.put("title", title[i]);
			list.add(map);
		} 
		return list;
	}
    
    private List<Map<String, Object>> getListData_Dlna() {
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
		// The loop runs once and builds the single DLNA row.
		for (int i = 0; i < 1 ; i++) {
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("img", imageids[0]);
			map.put("title", title[0]);
			list.add(map);
		} 
		return list;
	}
    
    private List<Map<String, Object>> getListData_ChromeCast() {
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
		// The loop runs once and builds the single Chromecast row.
		for (int i = 0; i < 1; i++) {
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("img", imageids[1]);
			map.put("title", title[1]);
			list.add(map);
		} 
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final boolean isDlnaOpen = mContext.getResources().getBoolean(R.bool.dlna_push_function_switch);
    	final boolean isCastOpen = mContext.getResources().getBoolean(R.bool.chromecast_function_switch);
    	if (isDlnaOpen && !isCastOpen) {
    		dlnaClickHandler();
		} else if (!isDlnaOpen && isCastOpen) {
			castClickHandler();
		} else {
			// In the two-row list SimpleAdapter returns the position as the id, so 0 is DLNA and 1
			// is Chromecast. The one-row branches ignore the id.
			if (0 == id) {
				dlnaClickHandler();
			} else if (1 == id) {
				castClickHandler();
			}
		}
		// The popup is dismissed after any row is picked, once the handler message has been sent.
		mPopupWindow.dismiss();
	}
	
	private void castClickHandler() {
		// The drop-down modes attach mFileNode as msg.obj; the other modes send the same code with
		// no object.
		if (dlnaPushMark == DlnaPushMark.DlnaPush_Down || dlnaPushMark == DlnaPushMark.DlnaPush_Up) {
			Message msg = new Message();
			msg.what = GOOGLE_TV_STICK_PUSH;
			msg.obj = mFileNode;
			mHandler.sendMessage(msg);
		} else {
			mHandler.sendEmptyMessage(GOOGLE_TV_STICK_PUSH);
		}
	}

	private void dlnaClickHandler() {
		if (dlnaPushMark == DlnaPushMark.DlnaPush_Down || dlnaPushMark == DlnaPushMark.DlnaPush_Up) {
			Message msg = new Message();
			msg.what = DLNA_PUSH;
			msg.obj = mFileNode;
			mHandler.sendMessage(msg);
		} else {
			mHandler.sendEmptyMessage(DLNA_PUSH);
		}
	}

	/**
	 * Null until initGoogleTvStickPoPwindow has run.
	 */
	public PopupWindow getmPopupWindow() {
		return mPopupWindow;
	}
}
