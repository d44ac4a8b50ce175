/*
 * Drives the Explorer tab's file list: it turns toolbar taps, command-menu picks and data-source
 * results into messages on the inherited handler and acts on them there. File commands run on new
 * threads through FileListWebDavCommandRunnable. The progress window opened for them is closed
 * when handlerMessageCommandCallback receives the result. Search is paged: beginSearchFile records
 * the folder and starts it, each search-page result refreshes the list and asks for more, and the
 * next plain update ends it. endSearchFile reloads the recorded folder. After each successful
 * load, thumbnails are requested for the whole list, and each one is redrawn row by row as it is
 * reported.
 */
package com.solmevel.viewrelated.Exploreac.ShowFileListView;

import android.os.Message;
import android.widget.Toast;

import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.datasourceopt.FileListDataSourceOptHandle;
import com.solmevel.handlerelated.explorer.datasource.FileListDataSourceHandle;
import com.solmevel.handlerelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import com.solmevel.handlerelated.explorer.datasource.thread.FileListDataSourceRunnable;
import com.solmevel.handlerelated.explorer.datasource.thread.FileListWebDavCommandRunnable;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.filesourcemanage.filenodeopen.FileNodeOpen;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.handlerelated.thumbnails.ThumbImageParserHandle;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.viewrelated.Exploreac.FileOperation.Popview.ActionPopWindowView;
import com.solmevel.viewrelated.Exploreac.FileOperation.Popview.ExploreSharePopWindowView;
import com.solmevel.viewrelated.Exploreac.ShowFileListView.Adapter.ExploreFileListShowGridAdapter;
import com.solmevel.viewrelated.Exploreac.ShowFileListView.Adapter.ExploreFileListShowListAdapter;
import com.solmevel.viewrelated.Exploreac.ShowFileListView.Adapter.Item.ExploreSetFileListGridView;
import com.solmevel.viewrelated.basicframe.filelist.FileListShowContentView;
import com.solmevel.viewrelated.basicframe.filelist.FileListShowView;
import com.solmevel.viewrelated.basicframe.interfaces.IThumbImageHandleNotifyDelegate;

import iogearnew.wd.activities.R;

import java.util.List;

/**
 * @ClassName: ExplorerFileListShowContentView
 * @Description: Explorer 的文件列表：打开文件，工具栏的分享、命令(新建、复制、剪切、粘贴、重命名、删除、全选)
 * 和传输按钮，搜索，以及缩略图的刷新
 */
public class ExplorerFileListShowContentView extends FileListShowContentView implements IThumbImageHandleNotifyDelegate
{
	/**
	 * 工具栏按钮消息(与ExplorerFileListToolBarView的按钮ID相同)
	 */
	public static final int HANDLER_MESSAGE_TOOLBAR_SHARE 		= 21;
	public static final int HANDLER_MESSAGE_TOOLBAR_COMMAND 	= 22;
	public static final int HANDLER_MESSAGE_TOOLBAR_DOWNLOAD 	= 23;
	/**
	 * 命令菜单和删除确认框的消息，arg1为命令(1全选 2新建 3复制 4剪切 5粘贴 6重命名 7删除)
	 */
	public static final int HANDLER_MESSAGE_ACTION_COMMAND 		= 221;
	/**
	 * 搜索结果还有更多，继续取得
	 */
	public static final int HANDLER_MESSAGE_SEARCH_LIST 		= 0x3E;

	/**
	 * 命令菜单的状态：10没有全部选中，12全部选中
	 */
	public static final int ACTION_STATUS_NOT_ALL_SELECT 		= 10;
	public static final int ACTION_STATUS_ALL_SELECT 			= 12;

	/**
	 * 是否正在搜索
	 */
	private boolean mIsSearching = false;
	/**
	 * 搜索前显示的目录
	 */
	private String mBeforeSearchPath = "";

	public ExplorerFileListShowContentView(FileListShowView showView, FileListDataSourceOptHandle optHandle)
	{
		super(showView, optHandle);
	}

	@Override
	protected void setGridViewProperty()
	{
		// The grid settings object must be assigned before super.setGridViewProperty reads it, and
		// this override runs from the base constructor.
		mSetFileListGridView = new ExploreSetFileListGridView();
		super.setGridViewProperty();
	}

