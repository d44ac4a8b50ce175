/*
 * Shows a DLNA folder as a list and a grid that share one FileNode array, for either local or
 * device content. It loads the folder named by getDataSourceType (All Files, Top 25 or My
 * Favorite) on a background thread. The observer built in initRecallDataInterfaces turns each data
 * or database result into a code that handlerDataCallback posts through mHandler.
 * handlerMessageCommandHandler then syncs the array, refreshes the adapters and starts thumbnail
 * generation. The same handler also toggles selection, edits favorites and Top 25, opens files,
 * and pushes a file to a DLNA or Chromecast activity after pausing local music.
 */
package com.solmevel.viewrelated.DlnaSlideBaseframe.ShowFileListView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.android.gms.cast.MediaInfo;
import com.google.cast.refplayer.GoogleTvStickPushControlActivity;
import com.google.castcompanionlibrary.utils.Utils;
import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.MiniPlayerUtils;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.datasourceopt.FileListDataSourceOptHandle;
import com.solmevel.handlerelated.datasourceopt.FileListDataSourceOptHandleObserver;
import com.solmevel.handlerelated.dbmanage.SqliteObjInStance;
import com.solmevel.handlerelated.dbmanage.table.DlnaFileInfoBean;
import com.solmevel.handlerelated.dlna.datasource.DlnaDataSourceHandle;
import com.solmevel.handlerelated.dlna.datasource.DlnaDeviceDataSourceHandle;
import com.solmevel.handlerelated.dlna.datasource.DlnaLocalDataSourceHandle;
import com.solmevel.handlerelated.explorer.datasource.thread.FileListDataSourceRunnable;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.handlerelated.filesourcemanage.filenodeopen.FileNodeOpen;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.handlerelated.thumbnails.ThumbImageParserHandle;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.DlnaSlidePictureAc.ShowFileListView.Adapter.DlnaSlidePictureFileListShowGridAdapter;
import com.solmevel.viewrelated.DlnaSlidePictureAc.ShowFileListView.Adapter.DlnaSlidePictureFileListShowListAdapter;
import com.solmevel.viewrelated.basicframe.interfaces.IThumbImageHandleNotifyDelegate;
import com.solmevel.viewrelated.dlnaorcastcontrol.ChromeCastPushLogicLayer;
import com.solmevel.viewrelated.dlnaorcastcontrol.DlnaPushControlActivity;
import com.solmevel.viewrelated.musicplayer.acitivity.MusicPlayerActivity;
import com.solmevel.viewrelated.musicplayer.handler.MusicPlayerInstance;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.List;

public class DlnaSlideFileListShowContentView extends SlideFileListShowContentView implements IThumbImageHandleNotifyDelegate{
	
	/**
	 * Posted by refreshThumbImageShowForFileNode with the node index in arg2, so the single-row
	 * thumbnail refresh runs on the handler's thread.
	 */
	private static final int UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE			 = 8;							//用于更新单个缩略图
	
	//CommandHandler消息
	public static final int HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS 		= 0xFF;							//更新数据界面成功
	/**
	 * handlerDataCallback maps data result 0 to the success code above and result 1 to this
	 * failure code.
	 */
	public static final int HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED 		= 0xF0;							//更新数据界面失败
	
	public static final int HANDLER_MESSAGE_FILE_LIST_FAVORITE_OPT 			= 0x33;		 					//文件列表中我最喜欢有增加或删除事件
	public static final int HANDLER_MESSAGE_FAVORITE_DEL_FILE 				= 0x3D;		 					//文件列表中我最喜欢有删除文件事件
	public static final int HANDLER_MESSAGE_FAVORITE_REFRESH_ONE			= 0x47;							//我最喜欢中有刷新某一张图片事件
	// 显示文件夹对应的索引
	public static final int DLNA_STRING_INDEX_ALLFILES 						= 0;
	/**
	 * These indexes address dlnaRootDirList, so they must match the order of the adds in
	 * initRootDirName; getDataSourceType holds one of them.
	 */
	public static final int DLNA_STRING_INDEX_TOP25						 	= 1;
	public static final int DLNA_STRING_INDEX_FAVORITE 						= 2;
	
