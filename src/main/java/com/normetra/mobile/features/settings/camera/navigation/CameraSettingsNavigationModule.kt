/*
 * Sends CameraSettingsRoute requests to a separate activity instead of the shared back stack.
 * canHandleRoute claims only that route type. navigateTo builds an intent from the hosting
 * activity, opening a named section when one is given, and starts it. The back stack is never
 * changed, and no deep links are mapped.
 */
package com.normetra.mobile.features.settings.camera.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey

import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.features.settings.camera.CameraSettingsActivity

class CameraSettingsNavigationModule(
    private val activity: Activity
) : NavigationModule {
    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = {
        // No entries here; routes are handled by launching CameraSettingsActivity (see navigateTo).
    }

    override fun canHandleRoute(route: NavKey): Boolean = route is CameraSettingsRoute

    override suspend fun navigateTo(backStack: MutableList<NavKey>, route: NavKey) {
        // Callers must check canHandleRoute first, because any other route throws
        // IllegalArgumentException here.
        require(route is CameraSettingsRoute)
        val intent: Intent = route.section
            ?.let { CameraSettingsActivity.createAndGotoSection(activity, it) }
            ?: CameraSettingsActivity.create(activity)
        activity.startActivity(intent)
    }

    override fun routeForDeepLink(uri: Uri): NavKey? = null
}
