package com.normetra.mobile.features.wifi_networks_setup.operator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.features.wifi_networks_setup.connect_to_network.ConnectToNetworkError;
import com.normetra.mobile.network.apphubservice.responses.WifiSsidInfo;

import java.util.List;

/**
 * Abstracts the Wifi setup operations (fetching networks and updating the connection) away from the caller.
 * The implementation depends on the kind of setup (base station, camera onboarding or camera Wifi change).
 */

public interface WifiSetupOperator {

    /**
     * sid may be null for setups that do not need a system id to scan.
     */
    void fetchSsidList(@Nullable String sid, @NonNull FetchListener listener);

    /**
     * Credentials travel with the update. The listener reports progress and exactly one final
     * result per path in the implementations.
     */
    void updateWifiConnection(@NonNull String sid, String ssid, String password, @NonNull UpdateListener listener);

    interface FetchListener {
        void onSuccess(List<WifiSsidInfo> ssidList);
        void onPending();
        void onFailure();
    }

    interface UpdateListener {
        void onSuccess();
        void onPending();
        void onConfirmingConnection();
        void onFailure(ConnectToNetworkError error);
    }

    /**
     * Stops any operations still running so their callbacks do not fire after the caller is gone.
     */
    void cancel();

}
