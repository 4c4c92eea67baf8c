/*
 * Navigation key for the arming animation screen, holding the alarm state, an optional countdown
 * and an x/y reveal origin.
 */
package com.normetra.mobile.features.arming_animation.views

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import kotlin.time.Duration
import kotlinx.serialization.Serializable

@Serializable
data class ArmingAnimationRoute(
    val systemState: AlarmState,
    val countDown: Duration?,
    val revealFromX: Float,
    val revealFromY: Float,
) : NavKey
