/*
 * Serializable navigation key for the people-at-location destination, kept as one single object.
 */
package com.normetra.mobile.features.settings.location.new_location

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
internal data object PeopleAtLocationNavigationRoute : NavKey
