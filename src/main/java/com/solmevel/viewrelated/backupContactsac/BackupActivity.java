/*
 * Screen for contacts backup and restore, plus the phone photo and video backup view taken from
 * the layout. The two buttons start work in the ContactsParserHandler singleton, which reports
 * back through mContactsHandlerWithUI. That member is registered in onCreate and unregistered in
 * onDestroy. Reports update one status line and, for final results, also show a toast. A restore
 * with several files shows a picker dialog that is given mHandler, so a cancel there clears the
 * status line.
 */
package com.solmevel.viewrelated.backupContactsac;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solmevel.application.WDApplication;
import com.solmevel.handlerelated.backup.contacts.ContactsParserHandler;
import com.solmevel.handlerelated.backup.contacts.ContactsRecordBean;
import com.solmevel.handlerelated.backup.contacts.interfaces.IContactsHandlerWithUI;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.backupContactsac.View.BackupPhoneCV;
import com.solmevel.viewrelated.backupContactsac.View.BackupWaittingDialog;
import com.solmevel.viewrelated.backupContactsac.View.RestoreFileSelectDialog;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Backup screen: contacts backup and restore, and the phone's photos and videos backup
 * (BackupPhoneCV, declared in the layout).
 */
public class BackupActivity extends Activity implements View.OnClickListener
{
    /**
     * Sent by RestoreFileSelectDialog when it closes without a pick.
     */
    private static final int HANDLER_RESTORE_SELECT_CANCEL = 12;

