/*
 * Dashboard loading presentation: splash, spinner, or nothing.
 */
package com.normetra.mobile.features.dashboard

enum class DashboardLoadingState {
    SPLASH,
    SPINNER,
    NONE,
}
