/*
 * Sends analytics for the no-devices-found screen. Showing the screen and add-device clicks go
 * straight to the analytics repository, while closing the screen goes through the troubleshooting
 * analytics helper.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels

import androidx.lifecycle.ViewModel
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.device_onboarding.troubleshooting.DeviceTroubleshootAnalytics

class NoDevicesFoundViewModel(
    private val analyticsRepository: AnalyticsRepository,
    private val deviceTroubleshootAnalytics: DeviceTroubleshootAnalytics
) : ViewModel() {

    fun onAddDeviceButtonClicked() {
        // Only this event carries a parameter, which pairs the Screen key with noDevices.
        analyticsRepository.send(
            AnalyticsEvent.Device_Setup_Trb_Add_Different_Device,
            "Screen" to "noDevices"
        )
    }

    fun onScreenShown() {
        analyticsRepository.send(AnalyticsEvent.Device_Setup_Trb_No_Devices_Found)
    }

    fun onCloseClicked() {
        deviceTroubleshootAnalytics.noDevicesClosed()
    }
}
