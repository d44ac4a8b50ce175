/*
 * Base list-and-grid view for one file-list tab. The constructor creates the handler, registers an
 * observer on the tab's data handle, adds both views, applies grid settings, builds adapters and
 * shows the current style. Results from the data handle become handler messages, and most of them
 * end in updateAllDataInfo. That method copies the data source's node list into mShowFileNodeArray
 * and notifies both adapters. Folder queries run on new threads with FileListDataSourceRunnable.
 * clearPropertyInfo removes the observer and drops the handler, after which messages are no longer
 * sent.
 */
package com.solmevel.viewrelated.basicframe.filelist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.datasourceopt.FileListDataSourceOptHandle;
import com.solmevel.handlerelated.datasourceopt.FileListDataSourceOptHandleObserver;
import com.solmevel.handlerelated.explorer.datasource.FileListDataSourceHandle;
import com.solmevel.handlerelated.explorer.datasource.thread.FileListDataSourceRunnable;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.viewrelated.basicframe.filelist.adapter.FileListShowGridAdapter;
import com.solmevel.viewrelated.basicframe.filelist.adapter.FileListShowListAdapter;
import com.solmevel.viewrelated.basicframe.filelist.adapter.item.SetFileListGridView;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class FileListShowContentView.
 * <p>
 * 文件列表的显示视图(List或Grid)。数据源和命令的结果可能来自工作线程，先转为mHandler上的消息，
 * 所有列表和适配器的更新都在handlerMessageCommandHandler中执行。子类创建适配器并处理文件的打开.
 */
public class FileListShowContentView extends RelativeLayout
{
	/**
	 * 消息代码：2 到 8、32、33、0xF0 和 0xFF，子类新的消息代码不能与其重复.
	 */
	public static final int HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS 	= 0xFF;		//更新数据界面成功
	public static final int HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED 	= 0xF0;		//更新数据界面失败
	public static final int HANDLER_MESSAGE_SELECT_FILE 				= 32;		//选中或不选中文件
	public static final int HANDLER_MESSAGE_COMMAND_CALLBACK 			= 33;		//文件操作命令返回结果
	/**
	 * For this code the row index travels in arg2, not in arg1.
	 */
	public static final int UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE 		= 8;		//用于更新单个缩略图

	public static final int SHOW_STYLE_LIST 							= 101;
	public static final int SHOW_STYLE_GRID 							= 102;

	protected Context mContext;
	protected FileListShowView mShowView;
	protected FileListDataSourceOptHandle fileListDataSourceOptHandle;
	protected FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver;
	protected Handler mHandler;

	protected ListView mFileListListShowView;
	protected GridView mFileListGridShowView;
	protected FileListShowListAdapter mFileListAdapter;
	protected FileListShowGridAdapter mFileGridAdapter;
	/**
	 * Null in the base class; subclasses assign it before the base setGridViewProperty runs.
	 */
	protected SetFileListGridView mSetFileListGridView;

	/**
	 * 当前显示样式(101 List，102 Grid)
	 */
	protected int mShowListViewStatus;
	/**
	 * 当前排序样式(201 至 206)
	 */
	protected int mSortStyleShowListViewStatus;

	/**
	 * 当前打开的文件
	 */
	protected FileNode mCurrOpenFileNode = null;

	/**
	 * 列表显示的文件节点。数据源的列表在工作线程中改变，显示用的列表只在界面线程中按数据源更新
	 */
	protected List<FileNode> mShowFileNodeArray = new ArrayList<FileNode>();

	/**
	 * @param showView 所在的文件列表视图
	 * @param optHandle 所在页签的数据处理对象
	 */
	public FileListShowContentView(FileListShowView showView, FileListDataSourceOptHandle optHandle)
	{
		super(showView.getContext());
		mContext = showView.getContext();
		mShowView = showView;
		fileListDataSourceOptHandle = optHandle;
		// Both styles start from the application-wide settings that changeShowStyleShow and
		// changeSortStyleShow save.
		mShowListViewStatus = WDApplication.getInstance().getShowStyle();
		mSortStyleShowListViewStatus = WDApplication.getInstance().getSortStyle();

		// The handler must exist before the observer can post to it and before the adapters are
		// built with it.
		initCommandHandler();
		initRecallDataInterfaces();
		fileListDataSourceOptHandle.addFileListDataSourceHandleObserver(fileListDataSourceOptHandleObserver);

		// These overridable calls run before a subclass's own field initializers, so overrides
		// must not rely on those fields.
		initListAndGridView();
		setGridViewProperty();
		initFileListAdapterValue();
		showListOrGridView();
	}

