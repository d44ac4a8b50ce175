/*
 * Callback receiving a judge step's type together with its result status code.
 */
package com.solmevel.handlerelated.backup.mediafile.interfaces;

import com.solmevel.handlerelated.transfer.judgeenum.JudgeType;

public interface IBackupFinishJudge {
    void finishJudgeHandle(JudgeType type, int status);
}
