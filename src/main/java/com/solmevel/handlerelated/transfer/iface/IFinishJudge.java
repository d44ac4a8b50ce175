package com.solmevel.handlerelated.transfer.iface;

import com.solmevel.handlerelated.transfer.judgeenum.JudgeType;

/**
 * Receives the outcome of one pre-copy check (10 ok, 11 failed, 12 error).
 */
public interface IFinishJudge {
    void finishJudgeHandle(JudgeType judgeType, int status);
}
