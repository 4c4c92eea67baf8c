/*
 * Configuration for one scan scope: usage selects the implementations, and the other fields are
 * passed to the view models.
 */
package com.normetra.mobile.di

import kotlin.time.Duration

data class WifiScanSource(
    val usage: WifiScanUsage,
    val label: String = "",
    val showSkip: Boolean = false,
    val wifiSsid: String? = null,
    val showManualEntryAfter: Duration,
    val showFamiliarContentSheet: Boolean,
    val deviceName: String,
    val is5GSupported: Boolean,
    val troubleshootUrl: String?
)