	/**
	 * Codes 2 to 7 serve both as handlerDataCallback parameters and as Message.what values, so
	 * they must stay distinct from the other what codes handled: 8, 9, 17, 18, 32, 0x33, 0x3D,
	 * 0x47, 0xF0 and 0xFF.
	 */
	public static final int UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS 			= 2;
	public static final int UPDATE_UI_ADD_FAVORITE_RESULT_FAIL 				= 3;
	public static final int UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS 			= 4;
	public static final int UPDATE_UI_DEL_FAVORITE_RESULT_FAIL 				= 5;
	public static final int UPDATE_UI_DEL_TOP25_RESULT_SUCCESS 				= 6;
	public static final int UPDATE_UI_DEL_TOP25_RESULT_FAIL 				= 7;

	/**
	 * Posted by openChromeCastActivity when the path has no castable media type; the handler shows
	 * a short toast.
	 */
	public static final int NoSupportFormat	 								= 9;
	
	// Dlna 返回根目录名称列表
	protected ArrayList<String> dlnaRootDirList								= new ArrayList<String>();
	
	/**
	 * Set to true as soon as getDataSource starts its thread, not when the data arrives, and
	 * nothing here resets it.
	 */
	public boolean isLoadData												= false;
	// 最新添加或删除的文件
	public FileNode addOrDelFileNode = new FileNode();
	// 首次显示加载数据的文件夹
	protected int getDataSourceType											= 0;
	
	/**
	 * Last node passed to openChildFileCommandHandle, exposed through getCurrOpenFileNode.
	 */
	private FileNode mCurrOpenFileNode 										= null;
	
	/**
	 * Declared without an initializer, because a field initializer would run after the superclass
	 * constructor and overwrite an assignment made while that constructor runs.
	 */
	protected Handler mHandler;
	
	/**
	 * dlnaContentType must be 0, 1 or 2: getDataSource passes it to dlnaRootDirList.get, and any
	 * other value throws IndexOutOfBoundsException there.
	 */
	public DlnaSlideFileListShowContentView(Context context, int dlnatype, DlnaFileType dlnafiletype, boolean isPreLoadDataSource,int dlnaContentType) {
		super(context, dlnatype, dlnafiletype);
		getDataSourceType = dlnaContentType;
		
		// Must run before requestFirstPageData, which reads the root names through getDataSource.
		initRootDirName();	//初始化根目录名称
		
		if(isPreLoadDataSource){
			LOG.writeMsg(this, 4098, "Preload request "+mDlnaType+"' "+mDlnaFileType+"' "+dlnaContentType+" data source!");
			requestFirstPageData();
		}
	}
	
	// 初始化根目录名称
	private void initRootDirName(){
		// The labels are stored URL-coded; handlerMessageUpdata decodes the current path before
		// comparing it with the plain label.
		dlnaRootDirList.add(DLNA_STRING_INDEX_ALLFILES, UtilTools.getURLCodeInfoFromUTF8(Strings.getString(R.string.DLNA_Label_All_Files, mContext)));
		dlnaRootDirList.add(DLNA_STRING_INDEX_TOP25, UtilTools.getURLCodeInfoFromUTF8(Strings.getString(R.string.DLNA_Label_Top_25, mContext)));
		dlnaRootDirList.add(DLNA_STRING_INDEX_FAVORITE, UtilTools.getURLCodeInfoFromUTF8(Strings.getString(R.string.DLNA_Label_My_Favorite, mContext)));
	}
	
