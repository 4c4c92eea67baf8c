/*
 * Serializable navigation key naming the start destination the activity opens.
 */
package com.normetra.mobile.core

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class TheActivityRoute(
    val destination: TheActivityStartDestination,
) : NavKey