	@Override
	protected void initFileListAdapterValue()
	{
		// Both adapters get the same shown list, mShowFileNodeArray, and this view's handler, so
		// the list and grid styles always show the same nodes.
		mFileListAdapter = new ExploreFileListShowListAdapter(mContext, mShowFileNodeArray, mHandler);
		mFileListListShowView.setAdapter(mFileListAdapter);

		mFileGridAdapter = new ExploreFileListShowGridAdapter(mContext, mShowFileNodeArray, mHandler);
		mFileListGridShowView.setAdapter(mFileGridAdapter);
	}

	@Override
	protected void handlerDataCallback(int result)
	{
		// This is reached from the data-source observer, possibly off the UI thread, so a search
		// page is only posted as a message. Results 0 and 1 still take the base path.
		if (result == IDataSourceHandleCallBack.GET_SEARCH_LIST)
		{
			sendHandlerMessage(HANDLER_MESSAGE_SEARCH_LIST, result);
		}
		else
		{
			super.handlerDataCallback(result);
		}
	}

	@Override
	protected void handlerMessageCommandHandler(Message msg)
	{
		// The codes added here are 21 to 23 for toolbar buttons, 221 for menu commands and 0x3E
		// for search pages. Any other code falls through to the base switch.
		switch (msg.what)
		{
		case HANDLER_MESSAGE_TOOLBAR_SHARE:
			handlerMessageShare();
			break;
		case HANDLER_MESSAGE_TOOLBAR_COMMAND:
			handlerMessageAction();
			break;
		case HANDLER_MESSAGE_TOOLBAR_DOWNLOAD:
			MainFrameHandleInstance.getInstance().showTransferManageActivity();
			break;
		case HANDLER_MESSAGE_ACTION_COMMAND:
			handlerMessageActionCommand(msg.arg1, msg.arg2, msg.obj);
			break;
		case HANDLER_MESSAGE_SEARCH_LIST:
			handlerMessageSearchList();
			break;
		default:
			super.handlerMessageCommandHandler(msg);
			break;
		}
	}

	@Override
	protected void handlerMessageUpdata(boolean isSuccess)
	{
		// The progress window is closed before the base refresh, for success and failure alike.
		MainFrameHandleInstance.getInstance().showProgressWin(false);
		super.handlerMessageUpdata(isSuccess);
		// Any update that arrives while the flag is set ends the search, even a failed one. Later
		// search-page messages are then ignored by handlerMessageSearchList.
		if (mIsSearching)
		{
			// The last search page has arrived: the device search is ended.
			mIsSearching = false;
			new Thread(new FileListDataSourceRunnable(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(), 8)).start();
		}
		else if (isSuccess)
		{
			// The path label changes only for a successful load outside search, and a null path
			// leaves the old text in place.
			String curFolderPath = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath();
			if (curFolderPath != null)
				((ExplorerFileListShowView) mShowView).getToolbarLayout().getPathTextView().setText(UtilTools.getInfoUTF8toStr(curFolderPath));
		}
		// Thumbnails are requested only after a successful load, so a failed load leaves the old
		// thumbnail job alone.
		if (isSuccess)
			startHandlerThumbImage();
	}

