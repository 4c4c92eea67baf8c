/*
 * Serializable Navigation 3 key whose only argument is the automation type, compared by value as a
 * data class.
 */
package com.normetra.mobile.features.automations.views

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.features.automations.enums.AutomationType
import kotlinx.serialization.Serializable

@Serializable
internal data class AutomationsListScreenRoute(
    val automationType: AutomationType,
) : NavKey
