/*
 * Opens an entry picked in the file list according to its type mark. A folder is listed in place.
 * Pictures, music and video first write the list's entries of that kind to a media table and then
 * start the matching player. Any other type goes to a document app through an intent. The
 * constructor keeps the view's context, the node and the list's data handle, and openFile
 * dispatches to the private helpers. Every opened entry that is not a folder is also passed to the
 * database handle's addTop25File, provided that handle exists.
 */
package com.solmevel.handlerelated.filesourcemanage.filenodeopen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.datasourceopt.FileListDataSourceOptHandle;
import com.solmevel.handlerelated.dbmanage.dbhdobject.MediaDataOpt;
import com.solmevel.handlerelated.explorer.datasource.FileListDataSourceHandle;
import com.solmevel.handlerelated.explorer.datasource.thread.FileListDataSourceRunnable;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import com.solmevel.handlerelated.filesourcemanage.filenodewpsopen.OpenFileUseWPS_Operation;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 打开文件列表中的文件：文件夹在列表中打开，图片、音乐和视频交给播放器(同类文件作为播放列表保存到数据库)，
 * 文档用WPS或其它应用打开.
 */
public class FileNodeOpen
{
	/**
	 * 上一次打开的音乐，再次打开同一首时播放器不重新开始
	 */
	private static FileNode sLastOpenMusicFileNode = null;

	private Context mContext;
	private FileNode mFileNode;
	/**
	 * Supplies the current file array for playlists, the accept handle for folder listing and the
	 * database handle for the top-25 record.
	 */
	private FileListDataSourceOptHandle mFileListDataSourceOptHandle;

	/**
	 * @param contentView 文件列表的显示视图
	 * @param fileNode 要打开的文件
	 * @param optHandle 文件列表的数据处理对象
	 */
	public FileNodeOpen(View contentView, FileNode fileNode, FileListDataSourceOptHandle optHandle)
	{
		// Only the context is taken from the view; the view itself is not kept.
		mContext = contentView.getContext();
		mFileNode = fileNode;
		mFileListDataSourceOptHandle = optHandle;
	}

	/**
	 * 打开文件
	 * @param itemIndex 文件在列表中的位置
	 */
	public void openFile(int itemIndex)
	{
		LOG.writeMsg(this, 4098, "openFile " + itemIndex + " type " + mFileNode.getFileTypeMarked());
		switch (mFileNode.getFileTypeMarked())
		{
		case FileNodeArrayManage.FILE_TYPE_MARKED_FOLDER:
			openFolder();
			break;
		case FileNodeArrayManage.FILE_TYPE_MARKED_PICTURE:
		case FileNodeArrayManage.FILE_TYPE_MARKED_PICTURE_OTHER:
			// Each media branch registers the list's data handle on the user-info singleton before
			// its player starts; folders and documents skip this.
			RegistDeviceUserInfoInStance.getInstance().setFileListDataSource(mFileListDataSourceOptHandle);
			MainFrameHandleInstance.getInstance().showPicturePlayerActivity(mContext,
					saveMediaList(MediaDataOpt.TABLE_MEDIAPHOTO, FileNodeArrayManage.FILE_TYPE_MARKED_PICTURE, FileNodeArrayManage.FILE_TYPE_MARKED_PICTURE_OTHER));
			break;
		case FileNodeArrayManage.FILE_TYPE_MARKED_MUSIC:
		case FileNodeArrayManage.FILE_TYPE_MARKED_MUSIC_OTHER:
		{
			RegistDeviceUserInfoInStance.getInstance().setFileListDataSource(mFileListDataSourceOptHandle);
			Bundle bundle = saveMediaList(MediaDataOpt.TABLE_MEDIAMUSIC, FileNodeArrayManage.FILE_TYPE_MARKED_MUSIC, FileNodeArrayManage.FILE_TYPE_MARKED_MUSIC_OTHER);
			// The previous music node is read before the static is overwritten, so the player gets
			// both the new node and the old one. Reopening the same node object passes it as both.
			FileNode oldFileNode = sLastOpenMusicFileNode;
			sLastOpenMusicFileNode = mFileNode;
			MainFrameHandleInstance.getInstance().showMusicPlayerActivity(mContext, bundle, mFileNode, oldFileNode);
		}
			break;
		case FileNodeArrayManage.FILE_TYPE_MARKED_VIDEO:
		case FileNodeArrayManage.FILE_TYPE_MARKED_VIDEO_OTHER:
			RegistDeviceUserInfoInStance.getInstance().setFileListDataSource(mFileListDataSourceOptHandle);
			MainFrameHandleInstance.getInstance().showVideoPlayerActivity(mContext,
					saveMediaList(MediaDataOpt.TABLE_MEDIAVIDEO, FileNodeArrayManage.FILE_TYPE_MARKED_VIDEO, FileNodeArrayManage.FILE_TYPE_MARKED_VIDEO_OTHER));
			break;
		default:
			openDocument();
			break;
		}
		// This runs after the switch, so a document for which no app was found, and only a toast
		// was shown, is still recorded.
		if (mFileNode.getFileTypeMarked() != FileNodeArrayManage.FILE_TYPE_MARKED_FOLDER
				&& mFileListDataSourceOptHandle.getDbHandle() != null)
		{
			mFileListDataSourceOptHandle.getDbHandle().addTop25File(mFileNode);
		}
	}

