package com.normetra.mobile.core.navigation

import android.net.Uri
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey

/**
 * Called with the route and the error when navigating to a route fails.
 */
typealias NavigationErrorHandler = (NavKey, Throwable) -> Unit

/**
 * A class which tracks the [backStack] of a Nav3 navigation state and allows for navigation to, from, and between
 * services which implement [NavigationModule].
 */
interface Navigator {
    /**
     * A bus for passing results between navigation destinations.
     */
    val resultEventBus: ResultEventBus

    /**
     * Read-only back stack.
     */
    val backStack: List<NavKey>

    /**
     * Called with the route and the error when navigating to a route fails.
     */
    var navigationErrorHandler: NavigationErrorHandler?

    /**
     * Configures the navigation entries in [entryProviderScope].
     */
    fun entryProviders(entryProviderScope: EntryProviderScope<NavKey>)

    /**
     * Register a [NavigationModule].
     */
    fun registerModule(navigationModule: NavigationModule)

    /**
     * Unregister a [NavigationModule].
     */
    fun unregisterModule(navigationModule: NavigationModule)

    /**
     * Given a [uri] representing a deep link, determine which route it represents.
     * Instances of [NavigationModule] will handle translating the uri for their feature modules.
     */
    fun parseDeepLink(uri: Uri): DeepLink?

    /**
     * Navigate to [route].
     */
    fun navigateTo(route: NavKey)

    /**
     * Pops the top [NavKey] off of [backStack].
     */
    fun goBack()

    /**
     * Release all resources held by this navigator.
     */
    fun release()
}
