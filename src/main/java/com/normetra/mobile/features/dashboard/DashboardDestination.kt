/*
 * Lists the dashboard's navigation targets as a sealed interface, so an exhaustive when must
 * handle each one.
 */
package com.normetra.mobile.features.dashboard

import okhttp3.HttpUrl

sealed interface DashboardDestination {
    data object AddCamera : DashboardDestination
    /**
     * Both flags travel with the target for the add-device flow to read.
     */
    data class AddDevice(
        val ss3: Boolean,
        val canAddMore: Boolean
    ) : DashboardDestination
    /**
     * Carries an OkHttp HttpUrl, which is already parsed, rather than a raw string.
     */
    data class ShopSensors(
        val url: HttpUrl
    ) : DashboardDestination
    data object Referrals : DashboardDestination
    data object SetupSystem : DashboardDestination
    data object AccountSettings : DashboardDestination
    data object LogOut : DashboardDestination
    data object DemoDownloadAssets : DashboardDestination
    data object DemoClearAssets : DashboardDestination
    data object MoversJourney : DashboardDestination
}