	/**
	 * 在根目录列表中打开根目录时通知页签请求根目录文件列表，其它时候查询子目录
	 */
	private void openFolder()
	{
		FileListDataSourceHandle acceptHandle = mFileListDataSourceOptHandle.getFileListDataSourceAcceptHandle();
		// In the root list, a broadcast carries 1 for a local node or 0 for a device node, plus
		// the node's device path. Anywhere else the progress window is shown and a
		// FileListDataSourceRunnable with argument 3 lists the folder on a new thread.
		if (acceptHandle.getCurPathStatus() == FileListDataSourceHandle.CURRENT_FOLDER_STATUS_ROOT_LIST)
		{
			NotifyCode.sendBoradcastNotify(NotifyCode.ACCEPT_ROOT_FILE_LIST_NOTIFY,
					mFileNode.isFileIsLocal() ? 1 : 0, mFileNode.getFileDevPath());
		}
		else
		{
			MainFrameHandleInstance.getInstance().showProgressWin(true);
			new Thread(new FileListDataSourceRunnable(acceptHandle, 3, mFileNode.getFileDevPath())).start();
		}
	}

	/**
	 * 把当前列表中同类的文件保存为播放列表
	 * @return 播放器需要的参数：当前文件在播放列表中的位置和是否为本地文件
	 */
	private Bundle saveMediaList(String tableName, int typeMarked, int otherTypeMarked)
	{
		// Walks the whole file array and keeps nodes matching either mark. The opened node is
		// found by reference, and currentIndex is the playlist size at that moment. For [folder,
		// pic A, doc, pic B] with pic B opened, the list is [A, B] and currentIndex is 1. If the
		// node is not found, currentIndex stays 0.
		List<FileNode> mediaList = new ArrayList<FileNode>();
		int currentIndex = 0;
		for (FileNode fileNode : mFileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray())
		{
			if (fileNode.getFileTypeMarked() == typeMarked || fileNode.getFileTypeMarked() == otherTypeMarked)
			{
				if (fileNode == mFileNode)
					currentIndex = mediaList.size();
				mediaList.add(fileNode);
			}
		}
		MediaDataOpt mediaDataOpt = new MediaDataOpt(tableName);
		// The table is emptied before the insert, so it holds only this playlist and any earlier
		// one of the same kind is gone.
		mediaDataOpt.deleteAllRecord();
		mediaDataOpt.insertMultiRecord(mediaList);

		Bundle bundle = new Bundle();
		bundle.putInt("currentindex", currentIndex);
		// isNotDevice carries isFileIsLocal, so true means a file on the phone.
		bundle.putBoolean("isNotDevice", mFileNode.isFileIsLocal());
		return bundle;
	}

	/**
	 * WPS支持的文档在安装了WPS时用WPS打开，其它文件交给能打开该类型的应用
	 */
	private void openDocument()
	{
		Uri fileUri;
		// A local node's device path is decoded with getUTF8CodeInfoFromURL and wrapped as a file
		// URI. A device node's file path is parsed as it is.
		if (mFileNode.isFileIsLocal())
			fileUri = Uri.fromFile(new File(UtilTools.getUTF8CodeInfoFromURL(mFileNode.getFileDevPath())));
		else
			fileUri = Uri.parse(mFileNode.getFilePath());

		// The app route needs the wps_function_switch resource set, a supported file type and an
		// installed app. If any of these fails, control falls through to the generic intent.
		boolean wpsSwitch = mContext.getResources().getBoolean(R.bool.wps_function_switch);
		if (wpsSwitch && OpenFileUseWPS_Operation.isWpsSupportFileType(mFileNode.getFileType()))
		{
			OpenFileUseWPS_Operation wpsOperation = new OpenFileUseWPS_Operation(mContext);
			if (wpsOperation.isExistWpsToOpenFile())
			{
				wpsOperation.openFileUseWPSIntent(wpsOperation.getWpsPackageName(), fileUri);
				return;
			}
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mFileNode.getFileType());
		intent.setDataAndType(fileUri, (mimeType != null ? mimeType : "*/*"));
		try
		{
			MainFrameHandleInstance.getInstance().showDocumentAsIntentActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			// Only ActivityNotFoundException is caught here and turned into a short toast.
			WDApplication.getInstance().showToast(R.string.Explorer_MSG_No_Application_Open_The_File, Toast.LENGTH_SHORT);
		}
	}
}
