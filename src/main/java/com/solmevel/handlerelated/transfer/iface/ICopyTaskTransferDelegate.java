package com.solmevel.handlerelated.transfer.iface;

import com.solmevel.handlerelated.transfer.judgeenum.JudgeType;

/**
 * Reports check results and copy task completion back to the copy task parser.
 */
public interface ICopyTaskTransferDelegate {
    void checkCopyTaskCommandHandle(JudgeType judgeType, int status);
    void finishCopyTaskCommandHandle(int status);
}
