package com.normetra.mobile.di

/**
 * Describes how the camera BLE onboarding flow is being used.
 */
sealed class CameraBleOnboardingUsageType {
    /**
     * The only usage variant shown; type is carried as a free-form string.
     */
    data class Onboarding(val type: String) : CameraBleOnboardingUsageType()
}
