/*
 * Serializable navigation key for the help and support screen, with an optional section.
 */
package com.normetra.mobile.features.support

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class HelpAndSupportRoute(
    val section: String? = null,
) : NavKey
