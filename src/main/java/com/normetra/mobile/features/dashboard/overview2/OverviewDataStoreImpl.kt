/*
 * Keeps overview settings in a DataStore reached through the application context: monitor streams
 * the stored value, and each writer updates it through updateData by copying the current settings.
 */
package com.normetra.mobile.features.dashboard.overview2

import android.content.Context
import kotlinx.coroutines.flow.Flow

class OverviewDataStoreImpl(private val appContext: Context) : OverviewDataStore {

    override fun monitor(): Flow<OverviewSettings> {
        return appContext.getDataStore().data
    }

    override suspend fun setReorderDialogShown() {
        appContext.getDataStore()
                .updateData { currentPref ->
                    currentPref.copy(
                            reorderDialogShown = true
                    )
                }
    }

    override suspend fun reorderCards(locationId: String, cards: List<String>) {
        appContext.getDataStore().updateData { currentPref ->
            val updatedCards = currentPref.cards.toMutableMap()
            // Writes into a new copy of the stored map, replacing any earlier list for this
            // location and leaving other locations as they were.
            updatedCards[locationId] = cards

            currentPref.copy(
                    cards = updatedCards
            )
        }
    }
}
