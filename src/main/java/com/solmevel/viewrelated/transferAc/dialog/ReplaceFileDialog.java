/*
 * Shows a blocking prompt for one copy task whose target already exists, then passes the user's
 * choice and the "for all" checkbox to the transfer parser handle. Every exit (either button or
 * Back) goes through answer(), so the parser gets exactly one reply and the screen closes.
 */
package com.solmevel.viewrelated.transferAc.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solmevel.common.utils.UtilTools;
import com.solmevel.handlerelated.dbmanage.table.CopyTaskInfoBean;
import com.solmevel.viewrelated.transferAc.TransferFileHandleInStance;

import iogearnew.wd.activities.R;

/**
 * Asks what to do with a copy task whose destination file exists (extra "copytast"): replace it or
 * skip it, optionally for all tasks of the same paste. Leaving with Back skips the file.
 */
public class ReplaceFileDialog extends Activity implements View.OnClickListener {

    /**
     * Values passed to replaceCurrentTask as its replace type.
     */
    public static final int REPLACE_TYPE_REPLACE = 1;
    public static final int REPLACE_TYPE_SKIP = 2;

    private CheckBox mForAllCheckBox;
    /**
     * Set on the first answer so a click and a Back press arriving before finish takes effect
     * still send only one reply.
     */
    private boolean mIsAnswered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.replace_file_dialog);
        // Touching outside would close the screen without an answer, so it is turned off and only
        // answer() can close it.
        setFinishOnTouchOutside(false);
        CopyTaskInfoBean copyTask = (CopyTaskInfoBean) getIntent().getSerializableExtra("copytast");
        // Without a task in the intent the message is still shown, with an empty file name.
        String fileName = (copyTask != null ? UtilTools.getInfoUTF8toStr(copyTask.getSaveName()) : "");
        ((TextView) findViewById(R.id.replace_file_dialog_info)).setText(getString(R.string.Transfer_MSG_Replace_File_Exist, fileName));
        mForAllCheckBox = (CheckBox) findViewById(R.id.replace_file_dialog_all_cb);
        findViewById(R.id.replace_file_dialog_replace_btn).setOnClickListener(this);
        findViewById(R.id.replace_file_dialog_skip_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons use this listener, so any click other than replace counts as skip.
        answer(v.getId() == R.id.replace_file_dialog_replace_btn ? REPLACE_TYPE_REPLACE : REPLACE_TYPE_SKIP);
    }

    @Override
    public void onBackPressed() {
        answer(REPLACE_TYPE_SKIP);
    }

    private void answer(int replaceType) {
        if (!mIsAnswered) {
            mIsAnswered = true;
            TransferFileHandleInStance.getInstance().getTransferFileParserHandle()
                    .replaceCurrentTask(replaceType, mForAllCheckBox.isChecked());
        }
        // finish runs even on a repeated call, so a second tap still closes the screen without a
        // second reply.
        finish();
    }
}
