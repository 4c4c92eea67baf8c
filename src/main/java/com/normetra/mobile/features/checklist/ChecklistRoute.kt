/*
 * Navigation key for a checklist screen, serializable so it can be stored and restored with its
 * checklist type.
 */
package com.normetra.mobile.features.checklist

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class ChecklistRoute(val type: ChecklistType) : NavKey
