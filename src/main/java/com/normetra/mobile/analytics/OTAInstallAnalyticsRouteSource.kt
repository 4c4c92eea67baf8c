/*
 * Serializable set of places the OTA install flow can come from, converted to
 * OTAInstallAnalyticsSource by toAnalyticsSource.
 */
package com.normetra.mobile.analytics

import kotlinx.serialization.Serializable

@Serializable
enum class OTAInstallAnalyticsRouteSource {
    Unknown,
    Setup,
    OnboardingCard,
    Settings,
    DeepLink,
    DeviceTroubleshoot,
}
