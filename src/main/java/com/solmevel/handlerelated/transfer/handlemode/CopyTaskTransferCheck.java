package com.solmevel.handlerelated.transfer.handlemode;

import com.solmevel.handlerelated.transfer.handlemode.judge.CopyTaskJudgeDeviceHandle;
import com.solmevel.handlerelated.transfer.handlemode.judge.CopyTaskJudgeLocalHandle;
import com.solmevel.handlerelated.transfer.judgeenum.JudgeType;

/**
 * Forwards each check to the device or local check handler, chosen by the handle type.
 */
public class CopyTaskTransferCheck {
    private CopyTaskJudgeDeviceHandle mCopyTaskJudgeDeviceHandle;
    private CopyTaskJudgeLocalHandle mCopyTaskJudgeLocalHandle;

    public CopyTaskTransferCheck(CopyTaskTransferHandle copyTaskTransferHandle) {
        this.mCopyTaskJudgeDeviceHandle = new CopyTaskJudgeDeviceHandle(copyTaskTransferHandle);
        this.mCopyTaskJudgeLocalHandle = new CopyTaskJudgeLocalHandle(copyTaskTransferHandle);
    }

    /**
     * 判断是否有权利进行对应操作。
     *
     * @param judgeType  判断的枚举类型
     * @param handleType 1设备，2本地
     * @param destPath   目标文件路径
     */
    public void judgeCopyFileOperateIsPermit(JudgeType judgeType, int handleType, String destPath) {
        if (handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE) {
            this.mCopyTaskJudgeDeviceHandle.judgeCopyFileOperateIsPermit(judgeType, destPath);
        } else {
            this.mCopyTaskJudgeLocalHandle.judgeCopyFileOperateIsPermit(judgeType, destPath);
        }
    }

    /**
     * 判断目标文件是否已经存在
     *
     * @param judgeType  判断的枚举类型
     * @param handleType 1设备，2本地
     * @param destPath   目标路径
     * @param fileName   文件名称
     */
    public void judgeCopyFileIsExistHandle(JudgeType judgeType, int handleType, String destPath, String fileName) {
        if (handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE) {
            this.mCopyTaskJudgeDeviceHandle.judgeCopyFileIsExistHandle(judgeType, destPath, fileName);
        } else {
            this.mCopyTaskJudgeLocalHandle.judgeCopyFileIsExistHandle(judgeType, destPath, fileName);
        }
    }

    /**
     * 判断空间是否充足
     *
     * @param judgeType   判断的枚举类型
     * @param handleType  1设备，2本地
     * @param fileAllSize 源文件大小
     * @param destPath    目标路径
     * @param fileName    文件名称
     */
    public void judgeCapacityIsEnough(JudgeType judgeType, int handleType, long fileAllSize, String destPath, String fileName) {
        if (handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE) {
            this.mCopyTaskJudgeDeviceHandle.judgeCapacityIsEnough(judgeType, fileAllSize, destPath, fileName);
        } else {
            this.mCopyTaskJudgeLocalHandle.judgeCapacityIsEnough(judgeType, fileAllSize, destPath);
        }
    }
}
