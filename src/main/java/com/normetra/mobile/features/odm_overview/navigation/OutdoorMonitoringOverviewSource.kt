/*
 * Lists the entry points that can open the overview, a panel or a deep link.
 */
package com.normetra.mobile.features.odm_overview.navigation

enum class OutdoorMonitoringOverviewSource {
    Panel,
    DeepLink
}
