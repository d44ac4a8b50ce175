/*
 * Edits the PPPoE WAN settings: user name, password, server name and two DNS addresses, held in
 * the WanPPPOE object of the shared WiFiWanInfoHandle. Construction labels the five fields, gets
 * the handle with this view's reply callback, posts message 3 to request the PPPoE data, and
 * attaches the listeners. A successful reply with any ID other than 2222 posts CMD_SET, which
 * loads the data into the fields. afterTextChanged keeps OK enabled only while the name and
 * password are non-empty. OK runs setPppoe, which validates, writes the values into the handle's
 * object, sets mode 2 and sends the set command; the reply with ID 2222 dismisses the wait
 * indicator and navigates back.
 */
package com.solmevel.viewrelated.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import com.solmevel.common.utils.IPAddresValid;
import com.solmevel.common.utils.NotifyCode;
import com.solmevel.common.utils.UtilTools;
import com.solmevel.languagerelated.util.LanguageInfo;
import com.solmevel.languagerelated.util.Strings;
import com.solmevel.viewrelated.setting.wifisetting.handle.DeviceWiFiManageHandle;
import com.solmevel.viewrelated.setting.wifisetting.handle.WiFiWanInfoHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

import iogearnew.wd.activities.R;

/**
 * PPPOE 模式视图
 */
@SuppressWarnings("deprecation")
public class WSPppoeCV extends WSConfNetCV implements TextWatcher{
    
