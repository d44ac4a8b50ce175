/*
 * Lists restore files by name and lets the user pick one. A pick passes the file path of the bean
 * at the same position to ContactsParserHandler, closes the dialog and shows the progress window.
 * Closing without a pick sends message 12 to the command handler and sets the restore status to 1.
 * names and fileNameBeans must therefore hold matching entries in the same order.
 */
package com.solmevel.viewrelated.backupContactsac.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solmevel.handlerelated.backup.contacts.ContactsParserHandler;
import com.solmevel.handlerelated.backup.contacts.ContactsRecordBean;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;

import iogearnew.wd.activities.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RestoreFileSelectDialog extends Dialog implements AdapterView.OnItemClickListener
{
    private Context mContext;
    private ArrayList<ContactsRecordBean> fileNameBeans = new ArrayList<ContactsRecordBean>();
    private Handler mCmdHandler;
    private List<String> names = new LinkedList<String>();
    private boolean isClickDialog = false;

    /**
     * This constructor leaves the context, the handler and the lists at their defaults, while the
     * list adapter and the dismiss path both use mContext and mCmdHandler.
     */
    public RestoreFileSelectDialog(Context context, int theme)
    {
        super(context, theme);
    }

    public RestoreFileSelectDialog(Context context, int theme, Handler handler, ArrayList<ContactsRecordBean> fileNameBean,
            List<String> name)
    {
        super(context, theme);
        this.mContext = context;
        this.mCmdHandler = handler;
        this.fileNameBeans = fileNameBean;
        this.names = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backup_contact_showfiles);
        ListView listView = (ListView) findViewById(R.id.contacts_showfiles_lv);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, R.layout.backup_contact_showfiles_item,
                R.id.backup_contact_showfiles_item_tv, names);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Set before dismiss is called below, so the overridden dismiss treats this close as a
        // selection and skips the cancel message.
        isClickDialog = true;
        // position indexes names in the adapter, so position 2 takes the third bean's path.
        String filapath = this.fileNameBeans.get(position).getFilePath();
        ContactsParserHandler.getInstance().fileListSelectPath(filapath);
        this.dismiss();
        MainFrameHandleInstance.getInstance().showProgressWin(true);
    }

    @Override
    public void dismiss()
    {

        // 未选择文件就关闭时，通知取消恢复并把状态置回空闲
        if (!isClickDialog)
        {
            mCmdHandler.sendEmptyMessage(12);
            ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
        }
        super.dismiss();
    }

}
