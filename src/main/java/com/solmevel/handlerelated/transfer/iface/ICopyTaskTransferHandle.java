/*
 * Declares a copy-task transfer handler's operations: begin and end the process, start a task's
 * transfer with a delegate, pause or delete it, and notify finish and progress.
 */
package com.solmevel.handlerelated.transfer.iface;

import com.solmevel.handlerelated.dbmanage.table.CopyTaskInfoBean;

/**
 * 拷贝任务文件传输处理句柄
 */
public interface ICopyTaskTransferHandle {

    void beginTransferFileHandleProcess();

    void beginThreadToTransferFile(CopyTaskInfoBean taskInfoBean, ICopyTaskTransferDelegate delegate);

    void pauseCurrentTask();

    void deleteCurrentTask();

    void makeNotificationForFinishTask();

    void endTransferFileHandleProcess();

    void makeNotificationToUpdateProgress();

}
