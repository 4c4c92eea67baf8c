package com.normetra.mobile.di

import com.normetra.mobile.analytics.OTAInstallAnalyticsSource

/**
 * OTA install source analytics information as well as identifying if the
 * update is part of onboarding or not
 *
 * @property analyticsSource describe where the install originated from
 * @property usageType describe if the install is part of onboarding or not
 */
data class OTAInstallSource(
    val analyticsSource: OTAInstallAnalyticsSource = OTAInstallAnalyticsSource.Unknown,
    val usageType: OTAInstallUsageType = OTAInstallUsageType.ONBOARDING
)
