/*
 * Tracks three states: never shown, currently showing, or dismissed.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

internal enum class OnboardingState {
    NEVER_SHOWN, SHOWING, DISMISSED
}
