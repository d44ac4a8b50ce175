/*
 * Contract for a backup transfer handler: start and end the process, run one task with a delegate,
 * pause or delete it, and post progress and finish notifications.
 */
package com.solmevel.handlerelated.backup.mediafile.interfaces;

import com.solmevel.handlerelated.dbmanage.table.BackupPhoneTaskInfoBean;

public interface IBackupTaskTransferHandle {
    void beginTransferFileHandleProcess();
    void beginThreadToTransferFile(BackupPhoneTaskInfoBean task, IBackupTaskTransferDelegate delegate);
    void endTransferFileHandleProcess();
    void pauseCurrentTask();
    void deleteCurrentTask();
    void makeNotificationToUpdateProgress();
    void makeNotificationForFinishTask();
}
