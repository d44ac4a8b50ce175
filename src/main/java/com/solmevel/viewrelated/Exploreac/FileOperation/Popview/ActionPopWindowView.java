/*
 * Shows a dropdown list of file actions and turns each pick into a command message with what 221
 * on the caller's handler. For every position the command code in arg1 is the position plus one.
 * Position 0 toggles select-all and sends its state in arg2. Create-folder and rename go through a
 * RenameFileDialog, which reports the entered name back through popHandler. Delete goes through a
 * DeleteFileDialog, which sends code 7 itself. setSelectCount and setIsFoler should be called
 * before showPopupWindow, because the adapter and the dialogs read them.
 */
package com.solmevel.viewrelated.Exploreac.FileOperation.Popview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solmevel.common.utils.App;
import com.solmevel.common.utils.AppSrceenInfo;
import com.solmevel.handlerelated.filesourcemanage.filenodemanage.FileNode;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.Exploreac.FileOperation.Popview.Adapter.ActionAdapter;

import iogearnew.wd.activities.R;

public class ActionPopWindowView implements OnItemClickListener {
	private PopupWindow mPopupWindow;
	private Context context; 	
	private ActionAdapter actionAdapter;
	/**
	 * Static, so it is shared by every instance, but it is assigned in the select-all branch
	 * before each read.
	 */
	private static boolean isSelectAll = false;
	/**
	 * The values used here are 0 for the initial state, 10 when nothing is selected and 12 when
	 * all is selected.
	 */
	private int mActionStatus = 0;
	
	private Handler mCmdHandler;
	
	private RenameFileDialog dialog  ;  
	private static final int GET_FILE_NAME= 100;
	private int itemposition;
	private boolean isFoler;
	private boolean isLocal;
	private boolean isEmpty;
	private OnItemClickListener itemClickListener;
	private DeleteFileDialog delDialog;
	private int selectCount;
	private boolean isSearch;
	private String oldFilePath = "";
	private String oldFileName = "";
	private FileNode mSelectFileNode ;
	
	
	public ActionPopWindowView( Context context ){
		this.context = context;
		// A default node means mSelectFileNode is never null, even when no node is supplied.
		mSelectFileNode = new FileNode();
	} 			  
	public ActionPopWindowView( Context context , String oldFilePath, String oldFileName ,boolean isLocal , boolean isEmpty ,FileNode fileNode , boolean isSearch ){
		this.context = context;
		this.oldFilePath = oldFilePath ;
		this.oldFileName = oldFileName ;
		this.isLocal = isLocal;
		this.isEmpty = isEmpty;
		mSelectFileNode = new FileNode();
		// A null argument keeps the empty default node.
		if ( fileNode != null ){
			mSelectFileNode = fileNode;
		}
		this.isSearch = isSearch;
	} 	
	
