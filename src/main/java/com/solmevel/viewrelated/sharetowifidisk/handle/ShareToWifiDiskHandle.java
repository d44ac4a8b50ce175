/*
 * Fetches the device's DLNA settings and reports the DLNA path when DLNA is on. sendGetDlnaService
 * asks the WifiDeviceHandle, which calls back into successRecall or errorRecall on this object. On
 * success with DLNA enabled, the path is saved in the application and posted to the caller's
 * Handler as message 1, with the path in obj.
 */
package com.solmevel.viewrelated.sharetowifidisk.handle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo;
import com.solmevel.application.WDApplication;
import com.solmevel.viewrelated.setting.wifisetting.handle.WifiDeviceHandle;
import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

/**
 * 分享到固件界面处理业务
 */
public class ShareToWifiDiskHandle implements WiFiCmdRecallHandle {
    private Context mContext;
    private Handler mCmdHandler;
    private WifiDeviceHandle mWifiDeviceHandle;
    private String dlnaPath = "";

    /**
     * Leaves every field null, so sendGetDlnaService needs an instance built with the other
     * constructor.
     */
    public ShareToWifiDiskHandle() {
        return;
    }

    public ShareToWifiDiskHandle(Context context, Handler handler) {
        mContext = context;
        mCmdHandler = handler;
        // Passes this object as the callback target for the device replies.
        mWifiDeviceHandle = new WifiDeviceHandle(this);
    }

    /**
     * 方法功能 :
     * 方法说明 : 获取dlna服务
     * 参数说明 : void
     * 返回值说明 :
     */
    public void sendGetDlnaService() {
        mWifiDeviceHandle.sendGetDlnaInfo();
    }

    /*
     * WiFi Devices Cmd recall,non-Javadoc
     * @see
     * com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle#
     * successRecall(int)
     */
    @Override
    public void successRecall(int commandSendID) {
        DlnaInfo dlanInfo = mWifiDeviceHandle.getDlnaInfo();
        // 获取的时候只有在DLNA开启的时候才需要获取，反之在本地显示信息
        if (dlanInfo.getEnable() != 0) {
            dlnaPath = dlanInfo.getDlnaPath();
            WDApplication.getInstance().setSavePath(dlnaPath);
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = -1;
            msg.arg2 = -1;
            msg.obj = dlnaPath;
            mCmdHandler.sendMessage(msg);
        }
    }

    /*
     * WiFi Devices Cmd recall,non-Javadoc
     * @see
     * com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle#
     * errorRecall(int)
     */
    @Override
    public void errorRecall(int commandSendID) {
        // Failures are ignored, so no message reaches the caller.
        return;
    }
}