	@SuppressLint("HandlerLeak")
	protected void initCommandHandler()
	{
		// Handler() binds to the looper of the thread that runs the constructor, normally the UI
		// thread.
		mHandler = new Handler()
		{
			@Override
			public void dispatchMessage(Message msg)
			{
				// Overriding dispatchMessage sends every message this handler receives straight to
				// handlerMessageCommandHandler.
				handlerMessageCommandHandler(msg);
			}
		};
	}

	/**
	 * 数据源和命令结果的观察者，结果转为消息发送到mHandler
	 */
	protected void initRecallDataInterfaces()
	{
		fileListDataSourceOptHandleObserver = new FileListDataSourceOptHandleObserver()
		{
			@Override
			public void callback(int result)
			{
				// Command results are always posted, never handled on the calling thread.
				sendHandlerMessage(HANDLER_MESSAGE_COMMAND_CALLBACK, result);
			}

			@Override
			public void finishAcceptDataHandle(int result)
			{
				// Data results go through the overridable handlerDataCallback so that subclasses
				// can take result codes other than 0 and 1.
				handlerDataCallback(result);
			}

			// The four favourite and top-25 notifications are ignored by file lists.
			@Override
			public void didFinishedAddTop25File(FileNode fileNode, Boolean flag)
			{
			}

			@Override
			public void didFinishedDelTop25File(FileNode fileNode, Boolean flag)
			{
			}

			@Override
			public void didFinishedAddFavoriteFile(FileNode fileNode, Boolean flag)
			{
			}

			@Override
			public void didFinishedDelFavoriteFile(FileNode fileNode, Boolean flag)
			{
			}
		};
	}

	/**
	 * 数据查询结果：0成功，1失败，其它结果由子类处理
	 */
	protected void handlerDataCallback(int result)
	{
		// Any result other than 0 or 1 is ignored here.
		if (result == 0)
			sendHandlerMessage(HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS, result);
		else if (result == 1)
			sendHandlerMessage(HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED, result);
	}

	protected void sendHandlerMessage(int what, int arg1)
	{
		// After clearPropertyInfo the handler is null and messages are dropped.
		if (mHandler != null)
		{
			Message msg = mHandler.obtainMessage(what);
			msg.arg1 = arg1;
			mHandler.sendMessage(msg);
		}
	}

	protected void handlerMessageCommandHandler(Message msg)
	{
		switch (msg.what)
		{
		case HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS:
			handlerMessageUpdata(true);
			break;
		case HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED:
			handlerMessageUpdata(false);
			break;
		case HANDLER_MESSAGE_SELECT_FILE:
			handlerMessageSelectFile(msg.arg1);
			break;
		case HANDLER_MESSAGE_COMMAND_CALLBACK:
			handlerMessageCommandCallback(msg.arg1);
			break;
		case UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE:
			updateSpecItemImageInfo(msg.arg2);
			break;
		default:
			break;
		}
	}

	/**
	 * 数据查询完成后刷新列表
	 */
	protected void handlerMessageUpdata(boolean isSuccess)
	{
		if (!isSuccess)
		{
			// A failed query still refreshes, so the list shows whatever the data source now
			// holds.
			WDApplication.getInstance().showToast(R.string.DLNA_MSG_Get_File_Fail, Toast.LENGTH_SHORT);
		}
		updateAllDataInfo();
	}

	/**
	 * 文件操作命令的结果，子类处理
	 */
	protected void handlerMessageCommandCallback(int result)
	{
		updateAllDataInfo();
	}

	/**
	 * 选中或不选中文件
	 */
	protected void handlerMessageSelectFile(int position)
	{
		List<FileNode> fileNodeArray = mShowFileNodeArray;
		// Out-of-range positions are ignored, so a stale index after a refresh changes nothing.
		if (position < 0 || position >= fileNodeArray.size())
			return;
		FileNode fileNode = fileNodeArray.get(position);
		// The shown list holds the same node objects as the data source, so the tick changes there
		// too; only this row is redrawn.
		fileNode.setFileIsSelected(!fileNode.isFileIsSelected());
		updateSpecItemAllInfo(position);
	}

