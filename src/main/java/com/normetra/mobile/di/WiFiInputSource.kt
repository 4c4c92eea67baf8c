/*
 * Holds the per-flow settings that the Wi-Fi input scope reads: usage type, label, length ranges
 * and optional prefilled credentials.
 */
package com.normetra.mobile.di

import com.normetra.mobile.core.models.CharSequenceHolder

data class WiFiInputSource(
    val usageType: WiFiInputUsageType,
    val label: CharSequenceHolder,
    val is5GHzSupported: Boolean,
    val nameRange: IntRange,
    val passwordRange: IntRange,
    val networkName: String? = null,
    val password: String? = null,
)
