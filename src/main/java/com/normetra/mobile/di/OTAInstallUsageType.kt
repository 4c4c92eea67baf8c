package com.normetra.mobile.di

/**
 * Whether an OTA install runs as part of onboarding or on demand.
 */
enum class OTAInstallUsageType {
    /**
     * ONBOARDING is the default usage type in OTAInstallSource.
     */
    ONBOARDING, ON_DEMAND,
}
