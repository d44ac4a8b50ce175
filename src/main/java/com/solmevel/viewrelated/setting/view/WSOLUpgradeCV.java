/*
 * Shows whether a firmware upgrade is available and lets the user start it. Construction inflates
 * the layout, hides the OK button, creates a WifiDeviceHandle tied to this view's reply callback,
 * and posts message 3 to request the upgrade version. The reply with ID 146 stores the AutoUpdate
 * result and calls refreshChildValue, which posts message 1. That message resets the UI and then
 * shows either the can-upgrade prompt with the button or the cannot-upgrade text. Pressing OK
 * sends the set-upgrade command and opens an update dialog that is given this view's handler; an
 * error reply closes that dialog and broadcasts the handle's error text.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.handlerelated.mainframe.MainFrameHandleInstance;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.dialog.UpdataDialog;
import com.solmevel.viewrelated.setting.wifisetting.handle.WifiDeviceHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

/**
 * 当前是否可以升级的UI 和切换 升级的UI
 */
public class WSOLUpgradeCV extends CenterView{
    
    private TextView ws_upgrade_ll_title;
    private Button ws_upgrade_ll02_okbtn;
    /**
     * Null until the reply to the version request arrives; isCanUpgrade reports false while it is
     * null.
     */
    private AutoUpdate mAutoUpdate=null;
    private Context context;
    private WifiDeviceHandle mWifiDeviceHandle;
    
    /**
     * Requests and UI updates are posted here, so they run on the looper of the thread that
     * created the view rather than inside the caller.
     */
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch(msg.what){
            case 1:
                // initUI first clears the title and hides the button, so upgradeVersion decides
                // from a blank state on every refresh.
                initUI();
                upgradeVersion();
                break;
            case 3:
                mWifiDeviceHandle.sendGetFWUpgradeVersion();
                break;
            // Nothing in this class posts 20; the update dialog receives this handler in its
            // constructor. Handling it closes the navigation stack, removes the spinner, ends the
            // current activity and broadcasts that the update dialog is gone.
            case 20://等待升级
                sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_POPALL);
                sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);//隐藏转圈移除
                
                MainFrameHandleInstance.getInstance().finishCurrActivity();//结束当前界面
                NotifyCode.sendBoradcastNotify("updata dialog dismiss");
                break;
            default:
                break;
            }
        }
        
    };
    
    public WSOLUpgradeCV(Context context) {
        super(context);
        this.context = context;
        getInflater().inflate(R.layout.ws_upgrade_info, this);
        ws_upgrade_ll_title = (TextView) findViewById(R.id.ws_upgrade_ll_title);
        ws_upgrade_ll02_okbtn = (Button) findViewById(R.id.ws_upgrade_ll02_okbtn);
        ws_upgrade_ll02_okbtn.setOnClickListener(onListener);
        initUI();
        initObj();
    }

    @SuppressLint("NewApi")
    private void initUI() {
        ws_upgrade_ll_title.setText("");
        // setAllCaps is an API 14 call, which the NewApi suppression on this method covers.
        ws_upgrade_ll02_okbtn.setAllCaps(false);
        ws_upgrade_ll02_okbtn.setText(Strings.getString(R.string.App_Button_OK, LanguageInfo.isAUTO,context));
        
        //默认隐藏按钮
        ws_upgrade_ll02_okbtn.setVisibility(View.GONE);
    }
    
    private void initObj() {//初始化实例对象
        mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
        // The handle is created on the line above because the handling of message 3 calls it.
        handler.sendEmptyMessage(3);//获取升级协议
    }
    
    private void upgradeVersion(){
        if (isCanUpgrade()) {
            intoUpgradeUI();
        }else {
            String info = Strings.getString(R.string.Settings_Label_Can_Not_Updata, context).toString();
            ws_upgrade_ll_title.setText(info);//不可以升级
            ws_upgrade_ll_title.setVisibility(View.VISIBLE);//不可以升级
            ws_upgrade_ll02_okbtn.setVisibility(View.GONE);
        }
    }
    
    /**
     * 判断是否可以升级
     * @return
     */
    public boolean isCanUpgrade(){
        // Any difference between the two version strings counts as upgradable, not only a higher
        // new version. For example, local "2.0" with new "1.9" still returns true. Equal strings,
        // or no result yet, return false.
        if (mAutoUpdate != null) {
            if (!mAutoUpdate.getLocalFirmwareVersion().equals(mAutoUpdate.getNewFirmwareVersion())) {
                return true;
            }else {
                return false;
            }
        }else {
            return false;  
        }
    }
    
    /**
     * 进入切换到可以升级UI 
     */
    private void intoUpgradeUI(){
        String info = Strings.getString(R.string.Settings_MSG_Can_Updata, context).toString();
        ws_upgrade_ll_title.setText(info);//否则提示可以升级
        ws_upgrade_ll02_okbtn.setVisibility(View.VISIBLE);
    }
    
    /**
     * 按钮触发监听   弹出是否等待升级
     */
    OnClickListener onListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ws_upgrade_ll02_okbtn:
                    // The set command goes out before the dialog is shown; replies to it are
                    // handled by mWiFiCmdRecallHandle.
                    mWifiDeviceHandle.sendSetFWUpgradeVersion();//设置升级协议
                    updataDialog = new UpdataDialog(context,handler);
                    updataDialog.show();
                    updataDialog.showUpdataView();
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Null until the first click, which is why errorRecall checks it before dismissing.
     */
    private UpdataDialog updataDialog;
    
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        
        @Override
        public void successRecall(int commandSendID) {
            switch (commandSendID) {
                // Here the upgrade info is taken from the handle and the view is refreshed;
                // success replies with any other ID are ignored.
                case 146://获取升级的固件协议
                    mAutoUpdate = mWifiDeviceHandle.getAutoUpdate();
                    refreshChildValue();//刷新
                    sendHandleMsg(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);//隐藏转圈移除
                    break;

                default:
                    break;
            }
        }
        
        @Override
        public void errorRecall(int commandSendID) {
            // Any failed command, whatever its ID, closes a showing update dialog before the error
            // is broadcast.
            if (updataDialog!=null) {
                if (updataDialog.isShowing()) {
                    updataDialog.dismiss();//关闭正在升级框
                }
            }
            NotifyCode.sendBoradcastNotify("settingError", 0, mWifiDeviceHandle.getErrorInfo());
        }
    };
    
    /**
     * 刷新升级界面
     */
    @Override
    public void refreshChildValue() {
        super.refreshChildValue();
        // Posting message 1 instead of calling initUI directly keeps the UI work on the handler's
        // looper.
        handler.sendEmptyMessage(1);//刷新
    }
}
