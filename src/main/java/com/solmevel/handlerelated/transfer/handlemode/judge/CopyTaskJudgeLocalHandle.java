/*
 * Runs copy-task destination checks against the local filesystem and reports each result to
 * finishJudgeHandle before the method returns. Every judge first decodes its path arguments with
 * UtilTools.getUTF8CodeInfoFromURL. It then runs a java.io.File query or a free-size lookup, logs
 * the outcome and sends code 10 or 11.
 */
package com.solmevel.handlerelated.transfer.handlemode.judge;

import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.logmanage.LOG;
import com.solmevel.handlerelated.transfer.handlemode.CopyTaskTransferHandle;
import com.solmevel.handlerelated.transfer.judgeenum.JudgeType;

import java.io.File;

public class CopyTaskJudgeLocalHandle extends CopyTaskJudgeHandle {

    public CopyTaskJudgeLocalHandle(CopyTaskTransferHandle copyTaskTransferHandle) {
        super(copyTaskTransferHandle);
    }

    public void judgeCopyFileOperateIsPermit(JudgeType judgeType, String desPath) {

        LOG.writeMsg(this, 4,
                    "This is local dest path permit judge  __judgeCopyFileOperateIsPermit__");
        mJudgeType = judgeType;

        // File.canWrite is false when the path does not exist, so a missing destination reports
        // 11.
        boolean isPermit = isPermit(UtilTools.getUTF8CodeInfoFromURL(desPath));

        LOG.writeMsg(this, 4, "This permit judge result = " + isPermit
                        + "  __judgeCopyFileOperateIsPermit__");

        if (isPermit) {
            mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, 10);
        } else {
            mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, 11);
        }
    }

    public void judgeCopyFileIsExistHandle(JudgeType judgeType, String desPath, String desFileName) {

        LOG.writeMsg(this, 4,
                    "This is local dest path file isExist judge  __judgeCopyFileIsExistHandle__");
        mJudgeType = judgeType;
        // Path and name are decoded separately and then joined with the platform separator.
        boolean isFielExist =
                        isFileExist(UtilTools.getUTF8CodeInfoFromURL(desPath), UtilTools.getUTF8CodeInfoFromURL(desFileName));
        LOG.writeMsg(this, 4,
                    "This fileExist judge result = " + isFielExist + " __judgeCopyFileIsExistHandle__");

        // The mapping is inverted from the permission check: an existing file reports 11, and an
        // absent one reports 10.
        if (isFielExist) {
            mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, 11);
        } else {
            mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, 10);
        }
    }

    /**
     * Unlike the device variant, this takes no file name, because free space is read for desPath
     * directly.
     */
    public void judgeCapacityIsEnough(JudgeType judgeType, long desFileSize, String desPath) {
        LOG.writeMsg(this, 4,
                    "This is local dest path volum judge  __judgeCapacityIsEnough__");
        mJudgeType = judgeType;

        boolean isEnoughVolume = isCapacityEnough(desFileSize,UtilTools.getUTF8CodeInfoFromURL(desPath));

        LOG.writeMsg(this, 4, "This enoughVolume judge result = " + isEnoughVolume
                        + " __judgeCapacityIsEnough__");

        if (isEnoughVolume) {
            mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, 10);
        } else {
            mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType, 11);
        }
    }

    private boolean isPermit(String desPath) {

        File file = new File(desPath);

        return file.canWrite();
    }

    private boolean isFileExist(String desPath, String desFileName) {

        File file = new File(desPath + File.separator + desFileName);

        return file.exists();
    }

    private boolean isCapacityEnough(long desFileSize, String disPath) {

        boolean isEnough = true;

        // Compared against desFileSize as is, so both must use the units returned by
        // UtilTools.getCardMemorySize.
        long canUseSize = UtilTools.getCardMemorySize(disPath);

        // Equal sizes count as enough: 100 requested against 100 available returns true.
        if (desFileSize > canUseSize) {
            isEnough = false;
        }

        return isEnough;
    }

}
