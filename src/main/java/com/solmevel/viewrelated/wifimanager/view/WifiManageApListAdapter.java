package com.solmevel.viewrelated.wifimanager.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmevel.handlerelated.wifimanage.WifiConnectBean;

import iogearnew.wd.activities.R;

import java.util.List;

/**
 * Rows of the phone's Wi-Fi list: name, signal, lock for a secured network, a tick when connected
 * and a progress while connecting.
 */
public class WifiManageApListAdapter extends ArrayAdapter<WifiConnectBean> {
	public static final int UPDATE_MODE_CONNECT_STATE = 3;
	public static final int UPDATE_MODE_CONNECTING = 4;

	private List<WifiConnectBean> mObjects;
	private LayoutInflater inflater;
	private Handler handler;

	public WifiManageApListAdapter(Context context, List<WifiConnectBean> objects, Handler myhandler) {
		super(context, R.layout.wm_ap_list_item, R.id.wm_ap_list_item_ssidtv, objects);
		mObjects = objects;
		inflater = LayoutInflater.from(context);
		handler = myhandler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wm_ap_list_item, parent, false);
		}
		bindItemView(mObjects.get(position), convertView);
		return convertView;
	}

	/**
	 * Redraws one row after its bean changed: mode 3 the connected state, 4 connecting. With no row
	 * on screen (itemView null) the whole list is redrawn.
	 */
	public void updateItemView(int position, View itemView, int mode) {
		if (itemView == null || position < 0 || position >= mObjects.size()) {
			notifyDataSetChanged();
			return;
		}
		bindItemView(mObjects.get(position), itemView);
	}

	private void bindItemView(WifiConnectBean bean, View itemView) {
		TextView ssidTv = (TextView) itemView.findViewById(R.id.wm_ap_list_item_ssidtv);
		ImageView levelIv = (ImageView) itemView.findViewById(R.id.wm_ap_list_item_leveliv);
		ImageView lockIv = (ImageView) itemView.findViewById(R.id.wm_ap_list_item_lockiv);
		ImageView checkIv = (ImageView) itemView.findViewById(R.id.wm_ap_list_item_checkiv);
		ProgressBar connectingPb = (ProgressBar) itemView.findViewById(R.id.wm_ap_list_item_pb);

		ssidTv.setText(bean.getSSID());
		// Levels 0..4 are shown with three signal icons.
		if (bean.getLevel() <= 1) {
			levelIv.setImageResource(R.drawable.system_setting_wifi_1);
		} else if (bean.getLevel() <= 3) {
			levelIv.setImageResource(R.drawable.system_setting_wifi_2);
		} else {
			levelIv.setImageResource(R.drawable.system_setting_wifi_3);
		}
		lockIv.setVisibility(bean.getIsEncrypt() ? View.VISIBLE : View.INVISIBLE);
		checkIv.setVisibility(bean.isConnect() ? View.VISIBLE : View.INVISIBLE);
		connectingPb.setVisibility(bean.isConnecting() ? View.VISIBLE : View.GONE);
	}
}
