/*
 * Shows the current device's LAN settings as a three-row list (MAC, IP, mask) and opens editor
 * views for the IP and mask rows. The constructor wires the list adapter, registers a command
 * callback and asks for the LAN info, then fills the rows with whatever is already known. When the
 * command succeeds, the callback calls refreshChildValue, which posts to a handler that rebuilds
 * the rows. On failure it broadcasts the error text instead. Both paths dismiss the wait
 * indicator.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.solmevel.common.utils.ListHeightUtils;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.adapter.WSAdapter;
import com.solmevel.viewrelated.setting.bean.WSBean;
import com.solmevel.viewrelated.setting.wifisetting.handle.DeviceWiFiManageHandle;
import com.solmevel.viewrelated.setting.wifisetting.handle.WiFiLanInfoHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

import java.util.ArrayList;

public class WSLANSetCV extends WSCenterView {
	private Context context;
	private WSAdapter mLANSetLvAdapter;
	
	/**
	 * console中当前设备的Lan网络配置信息；
	 * */
	private WiFiLanInfoHandle mWiFiLanInfoHandle;
	
	public WSLANSetCV(Context context) {
		super(context);
		this.context = context;
		// Field initializers run before this body, so the adapter wraps the same list instance
		// that later rebuilds clear and refill; rows change through notifyDataSetChanged, never by
		// swapping the list.
		mLANSetLvAdapter = new WSAdapter(context, mLANSetLvbeans, null);
		getWs_main_onell_lv().setAdapter(mLANSetLvAdapter);
		// 初始化命令接口
		this.initCmdHandle();
		this.listAddBeans();
		// Height is measured from the three rows that exist right now.
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
	}
	/**
	 * 初始化命令接口；
	 * */
	private void initCmdHandle(){
		// 注册接口
		this.mWiFiLanInfoHandle = DeviceWiFiManageHandle.
			getDeviceWiFiManageHandle().
			instanceWiFiLanInfoHandle(this.mWiFiCmdRecallHandle);
		// 获取当前Lan信息；
		this.mWiFiLanInfoHandle.sendGetWiFiLanIpCmd();
	}
	private void listAddBeans() {
		addBeansConflvList();
		
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that built this view, so rebuilds
	 * requested from command callbacks run there.
	 */
	@SuppressLint("HandlerLeak") private Handler mWSHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				addBeansConflvList();
				break;
			}
		}
	};
	
	private ArrayList<WSBean> mLANSetLvbeans = new ArrayList<WSBean>();
	

	// 动态加载list的item数据
	private void addBeansConflvList() {
		if (mLANSetLvbeans != null) {
			mLANSetLvbeans.clear();
			// Until LAN info arrives, three blank locked rows keep the list at three entries, so
			// click positions 1 and 2 stay aligned with IP and mask.
			if(this.mWiFiLanInfoHandle.getmWifiLanIP() == null){
				this.addBeansConflvList("", "", true);
				this.addBeansConflvList("", "", true);
				this.addBeansConflvList("", "", true);
			}else{
				String macNameStr = Strings.getString(R.string.Settings_Label_Mac,
						LanguageInfo.isAUTO, context);
				String macContentStr = this.mWiFiLanInfoHandle.getmWifiLanIP().getMac();
				// The MAC row is locked (true); the IP and mask rows pass false so tapping them
				// opens an editor.
				this.addBeansConflvList(macNameStr, macContentStr,true);
				
				String ipNameStr = Strings.getString(R.string.Settings_Label_IP,
						LanguageInfo.isAUTO, context);
				String ipContentStr = this.mWiFiLanInfoHandle.getmWifiLanIP().getIP();
				this.addBeansConflvList(ipNameStr, ipContentStr,false);
				
				String maskNameStr = Strings.getString(R.string.Settings_Label_Mask,
						LanguageInfo.isAUTO, context);
				String maskContentStr = this.mWiFiLanInfoHandle.getmWifiLanIP().getMask();
				this.addBeansConflvList(maskNameStr, maskContentStr,false);
			}
			
			// Runs in both branches so the adapter picks up the cleared and refilled list.
			mLANSetLvAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 
	 * @param name
	 * @param value
	 * @param isCanNotSelect : true 代表不可配置；否则可被配置，点击时跳入到子界面进行设置;
	 * */
	private void addBeansConflvList(String name, String value,boolean isCanNotSelect) {
		WSBean bean = new WSBean();
		bean.setWSTitle(name);
		bean.setWSInfo(value);
		bean.setCanNotSelect(isCanNotSelect);
		// No row here has an on/off switch.
		bean.setHasOnOff(false);
		mLANSetLvbeans.add(bean);
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.ws_main_onell_lv:
			
			CenterView centerView = null;
			int nRsoureId = 0;
			// Position 0 (MAC) matches neither branch, leaves centerView null and does nothing.
			if(position == 1){
				// Ip地址变化
				centerView = new WSModifyIPAddressCV(context);
				nRsoureId = R.string.Settings_Label_IP;
			}else if(position == 2){
				// Mask 地址变化；
				centerView = new WSModifyMaskAddressCV(context);
				nRsoureId = R.string.Settings_Label_Mask;
			}
			
			if(centerView != null){
				
				centerView.setCvTitle(nRsoureId);
				Message msg = new Message();
				// Message code 21 carries the new editor view in obj to the parent handler; the
				// editor gets that same handler so it can message the parent directly.
				msg.what = 21;
				msg.obj = centerView;
				// 设置父Handle
				centerView.setHandler(this.getHandler());
				this.getHandler().sendMessage(msg);
			}
			break;

		default:
			break;
		}

	}
	@Override
	public void deleteObject(){
		super.deleteObject();
		// After this, the null check in addBeansConflvList turns any late refresh into a no-op.
		mLANSetLvbeans = null;
		
	}
	/**
	 * 刷新
	 * */
	@Override
	public void refreshChildValue(){
		super.refreshChildValue();
		// 刷新试图
		this.mWSHandler.sendEmptyMessage(1);
	}
	/**
	 * 命令结果接口回调
	 * */
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		
		@Override
		public void successRecall(int commandSendID) {
			switch (commandSendID) {
			
				// Every command id falls into default, so any success refreshes the rows.
				default:
					// 刷新试图数据；
					WSLANSetCV.this.refreshChildValue();
					WSLANSetCV.this.sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
					break;
					
				}
		}
		
		@Override
		public void errorRecall(int commandSendID) {
			switch (commandSendID) {
			
				default:
					// Sends the "settingError" notification with code 0 and the handle's error
					// text; the rows are left unchanged.
					NotifyCode.sendBoradcastNotify(
							"settingError", 0, 
							WSLANSetCV.this.mWiFiLanInfoHandle.getErrorInfo());
					WSLANSetCV.this.sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
					break;
					
				}
		}
	};

	

}
