/*
 * Shows the result of a backup as a dialog with a fixed finish message, a success text, a failure
 * text and an OK button that dismisses it. The two texts are held in fields, so they can come from
 * a constructor, from setShowInfo or from dialogShow. init copies them into the views when Dialog
 * first runs onCreate, and setViewText copies them again on later shows once the views exist.
 */
package com.solmevel.viewrelated.backupContactsac.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmevel.languagerelated.util.Strings;

import iogearnew.wd.activities.R;

public class BackupPhoneBaseDialog extends Dialog
{
    private TextView center_winll_ll_infotv;
    private TextView center_winll_ll_success_infotv;
    private TextView center_winll_ll_failed_infotv;
    private Button center_winll_okb;
    public final static int CLOSE_ACTIVITY=200;
    private String                mShowInfoSuccess                    = "";
    private String                mShowInfoFailed                     = "";
    private Context mContext;
    /**
     * This constructor keeps the default dialog theme and leaves both texts empty until
     * setShowInfo or dialogShow supplies them.
     */
    public BackupPhoneBaseDialog(Context context)
    {
        super(context);
        
        mContext=context;
    }
    public BackupPhoneBaseDialog(Context context,int theme, String showSuccess,String showFailed)
    {
        super(context,theme);
        mContext=context;
        mShowInfoSuccess=showSuccess;
        mShowInfoFailed=showFailed;
    }
    public BackupPhoneBaseDialog(Context context, String showSuccess,String showFailed)
    {
        super(context,R.style.wdDialog);
        mShowInfoSuccess=showSuccess;
        mShowInfoFailed=showFailed;
        mContext=context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs once, from onCreate, and after it the view fields are non-null. The button text and the
     * finish message are loaded through Strings with the stored context, so mContext must be set
     * before the dialog is created.
     */
    private void init()
    {       
        setContentView(R.layout.backup_phone_dialog);
        center_winll_ll_infotv=(TextView) findViewById(R.id.center_winll_ll_infotv);
        center_winll_ll_success_infotv=(TextView) findViewById(R.id.center_winll_ll_success_infotv);
        center_winll_ll_failed_infotv=(TextView) findViewById(R.id.center_winll_ll_failed_infotv);
        center_winll_okb=(Button) findViewById(R.id.center_winll_cbb);
        center_winll_okb.setText(Strings.getString(R.string.App_Button_OK, mContext));
        center_winll_okb.setOnClickListener(btn_onClick);
        String finish=Strings.getString(R.string.Backup_MSG_Backup_Finish, mContext);
        center_winll_ll_infotv.setText(finish);
        center_winll_ll_success_infotv.setText(mShowInfoSuccess);
        center_winll_ll_failed_infotv.setText(mShowInfoFailed);
    }

     View.OnClickListener btn_onClick = new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                btnOkHandle();
            }
        };
        
        /**
         * 确定按钮的处理
         */
        public void btnOkHandle()
        {
           dialogDismiss(); 
        }
        
        /**
         * 关闭备份结果框
         */
         public void dialogDismiss()
        {
            dismiss();
        }
        
        /**
         * 设置成功和失败信息后显示备份结果框
         */
        public void dialogShow(String showSuccess,String showFailed)
        {
            mShowInfoSuccess=showSuccess;
            mShowInfoFailed=showFailed;
            dialogShow();
        }
        
        /**
         * 显示备份结果框
         */
        public void dialogShow()
        {
            setViewText();
            this.show();
        }
        /**
         * The null check covers the first show: before onCreate has run, findViewById has not
         * filled the fields, so nothing is written here and init applies the stored texts instead.
         */
        private void setViewText()
        {
            if(center_winll_ll_success_infotv!=null&&center_winll_ll_failed_infotv!=null)
            {
                center_winll_ll_success_infotv.setText(mShowInfoSuccess);
                center_winll_ll_failed_infotv.setText(mShowInfoFailed);
            }
        }
        /**
         * Only stores the texts, which appear on the next dialogShow or on first creation, not on
         * a dialog that is already showing.
         */
        public void setShowInfo(String showSuccess,String showFailed)
        {
            mShowInfoSuccess=showSuccess;
            mShowInfoFailed=showFailed;
        }
}
