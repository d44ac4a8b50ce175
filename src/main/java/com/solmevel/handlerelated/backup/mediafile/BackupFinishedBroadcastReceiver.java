/*
 * Receives the "BackupCompletedStatusNotification" broadcast and turns the backup counters held by
 * the BackupTransferFileHandleInStance singleton into localized success and failure summaries. If
 * the backup was cancelled, it sends a "BackupCancelNotify" broadcast instead. Otherwise it shows
 * the summary dialog on the main frame and hides its progress window.
 */
package com.solmevel.handlerelated.backup.mediafile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmevel.common.utils.NotifyCode;
import com.solmevel.handlerelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

/**
 * 备份完成信息
 */
public class BackupFinishedBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("BackupCompletedStatusNotification")){
            backupStautsNotify(intent,context);
        }
    }

    /**
     * 备份完成状态通知
     */
    private void backupStautsNotify(Intent intent,Context context) {
        int finishCount = BackupTransferFileHandleInStance.getInstance().getmBackupFinishFileCount();
        int noNeedBackupCount= BackupTransferFileHandleInStance.getInstance().getmBackupNoNeedBackupFileCount();
        // Files counted as finished include the skipped ones, so those are subtracted. With 10
        // files to back up, 7 finished and 2 not needed, updateCount is 5 and failedCount is 10 -
        // 5 - 2 = 3.
        int updateCount = finishCount - noNeedBackupCount;
        int needBackupFileCount = BackupTransferFileHandleInStance.getInstance().getBackupFileCount();
        int failedCount = needBackupFileCount - updateCount - noNeedBackupCount;
        // A negative difference is flipped to its absolute value, so the count shown is never
        // below zero.
        if (failedCount < 0) {
            failedCount = -failedCount;
        }
        String files = Strings.getString( R.string.Backup_MSG_Backup_Files,context);
        String success = Strings.getString(R.string.Backup_MSG_Backup_Success,context) +" : " + updateCount+" "+files;
        String fail = Strings.getString(R.string.Backup_MSG_Backup_Faild,context) +" : " + failedCount+" "+files;
        if(BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().isCancelBacup()){
            //通知主界面备份已取消
            NotifyCode.sendBoradcastNotify("BackupCancelNotify",-1,-1,-1);
        } else if(success != null && fail != null){//更新主界面
            MainFrameHandleInstance.getInstance().showBackupDialog(success,fail);
            MainFrameHandleInstance.getInstance().showProgressWin(false);
        }
    }
}
