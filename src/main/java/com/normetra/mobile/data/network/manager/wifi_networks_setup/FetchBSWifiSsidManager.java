/*
 * Contract for fetching the Wi-Fi networks a base station sees, given its serial, with progress
 * and the resulting SSID list reported through a Listener; the search can be cancelled.
 */
package com.normetra.mobile.data.network.manager.wifi_networks_setup;

import com.normetra.mobile.network.apphubservice.responses.WifiSsidInfo;

import java.util.List;

public interface FetchBSWifiSsidManager {

    void fetchBSWifiSsidsList(String serial, Listener listener);
    void cancelSearchForWifiOperation();

    interface Listener {
        void onSearchWifiNetworksPending();
        void onSearchWifiNetworksFailed();
        void onSearchWifiNetworksCompleted(List<WifiSsidInfo> wifiSsidInfoList);
    }
}
