/*
 * Dialog that lets the user choose a show style or a sort order and reports the choice. The
 * constructor takes the current style and order and marks their buttons selected. Each click maps
 * its view id to a code, stores it in the style or sort field, closes the dialog and sends the
 * code as the message what to the handler. The getters return the last choice after the dialog is
 * dismissed.
 */
package com.solmevel.viewrelated.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import iogearnew.wd.activities.R;

/**
 * 文件列表的显示样式(101 List，102 Grid)和排序样式(201/202 时间，203/204 名称，205/206 类型)选择对话框。
 * 选择后保存所选样式，并把所选代码作为消息what发送给Handler.
 */
public class SortDialog extends Dialog implements View.OnClickListener {

	public static final int SHOW_STYLE_LIST = 101;
	public static final int SHOW_STYLE_GRID = 102;

	public static final int SORT_STYLE_TIME_DESC = 201;
	public static final int SORT_STYLE_TIME_ASC = 202;
	public static final int SORT_STYLE_NAME_DESC = 203;
	public static final int SORT_STYLE_NAME_ASC = 204;
	public static final int SORT_STYLE_TYPE_ASC = 205;
	public static final int SORT_STYLE_TYPE_DESC = 206;

	/**
	 * May be null; a choice is then only stored and not reported.
	 */
	private Handler mHandler;
	private int mDialogShowStyle;
	private int mDialogSortStyle;

	public SortDialog(Context context, Handler handler, int showStyle, int sortStyle) {
		super(context, R.style.wdDialog);
		mHandler = handler;
		mDialogShowStyle = showStyle;
		mDialogSortStyle = sortStyle;
		setContentView(R.layout.sort_dialog);
		setCanceledOnTouchOutside(true);

		findViewById(R.id.sort_dialog_show_list).setOnClickListener(this);
		findViewById(R.id.sort_dialog_show_grid).setOnClickListener(this);
		findViewById(R.id.sort_dialog_time_desc).setOnClickListener(this);
		findViewById(R.id.sort_dialog_time_asc).setOnClickListener(this);
		findViewById(R.id.sort_dialog_name_desc).setOnClickListener(this);
		findViewById(R.id.sort_dialog_name_asc).setOnClickListener(this);
		findViewById(R.id.sort_dialog_type_asc).setOnClickListener(this);
		findViewById(R.id.sort_dialog_type_desc).setOnClickListener(this);
		updateSelectShow();
	}

	/**
	 * 当前选中的样式显示为选中状态
	 */
	private void updateSelectShow() {
		findViewById(R.id.sort_dialog_show_list).setSelected(mDialogShowStyle == SHOW_STYLE_LIST);
		findViewById(R.id.sort_dialog_show_grid).setSelected(mDialogShowStyle == SHOW_STYLE_GRID);
		findViewById(R.id.sort_dialog_time_desc).setSelected(mDialogSortStyle == SORT_STYLE_TIME_DESC);
		findViewById(R.id.sort_dialog_time_asc).setSelected(mDialogSortStyle == SORT_STYLE_TIME_ASC);
		findViewById(R.id.sort_dialog_name_desc).setSelected(mDialogSortStyle == SORT_STYLE_NAME_DESC);
		findViewById(R.id.sort_dialog_name_asc).setSelected(mDialogSortStyle == SORT_STYLE_NAME_ASC);
		findViewById(R.id.sort_dialog_type_asc).setSelected(mDialogSortStyle == SORT_STYLE_TYPE_ASC);
		findViewById(R.id.sort_dialog_type_desc).setSelected(mDialogSortStyle == SORT_STYLE_TYPE_DESC);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		int code;
		if (id == R.id.sort_dialog_show_list) {
			code = SHOW_STYLE_LIST;
		} else if (id == R.id.sort_dialog_show_grid) {
			code = SHOW_STYLE_GRID;
		} else if (id == R.id.sort_dialog_time_desc) {
			code = SORT_STYLE_TIME_DESC;
		} else if (id == R.id.sort_dialog_time_asc) {
			code = SORT_STYLE_TIME_ASC;
		} else if (id == R.id.sort_dialog_name_desc) {
			code = SORT_STYLE_NAME_DESC;
		} else if (id == R.id.sort_dialog_name_asc) {
			code = SORT_STYLE_NAME_ASC;
		} else if (id == R.id.sort_dialog_type_asc) {
			code = SORT_STYLE_TYPE_ASC;
		} else {
			code = SORT_STYLE_TYPE_DESC;
		}
		// Codes 101 and 102 are show styles and every other code is a sort order, so choosing a
		// style keeps the current sort, and choosing a sort keeps the current style.
		if (code == SHOW_STYLE_LIST || code == SHOW_STYLE_GRID) {
			mDialogShowStyle = code;
		} else {
			mDialogSortStyle = code;
		}
		dismiss();
		if (mHandler != null) {
			// The message is queued, so the handler sees the code after this click has returned.
			mHandler.sendEmptyMessage(code);
		}
	}

	public int getDialogShowStyle() {
		return mDialogShowStyle;
	}

	public int getDialogSortStyle() {
		return mDialogSortStyle;
	}
}
