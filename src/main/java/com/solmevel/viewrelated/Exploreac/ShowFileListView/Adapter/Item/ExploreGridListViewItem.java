/*
 * Binds one FileNode to a grid cell: a name, a type icon with an optional thumbnail, and a
 * selection icon that carries the click position. showItemViewInfo does the full bind,
 * updateItemValue refreshes the name, image and selection, and updateSelect paints the whole cell
 * gray or white for the pressed state. A thumbnail comes from a local path or from a device URL
 * built from mDeviceIp and mDevicePort, and the shared ImageLoader loads it.
 */
package com.solmevel.viewrelated.Exploreac.ShowFileListView.Adapter.Item;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.AdapterType;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.basicframe.filelist.adapter.item.GridListViewItem;
import com.solmevel.viewrelated.basicframe.filelist.adapter.item.ImageViewLayout;

import iogearnew.wd.activities.R;

/**
 * @ClassName: ExploreGridListViewItem
 * @Description: Grid模式子视图项模型
 */
public class ExploreGridListViewItem extends GridListViewItem
{

	/**
	 * 初始化子视图信息
	 * @param mParentView  子视图在父容器中的对象
	 */
	@Override
	protected void iniChildValue(View mParentView)
	{
		// Kept so that updateSelect can recolor the whole cell, not just one child view.
		this.mParentView = mParentView;
		mThumbImage = (ImageViewLayout) mParentView.findViewById(R.id.explore_filelist_grid_thumb);
		mExpandImage = (ImageView) mParentView.findViewById(R.id.explore_filelist_grid_expand);
		mNameText = (TextView) mParentView.findViewById(R.id.explore_filelist_grid_name);
	}
	
	/**
	 * 设置项里面的显示实例
	 * @param mfileNode  		当前文件节点
	 * @param onclick 			点击事件触发的调用方法
	 * @param position 			当前UI项目列表位置
	 */
	@Override
	public void showItemViewInfo(FileNode mfileNode, View.OnClickListener onclick, int position)
	{
		initExploreExpandImageShow(mfileNode);
		bindClick(onclick, position);
		setTextValue(mfileNode);
		updateItemImage(mfileNode);
		setExpandImage(mfileNode);
	}
	
	/**
	 * 绑定点击时间监听器到选中按钮上
	 * @param onclick  绑定监听器
	 * @param position 选中按钮位置
	 */
	@Override
	protected void bindClick(View.OnClickListener onclick, int position)
	{
		// The adapter's click listener reads this Integer tag back as the position; it is reset on
		// each bind because cells are recycled.
		mExpandImage.setTag(position);
		mExpandImage.setOnClickListener(onclick);
	}
	
	/**
	 * 更新项视图项目
	 * @param itemIndex  更新当前索引项
	 * @param mfileNode  当前文件节点
	 */
	@Override
	public void updateItemValue(int itemIndex, FileNode mfileNode)
	{
		setTextValue(mfileNode);
		updateItemImage(mfileNode);
		setExpandImage(mfileNode);
	}
	
	/**
	 * 当前项按下选中事件
	 * @param itemIndex 当前选中的item index
	 * @param isPress 当前是否被选中
	 */
	@Override
	public void updateSelect(int itemIndex, boolean isPress)
	{
		// Only the pressed flag decides the color; itemIndex is not used.
		if(isPress)
			mParentView.setBackgroundColor(Color.GRAY);
		else
			mParentView.setBackgroundColor(Color.WHITE);
	}
	
	/**
	 * 设置项的字符串显示
	 * @param fileNode 当前文件节点
	 */
	@Override
	protected void setTextValue(FileNode fileNode)
	{
		// Grid mode shows only the name, passed through getUTF8CodeInfoFromURL as in the list row.
		mNameText.setText(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName()));
	}
	
	/**
	 * 更新视图中的 重点和输入命令切换图像信息
	 * @param fileNode 当前文件节点
	 */
	@Override
	protected void setExpandImage(FileNode fileNode)
	{
		if(fileNode.isFileIsSelected())
			mExpandImage.setImageResource(R.drawable.phone_explorer_select_box);
		else
			mExpandImage.setImageResource(R.drawable.phone_explorer_select_box_unfouce);
	}
	
	/**
	 * 初始化Model View项的选择命令ICON是否显示
	 * @param mFileNode 当前文件节点
	 */
	protected void initExploreExpandImageShow(FileNode mFileNode)
	{
		// Origin types 7 and 3 remove the selection icon from the layout; every other origin shows
		// it.
		if(mFileNode.getfileOriginType() ==  7 ||
				mFileNode.getfileOriginType() == 3)
		{
			mExpandImage.setVisibility(View.GONE);
		}
		else
		{
			mExpandImage.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 加载路径图像资源
	 * @param fileNode 当前文件节点
	 */
	@Override
	public void updateItemImage(FileNode fileNode)
	{
		// The placeholder icon from the type mark is set first, and the asynchronous thumbnail
		// load may then replace it.
		int id = AdapterType.getPicID(fileNode.getFileTypeMarked());
		mThumbImage.setImageResource(id);

		loadMediaThumb(fileNode);
	}
	
	/**
	 * 更新单独的文件缩略图
	 * @param fileNode 当前文件节点
	 */
	@Override
	public void updateSingleItemImage(FileNode fileNode)
	{
		loadMediaThumb(fileNode);
	}
	
	/**
	 * 加载多媒体文件的Thumb图像资源
	 * @param fileNode      当前文件节点
	 */
	private void loadMediaThumb(FileNode fileNode)
	{
		// Stays empty unless the type mark needs a thumbnail; displayImage is called either way.
		String filePath = "";
		//如果需要加载缩略图
		if(AdapterType.isNeedLoadThumb(fileNode.getFileTypeMarked()))
		{
			//如果文件是本地添加文件
			if(fileNode.isFileIsLocal())
			{
				filePath = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
				//如果是视频类型，需要在Uri前加file://
				if (fileNode.getFileTypeMarked() == 2)
					filePath = "file://"+filePath;
			}
			else
			{
				//如果是其它类型文件添加远程文件显示，需要通过网路URL从设备Thumb文件夹中加载
				filePath = fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);
			}
		}
		
		ImageLoader.getInstance().displayImage(filePath, mThumbImage, WDApplication.getInstance().getOptions());
	}
}
