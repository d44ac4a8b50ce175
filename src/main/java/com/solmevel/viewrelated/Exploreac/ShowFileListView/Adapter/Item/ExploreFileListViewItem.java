/*
 * Binds one FileNode to a list row: its name, time, size, a type icon with an optional thumbnail,
 * a selection checkbox and a cloud-upload status icon. showItemViewInfo is the full bind the
 * adapter uses, and it ends with updateItemValue. That call repeats the text, size, image and
 * checkbox steps and is the only place that sets the cloud icon. A thumbnail comes from a local
 * path or from a device URL built from mDeviceIp and mDevicePort, and the shared ImageLoader
 * displays it.
 */
package com.solmevel.viewrelated.Exploreac.ShowFileListView.Adapter.Item;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.AdapterType;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.viewrelated.basicframe.filelist.adapter.item.FileListViewItem;

import iogearnew.wd.activities.R;

/**
 * @ClassName: ExploreFileListViewItem
 * @Description: List模式 View视图项(多了一个选中按钮和云盘提示图片图标)
 */
public class ExploreFileListViewItem extends FileListViewItem
{
	/**
	 * Shown only when the node's device path contains a non-empty cloud root path; hidden
	 * otherwise.
	 */
	protected ImageView  mCloudStatus;//云盘标示
	protected RelativeLayout mThumbRl;
	
	@Override
	protected void iniChildValue(View mParentView)
	{
		// Takes the inflated row; these ids must exist in that layout, since the setters below use
		// the fields without null checks.
		mThumbImage = (ImageView) mParentView.findViewById(R.id.item_thumb);
		mIsCheckBox = (ImageView) mParentView.findViewById(R.id.item_ischeckbox);
		mNameText = (TextView) mParentView.findViewById(R.id.item_name);
		mSizeText = (TextView) mParentView.findViewById(R.id.item_size);
		mTimeText = (TextView) mParentView.findViewById(R.id.item_time);
		mThumbRl = (RelativeLayout)mParentView.findViewById(R.id.item_thumb_rl);
		mCloudStatus = (ImageView) mParentView
				.findViewById(R.id.item_cloud_status);
	}
	
	/**
	 * 设置项里面的显示实例
	 * @param mfileNode  		当前文件节点
	 * @param onclick 			点击事件触发的调用方法
	 * @param position 			当前UI项目列表位置
	 */
	@Override
	public void showItemViewInfo(FileNode mfileNode,View.OnClickListener onclick, int position)
	{
		// Checkbox visibility is set from the node's origin type before the listener and image are
		// bound; updateItemValue at the end refreshes the same fields again and adds the cloud
		// status icon.
		initExploreExpandImageShow(mfileNode);
		bindClick(onclick, position);
		setTextValue(mfileNode);
		setFileSize(mfileNode);
		updateItemImage(mfileNode);
		setExpandImage(mfileNode);
		updateItemValue(position, mfileNode);
	}
	
	/**
	 * 绑定点击时间监听器到选中按钮上
	 * @param onclick  绑定监听器
	 * @param position 选中按钮位置
	 */
	@Override
	protected void bindClick(View.OnClickListener onclick, int position)
	{
		// The position is stored as an Integer tag that the adapter's listener casts back to pick
		// the node, so it must be reset on every bind of a recycled row.
		mIsCheckBox.setTag(position);
		mIsCheckBox.setOnClickListener(onclick);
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
		setFileSize(mfileNode);
		updateItemImage(mfileNode);
		setExpandImage(mfileNode);
		updateCloudStatus(mfileNode);
	}
	