	protected void requestFirstPageData(){
		
		// Loads only in two cases: show status 1 with device status 1 for a Device view, or show
		// status 2 for a Local view. For example, show status 1 with a Local view loads nothing.
		if(RegistDeviceUserInfoInStance.getInstance().getCurShowStatus()==1 
				&& RegistDeviceUserInfoInStance.getInstance().getDeviceStatus()==1){//设备显示及设备找到
			if(mDlnaFileType==DlnaFileType.Device)
				getDataSource();															//获取初始化目录
		}else if(RegistDeviceUserInfoInStance.getInstance().getCurShowStatus()==2 
				&& mDlnaFileType==DlnaFileType.Local){//本地显示
			getDataSource();																//获取初始化目录
		}
	}
	
	/**
	 * Casts the accept handle to its local or device class to pass on mDlnaType, so the handle
	 * must be the one initDataSource built for the same mDlnaFileType.
	 */
	public void getDataSource(){
		LOG.writeMsg(this, 4098, "Start request "+mDlnaType+" data source!");
		if(mDlnaFileType==DlnaFileType.Local){
			((DlnaLocalDataSourceHandle)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()).setDlnaFileType(mDlnaType);
		}else if(mDlnaFileType==DlnaFileType.Device){
			((DlnaDeviceDataSourceHandle)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()).setDlnaFileType(mDlnaType);
		}
		// Uses request code 2 with the root folder name, where queryDataForSort uses code 3 with
		// the current path. The result returns through the observer's finishAcceptDataHandle.
		Thread fileListFolderThread = new Thread(new FileListDataSourceRunnable(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(),
				2,
					dlnaRootDirList.get(getDataSourceType)));
		fileListFolderThread.start();
		isLoadData = true;
	}
	
	@Override
	protected void initFileListAdapterValue(){
		// Both adapters get the same node list, so a change to one node shows in both views. Each
		// adapter receives mHandler as it stands now, which is null if initCommandHandler has not
		// run yet.
		mFileListAdapter = new DlnaSlidePictureFileListShowListAdapter(mContext, fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray(),mHandler);
		mFileListListShowView.setAdapter(mFileListAdapter);
		
		mFileGridAdapter = new DlnaSlidePictureFileListShowGridAdapter(mContext, fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray(),mHandler);
		mFileListGridShowView.setAdapter(mFileGridAdapter);
	}
	
	@Override
	protected void initDataSource() {
		if(mDlnaFileType==DlnaFileType.Local){
			// The boolean is true for a local source and false for a device. If mDlnaFileType is
			// neither, the field keeps its earlier value, and the next line uses it.
			fileListDataSourceOptHandle=new FileListDataSourceOptHandle(mContext,fileListDataSourceOptHandleObserver,mDlnaType,true);
		}else if(mDlnaFileType==DlnaFileType.Device){
			fileListDataSourceOptHandle=new FileListDataSourceOptHandle(mContext,fileListDataSourceOptHandleObserver,mDlnaType,false);
		}
		
		// Marks the accept handle with path status 2 before any request is made.
		fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().setCurPathStatus(2);
	}

