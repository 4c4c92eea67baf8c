/*
 * An internal navigation key with no arguments, backed by one shared instance.
 */
package com.normetra.mobile.features.automations.views

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
internal data object AutomationScreenRoute : NavKey
