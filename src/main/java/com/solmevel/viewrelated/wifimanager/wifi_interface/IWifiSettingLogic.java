/*
 * Declares two view-facing calls, of which only message receipt carries data, as an int flag.
 */
package com.solmevel.viewrelated.wifimanager.wifi_interface;

/**
 * Wifi设置接口
 */
public interface IWifiSettingLogic {

    void viewSendCommand();
    void viewReceiveMsg(int flag);

}
