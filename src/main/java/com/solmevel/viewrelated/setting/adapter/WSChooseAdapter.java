/*
 * Adapts a list of WSChooseBean items to rows that show a title and a check mark, for
 * single-choice settings lists. getView reuses each row's views through a GridHolder kept in the
 * row's tag and shows the mark only for beans whose selected flag is set. setSelect rewrites the
 * flag on every bean, then redraws. The adapter keeps the caller's list rather than a copy of it,
 * so changes the caller makes show after notifyDataSetChanged.
 */
package com.solmevel.viewrelated.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.viewrelated.setting.bean.WSChooseBean;

import iogearnew.wd.activities.R;

import java.util.List;

/**
 * 系统设置  单选列表适配器*
 *
 */
public class WSChooseAdapter extends ArrayAdapter<WSChooseBean> {
	/**
	 * 显示的 数据实体集*
	 */
	private List<WSChooseBean> mObjects;
	/**
	 * 消息传递 对象*
	 */
	private Handler handler = null;

	/***
	 * 构造函数*
	 *
	 * @param context
	 *            环境
	 * @param wsChooseBeans
	 *            资源对象集
	 * @param myhandler
	 *            消息传递 对象
	 */
	public WSChooseAdapter(Context context, List<WSChooseBean> wsChooseBeans, Handler myhandler) {
		// The same list goes to ArrayAdapter, so getCount and getItem see the beans that getView
		// draws.
		super(context, R.layout.ws_choose_item,
				android.R.id.text1, wsChooseBeans);
		this.mObjects = wsChooseBeans;
		handler = myhandler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no list, or a position past its end, convertView is returned unchanged.
		if (mObjects == null) {
			return convertView;
		}
		int size = mObjects.size();

		if (size == 0 || size <= position){
			LOG.println("position");
			return convertView;
		}
		GridHolder holder = null;
		// A row is inflated and its two views are cached in the tag only when no recycled row is
		// offered; a recycled row already carries its holder.
		if (convertView == null) {
			holder = new GridHolder();
			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.ws_choose_item, parent,
					false);
			holder.appWs_choose_item_titletv = (TextView) convertView
					.findViewById(R.id.ws_choose_item_titletv);
			holder.appWs_choose_item_checkiv = (ImageView) convertView
					.findViewById(R.id.ws_choose_item_checkiv);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		WSChooseBean object = mObjects.get(position);
		if (object != null) {
			holder.appWs_choose_item_titletv.setText(object.getWSChTitle());
			// 选中项显示对勾
			if (object.isChSelect()) {
				holder.appWs_choose_item_checkiv.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the mark's space, so titles line up whether a
				// row is checked or not.
				holder.appWs_choose_item_checkiv.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * 只选中 position 项
	 * @param position 选中的位置
	 */
	public void setSelect(int position) {
		// Every bean is written, so an earlier choice is cleared: position 2 in five items leaves
		// only index 2 checked, and a position outside the list unchecks all of them.
		for (int i = 0; i < mObjects.size(); i++) {
			mObjects.get(i).setChSelect(i == position);
		}
		notifyDataSetChanged();
	}

	/***
	 * 用来保存findViewById的值*
	 *
	 */
	public class GridHolder {
		TextView appWs_choose_item_titletv;
		ImageView appWs_choose_item_checkiv;
	}
}
