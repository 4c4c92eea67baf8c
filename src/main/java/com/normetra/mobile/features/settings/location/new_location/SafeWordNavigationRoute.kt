/*
 * Argument-free key; serialization lets a back stack holding it be saved and restored.
 */
package com.normetra.mobile.features.settings.location.new_location

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable data object SafeWordNavigationRoute : NavKey
