/*
 * Keeps the single state of the contacts backup and restore flow and passes the handlers' reports
 * on to the screen. Starting either direction sets the status, makes the local folder and fills in
 * the static local file path before the handler starts talking to the device. The restore handler
 * is kept so that the file the user picks from the list can be handed to it later; the backup
 * handler is not kept. Each report is posted to the main thread and dropped if no screen is set
 * when it runs.
 */
package com.solmevel.handlerelated.backup.contacts;

import android.os.Handler;
import android.os.Looper;

import com.solmevel.common.utils.AppPathInfo;
import com.solmevel.handlerelated.backup.contacts.handler.ContactsBackupHandler;
import com.solmevel.handlerelated.backup.contacts.handler.ContactsRestoreHandler;
import com.solmevel.handlerelated.backup.contacts.interfaces.IContactsHandlerWithUI;

import java.io.File;
import java.util.List;

/**
 * Links the contacts handlers to the screen. The handlers report from the device layer's threads;
 * every report is passed to the screen on the main thread.
 */
public class ContactsParserHandler {
    /**
     * Made lazily under the class lock in getInstance, so all callers share one status and one
     * screen.
     */
    private static ContactsParserHandler mInstance;

    /**
     * Local file the phone's contacts are exported to before the upload.
     */
    public static String BACKUP_PATH = "";
    /**
     * Local file a backup is downloaded to before the import.
     */
    public static String DIVCEDOWNLOAD_PATH = "";

    public static final String BACKUP_FILE_NAME = "contacts_backup.vcf";
    public static final String RESTORE_FILE_NAME = "contacts_restore.vcf";

    /**
     * 1 idle, 2 backing up, 3 restoring.
     */
    public static final int STATUS_IDLE = 1;
    public static final int STATUS_BACKUP = 2;
    public static final int STATUS_RESTORE = 3;

    /**
     * This class sets STATUS_IDLE only as the starting value; returning to it goes through
     * setBackupRestoreStatus.
     */
    private int mBackupRestoreStatus = STATUS_IDLE;
    /**
     * Read when a posted report runs, not when it is posted, so the screen set at that moment
     * receives it.
     */
    private IContactsHandlerWithUI mContactsUI;
    private ContactsRestoreHandler mRestoreHandler;
    /**
     * Bound to the main looper when the instance is made, so reports can be posted from any
     * thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ContactsParserHandler getInstance() {
        if (mInstance == null) {
            mInstance = new ContactsParserHandler();
        }
        return mInstance;
    }

    public void setContactsHandlerWithUI(IContactsHandlerWithUI contactsUI) {
        mContactsUI = contactsUI;
    }

    /**
     * Backs the phone's contacts up to the device.
     */
    public void startContactsBackup() {
        // The status and path are in place before the handler starts.
        setBackupRestoreStatus(STATUS_BACKUP);
        new File(AppPathInfo.getContactsBackupSavePath()).mkdirs();
        BACKUP_PATH = AppPathInfo.getContactsBackupSavePath() + BACKUP_FILE_NAME;
        // The handler is not stored, so this class cannot reach a running backup afterwards.
        new ContactsBackupHandler().getRootDir();
    }

    /**
     * Lists the backups on the device; the chosen one comes back through fileListSelectPath.
     */
    public void startContactsRestore() {
        setBackupRestoreStatus(STATUS_RESTORE);
        new File(AppPathInfo.getContactsRestoreSavePath()).mkdirs();
        DIVCEDOWNLOAD_PATH = AppPathInfo.getContactsRestoreSavePath() + RESTORE_FILE_NAME;
        // Kept for fileListSelectPath; a second restore start replaces the earlier handler.
        mRestoreHandler = new ContactsRestoreHandler();
        mRestoreHandler.getRootDir();
    }

    public int getBackupRestoreStatus() {
        return mBackupRestoreStatus;
    }

    public void setBackupRestoreStatus(int status) {
        mBackupRestoreStatus = status;
    }

    public void fileListSelectPath(String filePath) {
        // A selection that comes before any restore has started is ignored.
        if (mRestoreHandler != null) {
            mRestoreHandler.fileListSelectPath(filePath);
        }
    }

    public void showErrorMsg(final int errorResID) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The null check runs on the main thread, so a report that arrives after the
                // screen is cleared is dropped.
                if (mContactsUI != null) {
                    mContactsUI.showErrorMsg(errorResID);
                }
            }
        });
    }

    public void contactsHandlerOtherMsg(final int msgStatus) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContactsUI != null) {
                    mContactsUI.contactsHandlerOtherMsg(msgStatus);
                }
            }
        });
    }

    public void contactsHandlerSucess(final int backupStatus, final String msg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContactsUI != null) {
                    mContactsUI.contactsHandlerSucess(backupStatus, msg);
                }
            }
        });
    }

    public void handlerFileList(final int msgStatus, final List<ContactsRecordBean> msgSrc) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContactsUI != null) {
                    mContactsUI.handlerFileList(msgStatus, msgSrc);
                }
            }
        });
    }

    public void setProgress(final int progress) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContactsUI != null) {
                    mContactsUI.setProgress(progress);
                }
            }
        });
    }

    public void showProgress() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContactsUI != null) {
                    mContactsUI.showProgress();
                }
            }
        });
    }

    /**
     * Spelled as the restore handler calls it; passed on as dismissProgress.
     */
    public void dismisProgress() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContactsUI != null) {
                    mContactsUI.dismissProgress();
                }
            }
        });
    }
}
