/*
 * Serializable singleton NavKey, so navigation3 back stacks can hold and save this destination.
 */
package com.normetra.mobile.features.settings.location.new_location

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
internal data object AdditionalInformationNavigationRoute : NavKey