    private View mRootView;
    private Button mContactsBackupBtn;
    private Button mContactsRestoreBtn;
    private TextView mContactsStatusTv;
    private BackupPhoneCV mBackupPhoneCV;
    private BackupWaittingDialog mWaittingDialog;
    private RestoreFileSelectDialog mRestoreFileSelectDialog;
    /**
     * Holds the label of the running task and is set when report 16 or 17 arrives. setProgress
     * puts it in front of the percentage: with label L and progress 42 the line reads "L 42%".
     * Before any task it is empty, giving " 42%".
     */
    private String mContactsTask = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.backup_main);

        mRootView = findViewById(R.id.backup_main_layout);
        mContactsBackupBtn = (Button) findViewById(R.id.backup_contacts_backup_btn);
        mContactsRestoreBtn = (Button) findViewById(R.id.backup_contacts_restore_btn);
        mContactsStatusTv = (TextView) findViewById(R.id.backup_contacts_status_tv);
        mBackupPhoneCV = (BackupPhoneCV) findViewById(R.id.backup_phone_cv);

        mContactsBackupBtn.setText(getString(R.string.ContactBackup_Label_Backup));
        mContactsRestoreBtn.setText(getString(R.string.ContactBackup_Label_Restore));
        mContactsBackupBtn.setOnClickListener(this);
        mContactsRestoreBtn.setOnClickListener(this);

        // Registration comes first so that the leftover-restore check and later reports reach this
        // screen.
        ContactsParserHandler.getInstance().setContactsHandlerWithUI(mContactsHandlerWithUI);
        // Every create checks whether a restore ended abnormally; see isRestoreExceptionExit.
        mContactsHandlerWithUI.isRestoreExceptionExit();
    }

    @Override
    protected void onResume()
    {
        // The shared main-frame context and progress parent point at this screen, so
        // showProgressWin calls made by the contacts work appear here.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        MainFrameHandleInstance.getInstance().alterProgressParentView(mRootView);
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // Unregistering first keeps late reports from reaching a destroyed screen. The wait dialog
        // and shared progress window are then closed and detached.
        ContactsParserHandler.getInstance().setContactsHandlerWithUI(null);
        mContactsHandlerWithUI.dismissProgress();
        MainFrameHandleInstance.getInstance().alterProgressParentView(null);
        MainFrameHandleInstance.getInstance().closeProgressWin();
        mBackupPhoneCV.clearProperMemory();
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.backup_contacts_backup_btn:
                ContactsParserHandler.getInstance().startContactsBackup();
                break;
            case R.id.backup_contacts_restore_btn:
                ContactsParserHandler.getInstance().startContactsRestore();
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Only the restore-picker cancel code is acted on; other messages are ignored.
            if (msg.what == HANDLER_RESTORE_SELECT_CANCEL)
            {
                showContactsStatus("");
            }
        }
    };

    private void showContactsStatus(String status)
    {
        mContactsStatusTv.setText(status);
    }

    private void showContactsResult(String result)
    {
        showContactsStatus(result);
        // A final result stays on the status line and also shows as a short toast, since 0 equals
        // Toast.LENGTH_SHORT.
        WDApplication.getInstance().showToast(result, 0);
    }

    /**
     * Receives the contacts handlers' reports (on the main thread, through ContactsParserHandler).
     * Activity.setProgress is final, so the screen reports through this member.
     */
    private IContactsHandlerWithUI mContactsHandlerWithUI = new IContactsHandlerWithUI()
    {
        @Override
        public void showProgress()
        {
            // The wait dialog is created once and reused. The isShowing check keeps repeated calls
            // from showing it twice.
            if (mWaittingDialog == null)
            {
                mWaittingDialog = new BackupWaittingDialog(BackupActivity.this);
            }
            if (!mWaittingDialog.isShowing())
            {
                mWaittingDialog.show();
            }
        }

        @Override
        public void dismissProgress()
        {
            if (mWaittingDialog != null && mWaittingDialog.isShowing())
            {
                mWaittingDialog.dismiss();
            }
        }

        @Override
        public void showErrorMsg(int errorResID)
        {
            int resId;
            // Codes 6 to 12 each have their own message; any other code falls back to the
            // file-list error. The shared progress window is closed in every case.
            switch (errorResID)
            {
                case 6:
                    resId = R.string.ContactBackup_MSG_Error_Download;
                    break;
                case 7:
                    resId = R.string.ContactBackup_MSG_Error_Upload;
                    break;
                case 8:
                    resId = R.string.ContactBackup_MSG_Error_Delete;
                    break;
                case 9:
                    resId = R.string.ContactBackup_MSG_Error_Root;
                    break;
                case 10:
                    resId = R.string.ContactBackup_MSG_Error_Folder;
                    break;
                case 11:
                    resId = R.string.ContactBackup_MSG_Backup_Failed;
                    break;
                case 12:
                    resId = R.string.ContactBackup_MSG_Restore_Failed;
                    break;
                default:
                    resId = R.string.ContactBackup_MSG_Error_List;
                    break;
            }
            MainFrameHandleInstance.getInstance().showProgressWin(false);
            showContactsResult(getString(resId));
        }

        /**
         * A restore that was still importing when the app stopped leaves its flag set; it is
         * reported once and cleared.
         */
        @Override
        public void isRestoreExceptionExit()
        {
            // The flag lives in the private preferences file "isExceptionOut" (mode 0). commit
            // writes the false value at once, so the message appears only once per abnormal
            // restore.
            SharedPreferences sPreferences = getSharedPreferences("isExceptionOut", 0);
            if (sPreferences.getBoolean("isException", false))
            {
                showContactsResult(getString(R.string.ContactBackup_MSG_Restore_Exception));
                sPreferences.edit().putBoolean("isException", false).commit();
            }
        }

        @Override
        public void contactsHandlerSucess(int backupStatus, String msg)
        {
            MainFrameHandleInstance.getInstance().showProgressWin(false);
            // Status 2 appends msg to the backup-success text, 3 reports restore success and 24
            // restore failure. Other statuses only close the progress window.
            if (backupStatus == 2)
            {
                showContactsResult(getString(R.string.ContactBackup_MSG_Backup_Success) + " : " + msg);
            } else if (backupStatus == 3)
            {
                showContactsResult(getString(R.string.ContactBackup_MSG_Restore_Success));
            } else if (backupStatus == 24)
            {
                showContactsResult(getString(R.string.ContactBackup_MSG_Restore_Failed));
            }
        }

        @Override
        public void contactsHandlerOtherMsg(int msgStatus)
        {
            // Codes 16 and 17 set the task label used by setProgress, and 18 and 19 are final
            // results. Other codes change nothing.
            if (msgStatus == 16)
            {
                mContactsTask = getString(R.string.ContactBackup_MSG_Restoring);
                showContactsStatus(mContactsTask);
            } else if (msgStatus == 17)
            {
                mContactsTask = getString(R.string.ContactBackup_MSG_Backing_Up);
                showContactsStatus(mContactsTask);
            } else if (msgStatus == 18)
            {
                showContactsResult(Strings.getString(R.string.Backup_MSG_Cannot_Backup, BackupActivity.this));
            } else if (msgStatus == 19)
            {
                showContactsResult(getString(R.string.ContactBackup_MSG_No_Backup_File));
            }
        }

        @Override
        public void handlerFileList(int msgStatus, List<ContactsRecordBean> msgSrc)
        {
            // Names are collected in the record order, so each name's position matches its record
            // in the dialog. Each call builds a new dialog.
            List<String> names = new LinkedList<String>();
            for (ContactsRecordBean bean : msgSrc)
            {
                names.add(bean.getFileName());
            }
            mRestoreFileSelectDialog = new RestoreFileSelectDialog(BackupActivity.this, R.style.wdDialog, mHandler,
                    new ArrayList<ContactsRecordBean>(msgSrc), names);
            mRestoreFileSelectDialog.show();
        }

        @Override
        public void setProgress(int progress)
        {
            showContactsStatus(mContactsTask + " " + progress + "%");
        }
    };
}