	@Override
	protected void initRecallDataInterfaces() {
		// The callbacks do no view work. They record the node where needed and post a code through
		// handlerDataCallback, so views are only touched on the handler's thread.
		class DataSourceOptHandleObserver extends FileListDataSourceOptHandleObserver{

			@Override
			public void callback(int msg_index) {
				
			}
			
			@Override
			public void finishAcceptDataHandle(int msg_type) {
				// msg_type is expected to be 0 (success) or 1 (failure), the only data codes
				// handlerDataCallback maps.
				handlerDataCallback(msg_type);
			}
			
			/**
			 * No message is posted for a Top 25 add, so the view does not change on that result.
			 */
			@Override
			public void didFinishedAddTop25File(FileNode fileNode,Boolean isSuccess) {
			}
			
			@Override
			public void didFinishedDelTop25File(FileNode fileNode,Boolean isSuccess) {
				if(isSuccess){
					handlerDataCallback(UPDATE_UI_DEL_TOP25_RESULT_SUCCESS);
				}else{
					handlerDataCallback(UPDATE_UI_DEL_TOP25_RESULT_FAIL);
				}
			}
			
			@Override
			public void didFinishedAddFavoriteFile(FileNode fileNode,Boolean isSuccess) {
				if(isSuccess){
					// The node is stored before posting so handlerMessageUpdata can find its
					// adapter position. A second result that arrives before the message is handled
					// overwrites it.
					addOrDelFileNode = fileNode;
					handlerDataCallback(UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS);
				}else{
					handlerDataCallback(UPDATE_UI_ADD_FAVORITE_RESULT_FAIL);
				}
			}
			
			@Override
			public void didFinishedDelFavoriteFile(FileNode fileNode,Boolean isSuccess) {
				if(isSuccess){
					addOrDelFileNode = fileNode;
					handlerDataCallback(UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS);
				}else{
					handlerDataCallback(UPDATE_UI_DEL_FAVORITE_RESULT_FAIL);
				}
			}
		}
		// The superclass is expected to read this field when it builds the data handle, so this
		// method must run before initDataSource.
		fileListDataSourceOptHandleObserver = new DataSourceOptHandleObserver();
	}

	/**
	 * Turns a result code into a handler message, keeping the raw code in arg2. Example: 0 becomes
	 * what 0xFF and arg2 0; 4 becomes what 4 and arg2 4. Nothing is sent when mHandler is null.
	 */
	protected void handlerDataCallback(int param)
	{
		
		if(mHandler!=null){
			// Stays -1 for an unmapped code; the message is still sent, but
			// handlerMessageCommandHandler has no case for -1 and drops it.
			int handlerMsgId = -1;
			Message updataMessage = mHandler.obtainMessage();
			updataMessage.arg2 = param;
			
			switch(param)
			{
			 case 0:				
				 handlerMsgId = HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS;
				 LOG.writeMsg(this, 4098, "request data source , and DataCallback successfull, result--->>"+param);
				 break;
			 case 1:
				 handlerMsgId = HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED;
				 LOG.writeMsg(this, 4098, "request data source , and DataCallback failed, result--->>"+param);
				 break;
			 case UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS:
				 handlerMsgId = UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS;
				 break;
			 case UPDATE_UI_ADD_FAVORITE_RESULT_FAIL:
				 handlerMsgId = UPDATE_UI_ADD_FAVORITE_RESULT_FAIL;
				 break;
			 case UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS:
				 handlerMsgId = UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS;
				 break;
			 case UPDATE_UI_DEL_FAVORITE_RESULT_FAIL:
				 handlerMsgId = UPDATE_UI_DEL_FAVORITE_RESULT_FAIL;
				 break;
			 case UPDATE_UI_DEL_TOP25_RESULT_SUCCESS:
				 handlerMsgId = UPDATE_UI_DEL_TOP25_RESULT_SUCCESS;
				 break;
			 case UPDATE_UI_DEL_TOP25_RESULT_FAIL:
				 handlerMsgId = UPDATE_UI_DEL_TOP25_RESULT_FAIL;
				 break;
			}
			
			updataMessage.what = handlerMsgId;
			mHandler.sendMessage(updataMessage);
		}

	}
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void initCommandHandler(){
		// Overriding dispatchMessage sends every message, posted Runnables included, to
		// handlerMessageCommandHandler instead of handleMessage. The no-argument Handler binds to
		// the looper of the thread that creates it.
		mHandler = new Handler(){

			@Override
			public void dispatchMessage(Message msg) {
				handlerMessageCommandHandler(msg);
			}
		};
	}
	
