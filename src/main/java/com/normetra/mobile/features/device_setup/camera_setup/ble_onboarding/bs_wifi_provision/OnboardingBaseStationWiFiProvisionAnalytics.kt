/*
 * Sends one analytics event for each step of the base station Wi-Fi provisioning screen. Each
 * callback sends its own fixed event, and every event is tagged with the type string given at
 * construction, so the same class can serve any flow that passes a different type.
 */
package com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding.bs_wifi_provision

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.feature.camera_ble_onboarding.bs_wifi_provision.BaseStationWiFiProvisionAnalytics

/**
 * The type string goes unchanged into the "type" parameter of every event. No method keeps any
 * other state, so the callbacks may be called in any order and any number of times.
 */
class OnboardingBaseStationWiFiProvisionAnalytics(
    private val repository: AnalyticsRepository,
    private val type: String,
) : BaseStationWiFiProvisionAnalytics {
    override fun onScreenViewed() {
        repository.send(AnalyticsEvent.Camera_Setup_BS_WiFi_Screen_Viewed, "type" to type)
    }

    override fun onAcceptBaseStationWiFi() {
        repository.send(AnalyticsEvent.Camera_Setup_BS_WiFi_Accepted, "type" to type)
    }

    override fun onProvisionSuccess() {
        repository.send(AnalyticsEvent.Camera_Setup_BS_WiFi_Provision_Success, "type" to type)
    }

    override fun onProvisionFailed() {
        repository.send(AnalyticsEvent.Camera_Setup_BS_WiFi_Provision_Failed, "type" to type)
    }

    override fun onChooseDifferentWiFi() {
        repository.send(AnalyticsEvent.Camera_Setup_Choose_Different_WiFi, "type" to type)
    }
}
