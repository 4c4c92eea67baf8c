/*
 * Defines the singleton dashboard card for the latest event, with a fixed id and the RecentEvent
 * placement order.
 */
package com.normetra.mobile.features.dashboard.overview2.recent_event_card

import com.normetra.mobile.features.dashboard.overview2.OverviewCard
import com.normetra.mobile.features.dashboard.overview2.OverviewCardOrder

data object RecentEventOverviewCard : OverviewCard {
    override val id: String
        get() = "recent-event"

    override val order: OverviewCardOrder
        get() = OverviewCardOrder.RecentEvent
}