	/**
	 * Dispatches on msg.what. arg1 carries a position or command, arg2 an index or result code,
	 * and obj a FileNode where one is needed.
	 */
	protected void handlerMessageCommandHandler(Message msg){
		int command = msg.what;
		switch(command)
		{
		case HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS://文件数据更新
			handlerMessageUpdata(HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS);
			break;
			
		case HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED://刷新列表失败
			handlerMessageUpdata(HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED);
			break;
			
		case HANDLER_MESSAGE_FILE_LIST_FAVORITE_OPT://添加或删除最喜欢
			LOG.writeMsg(this, 4098, "add my favorite to !");
			// arg1 is the command (1 add favorite, 2 delete favorite, 3 delete Top 25) and obj the
			// target node. The database result comes back later through the observer.
			handlerMessageForFavoriteOpt(msg.arg1, msg.arg2,(FileNode)msg.obj);
			break;
		case HANDLER_MESSAGE_FAVORITE_DEL_FILE://删除最喜欢文件
			LOG.writeMsg(this, 4098, "delete my favorite to !");
			handlerMessageForFavoriteDelFile();
			break;
		case HANDLER_MESSAGE_FAVORITE_REFRESH_ONE://刷新我最喜欢中的单个文件
			LOG.writeMsg(this, 4098, "refresh single one my favorite ui !");
			handlerMessageForFavoriterefreshOne(msg.arg1);
			break;
			
		case NoSupportFormat:
			WDApplication.getInstance().showToast(R.string.PhotoPlayer_MSG_Dialog_Contect, Toast.LENGTH_SHORT);
			break;
			
		// Code 32 toggles selection of the node at position arg1.
		case 32://选中或不选中文件
			handlerMessageSelectFile(msg.arg1, msg.arg2, msg.obj);
			break;
			
		case UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS:
			LOG.writeMsg(this, 4098, "refresh my favorite success !");
			handlerMessageUpdata(UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS, msg.arg2);
			break;
		case UPDATE_UI_ADD_FAVORITE_RESULT_FAIL:
			LOG.writeMsg(this, 4098, "refresh my favorite failed !");
			handlerMessageUpdata(UPDATE_UI_ADD_FAVORITE_RESULT_FAIL, msg.arg2);
			break;
		case UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS:
			LOG.writeMsg(this, 4098, "refresh delete my favorite success !");
			handlerMessageUpdata(UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS, msg.arg2);
			break;
		case UPDATE_UI_DEL_FAVORITE_RESULT_FAIL:
			LOG.writeMsg(this, 4098, "refresh delete my favorite failed !");
			handlerMessageUpdata(UPDATE_UI_DEL_FAVORITE_RESULT_FAIL, msg.arg2);
			break;
		case UPDATE_UI_DEL_TOP25_RESULT_SUCCESS:
			LOG.writeMsg(this, 4098, "refresh delete top25 success !");
			handlerMessageUpdata(UPDATE_UI_DEL_TOP25_RESULT_SUCCESS, msg.arg2);
			break;
		case UPDATE_UI_DEL_TOP25_RESULT_FAIL:
			LOG.writeMsg(this, 4098, "refresh delete top25 failed !");
			handlerMessageUpdata(UPDATE_UI_DEL_TOP25_RESULT_FAIL, msg.arg2);
			break;
		case UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE:
			LOG.writeMsg(this, 4098, "refresh thumb and index : "+msg.arg2);
			handlerMessageUpdata(UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE, msg.arg2);
			break;
		// Codes 17 and 18 carry the node to push in obj, for DLNA and Chromecast respectively.
		case 17://DLNA推送
			FileNode dlnaFileNode =  (FileNode)msg.obj;
			openDlnaPushActivity(dlnaFileNode);
			break;
		case 18://ChromeCast推送
			FileNode castFileNode =  (FileNode)msg.obj;
			openChromeCastActivity(castFileNode);
			break;
		}
	}
	
