/*
 * Contract for storing the last resolved alarm ID per location and observing it as a flow.
 */
package com.normetra.mobile.datastore.alarm

import kotlinx.coroutines.flow.Flow

interface ResolvedAlarmDataSource {
    suspend fun getLatestResolvedAlarmId(locationId: String): Flow<String?>

    suspend fun setResolvedAlarmId(locationId: String, alarmId: String)
}
