/*
 * Connects the calibration flow to the app's key-based navigation by starting a separate activity
 * instead of adding screens to the back stack. It adds no entries, accepts only
 * LockCalibrationRoute keys, leaves the given back stack untouched and resolves no deep links.
 */
package com.normetra.mobile.features.lock_calibration.navigation

import android.app.Activity
import android.net.Uri
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.features.lock_calibration.LockCalibrationActivity

class LockCalibrationNavigationModule(
    private val activity: Activity,
) : NavigationModule {

    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = {}

    override fun canHandleRoute(route: NavKey): Boolean = route is LockCalibrationRoute

    override suspend fun navigateTo(
        backStack: MutableList<NavKey>,
        route: NavKey,
    ) {
        require(route is LockCalibrationRoute)
        activity.startActivity(LockCalibrationActivity.create(activity, route.serial))
    }

    override fun routeForDeepLink(uri: Uri): NavKey? = null
}
