/*
 * Lists devices found on the local network, one row per DeviceInfo showing its name, or its id
 * when the name is empty, and its IP. The info icon on each row sends 403 with that row's
 * DeviceInfo to the handler given at construction. setmObjects swaps in a whole new list and
 * redraws at once.
 */
package com.solmevel.viewrelated.loginac.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wd.jnibean.DeviceInfo;

import iogearnew.wd.activities.R;

import java.util.List;

/**
 * 本地搜索到的设备列表，详细信息按钮通知LoginList显示设备详情（403）
 */
public class MultiDeviceListAdapter extends BaseAdapter {

	public static final int LIST_TO_DEVICEINFO = 403;

	private Context mContext;
	private Handler mHandler;
	private List<DeviceInfo> mObjects;

	public MultiDeviceListAdapter(Context context, Handler handler, List<DeviceInfo> objects) {
		mContext = context;
		mHandler = handler;
		mObjects = objects;
	}

	public void setmObjects(List<DeviceInfo> objects) {
		mObjects = objects;
		// Redraws right away; a null list shows zero rows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With a null list no positions exist, so getItem is never asked for one.
		return mObjects == null ? 0 : mObjects.size();
	}

	@Override
	public DeviceInfo getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.login_device_list_item, parent, false);
		}
		final DeviceInfo deviceInfo = getItem(position);
		TextView tvName = (TextView) convertView.findViewById(R.id.login_device_list_item_name);
		TextView tvIp = (TextView) convertView.findViewById(R.id.login_device_list_item_ip);
		ImageView ivInfo = (ImageView) convertView.findViewById(R.id.login_device_list_item_info);
		// 没有名称时显示设备ID
		tvName.setText(deviceInfo.getmName().equals("") ? deviceInfo.getmId() : deviceInfo.getmName());
		tvIp.setText(deviceInfo.getmIp());
		// Rebuilt on each bind so the click sends the DeviceInfo of the row as now drawn, not of
		// the row a recycled view showed before.
		ivInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = LIST_TO_DEVICEINFO;
				// The object in msg.obj is the list's own DeviceInfo instance.
				msg.obj = deviceInfo;
				mHandler.sendMessage(msg);
			}
		});
		return convertView;
	}
}
