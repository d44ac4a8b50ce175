/*
 * Asks the user to confirm a delete, with a prompt chosen from the selection count and the folder
 * flag. On OK the dialog dismisses itself and posts command 221 with code 7 to the handler given
 * through setmHandler, so that handler has to be set before the dialog is confirmed.
 */
package com.solmevel.viewrelated.Exploreac.FileOperation.Popview;

import android.content.Context;
import android.os.Handler;

import com.solmevel.common.utils.App;
import com.solmevel.viewrelated.dialog.basedialog.CenterDialog;

import iogearnew.wd.activities.R;

public class DeleteFileDialog extends CenterDialog {

	private int selectCount;
	
	private Handler mHandler;
	public DeleteFileDialog( Context context , int selectCount , boolean isFolder ){
		super( context , R.style.wdDialog );
		this.selectCount = selectCount;
		// Only a count of exactly 1 gets the single folder or file prompt. Any other count,
		// including 0, gets the plural prompt.
		if( this.selectCount == 1 ){
			if ( isFolder ) {
				setShowInfo( R.string.Explorer_MSG_File_Operate_Delete_Folder_Prompt );
			}else {
				setShowInfo( R.string.Explorer_MSG_File_Operate_Delete_File_Prompt );
			}
		}else {
			setShowInfo( R.string.Explorer_MSG_File_Operate_Delete_Files_Prompt );
		}
	}	
	
	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		dismiss();
	}
	
	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		// Reuses the cancel path to dismiss the dialog before the delete command is posted.
		btnCancelHandle();
		App.sendCommandHandlerMessage(mHandler, 221, 7, -1, App.DEFAULT_Obj);
	}
	@Override
	public void dialogShow() {
		super.dialogShow();
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

}