	/**
	 * Only a success result syncs the loaded file list into the node array, and only when the
	 * accept handle exists. Every result, failure included, then refreshes all rows and restarts
	 * thumbnail generation.
	 */
	protected void handlerMessageUpdata(final int isSuccessflag)
	{
		if(isSuccessflag==HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS 
				&& fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()!=null){
			
			fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().syncFileListToFileNodeArray();
			LOG.writeMsg(this, 4098, "request data source , and sync FileList to FileNodeArray successfull!");
			
		}else if(isSuccessflag==HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED){
			WDApplication.getInstance().showToast(R.string.DLNA_MSG_Get_File_Fail, Toast.LENGTH_SHORT);
		}
		
		updateAllDataInfo();
		startHandlerThumbImage();
	}
	/**
	 * The position must be inside the node array, or get throws. Only that row is redrawn.
	 */
	private void handlerMessageSelectFile(int postion, int param2, Object obj) {
		
		FileNode filenode = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(postion);
		
		if(filenode.isFileIsSelected()){
			fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(postion).setFileIsSelected(false);
		}else{
			fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(postion).setFileIsSelected(true);
		}
		updateSpecItemAllInfo(postion);
	}
	
	/**
	 * Nodes whose type mark is 1 are ignored here; every other node goes to FileNodeOpen.
	 */
	@Override
	protected void handlerMessageForOpenFileNode(int item_index,final FileNode curFileNode)
	{
		// 标记类型为1的文件不在此处打开
		if(curFileNode.getFileTypeMarked()!=1){
			openChildFileCommandHandle(item_index,curFileNode);
		}
	}
	
	/**
	 * The database calls report back through didFinished... on the observer, which leads to the
	 * UPDATE_UI_* branches below. A command other than 1, 2 or 3 does nothing.
	 */
	protected void handlerMessageForFavoriteOpt(int nCmdID, int nItemIndex,FileNode fileNode){
		if(nCmdID==1){
			fileListDataSourceOptHandle.getDbHandle().addFavoriteFile(fileNode);
		}else if(nCmdID==2){
			fileListDataSourceOptHandle.getDbHandle().deleteFavoriteFile(fileNode);
		}else if(nCmdID==3){
			fileListDataSourceOptHandle.getDbHandle().deleteTop25File(fileNode);
		}
	}
	
	protected void handlerMessageForFavoriteDelFile(){
		updateAllDataInfo();
	}
	
	protected void handlerMessageForFavoriterefreshOne(int index){
		updateSpecItemAllInfo(index);
	}
	
	/**
	 * Handles per-item results. The index argument is used only for thumbnails; the favorite
	 * branches locate the row from addOrDelFileNode instead.
	 */
	protected void handlerMessageUpdata(final int isSuccessflag, int index){
		if(isSuccessflag==UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE){
			updateSpecItemImageInfo(index);
		}else if(isSuccessflag==UPDATE_UI_ADD_FAVORITE_RESULT_SUCCESS){
				// Only the star on the changed row is redrawn, since adding a favorite never
				// removes a row from the current list.
				int adaterIndex = mFileListAdapter.getPosition(addOrDelFileNode);
				updateSpecItemFavoriteInfo(adaterIndex);
		}else if(isSuccessflag==UPDATE_UI_ADD_FAVORITE_RESULT_FAIL){
			WDApplication.getInstance().showToast(R.string.DLNA_MSG_Add_File_Failed, Toast.LENGTH_SHORT);
			// Each failure branch hides the progress window and shows a toast; the success
			// branches leave the window alone.
			MainFrameHandleInstance.getInstance().showProgressWin(false);
		}else if(isSuccessflag==UPDATE_UI_DEL_FAVORITE_RESULT_SUCCESS){
			// The entry leaves the list here, on the main thread, right before the adapter is told.
			((DlnaDataSourceHandle)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()).syncFavoriteDelToFileNodeArray();
			// The stored path is URL-coded, so it is decoded before comparing it with the plain
			// labels. In All Files only the star on the row changes. In My Favorite the row is
			// gone, so every row is refreshed. Other folders get no refresh.
			String curPathStr = UtilTools.getInfoUTF8toStr(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath());
			if(curPathStr.equals(Strings.getString(R.string.DLNA_Label_All_Files, mContext))){
				int fileNodeIndex = mFileListAdapter.getPosition(addOrDelFileNode);
				updateSpecItemFavoriteInfo(fileNodeIndex);
			}else if(curPathStr.equals(Strings.getString(R.string.DLNA_Label_My_Favorite, mContext))){
				updateAllDataInfo();
			}
		}else if(isSuccessflag==UPDATE_UI_DEL_FAVORITE_RESULT_FAIL){
			WDApplication.getInstance().showToast(R.string.DLNA_Delete_Failed, Toast.LENGTH_SHORT);
			MainFrameHandleInstance.getInstance().showProgressWin(false);
		}else if(isSuccessflag==UPDATE_UI_DEL_TOP25_RESULT_SUCCESS){
			((DlnaDataSourceHandle)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()).syncFavoriteDelToFileNodeArray();
			// Uses the same sync as a favorite delete, then refreshes every row because the Top 25
			// list has lost an entry.
			updateAllDataInfo();
		}else if(isSuccessflag==UPDATE_UI_DEL_TOP25_RESULT_FAIL){
			WDApplication.getInstance().showToast(R.string.DLNA_Delete_Failed, Toast.LENGTH_SHORT);
			MainFrameHandleInstance.getInstance().showProgressWin(false);
		}
	}
	
