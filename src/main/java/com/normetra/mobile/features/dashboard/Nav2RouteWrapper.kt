/*
 * Wraps another NavKey so that Nav2NavigationModule can host it in AppNavHost.
 */
package com.normetra.mobile.features.dashboard

import androidx.navigation3.runtime.NavKey

import kotlinx.serialization.Serializable

@Serializable
internal data class Nav2RouteWrapper(val wrapped: NavKey) : NavKey
