/*
 * Builds the main settings screen as four stacked lists: device configuration, a guest-user
 * switch, system items (cache, language, privacy, about and optional cloud storage rows) and
 * logout. When the device status is 1, a WifiDeviceHandle asks the device for the guest account's
 * lock state. Its callback stores the reply and posts message 1 to mWSHandler, which rebuilds
 * every list so the switch shows an unlocked guest as on. Taps go through onItemClick, which moves
 * the highlight using the static last-selection fields. It then posts a new child view to the
 * parent handler, starts the privacy screen or broadcasts a logout.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.common.utils.ListHeightUtils;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.adapter.WSAdapter;
import com.solmevel.viewrelated.setting.bean.WSBean;
import com.solmevel.viewrelated.setting.wifisetting.handle.WifiDeviceHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

import java.util.ArrayList;

/**
 * 主设置界面视图
 */
public class WSMainCV extends WSCenterView {
	/**
	 * Created in sendCmd with mWifiCmdRecallHandle as its callback. Handler messages 3 and
	 * SEND_SETUSERNAME call it, so it must exist before they are dispatched.
	 */
	private WifiDeviceHandle mWifiDeviceHandle;
	/**
	 * Backing lists for the four adapters. Each addBeansTo method clears and refills its list in
	 * place, so the list object handed to the adapter in the constructor stays the one in use.
	 */
	private ArrayList<WSBean> mOnellWcWsbeans = new ArrayList<WSBean>();
	private ArrayList<WSBean> mTwollGuWsbeans = new ArrayList<WSBean>();
	private ArrayList<WSBean> mThreellClaWsbeans = new ArrayList<WSBean>();
	private ArrayList<WSBean> mFourllCrpWsbeans = new ArrayList<WSBean>();
	private WSAdapter mOnellWcAdapter;
	private WSAdapter mTwollGuAdapter;
	private WSAdapter mThreellClaAdapter;
	private WSAdapter mFourllCrpAdapter;
	
	/**
	 * Static, so every instance shares the last highlighted list id and position, and they outlive
	 * this view. A value of -1 means nothing is highlighted, and cancelHeightList then does
	 * nothing.
	 */
	private static int selectListViewId = -1;
	private static long selectListViewPos = -1;
	private Context context;
	/**
	 * Guest lock state last read from the device. It stays null until a command succeeds, and
	 * while it is null the guest switch keeps the WSBean's default state.
	 */
	private UserLock mUserLock = null;
	/**
	 * Public message code for mWSHandler, so code outside this class can ask for the guest switch
	 * state to be sent.
	 */
	public static final int SEND_SETUSERNAME = 1001;
	@SuppressLint("HandlerLeak")
	private Handler mWSHandler = new Handler(){

		// Code 1 rebuilds all lists, code 3 queries the guest lock and SEND_SETUSERNAME shows the
		// wait indicator before sending the new switch state. Any other code is ignored.
		public void dispatchMessage(Message msg){
			switch(msg.what){
			case 1:
				uiTextReflush();
				break;
			case 3:
				mWifiDeviceHandle.sendGetUserLock("guest");
				break;
			case SEND_SETUSERNAME:
				//开启cmd等待
				sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
                // msg.obj must be the guest row's WSBean; any other object makes this cast throw
                // ClassCastException.
                WSBean usv = (WSBean)msg.obj;
				mWifiDeviceHandle.sendSetUserLock("guest", usv.isOn());
				break;
			}
		}
	};
	/**
	 * sendCmd only posts a message, so handling it comes after this constructor has attached the
	 * adapters, filled the lists with uiTextReflush and set visibility with initUI.
	 */
	public WSMainCV(Context context){
		super(context);
		this.context = context;
		mOnellWcAdapter = new WSAdapter(context,mOnellWcWsbeans,null);
		// Of the four adapters, only the guest adapter is given mWSHandler; the other three get
		// null.
		mTwollGuAdapter = new WSAdapter(context,mTwollGuWsbeans,mWSHandler);
		mThreellClaAdapter = new WSAdapter(context,mThreellClaWsbeans,null);
		mFourllCrpAdapter = new WSAdapter(context,mFourllCrpWsbeans,null);
		sendCmd();
		getWs_main_onell_lv().setAdapter(mOnellWcAdapter);
		getWs_main_twoll_lv().setAdapter(mTwollGuAdapter);
		getWs_main_threell_lv().setAdapter(mThreellClaAdapter);
		getWs_main_fourll_lv().setAdapter(mFourllCrpAdapter);
		uiTextReflush();
		initUI();
	}

