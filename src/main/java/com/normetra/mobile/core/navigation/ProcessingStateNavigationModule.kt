/*
 * Base module for the three processing-state keys. Subclasses supply the entry for each key, and
 * navigating to one of those keys simply appends it to the stack. No deep link maps to these keys.
 */
package com.normetra.mobile.core.navigation

import android.net.Uri
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey

abstract class ProcessingStateNavigationModule : NavigationModule {
    abstract fun EntryProviderScope<NavKey>.loadingCanvas()

    abstract fun EntryProviderScope<NavKey>.loadingSpinnerDialog()

    abstract fun EntryProviderScope<NavKey>.blockerDialog()

    /**
     * Installs all three entries whenever the navigator collects entry providers.
     */
    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = {
        loadingCanvas()
        loadingSpinnerDialog()
        blockerDialog()
    }

    override fun canHandleRoute(route: NavKey): Boolean =
        route == LoadingCanvas ||
            route == LoadingSpinnerDialog ||
            route == BlockerDialog

    override fun routeForDeepLink(uri: Uri): NavKey? = null

    override suspend fun navigateTo(
        backStack: MutableList<NavKey>,
        route: NavKey,
    ) {
        if (route == LoadingCanvas ||
            route == LoadingSpinnerDialog ||
            route == BlockerDialog
        ) {
            backStack += route
        } else {
            // Any other route is rejected. In NavigatorImpl this is reached only after
            // canHandleRoute has accepted the route, so it only fires on a direct call with
            // another key.
            throw IllegalArgumentException()
        }
    }
}