	/**
	 * 文件操作命令的结果
	 */
	@Override
	protected void handlerMessageCommandCallback(int result)
	{
		MainFrameHandleInstance.getInstance().showProgressWin(false);
		// Results 2, 3, 5 and 7 show the failure toast for paste, new folder, rename and delete.
		// Any other result shows nothing.
		switch (result)
		{
		case 2:
			WDApplication.getInstance().showToast(R.string.Explorer_MSG_File_Operate_Paste_Fail, Toast.LENGTH_SHORT);
			break;
		case 3:
			WDApplication.getInstance().showToast(R.string.Explorer_MSG_File_Operate_Create_Folder_Fail, Toast.LENGTH_SHORT);
			break;
		case 5:
			WDApplication.getInstance().showToast(R.string.Explorer_MSG_File_Operate_Rename_Fail, Toast.LENGTH_SHORT);
			break;
		case 7:
			WDApplication.getInstance().showToast(R.string.Explorer_MSG_File_Operate_Delete_Fail, Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
		// The list is re-read from the data source after every result, success included.
		updateAllDataInfo();
	}

	@Override
	protected void handlerMessageForOpenFileNode(int itemIndex, FileNode curFileNode)
	{
		FileNodeOpen fileNodeOpen = new FileNodeOpen(this, curFileNode, fileListDataSourceOptHandle);
		fileNodeOpen.openFile(itemIndex);
		// The opened node is recorded only after openFile has returned.
		mCurrOpenFileNode = curFileNode;
	}

	/**
	 * 分享选中的文件
	 */
	private void handlerMessageShare()
	{
		// All ticked nodes go to the share popup, which is anchored on the toolbar's share button;
		// the list may be empty.
		List<FileNode> selectArray = fileListDataSourceOptHandle.getFileNodeArrayManage().getAllSelectedFileNode();
		ExploreSharePopWindowView sharePopWindowView = new ExploreSharePopWindowView(mContext, ExploreSharePopWindowView.SHARE_FROM_EXPLORER, selectArray);
		sharePopWindowView.setShowProgressView(this);
		sharePopWindowView.showSharePopupWindow(((ExplorerFileListShowView) mShowView).getToolbarLayout().getShareBtn(), R.drawable.phone_explorer_share_background);
	}

	/**
	 * 显示命令菜单
	 */
	private void handlerMessageAction()
	{
		FileListDataSourceHandle acceptHandle = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle();
		List<FileNode> fileNodeArray = getFileNodeArray();
		List<FileNode> selectArray = fileListDataSourceOptHandle.getFileNodeArrayManage().getAllSelectedFileNode();
		// Only a single ticked node counts as the selection, so the menu gets a name and node only
		// when exactly one row is ticked.
		FileNode selectFileNode = (selectArray.size() == 1 ? selectArray.get(0) : null);

		int actionStatus = ACTION_STATUS_NOT_ALL_SELECT;
		// Example: with 5 rows and 5 ticked the status is 12; with 0 rows and 0 ticked it stays
		// 10, because an empty list is never "all selected".
		if (selectArray.size() > 0 && selectArray.size() == fileNodeArray.size())
			actionStatus = ACTION_STATUS_ALL_SELECT;
		boolean isRootList = (acceptHandle.getCurPathStatus() == FileListDataSourceHandle.CURRENT_FOLDER_STATUS_ROOT_LIST);
		boolean isSearch = (acceptHandle.getCurPathStatus() == FileListDataSourceHandle.CURRENT_FOLDER_STATUS_SEARCH_PATH);

		ActionPopWindowView actionPopWindowView = new ActionPopWindowView(mContext, acceptHandle.getCurFolderPath(),
				(selectFileNode != null ? UtilTools.getUTF8CodeInfoFromURL(selectFileNode.getFileName()) : ""),
				mShowView.isLocal(), fileNodeArray.size() == 0, selectFileNode, isSearch);
		actionPopWindowView.setSelectCount(selectArray.size());
		// The folder flag is true only for a single selection whose type mark is 1.
		actionPopWindowView.setIsFoler(selectFileNode != null && selectFileNode.getFileTypeMarked() == 1);
		actionPopWindowView.showPopupWindow(((ExplorerFileListShowView) mShowView).getToolbarLayout().getCommandBtn(), mHandler, actionStatus, isRootList);
	}

	/**
	 * 执行命令菜单选择的命令
	 * @param command 1全选 2新建 3复制 4剪切 5粘贴 6重命名 7删除
	 * @param param 全选时1为全选，0为取消选择
	 * @param obj 新建和重命名时为新的名称
	 */
	private void handlerMessageActionCommand(int command, int param, Object obj)
	{
		LOG.writeMsg(this, 4098, "action command " + command);
		FileListWebDavCommandRunnable commandRunnable = null;
		switch (command)
		{
		// Select-all changes the list status to the select status, except in the root list, and
		// shows no progress window.
		case FileListWebDavCommandRunnable.THREAD_WORK_TYPE_SELECT_ALL_DATA:
			// The selection is only a change of the shown list, nothing is read again.
			if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurPathStatus() != FileListDataSourceHandle.CURRENT_FOLDER_STATUS_ROOT_LIST)
				fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().setCurPathStatus(FileListDataSourceHandle.CURRENT_FOLDER_STATUS_SELECT);
			// param 1 selects every row; any other value clears the selection.
			commandRunnable = new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), command, param == 1);
			break;
		case FileListWebDavCommandRunnable.THREAD_WORK_TYPE_CREATE_FOLDER:
		case FileListWebDavCommandRunnable.THREAD_WORK_TYPE_RENAME_DATA:
			// Only one ticked row is renamed.
			if (command == FileListWebDavCommandRunnable.THREAD_WORK_TYPE_RENAME_DATA && fileListDataSourceOptHandle.getFileNodeArrayManage().getAllSelectedFileNode().size() != 1)
				return;
			// For new folder and rename, obj must be the new name as a String, or the cast throws.
			commandRunnable = new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), command, (String) obj);
			break;
		case FileListWebDavCommandRunnable.THREAD_WORK_TYPE_PASTE_DATA:
			// Paste is the only command that passes true along with its type.
			commandRunnable = new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), command, true);
			break;
		default:
			// Copy, cut, delete and any other code pass only the command type.
			commandRunnable = new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), command);
			break;
		}
		// Every command except select-all opens the progress window, which
		// handlerMessageCommandCallback closes when the result returns.
		if (command != FileListWebDavCommandRunnable.THREAD_WORK_TYPE_SELECT_ALL_DATA)
			MainFrameHandleInstance.getInstance().showProgressWin(true);
		new Thread(commandRunnable).start();
	}

	/**
	 * 在当前目录中搜索文件名含有关键字的文件
	 */
	public void beginSearchFile(String keyWord)
	{
		FileListDataSourceHandle acceptHandle = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle();
		// Search is ignored in the root list, with no progress window and no flag change.
		if (acceptHandle.getCurPathStatus() == FileListDataSourceHandle.CURRENT_FOLDER_STATUS_ROOT_LIST)
			return;
		// The start folder is saved only on the first search, so a second keyword still returns to
		// the original folder.
		if (!mIsSearching)
			mBeforeSearchPath = acceptHandle.getCurFolderPath();
		mIsSearching = true;
		MainFrameHandleInstance.getInstance().showProgressWin(true);
		// Work type 6 carries both the folder and the keyword.
		new Thread(new FileListDataSourceRunnable(acceptHandle, 6, acceptHandle.getCurFolderPath(), keyWord)).start();
	}

	/**
	 * 取得更多的搜索结果
	 */
	private void handlerMessageSearchList()
	{
		// Once the search has ended, pages still arriving are dropped without touching the list.
		if (!mIsSearching)
			return;
		FileListDataSourceHandle acceptHandle = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle();
		// Each page is copied into the node array and shown before work type 7 asks for the next
		// one. The loop stops when an update message clears mIsSearching.
		acceptHandle.syncFileListToFileNodeArray();
		updateAllDataInfo();
		new Thread(new FileListDataSourceRunnable(acceptHandle, 7)).start();
	}

	/**
	 * 结束搜索，重新显示搜索前的目录
	 */
	public void endSearchFile()
	{
		mIsSearching = false;
		// With no saved folder the flag is cleared but nothing is reloaded.
		if (mBeforeSearchPath == null || mBeforeSearchPath.equals(""))
			return;
		// The saved folder is reloaded with work type 3, the same folder query used for sorting
		// and going up a folder.
		new Thread(new FileListDataSourceRunnable(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(), 3, mBeforeSearchPath)).start();
	}

	/**
	 * 生成当前列表中的缩略图
	 */
	protected void startHandlerThumbImage()
	{
		// Thumbnails are generated only when the registered user's status is 1.
		if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1)
		{
			// The range covers indexes 0 to size minus 1. For an empty list the end index is -1.
			ThumbImageParserHandle.getInstance().beginFileArrayThumbImagehandleProcess(
					fileListDataSourceOptHandle.getFileNodeArrayManage(), 0, getFileNodeArray().size() - 1, 2, this);
		}
	}

	@Override
	public void refreshThumbImageShowForFileNode(int index)
	{
		if (mHandler != null)
		{
			// The index goes in arg2 because the base switch reads arg2 for this code, and posting
			// keeps the row redraw on the handler's thread.
			Message msg = mHandler.obtainMessage(UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE);
			msg.arg2 = index;
			mHandler.sendMessage(msg);
		}
	}
}
