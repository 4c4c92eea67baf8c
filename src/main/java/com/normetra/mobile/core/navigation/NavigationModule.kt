/*
 * Defines what a feature adds to navigation: a route check, a suspend push onto a given mutable
 * back stack, Nav3 entries built with the Navigator, and a deep-link mapping.
 */
package com.normetra.mobile.core.navigation

import android.net.Uri
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey

interface NavigationModule {
    /**
     * The back stack is passed in as a mutable list, so this method edits it directly.
     */
    suspend fun navigateTo(
        backStack: MutableList<NavKey>,
        route: NavKey
    )

    fun canHandleRoute(route: NavKey): Boolean

    val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit

    fun routeForDeepLink(uri: Uri): NavKey?
}
