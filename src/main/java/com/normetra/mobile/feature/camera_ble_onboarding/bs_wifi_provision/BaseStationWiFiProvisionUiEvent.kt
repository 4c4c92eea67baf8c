package com.normetra.mobile.feature.camera_ble_onboarding.bs_wifi_provision

/**
 * WiFi provision operation results as UI events.
 */
internal sealed class BaseStationWiFiProvisionUiEvent {

    /**
     * Wi-Fi provisioning succeeded for the given credentials.
     *
     * @property wiFiName The provisioned Wi-Fi network SSID.
     * @property password The Wi-Fi network password, if any.
     */
    data class ProvisionSuccess(
        val wiFiName: String,
        val password: String?
    ) : BaseStationWiFiProvisionUiEvent()

    /**
     * Wi-Fi provisioning failed for the given network.
     *
     * @property wiFiName The Wi-Fi network SSID that failed to provision.
     */
    data class ProvisionFailed(val wiFiName: String) : BaseStationWiFiProvisionUiEvent()
}
