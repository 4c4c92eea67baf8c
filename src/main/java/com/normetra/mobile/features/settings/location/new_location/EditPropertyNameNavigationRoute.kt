/*
 * Serializable navigation key with no arguments, held as one data object instance.
 */
package com.normetra.mobile.features.settings.location.new_location

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
internal data object EditPropertyNameNavigationRoute : NavKey
