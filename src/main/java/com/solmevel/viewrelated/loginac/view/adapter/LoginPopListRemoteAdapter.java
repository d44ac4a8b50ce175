/*
 * Shows the remembered remote devices as rows of name and serial number. A long press on any row
 * turns on the delete icon for every row and sends 405 so the handler's owner can redraw. Clicking
 * an icon flags that device's database record with 1, removes the bean from the list, then sends
 * 406 with the bean followed by another 405. The long-click listener is attached from getView to
 * the parent list the first time a row is drawn. The list reference given to the constructor is
 * stored as is, so removals here change the caller's list as well.
 */
package com.solmevel.viewrelated.loginac.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.dbmanage.table.RemoteLANDeviceInfoBean;
import com.solmevel.handlerelated.logmanage.LOG;

import iogearnew.wd.activities.R;

import java.util.List;

/**
 * 历史（远程）设备列表；长按显示删除按钮，删除时标记解绑并通知LoginList（405/406）
 */
public class LoginPopListRemoteAdapter extends BaseAdapter {

	public static final int LIST_TO_REMOTE_ITEM_UPDATE = 405;
	public static final int LIST_TO_REMOTE_ITEM_UPDATE_DEL = 406;

	private Context mContext;
	private Handler mHandler;
	private List<RemoteLANDeviceInfoBean> mObjects;
	/**
	 * One flag for all rows, not per row; only setShowDel(false) turns it off again.
	 */
	private boolean isShowDel = false;

	public LoginPopListRemoteAdapter(Context context, Handler handler, List<RemoteLANDeviceInfoBean> objects) {
		mContext = context;
		mHandler = handler;
		mObjects = objects;
	}

	public boolean isShowDel() {
		return isShowDel;
	}

	public void setShowDel(boolean isShowDel) {
		this.isShowDel = isShowDel;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView and getItem are not asked for any position.
		return mObjects == null ? 0 : mObjects.size();
	}

	@Override
	public RemoteLANDeviceInfoBean getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The listener is set only when the parent has none, so a long-click listener the list's
		// owner set earlier is kept and this adapter's long press never runs.
		if (((AdapterView<?>) parent).getOnItemLongClickListener() == null) {
			((AdapterView<?>) parent).setOnItemLongClickListener(longClickListener);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.login_remote_list_item, parent, false);
		}
		final RemoteLANDeviceInfoBean bean = getItem(position);
		TextView tvName = (TextView) convertView.findViewById(R.id.login_remote_list_item_name);
		TextView tvSn = (TextView) convertView.findViewById(R.id.login_remote_list_item_sn);
		ImageView ivDel = (ImageView) convertView.findViewById(R.id.login_remote_list_item_del);
		tvName.setText(bean.getDeviceInfoBean().getDeviceName());
		tvSn.setText(bean.getDeviceInfoBean().getDeviceSN());
		// Read from the shared flag on every bind, so after a redraw every row shows or hides its
		// icon together.
		ivDel.setVisibility(isShowDel ? View.VISIBLE : View.GONE);
		// A fresh listener per bind captures the bean of this position, so a recycled row never
		// deletes the bean it showed before.
		ivDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteRemoteDevice(bean);
			}
		});
		return convertView;
	}

	private AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// The adapter does not call notifyDataSetChanged itself; the icons only appear once
			// the handler's owner redraws on 405.
			isShowDel = true;
			mHandler.sendEmptyMessage(LIST_TO_REMOTE_ITEM_UPDATE);
			// Returning true consumes the long press, so no item click follows it.
			return true;
		}
	};

	/**
	 * 标记为待解绑（由P2P绑定循环解绑并删除记录），并从列表移除
	 */
	private void deleteRemoteDevice(RemoteLANDeviceInfoBean bean) {
		LOG.writeMsg(this, 2, "Delete remote device, serverDevId = " + bean.getRemDevInfoBean().getServerDevId() + "  __deleteRemoteDevice__");
		// The record is flagged before the bean leaves the list, so the database change is made
		// even though the row disappears right after.
		SqliteObjInStance.getInstance().getRemLanDevInfoDataOpt().getRemDevInfoDataOpt()
				.updateRemoteDeviceInfoRecord(bean.getRemDevInfoBean().getServerDevId(), 1);
		mObjects.remove(bean);
		// 406 carries the removed bean, and the 405 after it lets the receiver redraw against the
		// already shortened list.
		Message msg = new Message();
		msg.what = LIST_TO_REMOTE_ITEM_UPDATE_DEL;
		msg.obj = bean;
		mHandler.sendMessage(msg);
		mHandler.sendEmptyMessage(LIST_TO_REMOTE_ITEM_UPDATE);
	}
}