	/**
	 * Rebuilds every node's favorite flag from the database. Each flag is cleared first, then set
	 * when a stored record matches both file name and path. Example: nodes A, B and C with one
	 * record matching B give false, true, false.
	 */
	protected void checkFileNodeIsFavorite()
	{
		List<FileNode> fileNodeArray = ((DlnaDataSourceHandle)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()).getFileNodeArrayManage().getFileNodeArray();
		if(fileNodeArray==null) return;
		int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		int filetype = 2;
		// Asks for records of file type 2 for this user and DLNA type, with source flag 1 for
		// local and 0 for device.
		List<DlnaFileInfoBean> fileinfoArray = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().acceptDlnaFileArrayWithFileInfo(userID,filetype,mDlnaType,(mDlnaFileType==DlnaFileType.Local ? 1:0));
		
		for(int index = 0; index < fileNodeArray.size(); index++){
			FileNode fileNode = fileNodeArray.get(index);
			((DlnaDataSourceHandle)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()).getFileNodeArrayManage().getFileNodeArray().get(index).setFileIsFavorite(false);
			if(fileinfoArray!=null && fileinfoArray.size()>=0){
				for(DlnaFileInfoBean fileInfo : fileinfoArray){
					if(fileNode.getFileName().equals(fileInfo.getFileName()) 
							&& fileNode.getFilePath().equals(fileInfo.getFilePath())){
						((DlnaDataSourceHandle)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()).getFileNodeArrayManage().getFileNodeArray().get(index).setFileIsFavorite(true);
						break;
					}
				}
			}
		}
	}
	
	@Override
	protected void checkFileNodeIsFavoriteDataSource() {
		checkFileNodeIsFavorite();
	}
	
	/**
	 * The file is opened before the node is recorded, so if openFile throws, the previous node
	 * stays current.
	 */
	protected void openChildFileCommandHandle(int itemIndex,final FileNode curFileNode)
	{	
		FileNodeOpen fileNodeOpen = new FileNodeOpen(this,curFileNode,fileListDataSourceOptHandle);
		fileNodeOpen.openFile(itemIndex);
		
		mCurrOpenFileNode = curFileNode;	//记录当前打开的文件
	}
	
	/**
	 * The superclass step runs first, then the accept handle is asked for the next page.
	 */
	@Override
	protected void queryFileListAsPage(){
		super.queryFileListAsPage();
		//query next page file informations
		fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().queryFileListForNextPage();
		
	}
	
