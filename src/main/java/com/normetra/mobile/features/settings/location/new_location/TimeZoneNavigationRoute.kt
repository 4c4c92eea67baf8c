/*
 * Another argument-free key; as a data object, every reference equals every other.
 */
package com.normetra.mobile.features.settings.location.new_location

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable data object TimeZoneNavigationRoute : NavKey
