/*
 * Declares two callbacks that take no arguments and return nothing, so no data passes through
 * them.
 */
package com.solmevel.viewrelated.wifimanager.wifi_interface;

/**
 * Wifi设置回调接口
 */
public interface IWSRecall {

    void viewRefresh();
    void viewShowMsg();
}
