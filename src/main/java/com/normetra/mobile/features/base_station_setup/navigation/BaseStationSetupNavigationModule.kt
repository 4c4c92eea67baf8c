/*
 * Handles FinishSystemSetupRoute for the shared navigator by launching the base station setup
 * activity instead of adding a screen; it registers no entries and resolves no deep links.
 */
package com.normetra.mobile.features.base_station_setup.navigation

import android.app.Activity
import android.net.Uri
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.analytics.toAnalyticsSource
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.features.base_station_setup.BaseStationSetupActivity

class BaseStationSetupNavigationModule(private val activity: Activity) : NavigationModule {
    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = {}

    override fun canHandleRoute(route: NavKey): Boolean {
        return route is FinishSystemSetupRoute
    }

    override fun routeForDeepLink(uri: Uri): NavKey? {
        return null
    }

    override suspend fun navigateTo(backStack: MutableList<NavKey>, route: NavKey) {
        // Only routes that canHandleRoute accepts may be passed here; any other route throws
        // IllegalArgumentException.
        require(route is FinishSystemSetupRoute)
        // The back stack stays unchanged; the route's source is converted to an analytics source
        // for the activity.
        activity.startActivity(
            BaseStationSetupActivity.createAndResume(
                activity,
                route.source.toAnalyticsSource()
            ),
        )
    }
}
