/*
 * Handles OnDemandBsOtaRoute outside the Navigation 3 back stack: it contributes no entries and no
 * deep links, and navigateTo sends an analytics event, then starts OnDemandOTAInstallActivity from
 * the held Activity.
 */
package com.normetra.mobile.features.base_station_ota.navigation

import android.app.Activity
import android.net.Uri

import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.toAnalyticsSource
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.base_station_ota.OnDemandOTAInstallActivity

class BaseStationOtaNavigationModule(
    private val activity: Activity,
    private val analyticsRepository: AnalyticsRepository
) : NavigationModule {

    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = {
        // No entries: the route is handled by launching OnDemandOTAInstallActivity
    }

    override suspend fun navigateTo(backStack: MutableList<NavKey>, route: NavKey) {
        // Throws IllegalArgumentException for any other route, so callers need canHandleRoute to
        // return true first.
        require(route is OnDemandBsOtaRoute)

        // Converted once so the analytics event and the started activity receive the same source
        // value.
        val source = route.source.toAnalyticsSource()
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.BS_On_Demand_OTA_Initiated,
            "Source" to source
        )

        // backStack is never modified here, so the current screen's stack stays as it was.
        activity.startActivity(
            OnDemandOTAInstallActivity.create(activity, source)
        )
    }

    override fun canHandleRoute(route: NavKey): Boolean = route is OnDemandBsOtaRoute

    override fun routeForDeepLink(uri: Uri): NavKey? {
        return null
    }
}
