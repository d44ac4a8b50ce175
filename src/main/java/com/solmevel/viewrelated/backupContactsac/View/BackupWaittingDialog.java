/*
 * Builds a waiting dialog in the wdDialog style whose title shows the contact backup wait tip,
 * loaded through Strings. The layout and title are set in the constructor rather than in onCreate,
 * so the text is in place before the dialog is first shown.
 */
package com.solmevel.viewrelated.backupContactsac.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

public class BackupWaittingDialog extends Dialog
{

    private Context mContext;
    public BackupWaittingDialog(Context context)
    {
        super(context,R.style.wdDialog);
        mContext=context;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    private void init()
    {       
        setContentView(R.layout.backup_restore_waittings_dialog);
        TextView title=(TextView) findViewById(R.id.restore_waittings_dialog_title);
        title.setText(Strings.getString(R.string.ContactBackup_MSG_Waittip, mContext));
    }
    
    @Override
    public void dismiss()
    {
        super.dismiss();
    }

}
