/*
 * Defines two cancellable battery-camera Wi-Fi flows, scanning for visible networks and posting
 * chosen settings, and each one reports completed, failed or pending through its own listener.
 * Each start method has a matching cancel method, and pending can come before the final completed
 * or failed callback.
 */
package com.normetra.mobile.data.network.manager.battery_camera_wifi_setup;

import com.normetra.mobile.network.apphubservice.requests.BatteryCameraWifiRequestBody;
import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError;
import com.normetra.mobile.network.apphubservice.responses.WifiSsidInfo;

import java.util.List;

public interface BatteryCameraWifiSetupInterface {

    interface SearchWifiListener {
        void onSearchWifiNetworksCompleted(final List<WifiSsidInfo> wifiSsidList);
        void onSearchWifiNetworksFailed();
        void onSearchWifiNetworksPending();
    }

    interface UpdateWifiListener {
        void onUpdateWifiNetworksCompleted();
        /**
         * The error value gives the reason the update failed; the shown implementation passes
         * values such as UNKNOWN_ERROR and TIME_OUT.
         */
        void onUpdateWifiNetworksFailed(final DeviceInitializationError deviceInitializationError);
        void onUpdateWifiNetworksPending();
    }

    void getWifiSsidsListFromCamera(final String systemId, final String serial, final SearchWifiListener listener);
    void cancelSearchForWifiOperation();
    void postWifiSsidFromCamera(final String systemId, final BatteryCameraWifiRequestBody batteryCameraWifiRequestBody, final UpdateWifiListener listener);
    void cancelPostWifiOperation();
}
