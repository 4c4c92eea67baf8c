/*
 * Contract for starting an over-the-air update and observing its state flow.
 */
package com.normetra.mobile.features.base_station_ota

import kotlinx.coroutines.flow.Flow

interface OTAInstallRepository {
    suspend fun startUpdate()
    val otaState: Flow<OTAState>
}
