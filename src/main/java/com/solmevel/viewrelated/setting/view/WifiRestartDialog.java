/*
 * A confirmation dialog for restarting the device. OK dismisses the dialog and sends message 1 to
 * the handler given at construction, while Cancel only dismisses. Labels are set in onCreate and
 * set again in show(), so each showing uses the strings current at that moment.
 */
package com.solmevel.viewrelated.setting.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

/**
 * 重起dialog类
 *
 */
public class WifiRestartDialog extends Dialog {
    private Context context;
    /**
     * Dialog handler
     */
    private Handler mHandler;
    /*****************************************************UI*****************************************************/
    private Button ws_wifirestart_btnll_cancelbtn;
    private Button ws_wifirestart_btnll_okbtn;
    private TextView ws_wifirestart_txll_titletv;
    private String pwStr = "";
    /**
     * 结构函数
     *
     * @param context
     */
    public WifiRestartDialog(Context context) {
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
    public WifiRestartDialog(Context context, int theme, Handler handler) {
        super(context, theme);
        this.context = context;
        mHandler = handler;
    }

    public void dialogDismiss() {
        dismiss();
    }

    /**
     * Dialog runs onCreate once, on the first show, so the view fields stay null until then.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ws_wifirestart);
        ws_wifirestart_btnll_cancelbtn = (Button) findViewById(R.id.ws_wifirestart_btnll_cancelbtn);
        ws_wifirestart_btnll_okbtn = (Button) findViewById(R.id.ws_wifirestart_btnll_okbtn);
        ws_wifirestart_txll_titletv = (TextView) findViewById(R.id.ws_wifirestart_txll_titletv);
        ws_wifirestart_btnll_cancelbtn.setOnClickListener(on_Click);
        ws_wifirestart_btnll_okbtn.setOnClickListener(on_Click);
        // Sets the labels on the first showing. Later showings get them from show().
        txRefresh();
    }

    private void txRefresh() {
        ws_wifirestart_btnll_cancelbtn
                .setText(Strings.getString(R.string.App_Button_Cancel, LanguageInfo.isAUTO, context));
        ws_wifirestart_btnll_okbtn.setText(Strings.getString(R.string.App_Button_OK, LanguageInfo.isAUTO, context));
        ws_wifirestart_txll_titletv.setText(Strings.getString(R.string.Settings_MSG_Restart_Device, LanguageInfo.isAUTO, context));
    }

    @Override
    public void show() {
        // On the first show the views are still null and this refresh is skipped. super.show()
        // then runs onCreate, whose txRefresh sets the labels.
        if (ws_wifirestart_btnll_cancelbtn != null)
            ws_wifirestart_btnll_cancelbtn.setText(Strings.getString(R.string.App_Button_Cancel, LanguageInfo.isAUTO, context));
        if (ws_wifirestart_btnll_cancelbtn != null)
            ws_wifirestart_btnll_okbtn.setText(Strings.getString(R.string.App_Button_OK, LanguageInfo.isAUTO, context));
        if (ws_wifirestart_btnll_cancelbtn != null)
            ws_wifirestart_txll_titletv.setText(Strings.getString(R.string.Settings_MSG_Restart_Device, LanguageInfo.isAUTO, context));
        // The labels are updated before the dialog becomes visible.
        super.show();
    }

    Button.OnClickListener on_Click = new Button.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ws_wifirestart_btnll_cancelbtn) {
                cancelTypeHandle();
            } else if (v.getId() == R.id.ws_wifirestart_btnll_okbtn) {
                okTypeHandle();
                // Sent after the dialog has been dismissed, so the handler acts on the restart
                // with the dialog already closed.
                mHandler.sendEmptyMessage(1);
            }
        }
    };

    /**
     * 取消处理
     */
    private void cancelTypeHandle() {
        // Cancel and OK both just dismiss. The only difference between them is the message OK
        // sends in the click listener.
        dialogDismiss();
    }

    /**
     * 确定处理
     */
    private void okTypeHandle() {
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
        // Returns an empty string unless setPwStr has stored another value. Nothing in this dialog
        // changes it.
        return pwStr;
    }

    /**
     * @param pwStr the pwStr to set
     */
    public void setPwStr(String pwStr) {
        this.pwStr = pwStr;
    }
}
