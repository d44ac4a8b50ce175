package com.solmevel.handlerelated.backup.mediafile.foldertransferhandle;

import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.backup.mediafile.BackupTransferFileParserHandle;
import com.solmevel.handlerelated.backup.mediafile.filetransferhandler.BackupUploadTaskTransferHandle;

/**
 * Makes the device folder of a folder backup task once the checks have passed; the folder's files
 * are tasks of their own.
 */
public class BackupUploadFolderTaskTransferHandle extends BackupUploadTaskTransferHandle
{
    /**
     * The task's device folder plus the folder's own name, encoded to match.
     */
    @Override
    protected String getTaskFolder()
    {
        return mCurTransferFile.getSaveFolder() + "/" + UtilTools.getURLCodeInfoFromUTF8(mCurTransferFile.getSaveName());
    }

    @Override
    protected void foldersMade()
    {
        mCurTransferFile.setProgerss(100);
        delegate.finishCopyTaskCommandHandle(BackupTransferFileParserHandle.TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS);
    }
}
