package com.normetra.mobile.features.wifi_input.password

/**
 * Implementations receive events only; neither call carries the password or its validity.
 */
interface WiFiPasswordInputAnalytics {
    /**
     * Tracks when the password input screen is viewed
     */
    fun onScreenViewed()

    /**
     * Tracks when a password is submitted
     */
    fun onPasswordSubmitted()
}
