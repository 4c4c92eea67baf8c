/*
 * Loading status for the dashboard cameras; no separate constant marks success.
 */
package com.normetra.mobile.features.dashboard.cameras

enum class DashboardCamerasLoadingState {
    IDLE,
    LOADING,
    FAILED
}
