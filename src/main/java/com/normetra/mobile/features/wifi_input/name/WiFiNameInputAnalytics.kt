/*
 * Callbacks the name view model fires on screen view and on every submit.
 */
package com.normetra.mobile.features.wifi_input.name

interface WiFiNameInputAnalytics {
    fun onScreenViewed()
    fun onNameSubmitted()
}
