/*
 * A dialog that asks for a Wi-Fi password and enables OK only once the text is at least 8
 * characters long. OK stores the typed text in pwStr, dismisses, and then sends message 104 to the
 * handler, so the handler can read getPwStr. Cancel resets pwStr to empty and dismisses without
 * sending a message. Every dismissal empties the field and hides the soft keyboard.
 */
package com.solmevel.viewrelated.setting.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

/**
 * The dialog is its own TextWatcher for the password field, and only afterTextChanged does any
 * work.
 */
public class WifiPwInputDialog extends Dialog implements TextWatcher {
    private Context context;
    /**
     * Dialog handler
     */
    private Handler mHandler;
    /*****************************************************UI*****************************************************/
    private Button ws_wifipwinput_buttonll_cancelbtn;
    private Button ws_wifipwinput_buttonll_okbtn;
    private TextView ws_wifipwinput_titletv;
    private TextView ws_wifipwinput_describetv;
    private EditText ws_wifipwinput_inputll_pwet;
    /**
     * Stays empty until OK is pressed, and Cancel resets it to empty, so no value from an earlier
     * showing is left for the caller.
     */
    private String pwStr = "";

    /**
     * 结构函数
     *
     * @param context
     */
    public WifiPwInputDialog(Context context) {
        // This constructor leaves mHandler null, so setHandler must be called before OK is
        // pressed.
        super(context);
        this.context = context;
    }

    /**
     * 结构函数
     *
     * @param context
     * @param theme
     */
    public WifiPwInputDialog(Context context, int theme, Handler handler) {
        super(context, theme);
        this.context = context;
        mHandler = handler;
    }

    public void dialogDismiss() {
        dismiss();
    }

    /**
     * The views exist only after onCreate, which Dialog runs on the first show. dismiss() depends
     * on the password field, so it needs the dialog to have been shown once.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ws_wifipwinput);
        ws_wifipwinput_buttonll_cancelbtn = (Button) findViewById(R.id.ws_wifipwinput_buttonll_cancelbtn);
        ws_wifipwinput_buttonll_okbtn = (Button) findViewById(R.id.ws_wifipwinput_buttonll_okbtn);
        ws_wifipwinput_titletv = (TextView) findViewById(R.id.ws_wifipwinput_titletv);
        ws_wifipwinput_describetv = (TextView) findViewById(R.id.ws_wifipwinput_describetv);
        ws_wifipwinput_inputll_pwet = (EditText) findViewById(R.id.ws_wifipwinput_inputll_pwet);
        String enterPwdStr = Strings.getString(R.string.Settings_Label_Mod_PassWord_Filed_Placeholder, context);
        ws_wifipwinput_inputll_pwet.setHint(enterPwdStr);
        // The watcher is attached before OK is disabled below. OK stays disabled until an edit
        // makes afterTextChanged run.
        ws_wifipwinput_inputll_pwet.addTextChangedListener(this);
        txRefresh();
        ws_wifipwinput_buttonll_cancelbtn.setOnClickListener(on_Click);
        ws_wifipwinput_buttonll_okbtn.setOnClickListener(on_Click);
        // OK starts disabled because the field starts empty, and afterTextChanged has not run yet.
        ws_wifipwinput_buttonll_okbtn.setEnabled(false);
    }

    private void txRefresh() {
        ws_wifipwinput_buttonll_cancelbtn.setText(Strings.getString(R.string.App_Button_Cancel, LanguageInfo.isAUTO, context));
        ws_wifipwinput_buttonll_okbtn.setText(Strings.getString(R.string.App_Button_OK, LanguageInfo.isAUTO, context));
        ws_wifipwinput_titletv.setText(Strings.getString(R.string.Settings_Label_Join_WiFi, LanguageInfo.isAUTO, context));
        ws_wifipwinput_describetv.setText(Strings.getString(R.string.Settings_MSG_Join_WiFi_PassWord_Input, LanguageInfo.isAUTO, context));
    }

    /**
     * 回收
     */
    @Override
    public void dismiss() {
        // Clearing the field fires afterTextChanged with length 0, so OK is disabled again for the
        // next showing.
        ws_wifipwinput_inputll_pwet.setText("");
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method service is available.
        if (imm != null) {
            imm.hideSoftInputFromWindow(ws_wifipwinput_inputll_pwet.getWindowToken(), 0);
        }
        super.dismiss();
    }

    View.OnClickListener on_Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ws_wifipwinput_buttonll_cancelbtn) {
                cancelTypeHandle();
            } else if (v.getId() == R.id.ws_wifipwinput_buttonll_okbtn) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ws_wifipwinput_inputll_pwet.getWindowToken(), 0);
                okTypeHandle();
                // Sent after okTypeHandle, so pwStr already holds the password by the time the
                // handler processes message 104.
                mHandler.sendEmptyMessage(104);
            }
        }
    };

    /**
     * 取消处理
     */
    private void cancelTypeHandle() {
        // Resets the stored password, so a caller that reads getPwStr after a cancel gets an empty
        // string.
        pwStr = "";
        dialogDismiss();
    }

    /**
     * 确定处理
     */
    private void okTypeHandle() {
        // Read before dismissal, because dismiss() empties the field. The stored value is kept
        // untrimmed, so it matches the length check in afterTextChanged.
        pwStr = ws_wifipwinput_inputll_pwet.getText().toString();
        dialogDismiss();
    }

    /**
     * @return the handler
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * @param handler the handler to set
     */
    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * @return the pwStr
     */
    public String getPwStr() {
        return pwStr;
    }

    /**
     * @param pwStr the pwStr to set
     */
    public void setPwStr(String pwStr) {
        this.pwStr = pwStr;
    }

    /**
     * 输入控件变化后的
     */
    @Override
    public void afterTextChanged(Editable arg0) {
        // The length is that of the untrimmed text. For example, seven characters disables OK, and
        // eight, including spaces, enables it.
        int pwdLength = ws_wifipwinput_inputll_pwet.getText().toString().length();
        if (pwdLength == 0 || pwdLength < 8) {
            ws_wifipwinput_buttonll_okbtn.setEnabled(false);
        } else {
            ws_wifipwinput_buttonll_okbtn.setEnabled(true);
        }
    }

    /**
     * Required by TextWatcher, with nothing to do before a change.
     */
    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    /**
     * Required by TextWatcher, with nothing to do during a change.
     */
    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
}
