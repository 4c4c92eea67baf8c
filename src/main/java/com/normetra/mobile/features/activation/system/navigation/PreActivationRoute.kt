package com.normetra.mobile.features.activation.system.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Opens the pre-activation flow; [skipCheckConnection] is handed on to PreActivationActivity.
 */
@Serializable
data class PreActivationRoute(val skipCheckConnection: Boolean) : NavKey
