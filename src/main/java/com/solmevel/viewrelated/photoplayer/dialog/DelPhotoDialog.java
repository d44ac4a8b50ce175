/*
 * Confirmation dialog for deleting a file. It shows the delete prompt and closes on either button.
 * On OK it also posts message 419 to the handler stored through setmHandler, which is how the
 * caller learns that the user confirmed. Set the handler before showing the dialog.
 */
package com.solmevel.viewrelated.photoplayer.dialog;

import android.content.Context;
import android.os.Handler;

import com.solmevel.common.utils.App;
import com.solmevel.viewrelated.dialog.basedialog.CenterDialog;

import iogearnew.wd.activities.R;

public class DelPhotoDialog extends CenterDialog{
	private Handler mHandler;
	public DelPhotoDialog(Context context) {
		super(context, R.style.wdDialog);
		setShowInfo(R.string.Explorer_MSG_File_Operate_Delete_File_Prompt);
	}

	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		dismiss();
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		// Reuses the cancel path, so the dialog is dismissed before the owner is notified.
		btnCancelHandle();
		// notify the owner that deletion was confirmed
		App.sendCommandHandlerEmptyMessage(mHandler, 419);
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
