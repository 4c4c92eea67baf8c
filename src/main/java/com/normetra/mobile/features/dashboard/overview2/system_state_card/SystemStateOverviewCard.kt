/*
 * Identifies the system state card on the overview. By default it uses the "system-state" id and
 * the SystemState entry of OverviewCardOrder for ordering.
 */
package com.normetra.mobile.features.dashboard.overview2.system_state_card

import com.normetra.mobile.features.dashboard.overview2.OverviewCard
import com.normetra.mobile.features.dashboard.overview2.OverviewCardOrder

class SystemStateOverviewCard(
    override val id: String = "system-state",
    override val order: OverviewCardOrder = OverviewCardOrder.SystemState
) : OverviewCard
