/*
 * Keeps one shared instance each of the AP, LAN and WAN command handles, so pages opened later can
 * read data that earlier pages fetched. The manager is created lazily and discarded by
 * clearDeviceWiFiManageHandle, which also drops the handles it holds. Each instance method creates
 * its handle on first use and afterwards only swaps the reply callback. As a result, only the most
 * recent caller is notified of replies, while the cached results stay.
 */
package com.solmevel.viewrelated.setting.wifisetting.handle;

import com.solmevel.viewrelated.setting.wifisetting.iface.WiFiCmdRecallHandle;

/**
 * WiFi设置界面的命令处理对象管理类 每种处理对象只保存一个, 以便后面的页面能读取前面页面获取的数据
 * @see WiFiApInfoHandle
 * @see WiFiLanInfoHandle
 * @see WiFiWanInfoHandle
 */
public class DeviceWiFiManageHandle
{
    private static DeviceWiFiManageHandle mDeviceWiFiManageHandle = null;
    private WiFiApInfoHandle mWiFiApInfoHandle = null;
    private WiFiLanInfoHandle mWiFiLanInfoHandle = null;
    private WiFiWanInfoHandle mWiFiWanInfoHandle = null;

    public static DeviceWiFiManageHandle getDeviceWiFiManageHandle()
    {
        if (mDeviceWiFiManageHandle == null)
        {
            mDeviceWiFiManageHandle = new DeviceWiFiManageHandle();
        }
        return mDeviceWiFiManageHandle;
    }

    /**
     * 释放所有处理对象 (设置界面关闭时调用, 处理对象创建时保存了设备的IP与端口)
     */
    public static void clearDeviceWiFiManageHandle()
    {
        // After this, getDeviceWiFiManageHandle builds a new manager with no handles, so earlier
        // cached results are no longer reachable through it.
        mDeviceWiFiManageHandle = null;
    }

    /**
     * 实例化WiFi AP 处理对象, 已存在时只替换处理返回数据的接口
     * @param handle 接口对象
     */
    public WiFiApInfoHandle instanceWiFiApInfoHandle(WiFiCmdRecallHandle handle)
    {
        if (mWiFiApInfoHandle == null)
        {
            mWiFiApInfoHandle = new WiFiApInfoHandle(handle);
        }
        else
        {
            // The earlier page's callback is replaced, so that page no longer receives replies
            // from this handle.
            mWiFiApInfoHandle.setRecallHandle(handle);
        }
        return mWiFiApInfoHandle;
    }

    /**
     * 实例化WiFi Lan口 处理对象, 已存在时只替换处理返回数据的接口
     * @param handle 接口对象
     */
    public WiFiLanInfoHandle instanceWiFiLanInfoHandle(WiFiCmdRecallHandle handle)
    {
        if (mWiFiLanInfoHandle == null)
        {
            mWiFiLanInfoHandle = new WiFiLanInfoHandle(handle);
        }
        else
        {
            mWiFiLanInfoHandle.setRecallHandle(handle);
        }
        return mWiFiLanInfoHandle;
    }

    /**
     * 实例化WiFi Wan口 处理对象, 已存在时只替换处理返回数据的接口
     * @param handle 接口对象
     */
    public WiFiWanInfoHandle instanceWiFiWanInfoHandle(WiFiCmdRecallHandle handle)
    {
        if (mWiFiWanInfoHandle == null)
        {
            mWiFiWanInfoHandle = new WiFiWanInfoHandle(handle);
        }
        else
        {
            mWiFiWanInfoHandle.setRecallHandle(handle);
        }
        return mWiFiWanInfoHandle;
    }

    /**
     * 是否存在需要重启的服务
     */
    public boolean isRestartDevice()
    {
        // False when no WAN handle has been created yet. True only when its restart list has at
        // least one entry.
        return (mWiFiWanInfoHandle != null) && (mWiFiWanInfoHandle.getRestartList().size() > 0);
    }
}
