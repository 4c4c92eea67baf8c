package com.normetra.mobile.features.dashboard.overview2

import kotlinx.coroutines.flow.Flow

/**
 * Settings to persist
 * cards: card order by location
 * reorder dialog flag: whether the reorder dialog has been shown to the user
 */
interface OverviewDataStore {

    fun monitor(): Flow<OverviewSettings>

    suspend fun setReorderDialogShown()

    /**
     * Replaces the whole saved card id list for this location rather than merging it.
     */
    suspend fun reorderCards(locationId: String, cards: List<String>)
}