	private void sendCmd(){
		mWifiDeviceHandle = new WifiDeviceHandle(mWifiCmdRecallHandle);
		// With device status 1, message 3 queries the guest lock and the answer arrives later
		// through mWifiCmdRecallHandle. Otherwise only a list refresh is posted and no device
		// command is sent.
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
			mWSHandler.sendEmptyMessage(3);
		}else{
			mWSHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * All lists except the first are first made visible, then hidden by status. With status other
	 * than 1, only the system-info list shows. With status 1 and user name guest, system info and
	 * logout show. With status 1 and any other user, all four show. getTwoTile is hidden in every
	 * case.
	 */
	private void initUI(){
		getWs_main_twoll().setVisibility(View.VISIBLE);
		getWs_main_threell().setVisibility(View.VISIBLE);
		getWs_main_fourll().setVisibility(View.VISIBLE);
		getTwoTile().setVisibility(View.GONE);

		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != 1) {
			getWs_main_onell().setVisibility(View.GONE);
			getWs_main_twoll().setVisibility(View.GONE);
			getWs_main_fourll().setVisibility(View.GONE);
		}else if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname().equals("guest")) {
			getWs_main_onell().setVisibility(View.GONE);
			getWs_main_twoll().setVisibility(View.GONE);
		}
	}
	
	/**
	 * Both outcomes dismiss the wait indicator. Only success stores the lock and calls
	 * refreshChildValue, which posts message 1 so the guest row is rebuilt with the new state.
	 */
	private WiFiCmdRecallHandle mWifiCmdRecallHandle = new WiFiCmdRecallHandle(){
		@Override
		public void successRecall(int commandSendID) {
			mUserLock = mWifiDeviceHandle.getUserLock();
			refreshChildValue();
			//结束当前页面等待
			sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
		}

		@Override
		public void errorRecall(int commandSendID) {
			//结束当前页面等待
			sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
		}
	};
	
	@Override
	public void uiTextReflush() {
		// Beans are rebuilt before heights are measured and adapters notified, so all four steps
		// use the same row counts.
		addBeansToOnellList();
		addBeansToTwollList();
		addBeansToThreeLLList();
		addBeansToFourLLList();
		// Heights are recomputed on every rebuild because the system-info list holds four to six
		// rows, depending on the cloud flags and device status.
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_threell_lv());
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_fourll_lv());
		mOnellWcAdapter.notifyDataSetChanged();
		mTwollGuAdapter.notifyDataSetChanged();
		mThreellClaAdapter.notifyDataSetChanged();
		mFourllCrpAdapter.notifyDataSetChanged();
	}


	/**配置*/
	private void addBeansToOnellList(){
		mOnellWcWsbeans.clear();
		WSBean ws = new WSBean();
		ws.setWSTitle(Strings.getString(iogearnew.wd.activities.R.string.Settings_Label_WiFi_Disk_Confi,LanguageInfo.isAUTO,context));
		ws.setHasOnOff(false);
		mOnellWcWsbeans.add(ws);
	}

	/**访客用户*/
	private void addBeansToTwollList(){
		mTwollGuWsbeans.clear();
		WSBean ws = new WSBean();
		ws.setWSTitle(Strings.getString(iogearnew.wd.activities.R.string.Settings_Label_Guest_User,LanguageInfo.isAUTO,context));
		ws.setHasOnOff(true);
		// The guest row shows a switch and is marked as not selectable, unlike the other rows.
		ws.setCanNotSelect(true);
		if (mUserLock != null) {
			// The switch is the inverse of the lock. For example, isUserLock() true gives isOn
			// false, shown as guest access off.
			boolean isOn = mUserLock.isUserLock() ? false:true;
			ws.setOn(isOn);
		}
		mTwollGuWsbeans.add(ws);
	}

	/**系统信息*/
	private void addBeansToThreeLLList(){
		mThreellClaWsbeans.clear();
		//缓存
		WSBean ws1 = new WSBean();
		ws1.setWSTitle(Strings.getString(iogearnew.wd.activities.R.string.Settings_Label_Cache,LanguageInfo.isAUTO,context));
		ws1.setHasOnOff(false);
		mThreellClaWsbeans.add(ws1);
		//语言
		WSBean ws2 = new WSBean();
		ws2.setWSTitle(Strings.getString(iogearnew.wd.activities.R.string.Settings_Label_Language,LanguageInfo.isAUTO,context));
		ws2.setHasOnOff(false);
		mThreellClaWsbeans.add(ws2);
		//隐私
		WSBean fou = new WSBean();
		// Unlike the other rows, the privacy title uses the getString overload without
		// LanguageInfo.isAUTO.
		fou.setWSTitle(Strings.getString(iogearnew.wd.activities.R.string.Settings_Label_A_PrivacyPolicy, context));
		fou.setHasOnOff(false);
		mThreellClaWsbeans.add(fou);
		//关于
		WSBean ws3 = new WSBean();
		ws3.setWSTitle(Strings.getString(iogearnew.wd.activities.R.string.Settings_Label_About,LanguageInfo.isAUTO,context));
		ws3.setHasOnOff(false);
		mThreellClaWsbeans.add(ws3);

		// Row positions: 0 cache, 1 language, 2 privacy, 3 about. Cloud rows are added only with
		// device status 1. Dropbox goes at 4 when enabled. Baidu goes at 5 when both clouds are
		// enabled, or at 4 when only Baidu is. onItemClick's position branches depend on this
		// order.
		boolean hasDropbox = WDApplication.getInstance().getIsHaveDropbox();
		boolean hasBaiduCloud = WDApplication.getInstance().getIsHaveBaidu();
		//dropbox
		if (hasDropbox && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
			WSBean ws4 = new WSBean();
			ws4.setWSTitle(Strings.getString(iogearnew.wd.activities.R.string.Settings_Label_Dropbox,LanguageInfo.isAUTO,context));
			ws4.setHasOnOff(false);
			mThreellClaWsbeans.add(ws4);
		}

		//百度云
		if (hasBaiduCloud && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
			WSBean ws4 = new WSBean();
			ws4.setWSTitle(Strings.getString(R.string.Settings_Label_baidu,LanguageInfo.isAUTO,context));
			ws4.setHasOnOff(false);
			mThreellClaWsbeans.add(ws4);
		}
	}

	/**注销*/
	private void addBeansToFourLLList(){
		mFourllCrpWsbeans.clear();
		WSBean ws1 = new WSBean();
		ws1.setWSTitle(Strings.getString(iogearnew.wd.activities.R.string.Settings_Label_Logout,LanguageInfo.isAUTO,context));
		ws1.setHasOnOff(false);
		mFourllCrpWsbeans.add(ws1);
	}
	
	@SuppressLint("InflateParams") @Override
	public void onItemClick(AdapterView<?> m, final View v, int p, long id) {
		// title stays 0 and cv stays null when a tap opens no child view; a null cv makes the
		// final post step do nothing.
		int title = 0;
		reflushList();
		CenterView cv = null;
		// Tapping a different row or list first clears the old highlight. cancelHeightList reads
		// the static fields, so they are updated only after it runs.
		if (m.getId() != selectListViewId || p != selectListViewPos) {
			cancelHeightList();
			selectListViewId = m.getId();
			selectListViewPos = p;
		}

		if (m.getId() == R.id.ws_main_onell_lv) {
			cv  = new WSConfigurationCV(context);
			title = iogearnew.wd.activities.R.string.Settings_Label_WiFi_Disk_Confi;
			v.setBackgroundResource(R.drawable.app_list_corner_shape);
			View showview = ListHeightUtils.getShowViewFromPosition(getWs_main_onell_lv(), 0);
			setItemViewSelect(mOnellWcAdapter,showview,true);
		}else if(m.getId() == R.id.ws_main_twoll_lv){
			v.setBackgroundResource(R.drawable.app_list_corner_shape);
			View showview = ListHeightUtils.getShowViewFromPosition(getWs_main_twoll_lv(), 0);
			setItemViewSelect(mTwollGuAdapter,showview,true);
			//访客用户，直接返回
			mTwollGuAdapter.notifyDataSetChanged();
			return;
		}else if(m.getId() == R.id.ws_main_threell_lv){
			// Positions follow the order built in addBeansToThreeLLList.
			if (p == 0) {
				View showview = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), p);
				showview.setBackgroundResource(R.drawable.app_list_corner_shape);
				cv = new WSCacheCV(context);
				title = iogearnew.wd.activities.R.string.Settings_Label_Cache;
			}else if (p == 1) {
				View showview = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), p);
				showview.setBackgroundResource(R.drawable.app_list_corner_shape);
				cv = new WSLanguageCV(context);
				title = iogearnew.wd.activities.R.string.Settings_Label_Language;
			}else if(p == 2){
				// Privacy starts a separate screen. cv stays null, so nothing is posted, and the p
				// != 2 check below skips the highlight.
				MainFrameHandleInstance.getInstance().showPrivacyActivity();
			}else if (p == 3) {
				View showview = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), p);
				showview.setBackgroundResource(R.drawable.app_list_corner_shape);
				cv = new WSAboutCV(context);
				title = iogearnew.wd.activities.R.string.Settings_Label_About;
			} else if(p == 4) {
				View showview = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), p);
				showview.setBackgroundResource(R.drawable.app_list_corner_shape);
				if (WDApplication.getInstance().getIsHaveDropbox()) {
					cv = (CenterView)getInflater().inflate(R.layout.ws_cloud_storage, null);
					title = iogearnew.wd.activities.R.string.Settings_Label_Dropbox;
				} else if(WDApplication.getInstance().getIsHaveBaidu()) {
					cv = (CenterView)getInflater().inflate(R.layout.ws_baidu_cloud_storage, null);
					title = iogearnew.wd.activities.R.string.Settings_Label_baidu;
				}
			} else if(p == 5){
				if (WDApplication.getInstance().getIsHaveBaidu()) {
					View showview = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), p);
					showview.setBackgroundResource(R.drawable.app_list_corner_shape);
					cv = (CenterView)getInflater().inflate(R.layout.ws_baidu_cloud_storage, null);
					title = iogearnew.wd.activities.R.string.Settings_Label_baidu;
				}
			}
			
			// Every system-info row except privacy gets the selected text colour and arrow.
			if (p != 2) {
				View showview = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), p);
				setItemViewSelect(mThreellClaAdapter,showview,true);
			}
		}else if (m.getId() == R.id.ws_main_fourll_lv) {
			// Logout row: it is highlighted, then a settinglogout broadcast is sent. No child view
			// is created, and the check below also excludes this list.
			v.setBackgroundResource(R.drawable.app_list_corner_shape);
			View showview = ListHeightUtils.getShowViewFromPosition(getWs_main_fourll_lv(), p);
			setItemViewSelect(mFourllCrpAdapter,showview,true);

			//注销
			NotifyCode.sendBoradcastNotify("settinglogout",0,"");
		}

		// The child view gets this view's parent handler and the title resource id. It is posted
		// to that handler as what 21 on phone layouts or 22 otherwise, with the view in msg.obj.
		if (m.getId() != R.id.ws_main_fourll_lv && cv != null) {
			cv.setHandler(getHandler());
			cv.setCvTitle(title);
			Message msg = new Message();
			if (AppSrceenInfo.getInstance().isPhoneVersion()) {
				msg.what = 21;
			}else {
				msg.what = 22;
			}
			msg.obj = cv;
			getHandler().sendMessage(msg);
		}

	}
	
	/**
	 * Restores the remembered row to its unselected look: white background, black text and gray
	 * arrow. The logout row uses the round white shape instead. A null row view is skipped.
	 */
	public void cancelHeightList(){
		if (selectListViewId != -1) {
			if (selectListViewId == R.id.ws_main_onell_lv) {
				View showview = ListHeightUtils.getShowViewFromPosition(getWs_main_onell_lv(), 0);
				if (showview != null) {
					showview.setBackgroundResource(R.drawable.app_list_corner_shape_white);
					setItemViewSelect(mOnellWcAdapter,showview,false);
					mOnellWcAdapter.notifyDataSetChanged();
					getWs_main_onell_lv().refreshDrawableState();
				}
			}else if(selectListViewId == R.id.ws_main_twoll_lv){
				View showview = ListHeightUtils.getShowViewFromPosition(getWs_main_twoll_lv(), 0);
				if (showview != null) {
					showview.setBackgroundResource(R.drawable.app_list_corner_shape_white);
					setItemViewSelect(mTwollGuAdapter,showview,false);
					mTwollGuAdapter.notifyDataSetChanged();
					getWs_main_twoll_lv().refreshDrawableState();
				}
			}else if(selectListViewId == R.id.ws_main_threell_lv){
				// The system list uses the stored position, since its rows can be any of four to
				// six. Each position branch applies the same white shape.
				View showview = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), (int)selectListViewPos);
				if (showview != null) {
					if (selectListViewPos == 0) {
						showview.setBackgroundResource(R.drawable.app_list_corner_shape_white);
					}else if (selectListViewPos == 1) {
						showview.setBackgroundResource(R.drawable.app_list_corner_shape_white);
					}else if(selectListViewPos == 2){
						showview.setBackgroundResource(R.drawable.app_list_corner_shape_white);
					} else if (selectListViewPos == 3) {
						if (WDApplication.getInstance().getIsHaveDropbox() && WDApplication.getInstance().getIsHaveBaidu()) {
							showview.setBackgroundResource(R.drawable.app_list_corner_shape_white);
						} else {
							showview.setBackgroundResource(R.drawable.app_list_corner_shape_white);
						}
					} else if(selectListViewPos == 4 || selectListViewPos == 5){
						showview.setBackgroundResource(R.drawable.app_list_corner_shape_white);
					}
					setItemViewSelect(mThreellClaAdapter,showview,false);
					mThreellClaAdapter.notifyDataSetChanged();
					getWs_main_threell_lv().refreshDrawableState();
				}
			}else if (selectListViewId == R.id.ws_main_fourll_lv) {
				View showview = ListHeightUtils.getShowViewFromPosition(getWs_main_fourll_lv(), 0);
				if (showview != null) {
					showview.setBackgroundResource(R.drawable.app_list_corner_round_white);
					setItemViewSelect(mFourllCrpAdapter,showview,false);
					mFourllCrpAdapter.notifyDataSetChanged();
					getWs_main_fourll_lv().refreshDrawableState();
				}
			}
		}
	}
	
	private void reflushList(){
		mOnellWcAdapter.notifyDataSetChanged();
		mTwollGuAdapter.notifyDataSetChanged();
		mThreellClaAdapter.notifyDataSetChanged();
		mFourllCrpAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Forces an initial highlight. In wifi mode, the configuration row gets the round shape and is
	 * recorded as selected, and every other list's rows are unselected. Otherwise, the cache row
	 * gets the round-top shape and the rest of the system list is unselected. getChildAt returns
	 * null for rows that are not laid out yet, so this needs the rows already created.
	 */
	public void setFirstlvSelect(boolean isWifiMode){
		if (isWifiMode) {
			View showview = getWs_main_onell_lv().getChildAt(0);
			showview.setBackgroundResource(R.drawable.app_list_corner_round);
			setItemViewSelect(mOnellWcAdapter,showview,true);

			View showviewtwo = getWs_main_twoll_lv().getChildAt(0);
			setItemViewSelect(mTwollGuAdapter,showviewtwo,false);
			
			for (int p = 0; p < getWs_main_threell_lv().getCount(); p++) {
				View showviewthree = getWs_main_threell_lv().getChildAt(p);
				setItemViewSelect(mThreellClaAdapter,showviewthree,false);
			}
			
			View showviewfour = getWs_main_fourll_lv().getChildAt(0);
			setItemViewSelect(mFourllCrpAdapter,showviewfour,false);
			selectListViewId = getWs_main_onell_lv().getId();
			selectListViewPos = 0;
		}else {
			for (int p = 0; p < getWs_main_threell_lv().getCount(); p++) {
				View showviewthree = getWs_main_threell_lv().getChildAt(p);
				if (p == 0) {
					showviewthree.setBackgroundResource(R.drawable.app_list_corner_round_top);
					setItemViewSelect(mThreellClaAdapter,showviewthree,true);
				}else {
					setItemViewSelect(mThreellClaAdapter,showviewthree,false);
				}
			}
			
			selectListViewId = getWs_main_threell_lv().getId();
			selectListViewPos = 0;
		}
	}
	
	/**
	 * Reads the WSAdapter.GridHolder stored as the row view's tag, so v must be a row the adapter
	 * created. Selected gives white text and a white arrow; unselected gives black text and a gray
	 * arrow.
	 */
	public void setItemViewSelect(WSAdapter adaptet,View v,boolean isSelect){
		adaptet.new GridHolder();
		if (isSelect) {
			WSAdapter.GridHolder tag = (WSAdapter.GridHolder)v.getTag();
			tag.getItemTv().setTextColor(Color.WHITE);
			tag.getItemIv().setBackgroundResource(R.drawable.system_setting_whitecrrow);
		}else {
			WSAdapter.GridHolder tag = (WSAdapter.GridHolder)v.getTag();
			tag.getItemTv().setTextColor(Color.BLACK);
			tag.getItemIv().setBackgroundResource(R.drawable.system_setting_graycrrow);
		}
	}

	@Override
	public void deleteObject() {
		super.deleteObject();
	}

	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		mWSHandler.sendEmptyMessage(1);

		//系统设置 - 更新标题
		setCvTitle(Strings.getString(iogearnew.wd.activities.R.string.Settings_Label,LanguageInfo.isAUTO, context));
	}
}
