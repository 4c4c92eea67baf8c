/*
 * For each sensor list, reads the current uid and sid once. It keeps only LOCK sensors, maps them
 * to door lock responses tagged with both ids, and emits that list downstream.
 */
package com.normetra.mobile.data.repositories.lock

import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

/** Maps lock sensors to door lock responses; skips the emission when uid or sid is unknown. */
internal class LockSensorsCollector(
    private val downstream: FlowCollector<List<SsDoorLockResponse>>,
    private val repository: LockRepositoryImpl
) : FlowCollector<List<PbSensorV3>> {
    override suspend fun emit(value: List<PbSensorV3>) {
        val uid = repository.userAccountRepository.uidFlow.firstOrNull()?.toLong()
        // The sid is read only when a uid is known.
        val sid = uid?.let { repository.sidRepository.sidFlow.firstOrNull() }
        val response = if (uid == null || sid == null) {
            // A missing uid or sid skips this emission entirely, but a list with no LOCK sensors
            // still emits an empty list.
            null
        } else {
            value.filter { it.type == PbSensorType.LOCK }
                .map { it.toDoorLockResponse(uid = uid, sid = sid) }
        }
        response?.let {
            downstream.emit(response)
        }
    }
}
