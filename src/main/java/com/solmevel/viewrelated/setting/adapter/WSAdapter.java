/*
 * Binds the settings home list rows from a list of WSBean items. Each row shows a title, optional
 * info text, an optional on/off switch and a right arrow. Row views are recycled through a
 * GridHolder kept as the view tag, and the switch image carries its current bean as its tag. One
 * shared click listener reads that tag and posts message 1001 with the bean to the handler given
 * at construction.
 */
package com.solmevel.viewrelated.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.viewrelated.setting.bean.WSBean;

import iogearnew.wd.activities.R;

import java.util.List;

/**
 * 系统设置  首页   列表适配器*
 *
 */
public class WSAdapter extends ArrayAdapter<WSBean> {
	/**
	 * 显示的 数据实体集*
	 */
	private List<WSBean> mObjects;
	/**
	 * 消息传递 对象*
	 */
	private Handler handler = null;
	/***
	 * 构造函数*
	 *
	 * @param context
	 *            环境
	 * @param wsBeans
	 *            资源对象集
	 * @param myhandler
	 *            消息传递 对象
	 */
	public WSAdapter(Context context, List<WSBean> wsBeans, Handler myhandler) {
		super(context, R.layout.ws_list_item,
				android.R.id.text1, wsBeans);
		this.mObjects = wsBeans;
		handler = myhandler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null list or an out-of-range position returns convertView unchanged, which is null
		// when there is no recycled row.
		if (mObjects == null) {
			return convertView;
		}
		int size = mObjects.size();

		if (size == 0 || size <= position){
			LOG.println("position");
			return convertView;
		}
		GridHolder holder = null;
		if (convertView == null) {
			holder = new GridHolder();
			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The row is inflated against parent without being attached to it. The switch listener
			// is set once here and is reused by every later bind of this view.
			convertView = inflater.inflate(R.layout.ws_list_item, parent,
					false);
			holder.appWs_list_item_titletv = (TextView) convertView
					.findViewById(R.id.ws_list_item_titletv);
			holder.appWs_list_item_infoll_iv = (ImageView) convertView
					.findViewById(R.id.ws_list_item_infoll_iv);
			holder.appWs_list_item_infoll_iv
					.setBackgroundResource(R.drawable.draw_right_button);
			holder.appWs_list_item_onoffiv = (ImageView) convertView
					.findViewById(R.id.ws_list_item_onoffiv);
			holder.appWs_list_item_infotv = (TextView) convertView
					.findViewById(R.id.ws_list_item_infotv);
			holder.appWs_list_item_onoffiv.setOnClickListener(check_button_clicklisten);

			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		WSBean object = mObjects.get(position);
		if (object != null) {
			holder.appWs_list_item_titletv.setText(object.getWSTitle());
			// Info text shows only when it is non-null and not blank after trimming. For example,
			// "  " hides the line and clears stale text left on a recycled row.
			if (object.getWSInfo() != null
					&& !object.getWSInfo().trim().equals("")) {
				holder.appWs_list_item_infotv.setVisibility(View.VISIBLE);
				holder.appWs_list_item_infotv.setText(object.getWSInfo());
			} else {
				holder.appWs_list_item_infotv.setVisibility(View.GONE);
				holder.appWs_list_item_infotv.setText("");
			}

			if (object.isHasOnOff()) {
				holder.appWs_list_item_onoffiv.setVisibility(View.VISIBLE);
				// A bean with isOn false gets draw_switch_on, and one with isOn true gets
				// draw_switch_off.
				if (!object.isOn()) {
					holder.appWs_list_item_onoffiv
							.setImageResource(R.drawable.draw_switch_on);
				} else {
					holder.appWs_list_item_onoffiv
							.setImageResource(R.drawable.draw_switch_off);
				}
			} else {
				holder.appWs_list_item_onoffiv.setVisibility(View.GONE);
			}
			if (object.isCanNotSelect()) {
				holder.appWs_list_item_infoll_iv.setVisibility(View.GONE);
			} else {
				holder.appWs_list_item_infoll_iv.setVisibility(View.VISIBLE);
			}
			// The tag is rewritten on every bind because recycled views move between positions;
			// the click listener relies on it to know which bean was toggled.
			holder.appWs_list_item_onoffiv.setTag(object);
		}
		return convertView;
	}

	/**
	 * 获取 按钮点击 事件监听器
	 */
	private View.OnClickListener check_button_clicklisten = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the switch view is given this listener, so the ID check passes for it alone.
			if (v.getId() == R.id.ws_list_item_onoffiv) {
				WSBean object = (WSBean) v.getTag();
				Message msg = new Message();
				msg.obj = object;
				msg.what = 1001;
				handler.sendMessage(msg);
			}
		}
	};

	/***
	 * 用来保存findViewById的值*
	 *
	 */
	public class GridHolder {
		TextView appWs_list_item_titletv;
		TextView appWs_list_item_infotv;
		ImageView appWs_list_item_infoll_iv;
		ImageView appWs_list_item_onoffiv;

		public ImageView getItemIv() {
			return appWs_list_item_infoll_iv;
		}

		public TextView getItemTv() {
			return appWs_list_item_titletv;
		}
	}
}
