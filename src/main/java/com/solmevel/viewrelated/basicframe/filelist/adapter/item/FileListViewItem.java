/*
 * Base holder for one row in list mode. It keeps the row's view, its thumbnail, check, name, size
 * and time widgets, and the logged-in device's address for remote thumbnails.
 * initChildViewContentInfo stores the row view and then calls the iniChildValue hook, where a
 * subclass looks up its widgets. Every display and update method here is empty, for subclasses to
 * fill.
 */
package com.solmevel.viewrelated.basicframe.filelist.adapter.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevel.handlerelated.dbmanage.table.DeviceInfoBean;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;

/**
 * @ClassName: FileListViewItem
 * @Description: List模式 View视图项基类，子类决定控件和显示内容
 */
public class FileListViewItem
{
	protected View mParentView;
	protected ImageView mThumbImage;
	protected ImageView mIsCheckBox;
	protected TextView mNameText;
	protected TextView mSizeText;
	protected TextView mTimeText;
	/**
	 * 当前登录设备的IP和端口，远程文件的缩略图URL使用
	 */
	protected String mDeviceIp = "";
	protected int mDevicePort;

	public FileListViewItem()
	{
		// The device info is read once, at construction. With no device info the IP stays empty
		// and the port stays 0, and a later device change does not reach items already built.
		DeviceInfoBean deviceInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
		if (deviceInfo != null)
		{
			mDeviceIp = deviceInfo.getDeviceIP();
			mDevicePort = deviceInfo.getPort();
		}
	}

	/**
	 * 初始化子视图信息
	 * @param parentView 子视图在父容器中的对象
	 */
	public void initChildViewContentInfo(View parentView)
	{
		mParentView = parentView;
		iniChildValue(parentView);
	}

	protected void iniChildValue(View mParentView)
	{
	}

	public void showItemViewInfo(FileNode fileNode, View.OnClickListener onclick, int position)
	{
	}

	protected void bindClick(View.OnClickListener onclick, int position)
	{
	}

	public void updateItemValue(int itemIndex, FileNode fileNode)
	{
	}

	protected void setTextValue(FileNode fileNode)
	{
	}

	protected void setFileSize(FileNode fileNode)
	{
	}

	protected void setExpandImage(FileNode fileNode)
	{
	}

	public void updateItemImage(FileNode fileNode)
	{
	}

	public void updateSingleItemImage(FileNode fileNode)
	{
	}

	public void updateItemFavorite(FileNode fileNode)
	{
	}
}
