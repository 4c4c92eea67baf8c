/*
 * Defines how callers obtain every agent response recorded for one event, looked up by its numeric
 * id.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.repositories

import com.normetra.mobile.features.outdoor_monitoring.data.models.agentResponse.PcsAgentResponse
import com.normetra.mobile.features.outdoor_monitoring.data.network.ParseException
import java.io.IOException

interface PcsEventRepository {
    /**
     * These exceptions are declared for Java callers only; Kotlin callers are not forced to catch
     * them.
     */
    @Throws(ParseException::class, IOException::class, NoSuchElementException::class)
    suspend fun getAgentResponse(eventId: Long): List<PcsAgentResponse>
}