	protected void initListAndGridView()
	{
		mFileListListShowView = new ListView(mContext);
		mFileListListShowView.setId(R.id.explore_filelist_listview);
		// Both views stay attached, and showListOrGridView hides one of them with GONE.
		addView(mFileListListShowView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mFileListGridShowView = new GridView(mContext);
		mFileListGridShowView.setId(R.id.explore_filelist_gridview);
		addView(mFileListGridShowView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions past the shown list are not opened.
				if (position < mShowFileNodeArray.size())
					handlerMessageForOpenFileNode(position, mShowFileNodeArray.get(position));
			}
		};
		mFileListListShowView.setOnItemClickListener(itemClickListener);
		mFileListGridShowView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 设置Grid的列数和间隔，子类设置mSetFileListGridView
	 */
	protected void setGridViewProperty()
	{
		// Without a subclass settings object the grid keeps its default columns and spacing.
		if (mSetFileListGridView != null)
		{
			mFileListGridShowView.setNumColumns(mSetFileListGridView.getNumColumns());
			mFileListGridShowView.setHorizontalSpacing(mSetFileListGridView.getSpacing());
			mFileListGridShowView.setVerticalSpacing(mSetFileListGridView.getSpacing());
			mFileListGridShowView.setColumnWidth(mSetFileListGridView.getItemWidth());
		}
	}

	/**
	 * 创建List和Grid适配器，子类实现
	 */
	protected void initFileListAdapterValue()
	{
	}

	/**
	 * 打开文件，子类实现
	 */
	protected void handlerMessageForOpenFileNode(int itemIndex, FileNode curFileNode)
	{
	}

	protected List<FileNode> getFileNodeArray()
	{
		return fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray();
	}

	protected void showListOrGridView()
	{
		// Any style other than 102 shows the list.
		boolean isGrid = (mShowListViewStatus == SHOW_STYLE_GRID);
		mFileListListShowView.setVisibility(isGrid ? View.GONE : View.VISIBLE);
		mFileListGridShowView.setVisibility(isGrid ? View.VISIBLE : View.GONE);
	}

	/**
	 * 切换List和Grid显示
	 * @param showStyle 101 List，102 Grid
	 */
	public void changeShowStyleShow(int showStyle)
	{
		mShowListViewStatus = showStyle;
		// The style is saved application-wide, then the list is refreshed so the newly visible
		// view draws current rows.
		WDApplication.getInstance().setShowStyle(showStyle);
		showListOrGridView();
		updateAllDataInfo();
	}

	/**
	 * 按新的排序样式重新查询当前目录
	 * @param sortStyle 201 至 206
	 */
	public void changeSortStyleShow(int sortStyle)
	{
		mSortStyleShowListViewStatus = sortStyle;
		WDApplication.getInstance().setSortStyle(sortStyle);
		queryDataForSort(sortStyle);
	}

	public void queryDataForSort(int sortStyle)
	{
		FileListDataSourceHandle acceptHandle = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle();
		// The sort type is stored even when no query follows, so the next folder load uses it.
		acceptHandle.setSortType(sortStyle);
		String curFolderPath = acceptHandle.getCurFolderPath();
		// The root list has no folder path and is not sorted.
		if (curFolderPath == null || "".equals(curFolderPath))
			return;
		LOG.writeMsg(this, 4098, "queryDataForSort " + sortStyle);
		new Thread(new FileListDataSourceRunnable(acceptHandle, 3, curFolderPath)).start();
	}

	/**
	 * 查询根目录列表
	 */
	public void queryRootFolderList()
	{
		FileListDataSourceHandle acceptHandle = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle();
		// The getting-data state is reset before the root query starts.
		acceptHandle.setGettingData(false);
		new Thread(new FileListDataSourceRunnable(acceptHandle, 1)).start();
	}

	/**
	 * 返回上一级目录：在根目录时返回根目录列表，在根目录列表时返回false
	 */
	public boolean backToParentFolder()
	{
		FileListDataSourceHandle acceptHandle = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle();
		String curFolderPath = acceptHandle.getCurFolderPath();
		if (acceptHandle.getCurPathStatus() == FileListDataSourceHandle.CURRENT_FOLDER_STATUS_ROOT_LIST
				|| curFolderPath == null || "".equals(curFolderPath))
			return false;
		String rootFolderPath = acceptHandle.getRootFolderPath();
		// Example: "/a/b" goes to "/a", while "/a" has its last "/" at index 0 and so goes to the
		// root list, as does the root folder itself. The method returns true whenever a query was
		// started.
		if (curFolderPath.equals(rootFolderPath) || curFolderPath.lastIndexOf("/") <= 0)
		{
			queryRootFolderList();
		}
		else
		{
			String parentPath = curFolderPath.substring(0, curFolderPath.lastIndexOf("/"));
			new Thread(new FileListDataSourceRunnable(acceptHandle, 3, parentPath)).start();
		}
		return true;
	}

	/**
	 * 刷新全部数据项
	 */
	public void updateAllDataInfo()
	{
		// This copy only ever runs on the handler's thread, from message handling or public calls,
		// so the adapters never see the list change mid-draw.
		mShowFileNodeArray.clear();
		mShowFileNodeArray.addAll(getFileNodeArray());
		if (mFileListAdapter != null)
			mFileListAdapter.notifyDataSetChanged();
		if (mFileGridAdapter != null)
			mFileGridAdapter.notifyDataSetChanged();
	}

	protected void updateSpecItemInfo(int position, int updateType)
	{
		if (mShowListViewStatus == SHOW_STYLE_GRID)
		{
			// The child index is the position minus the first visible row. For an off-screen row
			// getChildAt returns null, and that null is passed to the adapter.
			View showView = mFileListGridShowView.getChildAt(position - mFileListGridShowView.getFirstVisiblePosition());
			if (mFileGridAdapter != null)
				mFileGridAdapter.updateItemView(position, showView, updateType);
		}
		else
		{
			View showView = mFileListListShowView.getChildAt(position - mFileListListShowView.getFirstVisiblePosition());
			if (mFileListAdapter != null)
				mFileListAdapter.updateItemView(position, showView, updateType);
		}
	}

	/**
	 * 刷新指定数据项的全部信息
	 */
	public void updateSpecItemAllInfo(int position)
	{
		// Update type 1 redraws the whole row, and type 2 redraws only its thumbnail.
		updateSpecItemInfo(position, 1);
	}

	/**
	 * 刷新指定数据项的缩略图
	 */
	public void updateSpecItemImageInfo(int position)
	{
		updateSpecItemInfo(position, 2);
	}

	public List<FileNode> getShowFileNodeArray()
	{
		return mShowFileNodeArray;
	}

	/**
	 * 从列表中移除文件并刷新
	 */
	public void removeDataSourceFileNode(FileNode fileNode)
	{
		List<FileNode> fileNodeArray = getFileNodeArray();
		// A node matches on both name and path. Only the first match is removed from the data
		// source list before the refresh.
		for (int i = 0; i < fileNodeArray.size(); i++)
		{
			FileNode node = fileNodeArray.get(i);
			if (node.getFileName().equals(fileNode.getFileName()) && node.getFilePath().equals(fileNode.getFilePath()))
			{
				fileNodeArray.remove(i);
				break;
			}
		}
		updateAllDataInfo();
	}

	public Handler getCommandHandle()
	{
		return mHandler;
	}

	public FileListDataSourceOptHandle getFileListDataSourceOptHandle()
	{
		return fileListDataSourceOptHandle;
	}

	public FileNode getCurrOpenFileNode()
	{
		return mCurrOpenFileNode;
	}

	public int getmShowListViewStatus()
	{
		return mShowListViewStatus;
	}

	public int getmSortStyleShowListViewStatus()
	{
		return mSortStyleShowListViewStatus;
	}

	public ListView getListView()
	{
		return mFileListListShowView;
	}

	public GridView getGridView()
	{
		return mFileListGridShowView;
	}

	/**
	 * 清理所有的回收内容
	 */
	public void clearPropertyInfo()
	{
		// The observer is removed first so that no more results reach this view. Nulling the
		// handler then makes sendHandlerMessage drop anything still on its way.
		if (fileListDataSourceOptHandle != null)
			fileListDataSourceOptHandle.removeFileListDataSourceHandleObserver(fileListDataSourceOptHandleObserver);
		removeAllViews();
		mHandler = null;
	}
}
