/*
 * A public navigation key with no arguments for the automation feature's root.
 */
package com.normetra.mobile.features.automations.views

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object AutomationRootEntryPoint : NavKey
