package com.solmevel.viewrelated.transferAc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import iogearnew.wd.activities.R;

/**
 * Message dialog with a single OK button. OK closes it and, when a handler is given, sends the
 * given message code to it.
 */
public class CenterSigleButtonDialog extends Dialog implements View.OnClickListener {

    private Handler mHandler;
    private int mMsgWhat;

    public CenterSigleButtonDialog(Context context, String showInfo, int msgWhat, Handler handler) {
        super(context, R.style.wdDialog);
        mHandler = handler;
        mMsgWhat = msgWhat;
        setContentView(R.layout.center_single_button_dialog);
        ((TextView) findViewById(R.id.center_single_button_dialog_info)).setText(showInfo);
        findViewById(R.id.center_single_button_dialog_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(mMsgWhat);
        }
    }
}
