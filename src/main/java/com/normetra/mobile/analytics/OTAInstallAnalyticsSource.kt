/*
 * Defines the fixed set of places an OTA install can be started from. Each one is a parcelable
 * singleton that carries the name string reported to analytics, so a source can be passed in a
 * Bundle or an Intent.
 */
package com.normetra.mobile.analytics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The source of an OTA install event to be tracked with analytics. */
sealed class OTAInstallAnalyticsSource(val name: String) : Parcelable {

    @Parcelize
    data object Setup : OTAInstallAnalyticsSource("Setup")

    @Parcelize
    data object OnboardingCard : OTAInstallAnalyticsSource("Onboarding_Card")

    @Parcelize
    data object Settings : OTAInstallAnalyticsSource("Settings")

    @Parcelize
    data object Unknown : OTAInstallAnalyticsSource("Unknown")

    @Parcelize
    data object DeviceTroubleshoot : OTAInstallAnalyticsSource("Device_Troubleshoot")

    @Parcelize
    data object DeepLink : OTAInstallAnalyticsSource("Deep_Link")
}