	/**
	 * Stores the handler that every later command goes to, so items must not be clicked before
	 * this has run.
	 */
	public void showPopupWindow(View dopView ,  Handler handler  , int actionStatus , boolean isRootList ){
		mCmdHandler   = handler;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View actionView  = inflater.inflate(R.layout.center_action_pop, null);
		ListView portal_select_listView = (ListView) actionView
				.findViewById(R.id.center_action_pop_list); 
		mActionStatus = actionStatus;
		actionAdapter = new ActionAdapter( context , actionStatus , isRootList , isEmpty , isSearch , selectCount);
		portal_select_listView.setAdapter(actionAdapter); 
		portal_select_listView.setOnItemClickListener(this);
		// A ColorDrawable of 0 is fully transparent, which hides the list's pressed highlight.
		portal_select_listView.setSelector(new ColorDrawable(0));
		int popupwindowWidth = AppSrceenInfo.getInstance().dip2px(200);
		int popupwindowHeigth = AppSrceenInfo.getInstance().dip2px(360);
		mPopupWindow = new PopupWindow(actionView,popupwindowWidth,popupwindowHeigth);
		mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.phone_explorer_action_background));
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		if(mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}
		// Centers the popup under the anchor. For example, at density 2 the popup is 400px wide,
		// and a 100px anchor gives an x offset of -200+50 = -150, which puts the popup's center at
		// the anchor's center.
		mPopupWindow.showAsDropDown(dopView, -AppSrceenInfo.getInstance().dip2px(200 )/2 + dopView.getWidth()/2, 0);  
	}
	@SuppressLint("HandlerLeak") 
	private Handler popHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case GET_FILE_NAME :		 
				// itemposition records which dialog was opened: 1 sends code 2 (create), 5 sends
				// code 6 (rename), and both carry the entered name as obj and -1 as arg2. Any
				// other value sends nothing.
				if(itemposition == 1){
					App.sendCommandHandlerMessage(mCmdHandler, 221, 2, -1, dialog.getFnameStr());
				}else if(itemposition == 5){
					App.sendCommandHandlerMessage(mCmdHandler, 221, 6, -1, dialog.getFnameStr());
				}				
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Only select-all keeps the popup open, so it can be tapped again to toggle.
		if(position != 0){
			mPopupWindow.dismiss();
		}
		switch(position)
		{
		//全选
		case 0:		
			
			// Select-all toggle trace: status 0 is treated as 10, so select-all becomes true, arg2
			// 1 is sent and the status becomes 12, while the popup stays open. The next tap from
			// 12 sets select-all to false, sends arg2 0, sets the status to 10 and dismisses.
			if ( mActionStatus == 0 ){
				mActionStatus = 10;
			}
			if ( mActionStatus == 10 ){
				isSelectAll = true;
			}else {
				isSelectAll = false;
			}
			App.sendCommandHandlerMessage( mCmdHandler, 221, 1, ((isSelectAll) ?  1 :0), App.DEFAULT_Obj);
			
			if ( isSelectAll ){
				mActionStatus = 12;
			}else {
				mActionStatus = 10;
			}
			actionAdapter.setActionStatus(mActionStatus );
			actionAdapter.notifyDataSetChanged();
			if ( !isSelectAll ){
				mPopupWindow.dismiss();
			}
			break;
		//新建文件夹	
		case 1:
			itemposition = 1;
			dialog = new RenameFileDialog(context , R.style.wdDialog , popHandler , Strings.getString(R.string.Explorer_Button_File_Operate_Create_Folder, LanguageInfo.isAUTO, context ),
					Strings.getString(R.string.Explorer_Label_File_Operate_Create_Folder_SubHead, LanguageInfo.isAUTO, context ));
			dialog.setMsgwhat(GET_FILE_NAME);	
			dialog.setItemposition(itemposition);
			dialog.setFilePath( oldFilePath );
			dialog.setFileName( oldFileName );
			dialog.setIsLocal(isLocal);
			dialog.show();
			break;
		case 2:				
			App.sendCommandHandlerMessage(mCmdHandler, 221, 3, -1,  App.DEFAULT_Obj );
			break;
		case 3:
			App.sendCommandHandlerMessage(mCmdHandler, 221, 4, -1, App.DEFAULT_Obj);
			break;
		case 4:
			App.sendCommandHandlerMessage(mCmdHandler, 221, 5, -1, App.DEFAULT_Obj);
			break;
		//重命名文件夹
		case 5:
			itemposition = 5;
			dialog = new RenameFileDialog(context ,R.style.wdDialog , popHandler  ,Strings.getString(R.string.Explorer_Button_File_Operate_Rename_Folder, LanguageInfo.isAUTO, context ), 
					Strings.getString(R.string.Explorer_Label_File_Operate_Create_Folder_SubHead, LanguageInfo.isAUTO, context ));
			dialog.setMsgwhat(GET_FILE_NAME);		
			dialog.setFilePath( oldFilePath );
			dialog.setFileName( oldFileName );
			dialog.setIsLocal(isLocal);
			// isFoler stays false unless setIsFoler was called.
			dialog.setIsFolder(isFoler);
			if ( mSelectFileNode != null ){
				dialog.setFileNode( mSelectFileNode );
			}
 			dialog.setItemposition(itemposition);
			dialog.show();
			break;
		//删除
		case 6:
			// The dialog uses selectCount and isFoler to choose its prompt and posts code 7 to
			// mCmdHandler when confirmed.
			delDialog = new DeleteFileDialog(context , selectCount , isFoler );
			delDialog.setmHandler( mCmdHandler );
			delDialog.dialogShow();
			
			break;
		default:
			break;
		}
		// Runs for every position, including unmatched ones, after the built-in handling is done.
		itemClick(parent, view, position, id);
	}
	public void itemClick(AdapterView<?> parent, View view,
			int position, long id){
		if(itemClickListener!=null){
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}
	public void setOnItemClickListener(OnItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}
	public int getSelectCount() {
		return selectCount;
	}
	public void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}
	public boolean isFoler() {
		return isFoler;
	}
	
	public void setIsFoler(boolean isFoler) {
		this.isFoler = isFoler;
	}

}
