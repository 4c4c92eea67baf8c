/*
 * Declares parameterless hooks for tracking screen views, Wi-Fi choices and provisioning outcomes;
 * implementations get no extra data.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.bs_wifi_provision

interface BaseStationWiFiProvisionAnalytics {
    fun onScreenViewed()
    fun onProvisionFailed()
    fun onAcceptBaseStationWiFi()
    fun onProvisionSuccess()
    fun onChooseDifferentWiFi()
}
