/*
 * Callback pair reporting a judge step's type and status, then a copy task's final status.
 */
package com.solmevel.handlerelated.backup.mediafile.interfaces;

import com.solmevel.handlerelated.transfer.judgeenum.JudgeType;

public interface IBackupTaskTransferDelegate {
    void checkCopyTaskCommandHandle(JudgeType type, int status);
    void finishCopyTaskCommandHandle(int status);
}
