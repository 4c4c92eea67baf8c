package com.normetra.mobile.features.dashboard

import com.normetra.mobile.data.models.extensions.isBaseStationServiceReachable
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.features.braze.repository.BrazeContentCard
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

/**
 * Combines all independent banner flags into a single [BannerState] using
 * priority-based resolution. The lowest [BannerState.priority] value wins.
 *
 * Returns [BannerState.None] when no flag conditions are met.
 */
internal fun combineBannerStates(
    socketLinkConnected: Boolean,
    practiceModeEnabled: Boolean,
    betaUpdateRequired: Boolean,
    brazeCards: List<BrazeContentCard>,
    details: LocationDetails?,
): BannerState {
    // Collects every active condition; the priority pick below decides which one shows, so the
    // order of additions here does not matter.
    val states = buildList {
        when {
            // Shown only for SS3 systems whose reachability is explicitly false; a null details or
            // null reachability adds nothing.
            details?.isSS3() == true && details.isBaseStationServiceReachable() == false -> {
                add(BannerState.BaseStationServiceNotReachable)
            }
        }
        if (!socketLinkConnected) add(BannerState.SocketLinkDisconnected)
        if (practiceModeEnabled) add(BannerState.PracticeModeEnable)
        if (betaUpdateRequired) add(BannerState.BetaUpdateRequired)
        // Each card becomes its own candidate, so an empty list adds none and many cards still
        // yield a single winner.
        brazeCards.forEach { add(BannerState.Braze(it)) }
    }
    // On equal priorities minByOrNull keeps the first added, so order matters only for ties.
    return states.minByOrNull { it.priority } ?: BannerState.None
}
