package com.normetra.mobile.features.dashboard

/**
 * This will be set in [DashboardPagerAdapter] to handle the fragments rendered in Dashboard based on interactive alarm scenario
 */
enum class DashboardScreenConfiguration {
    /**
     * NORMAL shows the overview on the first tab; INTERACTIVE_ALARM shows the alarm screen there.
     */
    NORMAL,
    INTERACTIVE_ALARM
}