    /**
     * CMD_SET is the code the local handler uses to load the PPPoE fields from the handle.
     */
    public final int CMD_SET=0X01;
    public final int CMD_GET=0X02;
	private Context context;
	private WiFiWanInfoHandle mWiFiWanInfoHandle;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
	    @Override
	    public void dispatchMessage(Message msg) {
	        switch(msg.what){
	            case CMD_SET://刷新
	                loadPPPOEUI();
	                break;
	            // Asks the handle for the PPPoE data; the reply arrives through
	            // mWiFiCmdRecallHandle, whose default branch then posts CMD_SET.
	            case 3:
	                mWiFiWanInfoHandle.sendGetWiFiWanPppoeCmd(2);
	                break;
	            default:
	                break;
	        }
	    }
	    
	};
	
	public WSPppoeCV(Context context) {
		super(context);
		this.context = context;
		initUI();
		initObj();
		setUIListener();
	}

	private void initUI() {
		getWs_confnet_infoll_firsttv().setText(Strings.getString(R.string.Settings_Label_PPPOE_User_Name, LanguageInfo.isAUTO,context));
		getWs_confnet_infoll_secondtv().setText(Strings.getString(R.string.Settings_Label_PPPOE_PassWord, LanguageInfo.isAUTO,context));
		getWs_confnet_infoll_thridtv().setText(Strings.getString(R.string.Settings_Label_PPPOE_Serve, LanguageInfo.isAUTO,context));
		getWs_confnet_infoll_fourthtv().setText(Strings.getString(R.string.Settings_Label_Frist_DNS, LanguageInfo.isAUTO,context));
		getWs_confnet_infoll_fifthtv().setText(Strings.getString(R.string.Settings_Label_Second_DNS, LanguageInfo.isAUTO,context));
		initChildValue();
	}
	
	private void initObj() {
	    mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
	    // The request is posted, so it is sent from the handler's looper rather than from inside
	    // the constructor.
	    handler.sendEmptyMessage(3);//获取数据刷新
	}
	
	private void setUIListener(){
	    getWs_confnet_infoll02_okbtn().setOnClickListener(onClickListener);
	    // All five fields report to afterTextChanged, but it looks only at the name and password.
	    // Filling the fields in loadPPPOEUI also triggers it, which sets the OK button's enabled
	    // state from the loaded values.
	    getWs_confnet_infoll_firstet().addTextChangedListener(this);
	    getWs_confnet_infoll_secondet().addTextChangedListener(this);
	    getWs_confnet_infoll_thridet().addTextChangedListener(this);
	    getWs_confnet_infoll_fourthet().addTextChangedListener(this);
	    getWs_confnet_infoll_fifthet().addTextChangedListener(this);
        // Only the first three fields are set to plain text; the two DNS fields keep whatever
        // input type the parent layout gives them.
        getWs_confnet_infoll_firstet().setInputType(InputType.TYPE_CLASS_TEXT);
        getWs_confnet_infoll_secondet().setInputType(InputType.TYPE_CLASS_TEXT);
        getWs_confnet_infoll_thridet().setInputType(InputType.TYPE_CLASS_TEXT);
	}
	
	OnClickListener onClickListener= new OnClickListener() {
	    
	    @Override
	    public void onClick(View v) {
	        UtilTools.hideSoftKeyboard(context, getWindowToken());
	        if (setPppoe()) {
	            
            }
	    }
	};
	
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        
        @Override
        public void successRecall(int commandSendID) {
            switch(commandSendID){
                // ID 2222 ends the flow: the spinner is removed and the navigation goes back. Any
                // other successful ID is treated as the data reply and reloads the fields.
                case 2222:
                    getHandler().sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
                    getHandler().sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_BACK_COMMAND);
                    break;
                default:
                    handler.sendEmptyMessage(CMD_SET);//加载显示
                    getHandler().sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);//隐藏
                    break;
            }
        }
        
        @Override
        public void errorRecall(int commandSendID) {
            // A failed command only removes the spinner; no error message is broadcast here.
            getHandler().sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);//隐藏
        }
    };
    
    /**
     * 加载PPPOE 界面
     */
    @SuppressWarnings("static-access")
	private void loadPPPOEUI(){
        // Reads the handle's current WanPPPOE object, so after a submit the fields show the values
        // setPppoe wrote into it.
        getWs_confnet_infoll_firstet().setText(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getName());//名称
        String securityPwd = mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getPwd();//密码
        // The stored password is shown only after UtilTools.changeSecurityPwd has transformed it.
        String changeAfterPwd = UtilTools.changeSecurityPwd(securityPwd);
        getWs_confnet_infoll_secondet().setText(changeAfterPwd);
        getWs_confnet_infoll_thridet().setText(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getServerName());//服务器名称
        getWs_confnet_infoll_fourthet().setText(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getDNS1());//第一dns
        String dns2 = mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getDNS2();//第二dns
        if (dns2.equals("0.0.0.0")) {//ui 显示为空数据
            dns2="";
        }
    	getWs_confnet_infoll_fifthet().setText(dns2);
    	getWs_confnet_infoll02_okbtn().setVisibility(View.VISIBLE);
    	getWs_confnet_infoll02_okbtn().setVisibility(View.VISIBLE);
    }
    
	/**
	 * 判断dns是否合规
	 * @param first_dns
	 * @param first_dns_alter
	 * @return
	 */
    public String isCanSettingStatic(String first_dns,String first_dns_alter){
        // Returns an empty string when both DNS values are acceptable; otherwise it returns the
        // message to show. Example: an empty first DNS gives the empty-DNS message. The second
        // DNS, when not empty, is checked afterwards, and if it also fails, its message replaces
        // the first one.
        String dnsInfo="";
        if (first_dns.equals("")) {//第一dns为空
            dnsInfo = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt_Empty, LanguageInfo.isAUTO,context);
        }else {
            if (IPAddresValid.isStrError(first_dns, false)) {
                dnsInfo = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt, LanguageInfo.isAUTO,context);
            }
        }
        if (!first_dns_alter.equals("")) {//第二dns判断
            if (IPAddresValid.isStrError(first_dns_alter, false)) {
                dnsInfo = Strings.getString(R.string.Settings_MSG_DNS_Alter_Error_Prompt, LanguageInfo.isAUTO,context);
            }
        }
        return dnsInfo;
    }
    
	/**
	 * 提交保存
	 * @return 是否可以进入下一步
	 */
	private boolean setPppoe(){
	    // The name and password are trimmed, while the server name and DNS values are used as
	    // typed. An empty name or password gets the PPPoE message, and the DNS checks are skipped
	    // entirely.
	    boolean isCanNext=false;
        String name = getWs_confnet_infoll_firstet().getText().toString().trim();
        String pwd = getWs_confnet_infoll_secondet().getText().toString().trim();
        String serverName = getWs_confnet_infoll_thridet().getText().toString();
        String first_dns = getWs_confnet_infoll_fourthet().getText().toString();
        String first_dns_alter = getWs_confnet_infoll_fifthet().getText().toString();
	    String ip_info="";
	    if (name.equals("")||pwd.equals("")) {//有为空
	        ip_info=Strings.getString(R.string.Settings_MSG_WiFi_PPPOE_Error, LanguageInfo.isAUTO,context);
        }else {//判断dns
            ip_info=isCanSettingStatic(first_dns, first_dns_alter);
        }
	    // On success the five values and mode 2 are written into the handle's object before the
	    // wait indicator and the argument-less send call. The method returns true only on this
	    // path.
	    if (ip_info.equals("")) {//合规可以进行
	        mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().setName(name);
	        mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().setPwd(pwd);
	        mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().setServerName(serverName);
	        mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().setDNS1(first_dns);
	        mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().setDNS2(first_dns_alter);
	        mWiFiWanInfoHandle.getWifiWanInfoPPPOE().setMode(2);
            getHandler().sendEmptyMessage(NavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
            mWiFiWanInfoHandle.sendSetWifiwanPoppoe();
	        isCanNext=true;
	    }else {//不可以进行  弹出对话框
	        setErrorMsg(ip_info);
	        NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
	        isCanNext=false;
	    }
	    return isCanNext;
	}
	
    /**
     * 进行对比，看看是否可以保存
     * @param name
     * @param pwd
     * @param serverName
     * @param first_dns
     * @param first_dns_alter
     * @return
     */
    public boolean isCanSaveIpSetting(String name,String pwd,String serverName,String first_dns,String first_dns_alter){
        boolean isCanSave=false;
        //跟原来进行比较
        if (!name.equals(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getName())){
            isCanSave=true;
        }
        if (!pwd.equals(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getPwd())) {
            isCanSave=true;
        }
        if (!serverName.equals(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getServerName())) {
            isCanSave=true;
        }
        if (!first_dns.equals(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getDNS1())) {
            isCanSave=true;
        }
        if (!first_dns_alter.equals(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getDNS2())) {
            isCanSave=true;
        }
        return isCanSave;
    }
    
	@Override
	public void refreshChildValue() {
	    // Refresh relabels the fields and reloads the data directly, without posting CMD_SET.
	    super.refreshChildValue();
	    initUI();
	    loadPPPOEUI();
	}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The server name and DNS fields never affect the button; a trimmed name or password that
        // is empty disables it. Example: name "user" with password "   " leaves OK disabled.
        String name = getWs_confnet_infoll_firstet().getText().toString().trim();
        String pwd = getWs_confnet_infoll_secondet().getText().toString().trim();
        if (name.equals("")||pwd.equals("")) {
            getWs_confnet_infoll02_okbtn().setEnabled(false);
        }else {
            getWs_confnet_infoll02_okbtn().setEnabled(true);
        }
     }
}
