/*
 * Asks the user for a new folder name, checks it, and hands it to the caller's Handler. The
 * constructor that takes a Handler, title and description must be used, because onCreate fills the
 * views from those fields and the OK path sends to that Handler. Typing enables OK only for a
 * non-blank name of at most 200 characters that differs from the set file name. Pressing OK then
 * rejects names with reserved characters; a valid name is posted as message 9, and a rejected one
 * shows a toast through a private Handler using the error text the check stored.
 */
package com.solmevel.viewrelated.sharetowifidisk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevel.application.WDApplication;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.dialog.basedialog.BaseButtonDialog;

import iogearnew.wd.activities.R;

/**
 * 分享到固件的二级文件夹界面的创建文件夹对话框
 */
public class ShareToWifiDiskCreateFolderDailog extends Dialog implements TextWatcher {
    private TextView renamefile_dialog_title;
    private TextView wd_input_dialog_describe;
    private EditText renamefile_dialog_text;
    private BaseButtonDialog renamefile_btns;
    private TextView renamefile_label_limit_length;

    private Context context;
    private Handler mHandler;
    private int msgwhat = 0;
    /**
     * Name read at the last OK press; it is cleared on cancel and after the name is sent.
     */
    private String fnameStr = "";
    private String title = "";
    private String describe = "";
    private String oldFilePath = "";
    private String oldFileName = "";
    private int itemposition;
    private boolean isLocal;

    public void dialogDismiss() {
        dismiss();
    }

    public int getItemposition() {
        return itemposition;
    }

    public void setItemposition(int itemposition) {
        this.itemposition = itemposition;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public ShareToWifiDiskCreateFolderDailog(Context context) {
        super(context);
        this.context = context;
    }

    public ShareToWifiDiskCreateFolderDailog(Context mContext, int style, Handler handler, String title,
            String describe) {
        super(mContext, style);
        context = mContext;
        mHandler = handler;
        this.title = title;
        this.describe = describe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renamefile_dialog);
        renamefile_dialog_title = (TextView) findViewById(R.id.renamefile_dialog_title);
        wd_input_dialog_describe = (TextView) findViewById(R.id.renamefile_dialog_describe);
        renamefile_dialog_text = (EditText) findViewById(R.id.renamefile_dialog_text);
        renamefile_label_limit_length = (TextView) findViewById(R.id.renamefile_label_limit_length);
        // The hint lists the characters that validation rejects, appended after the localized
        // limit text.
        String showMsg = Strings.getString(R.string.Explorer_Label_limit_length, LanguageInfo.isAUTO, context)
                + " \\ / : * ? \"< > |";
        renamefile_label_limit_length.setText(showMsg);

        renamefile_dialog_text.setText("");
        renamefile_dialog_text.addTextChangedListener(this);
        renamefile_btns = (BaseButtonDialog) findViewById(R.id.renamefile_button);
        renamefile_dialog_title.setText(title);
        wd_input_dialog_describe.setText(describe);
        renamefile_btns.setBtnOnClickListener(on_Click);
        // OK starts disabled because empty text fails the onTextChanged rule and no text change
        // has fired yet.
        renamefile_btns.setBtnOkValid(false);

    }

    @Override
    public void show() {
        // The views exist only after onCreate, which runs on the first show, so this check skips
        // the first call; on later showings the field is emptied of the previous text.
        if (renamefile_dialog_text != null) {
            if (!renamefile_dialog_text.getText().equals("")) {
                renamefile_dialog_text.setText("");
            }
        }
        super.show();
    }

    View.OnClickListener on_Click = new View.OnClickListener() {
        public void onClick(View v) {
            // Buttons are told apart by comparing against the ids the button bar exposes; both
            // paths hide the soft keyboard first.
            if (v.getId() == renamefile_btns.getBaseDialogCancelbtn()) {
                hideKeyboard(context, v);
                cancelTypeHandle();
            } else if (v.getId() == renamefile_btns.getBaseDialogOKbtn()) {
                hideKeyboard(context, v);
                // A true result means the name passed the checks.
                if (isNameContainSpecChar()) {
                    okTypeHandleDevice();
                } else {
                    showSpecCharError(itemposition);
                }
            }
        }
    };

    private void cancelTypeHandle() {
        fnameStr = "";
        dialogDismiss();
    }

    /*************************************************************************************
     * 方法功能 : 校验文件名称 |:判断文件名是否包含特殊字符: * / \ < > " | : 方法说明 : 参数说明 :none 返回值说明 :true无特殊字符，false有特殊字符
     *************************************************************************************/
    private String mErrorMsg = " ";

