/*
 * Declares the single analytics hook that records the screen where setup was abandoned.
 */
package com.normetra.mobile.features.wifi_setup.data

interface WifiSetupAnalytics {
    fun logSetupAbandoned(screenName: String)
}
