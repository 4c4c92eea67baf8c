/*
 * None turns tracking off, and CameraBleOnboarding passes its type string to the onboarding
 * analytics.
 */
package com.normetra.mobile.di

sealed class WiFiInputUsageType {
    data object None : WiFiInputUsageType()
    data class CameraBleOnboarding(val type: String) : WiFiInputUsageType()
}
