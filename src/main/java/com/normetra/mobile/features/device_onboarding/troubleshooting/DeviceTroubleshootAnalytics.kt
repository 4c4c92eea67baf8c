/*
 * Troubleshooting analytics contract: five screen-close events plus one Wi-Fi-required view event
 * carrying a sensor type.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting

interface DeviceTroubleshootAnalytics {
    fun tryPairingAgainClosed()
    fun bsAnnouncementClosed()
    fun noDevicesClosed()
    fun allDevicesClosed()
    fun unnamedDevicesClosed()
    fun connectWifiRequiredViewed(sensorType: String)
}
