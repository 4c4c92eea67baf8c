/*
 * Contract for checking whether a system is connected to Wi-Fi, by serial number or system ID,
 * reporting through Listener until stopCheck.
 */
package com.normetra.mobile.network.manager.system_wifi_check;

public interface SystemWifiCheckManager {

  interface Listener {
    void onSystemFailedToConnect(SystemWifiCheckFailReason error);

    void onSystemConnectedToWifi();
  }

  void checkSystemWifiBySerial(String serialNumber, Listener listener);

  void checkSystemWifiBySid(String systemId, Listener listener);

  void stopCheck();
}
