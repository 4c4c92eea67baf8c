/*
 * Singleton card with a fixed id and order slot. As a data object it compares equal across
 * emissions.
 */
package com.normetra.mobile.features.dashboard.overview2.system_health_card

import com.normetra.mobile.features.dashboard.overview2.OverviewCard
import com.normetra.mobile.features.dashboard.overview2.OverviewCardOrder

data object SystemHealthOverviewCard : OverviewCard {
    override val id = "system-health"
    override val order = OverviewCardOrder.SystemHealth
}
