/*
 * Declares an argument-free, serializable navigation key; being a data object, there is exactly
 * one instance.
 */
package com.normetra.mobile.features.settings.location.new_location

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object PracticeModeManagementRoute : NavKey
