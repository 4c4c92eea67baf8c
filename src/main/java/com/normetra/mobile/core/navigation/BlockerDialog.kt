/*
 * Argument-free, serializable navigation key; as a data object it is one shared instance.
 */
package com.normetra.mobile.core.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object BlockerDialog : NavKey
