/*
 * Sealed event hierarchy for dashboard main content; its single case requests a refresh.
 */
package com.normetra.mobile.features.dashboard

sealed class DashboardMainContentEvent {
    object Refresh : DashboardMainContentEvent()
}
