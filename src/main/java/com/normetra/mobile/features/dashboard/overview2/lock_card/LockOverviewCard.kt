/*
 * Holds the overview card for one lock; the id defaults to "lock-" plus the serial, so serial "A1"
 * gives "lock-A1".
 */
package com.normetra.mobile.features.dashboard.overview2.lock_card

import com.normetra.mobile.features.dashboard.overview2.OverviewCard
import com.normetra.mobile.features.dashboard.overview2.OverviewCardOrder

data class LockOverviewCard(
    val serial: String,
    override val id: String = "lock-$serial",
    override val order: OverviewCardOrder = OverviewCardOrder.Lock
) : OverviewCard
