package com.solmevel.handlerelated.transfer.handlemode.judge;

import com.solmevel.handlerelated.transfer.handlemode.CopyTaskTransferHandle;
import com.solmevel.handlerelated.transfer.judgeenum.JudgeType;

import java.lang.ref.WeakReference;

/**
 * Base for copy task check handlers. The transfer is held weakly, so a pending check does not keep
 * it alive.
 */
public class CopyTaskJudgeHandle {
    /**
     * Result codes for finishJudgeHandle.
     */
    public static final int COPYTASKJUDGE_STATUS_SUCCESS = 10;
    public static final int COPYTASKJUDGE_STATUS_FAILED = 11;
    public static final int COPYTASKJUDGE_STATUS_ERROR = 12;

    protected WeakReference<CopyTaskTransferHandle> mCopyTaskTransfer;
    protected JudgeType mJudgeType;

    public CopyTaskJudgeHandle(CopyTaskTransferHandle copyTaskTransferHandle) {
        mCopyTaskTransfer = new WeakReference<CopyTaskTransferHandle>(copyTaskTransferHandle);
    }
}
