/*
 * Binds the WiFi access point list. Each WSApInfoBean row shows the SSID, a lock when the network
 * is secured, a signal icon chosen from the dBm text, a mark for the default value and a progress
 * bar while joining. Rows are recycled through a GridHolder tag. The arrow and its container carry
 * the SSID as their tag, and the shared click listener maps that SSID back to the first bean with
 * the same SSID and posts message 103 with it to the handler. restoreJoinStatus clears a row's
 * join flag so that the next bind hides its progress bar.
 */
package com.solmevel.viewrelated.setting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.viewrelated.setting.bean.WSApInfoBean;

import iogearnew.wd.activities.R;

import java.util.List;

/**
 * WIFI listview adapter*
 *
 */
public class WSApListAdapter
		extends ArrayAdapter<WSApInfoBean> {
	private List<WSApInfoBean> mObjects;
	LayoutInflater inflater;
	private Handler handler;

	public WSApListAdapter(Context context, List<WSApInfoBean> objects,
			Handler myhandler) {
		super(context, R.layout.ws_listaplist_item,
				android.R.id.text1, objects);
		this.mObjects = objects;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		handler = myhandler;
	}

	/**
	 * getCount and getDropDownView only delegate to ArrayAdapter.
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return super.getDropDownView(position, convertView, parent);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null list or an out-of-range position returns convertView unchanged, which can be
		// null.
		if (mObjects == null) {
			return convertView;
		}
		int size = mObjects.size();

		if (size == 0 || size <= position) {
			LOG.println("position");
			return convertView;
		}
		// A NullPointerException anywhere in binding, such as missing AP or WiFi info, makes this
		// method return the row view as far as it was bound.
		try {
			GridHolder holder = null;
			if (convertView == null) {
				holder = new GridHolder();
				// Inflated with no parent, hence the InflateParams suppression.
				convertView = inflater.inflate(R.layout.ws_listaplist_item, null);
				holder.appWs_listaplist_item_titletv = (TextView) convertView
						.findViewById(R.id.ws_listaplist_item_titletv);
				holder.appWs_listaplist_item_arrowsll = (LinearLayout) convertView
						.findViewById(R.id.ws_listaplist_item_arrowsll);
				holder.appWs_listaplist_item_arrowsll_iv = (ImageView) convertView
						.findViewById(R.id.ws_listaplist_item_arrowsll_iv);
				holder.appWs_listaplist_item_wifrl_wifisigniv = (ImageView) convertView
						.findViewById(R.id.ws_listaplist_item_wifrl_wifisigniv);
				holder.appWs_listaplist_item_wifrl_wifilockiv = (ImageView) convertView
						.findViewById(R.id.ws_listaplist_item_wifrl_wifilockiv);
				holder.appWs_listaplist_item_checkiv = (ImageView) convertView
						.findViewById(R.id.ws_listaplist_item_checkiv);
				holder.appWs_listaplist_item_pb = (ProgressBar) convertView
						.findViewById(R.id.ws_listaplist_item_pb);
				holder.appWs_listaplist_item_arrowsll_iv
						.setOnClickListener(onClick);
				holder.appWs_listaplist_item_arrowsll.setOnClickListener(onClick);
				convertView.setTag(holder);
			} else {
				holder = (GridHolder) convertView.getTag();
			}
			// The progress bar and check mark are reset before binding so that a recycled row
			// shows no state from its earlier bean.
			holder.appWs_listaplist_item_pb.setVisibility(View.GONE);
			WSApInfoBean wsib = mObjects.get(position);
			holder.appWs_listaplist_item_checkiv.setVisibility(View.INVISIBLE);
			// Default 1 shows the red tick and 2 shows the warning icon; any other value leaves
			// the mark invisible.
			if (wsib.getApInfo().getDefault() == 1) {
				holder.appWs_listaplist_item_checkiv
						.setVisibility(View.VISIBLE);
				holder.appWs_listaplist_item_checkiv
						.setImageResource(R.drawable.system_setting_check_red_tick);
			} else if (wsib.getApInfo().getDefault() == 2) {
				holder.appWs_listaplist_item_checkiv
						.setImageResource(R.drawable.homepage_update_firmware_warn);
				holder.appWs_listaplist_item_checkiv.setVisibility(View.VISIBLE);
			}
			holder.appWs_listaplist_item_titletv.setText(wsib.getApInfo()
					.getWifiInfo().getSSID().toString());
			holder.appWs_listaplist_item_wifrl_wifilockiv
					.setVisibility(View.VISIBLE);
			// Security 0 hides the lock; any other value keeps it shown.
			if (wsib.getApInfo().getWifiInfo().getSecurity() == 0) {
				holder.appWs_listaplist_item_wifrl_wifilockiv
						.setVisibility(View.INVISIBLE);
			}

			int idbm = 0;
			// An empty dBm string counts as 0. Otherwise the last character is dropped before
			// parsing, so "45" followed by one trailing character parses to 45.
			if (wsib.getApInfo().getDbm().toString().length() == 0) {
				idbm = 0;
			} else {
				idbm = Integer.parseInt(wsib.getApInfo().getDbm().toString()
						.substring(0, wsib.getApInfo().getDbm().length() - 1));
			}
			// The ranges are: 0 to 20 picks wifi_1, 21 to 50 picks wifi_2, and above 50 picks
			// wifi_3. A negative value matches none of them and keeps the icon already on the
			// view.
			if (idbm >= 0 && idbm <= 20) {
				holder.appWs_listaplist_item_wifrl_wifisigniv
						.setImageResource(R.drawable.system_setting_wifi_1);
			} else if (idbm > 20 && idbm <= 50) {
				holder.appWs_listaplist_item_wifrl_wifisigniv
						.setImageResource(R.drawable.system_setting_wifi_2);
			} else if (idbm > 50) {
				holder.appWs_listaplist_item_wifrl_wifisigniv
						.setImageResource(R.drawable.system_setting_wifi_3);
			}

			// While joining, the spinner takes the place of the check mark.
			if (wsib.isJoin()) {
				holder.appWs_listaplist_item_pb.setVisibility(View.VISIBLE);
				holder.appWs_listaplist_item_checkiv.setVisibility(View.GONE);
			}

			// Both the arrow image and its container carry the SSID, so a click on either resolves
			// to the same bean.
			holder.appWs_listaplist_item_arrowsll_iv.setTag(wsib.getApInfo()
					.getWifiInfo().getSSID());
			holder.appWs_listaplist_item_arrowsll.setTag(wsib.getApInfo()
					.getWifiInfo().getSSID());
			return convertView;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return convertView;
		}
	}

	/**
	 * 点击事件*
	 */
	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			WSApInfoBean mWSApInfoBean = null;
			// Stops at the first matching SSID; when none matches, the message carries a null
			// bean.
			for (WSApInfoBean wsApInfoBean : mObjects) {
				String tagStr = v.getTag().toString();
				if (tagStr.equals(wsApInfoBean.getApInfo().getWifiInfo().getSSID())) {
					mWSApInfoBean = wsApInfoBean;
					break;
				}
			}
			Message msg = new Message();
			msg.obj = mWSApInfoBean;
			msg.what = 103;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Does not refresh the list, so the change shows only after the row is bound again.
	 */
	public void restoreJoinStatus(int position) {
		mObjects.get(position).setJoin(false);
	}

	/***
	 * 用来保存findViewById的值*
	 *
	 */
	private class GridHolder {
		LinearLayout appWs_listaplist_item_arrowsll;
		ImageView appWs_listaplist_item_arrowsll_iv;

		ImageView appWs_listaplist_item_wifrl_wifisigniv;
		ImageView appWs_listaplist_item_wifrl_wifilockiv;
		ImageView appWs_listaplist_item_checkiv;

		TextView appWs_listaplist_item_titletv;

		ProgressBar appWs_listaplist_item_pb;
	}

}