	/**
	 * Thumbnails are requested only for registration status 1, over indexes 0 to size minus 1. An
	 * empty array gives the range 0 to -1. This view is the delegate, so finished thumbnails
	 * arrive at refreshThumbImageShowForFileNode.
	 */
	protected void startHandlerThumbImage()
	{
		if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus()==1){
			
			ThumbImageParserHandle.getInstance().beginFileArrayThumbImagehandleProcess(
					fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage(),0,fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().size()-1,2,this);
		}
		else if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus()==2){
			
		}
	}
	
	@Override
	public void refreshThumbImageShowForFileNode(int index){
		if(mHandler!=null){
			Message msg=mHandler.obtainMessage(UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE);
			msg.arg2=index;
			mHandler.sendMessage(msg);
		}
	}
	/**
	 * Does nothing without an accept handle or a non-empty current path. Otherwise it stores the
	 * sort type, shows the progress window and reloads the current folder on a new thread.
	 */
	public void queryDataForSort(int type){
		if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()==null || 
				fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath()==null || 
				"".equals(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath())) {
			return;
		}
		fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().setSortType(type);
		
		MainFrameHandleInstance.getInstance().showProgressWin(true);
		if(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath()!=null){
			// beforePath is cleared before the reload starts.
			fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().beforePath = "";
			Thread fileListFolderThread = new Thread(new FileListDataSourceRunnable(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(),
					3,
					fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath()));
			fileListFolderThread.start();
		}
	}

	public FileNode getCurrOpenFileNode() {
		return mCurrOpenFileNode;
	}

	/**
	 * Pauses only when a track is prepared and playing. The static pause flag is set to 1 before
	 * pausing, and the notification is updated afterwards.
	 */
	private void pauseByPush() {
		// 暂停本地播放
		if (MusicPlayerInstance.getInstance().isPrepared()) {
			if (MusicPlayerInstance.getInstance().getMusicStatus() == true) {
				MusicPlayerActivity.pause_button_press = 1;
				MusicPlayerInstance.getInstance().pauseMusic();
				MiniPlayerUtils.changePlayNotification(mContext);
			}
		}
	}
	
	/**
	 * Passes the whole node as a Serializable extra under "file". Unlike the Chromecast path there
	 * is no null check, and music is paused only after the activity is started.
	 */
	private void openDlnaPushActivity(FileNode fileNode) {
		FileNode mCurrPlayMusic = fileNode;
		Intent pushIntent = new Intent(mContext, DlnaPushControlActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("file", mCurrPlayMusic);
		pushIntent.putExtras(bundle);
		mContext.startActivity(pushIntent);

		pauseByPush();
	}
	/**
	 * Stops silently on a null node or when no MediaInfo can be built. An unsupported media type
	 * (an empty string from getMediaType) posts NoSupportFormat so the user sees a toast.
	 */
	protected void openChromeCastActivity(FileNode fileNode) {
		if (fileNode==null)
			return;
		
		String devFilePath = fileNode.getFilePath();
		if(ChromeCastPushLogicLayer.getMediaType(devFilePath).equals("")) {
			mHandler.sendEmptyMessage(NoSupportFormat);
			return;
		}
		MediaInfo mInfo = ChromeCastPushLogicLayer.buildMediaInfoFromPath(devFilePath);
		if (mInfo == null) {
			return;
		}
		
		Intent intent = new Intent(mContext, GoogleTvStickPushControlActivity.class);
		// Playback is asked to start at position 0 and to begin at once; local music is paused
		// after the activity is launched.
		intent.putExtra("media", Utils.fromMediaInfo(mInfo));
		intent.putExtra("startPoint", 0);
		intent.putExtra("shouldStart", true);
		mContext.startActivity(intent);
		pauseByPush();
	}

	/**
	 * Returns the node from the latest successful favorite add or delete, or the empty node
	 * created with the view if none has happened yet.
	 */
	public FileNode getAddOrDelFileNode() {
		return addOrDelFileNode;
	}

	/**
	 * Replacing the node changes which row the next favorite success message updates.
	 */
	public void setAddOrDelFileNode(FileNode addOrDelFileNode) {
		this.addOrDelFileNode = addOrDelFileNode;
	}
}
