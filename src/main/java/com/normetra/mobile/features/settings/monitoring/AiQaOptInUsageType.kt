package com.normetra.mobile.features.settings.monitoring

/**
 * Settings and Onboarding differ in defaults: only Onboarding can preselect a feature.
 */
enum class AiQaOptInUsageType {
    /** AIQA opt-in reached from the Settings screen. */
    Settings,

    // Opt-in is reached from the onboarding flow.
    Onboarding,
}