    /**
     * Reads the field into fnameStr and sets mErrorMsg for the outcome. A leading dot gets the
     * format error. Any of \ / : * " < > | ?, or a leading or trailing space, gets the
     * character-limit text. Otherwise the message is cleared and true is returned. For example,
     * ".hidden" fails with the format message, "my:dir" fails with the limit text, and "Photos"
     * passes.
     */
    private boolean isNameContainSpecChar() {
        boolean bFlag = false;
        fnameStr = renamefile_dialog_text.getText().toString();
        if (fnameStr.startsWith(".")) {
            mErrorMsg = Strings.getString(R.string.Explorer_MSG_FileName_Format_Error, LanguageInfo.isAUTO, context);
        } else if (fnameStr.contains("\\") || fnameStr.contains("/") || fnameStr.contains(":") || fnameStr.contains("*")
                || fnameStr.contains("\"") || fnameStr.contains("<") || fnameStr.contains(">") || fnameStr.contains("|")
                || fnameStr.contains("?") || fnameStr.startsWith(" ") || fnameStr.endsWith(" ")) {
            bFlag = false;
            mErrorMsg = Strings.getString(R.string.Explorer_Label_limit_length, LanguageInfo.isAUTO, context)
                    + " \\ / : * ? \"< > |";
        } else {
            bFlag = true;
            mErrorMsg = "";
        }
        return bFlag;
    }

    /**
     * Dismisses first, then posts message 9 with the raw, unencoded name in obj. Because fnameStr
     * is cleared afterward, getFnameStr returns the encoding of an empty string until the next OK
     * press.
     */
    private void okTypeHandleDevice() {
        dialogDismiss();
        Message msg = new Message();

        msg.what = 9;
        msg.arg1 = -1;
        msg.arg2 = -1;
        msg.obj = fnameStr;
        mHandler.sendMessage(msg);
        fnameStr = "";
    }

    /**
     * Encodes the stored name with the shared UTF-8 URL utility.
     */
    public String getFnameStr() {
        return UtilTools.getURLCodeInfoFromUTF8(fnameStr);
    }

    public void setMsgwhat(int msgwhat) {
        this.msgwhat = msgwhat;
    }

    public void setFilePath(String oldFilePath) {
        this.oldFilePath = oldFilePath;
    }

    public void setFileName(String oldFileName) {
        this.oldFileName = oldFileName;
    }

    public void hideKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Returns the part after the last slash, so "/share/docs" gives "docs"; a path with no slash
     * comes back whole, since lastIndexOf gives -1.
     */
    public String getNameFromPath(String path) {
        int begin = path.lastIndexOf("/");
        return path.substring(begin + 1, path.length());
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With oldFileName "old", typing "old" or only spaces disables OK, "new" enables it, and
        // any text longer than 200 characters disables it.
        if (!s.toString().equals(oldFileName) && s.length() <= 200 && !s.toString().trim().equals("")) {
            renamefile_btns.setBtnOkValid(true);
        } else {
            renamefile_btns.setBtnOkValid(false);
        }
    }

    public void afterTextChanged(Editable s) {

    }

    private static final int MSG_FILE_OPERATE_CREATE_FILE_ERROR = 0x01;

    private static final int MSG_FILE_OPERATE_RENAME_FILE_ERROR = 0x02;

    // 创建文件夹错误
    @SuppressLint("HandlerLeak")
    private Handler handlerError = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FILE_OPERATE_CREATE_FILE_ERROR:
                    WDApplication.getInstance().showToastMsg(mErrorMsg,
                            Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 方法功能 :
     * 方法说明 :   创建文件夹或者重命名文件夹错误特殊字符的处理
     * 参数说明 : itemposition
     * 返回值说明 :
     */
    public void failRenameAndCreate(int itemposition) {
        // Lets a caller report an error through the same toast, which shows whatever text the last
        // validation left in mErrorMsg.
        showSpecCharError(itemposition);
    }

    /**
     * 方法功能 :
     * 方法说明 :  创建文件夹或者重命名文件夹错误特殊字符的处理
     * 参数说明 : itemposition
     * 返回值说明 :
     */
    private void showSpecCharError(int itemposition) {
        // Sends what 1, which equals MSG_FILE_OPERATE_CREATE_FILE_ERROR, so the toast shows the
        // current mErrorMsg; the position argument is not used.
        handlerError.sendEmptyMessage(1);
    }
}
