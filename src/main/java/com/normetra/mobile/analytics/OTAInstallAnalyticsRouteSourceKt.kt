/*
 * Maps each route source one-to-one onto the same-named analytics source. The when has no else
 * branch, so adding a route source constant breaks compilation until it gets a branch here.
 */
@file:JvmName("OTAInstallAnalyticsRouteSourceKt")

package com.normetra.mobile.analytics

fun OTAInstallAnalyticsRouteSource.toAnalyticsSource(): OTAInstallAnalyticsSource = when (this) {
    OTAInstallAnalyticsRouteSource.Unknown -> OTAInstallAnalyticsSource.Unknown
    OTAInstallAnalyticsRouteSource.Setup -> OTAInstallAnalyticsSource.Setup
    OTAInstallAnalyticsRouteSource.OnboardingCard -> OTAInstallAnalyticsSource.OnboardingCard
    OTAInstallAnalyticsRouteSource.Settings -> OTAInstallAnalyticsSource.Settings
    OTAInstallAnalyticsRouteSource.DeepLink -> OTAInstallAnalyticsSource.DeepLink
    OTAInstallAnalyticsRouteSource.DeviceTroubleshoot -> OTAInstallAnalyticsSource.DeviceTroubleshoot
}
