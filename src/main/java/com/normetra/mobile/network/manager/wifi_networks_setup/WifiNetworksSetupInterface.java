/*
 * Contract for fetching the Wi-Fi networks a device sees, by serial number; results or failure
 * arrive through Listener, and the search can be cancelled while it runs.
 */
package com.normetra.mobile.network.manager.wifi_networks_setup;

import com.normetra.mobile.network.apphubservice.responses.WifiSsidInfo;

import java.util.List;

public interface WifiNetworksSetupInterface {

  interface Listener {
    void onSearchWifiNetworksCompleted(List<WifiSsidInfo> ssids);

    void onSearchWifiNetworksFailed();
  }

  void getBSWifiSsidsList(String serialNumber, Listener listener);

  void cancelSearchForWifiOperation();

}
