package com.normetra.mobile.features.activation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Typed nav route for the choose-plan activation stage.
 *
 * `source` tells which entry path opened the screen; [input] optionally carries the
 * sid/serial the screen works with.
 */
@Serializable
data class ChoosePlanActivationRoute(
    val source: String,
    val input: ChoosePlanInput? = null,
) : NavKey
