/*
 * Contract for checking whether a base station has joined Wi-Fi, by sid or by serial, with each
 * outcome reported to a Listener as connected or as a fail reason; stopCheck ends a check.
 */
package com.normetra.mobile.data.network.manager.system_wifi_check;

import com.normetra.mobile.network.apphubservice.responses.SystemWifiCheckFailReason;

public interface SystemWifiCheckManager {

    void checkSystemWifiBySid(String sid, Listener listener);

    void checkSystemWifiBySid(String sid, Listener listener, int waitInterval, int maxAttemptsBeforeTimeout);

    void checkSystemWifiBySerial(String serial, Listener listener);

    void stopCheck();

    interface Listener {
        void onSystemConnectedToWifi();

        void onSystemFailedToConnect(SystemWifiCheckFailReason failReason);
    }
}
