/*
 * Sealed set of arming modes, where only AwayCountdown carries data, a seconds count.
 */
package com.normetra.mobile.features.dashboard

internal sealed class ArmingState {
    data object Home : ArmingState()
    data object Away : ArmingState()

    data class AwayCountdown(
        val seconds: Int
    ) : ArmingState()

    data object Off : ArmingState()
}