	/**
	 * 设置项的字符串显示
	 * @param fileNode 当前文件节点
	 */
	@Override
	public void setTextValue(FileNode fileNode)
	{
		mNameText.setText(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName()));
		// Replaces every 'T' in the creation time with a space, so a value with a T between its
		// date and time parts shows with a blank there instead.
		mTimeText.setText(fileNode.getFileCreateTime().replace("T", " "));
	} 
	
	/**
	 * 设置文件大小的显示
	 * @param fileNode 当前文件节点
	 */
	@Override
	public void setFileSize(FileNode fileNode)
	{
		if(fileNode.getFileTypeMarked() == 1)
		{
			// INVISIBLE rather than GONE keeps the size column's space, so the row layout does not
			// shift for nodes whose type mark is 1.
			mSizeText.setVisibility(View.INVISIBLE);
		}
		else
		{
			mSizeText.setVisibility(View.VISIBLE);
			mSizeText.setText(UtilTools.FormetFileSize(fileNode.getFileSize()));
		}	
	}
	
	/**
	 * 更新视图中的 重点和输入命令切换图像信息
	 * @param fileNode 当前文件节点
	 */
	@Override
	protected void setExpandImage(FileNode fileNode)
	{
		if(fileNode.isFileIsSelected())
			mIsCheckBox.setImageResource(R.drawable.phone_explorer_select_box);
		else
			mIsCheckBox.setImageResource(R.drawable.phone_explorer_select_box_unfouce);		

	}
	
	/**
	 * 更新云盘上传的标志
	 * @param node
	 */
	public void updateCloudStatus(FileNode node){
		// Paths are matched by substring, not by prefix, and the Baidu root is tested first, so a
		// path that contains both roots shows the Baidu status. An empty root is skipped
		// explicitly because every string contains the empty string.
		String baiduDir = CloudFilesStatusParserHandle.getInstance().getBaiduCloudRootPath();
		String DropboxDir = CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath();
		String filePath = node.getFileDevPath();
		if(!baiduDir.equals("") && filePath.contains(baiduDir)){
			updateBaiduUploadStatusImage(node);
		}else if(!DropboxDir.equals("") && filePath.contains(DropboxDir)){
			updateUploadStatusImage(node);
		}else{
			// When neither root matches, the icon is removed from the layout, which also clears an
			// icon left over from the node this recycled row showed before.
			if(mCloudStatus.getVisibility() == View.VISIBLE){
				mCloudStatus.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 更新云盘上传状态
	 * @param node
	 */
	public void updateUploadStatusImage(FileNode node) {
		// Status 0, 1 and 2 each pick an image and 3 clears it; any other value keeps the image
		// already there, and in every case the icon is made visible.
		if (node.getDropboxUploadStatus() == 0) {
			mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_uploading);
		}
		else if(node.getDropboxUploadStatus()== 1) {//等待上传
			mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_upload_waitting);
		}
		else if(node.getDropboxUploadStatus() ==  2) {//上传成功
			mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_upload_completed);
		}
		else if(node.getDropboxUploadStatus()  ==  3) {
			mCloudStatus.setImageBitmap(null);
		}
		mCloudStatus.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 更新百度云盘上传状态
	 * @param node
	 */
	public void updateBaiduUploadStatusImage(FileNode node) {
		// Same mapping as the Dropbox case, but read from the Baidu status.
		if (node.getBaiduUploadStatus() == 0) {
			mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_uploading);
		}
		else if(node.getBaiduUploadStatus()== 1) {//等待上传
			mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_upload_waitting);
		}
		else if(node.getBaiduUploadStatus() ==  2) {//上传成功
			mCloudStatus.setImageResource(R.drawable.phone_explore_dropbox_upload_completed);
		}
		else if(node.getBaiduUploadStatus()  ==  3) {
			mCloudStatus.setImageBitmap(null);
		}
		mCloudStatus.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 初始化Model View项的选择命令ICON是否显示
	 * @param mFileNode 当前文件节点
	 */
	protected void initExploreExpandImageShow(FileNode mFileNode)
	{
		// Origin types 7 and 3 hide the checkbox with GONE, so it takes no space; all other types
		// show it.
		if(mFileNode.getfileOriginType() ==  7 ||
				mFileNode.getfileOriginType() == 3)
		{
			mIsCheckBox.setVisibility(View.GONE);
		}
		else
		{
			mIsCheckBox.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 加载路径图像资源
	 * @param fileNode 当前文件节点
	 */
	@Override
	public void updateItemImage(FileNode fileNode)
	{
		// The type icon is set at once, so the row shows something while ImageLoader fetches a
		// thumbnail that may replace it.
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
		// Stays empty when the type mark needs no thumbnail; displayImage is called with it either
		// way.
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
