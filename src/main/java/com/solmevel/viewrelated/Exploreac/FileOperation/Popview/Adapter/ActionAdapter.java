/*
 * Fixed seven-row adapter for the file command popup. getView and getItem both take their labels
 * from getActionName, and isEnabled decides both whether a row can be clicked and whether it is
 * drawn black or grey. Everything passed to the constructor stays fixed except the action status,
 * which setActionStatus changes to flip the first row between Select All and Deselect All.
 */
package com.solmevel.viewrelated.Exploreac.FileOperation.Popview.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.handlerelated.explorer.datasource.webdavcmd.FileListWebDavCommandHandle;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

/**
 * 命令菜单的适配器，行依次为：全选、新建文件夹、复制、剪切、粘贴、重命名、删除。
 * 不能执行的命令(根目录列表中的所有命令，空列表中的文件命令，搜索结果中的新建和粘贴，剪贴板为空时的粘贴，没有正好选中一行时的重命名)
 * 显示为灰色且不能点击.
 */
public class ActionAdapter extends BaseAdapter {

	private static final int ACTION_COUNT = 7;
	/**
	 * When the action status equals this value, the first row reads Deselect All instead of Select
	 * All.
	 */
	private static final int ACTION_STATUS_ALL_SELECT = 12;

	private Context mContext;
	private int mActionStatus;
	private boolean mIsRootList;
	private boolean mIsEmpty;
	private boolean mIsSearch;
	private int mSelectCount;

	public ActionAdapter(Context context, int actionStatus, boolean isRootList, boolean isEmpty, boolean isSearch, int selectCount) {
		mContext = context;
		mActionStatus = actionStatus;
		mIsRootList = isRootList;
		mIsEmpty = isEmpty;
		mIsSearch = isSearch;
		mSelectCount = selectCount;
	}

	public void setActionStatus(int actionStatus) {
		mActionStatus = actionStatus;
	}

	@Override
	public int getCount() {
		return ACTION_COUNT;
	}

	@Override
	public Object getItem(int position) {
		return getActionName(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled row by row, so disabled rows cannot be
		// clicked.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// The root-list check comes before every other rule and disables all rows.
		if (mIsRootList) {
			return false;
		}
		// Positions must match getActionName: 1 is new folder, 4 is paste and 5 is rename. Rows 0,
		// 2, 3 and 6 need a non-empty list. Example: in non-empty search results, row 1 is
		// disabled and row 2 is enabled.
		switch (position) {
		case 1:
			return !mIsSearch;
		case 4:
			return !mIsSearch && FileListWebDavCommandHandle.isHaveCopyData();
		case 5:
			return mSelectCount == 1;
		default:
			return !mIsEmpty;
		}
	}

	private String getActionName(int position) {
		int stringId;
		switch (position) {
		case 0:
			stringId = (mActionStatus == ACTION_STATUS_ALL_SELECT ? R.string.Explorer_Button_File_Operate_Deselect_All : R.string.Explorer_Button_File_Operate_Select_All);
			break;
		case 1:
			stringId = R.string.Explorer_Button_File_Operate_Create_Folder;
			break;
		case 2:
			stringId = R.string.Explorer_Button_File_Operate_Copy;
			break;
		case 3:
			stringId = R.string.Explorer_Button_File_Operate_Cut;
			break;
		case 4:
			stringId = R.string.Explorer_Button_File_Operate_Paste;
			break;
		case 5:
			stringId = R.string.Explorer_Button_File_Operate_Rename_Folder;
			break;
		default:
			stringId = R.string.Explorer_Button_File_Operate_Delete;
			break;
		}
		return Strings.getString(stringId, LanguageInfo.isAUTO, mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is always one of the TextViews created below, so the cast holds.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mContext);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AppSrceenInfo.getInstance().dip2px(mContext, 48f)));
		}
		textView.setText(getActionName(position));
		// The colour is set on every bind because a recycled view may come from a row in a
		// different state.
		textView.setTextColor(isEnabled(position) ? Color.BLACK : Color.GRAY);
		return textView;
	}
}
