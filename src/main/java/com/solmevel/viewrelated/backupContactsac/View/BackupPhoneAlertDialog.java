package com.solmevel.viewrelated.backupContactsac.View;

import android.content.Context;

/**
 * Shows the result of a phone backup: finished, the success count and the failed count.
 */
public class BackupPhoneAlertDialog
{
    private BackupPhoneBaseDialog mDialog;

    public BackupPhoneAlertDialog()
    {
    }

    public boolean isShowing()
    {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * @param type the kind of message; the backup result passes 2, the only kind there is.
     */
    public void showDialog(Context context, String showSuccess, String showFailed, int type)
    {
        mDialog = new BackupPhoneBaseDialog(context, showSuccess, showFailed);
        mDialog.dialogShow(showSuccess, showFailed);
    }
}
