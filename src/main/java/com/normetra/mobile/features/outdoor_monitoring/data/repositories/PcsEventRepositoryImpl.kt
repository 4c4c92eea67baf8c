/*
 * Fetches an event's agent responses by first reading the current user id from a flow, then
 * passing that id with the event id to the REST service.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.repositories

import com.normetra.mobile.features.outdoor_monitoring.data.models.agentResponse.PcsAgentResponse
import com.normetra.mobile.features.outdoor_monitoring.data.network.SsPcsRestService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class PcsEventRepositoryImpl(
    private val restClient: SsPcsRestService,
    private val userIdFlow: Flow<String>
) : PcsEventRepository {
    override suspend fun getAgentResponse(eventId: Long): List<PcsAgentResponse> {
        // first() suspends until the flow emits, then stops collecting; an empty completed flow
        // makes it throw NoSuchElementException, as the interface declares.
        val userId = userIdFlow.first()
        return restClient.getEventAgentResponse(userId, eventId)
    }
}
