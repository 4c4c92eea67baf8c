/*
 * A public navigation key that carries one automation type to the screen it opens.
 */
package com.normetra.mobile.features.automations.views

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.features.automations.enums.AutomationType
import kotlinx.serialization.Serializable

@Serializable
data class AutomationTypeListEntryPoint(
    val automationType: AutomationType
) : NavKey
