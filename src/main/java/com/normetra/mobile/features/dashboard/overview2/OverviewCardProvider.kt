/*
 * Supplies overview cards as a Flow, with each emission a complete list.
 */
package com.normetra.mobile.features.dashboard.overview2

import kotlinx.coroutines.flow.Flow

interface OverviewCardProvider {
    val cards: Flow<List<OverviewCard>>
}
