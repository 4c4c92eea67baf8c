/*
 * Models each dashboard banner as a sealed case with an integer priority: fixed banners use
 * constants, and Braze banners take theirs from the content card.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.features.braze.repository.BrazeContentCard

sealed class BannerState(val priority: Int) {

    /**
     * None and Demo sit at the very top of the Int range, far above the small fixed values.
     */
    object None : BannerState(priority = Int.MAX_VALUE)

    data object Demo : BannerState(priority = Int.MAX_VALUE - 1)

    object SocketLinkDisconnected : BannerState(priority = 2)

    object BaseStationServiceNotReachable : BannerState(priority = 1)

    object PracticeModeEnable : BannerState(priority = 3)

    object BetaUpdateRequired : BannerState(priority = 4)

    // Cards without their own priority fall back to the highest one
    data class Braze(val contentCard: BrazeContentCard) : BannerState(priority = contentCard.priority ?: 1)
}
