/*
 * Three-valued enum: NA sits alongside YES and NO.
 */
package com.normetra.mobile.features.dashboard.onboarding

enum class OnboardingPromptLastCall {
    NA,
    YES,
    NO
}
