/*
 * Models every state an agent response can be in as a closed hierarchy, so a `when` over it can be
 * exhaustive; all variants except the two singletons carry the Event they refer to.
 */
package com.normetra.mobile.features.media.video.recorded_player.agent_response

import com.normetra.mobile.services.socketlink.Event
import okhttp3.HttpUrl

sealed class AgentResponseState {
    data class Success(
        val body: String,
        val images: List<HttpUrl> = emptyList(),
        val numberOfEmails: Int,
        val event: Event
    ) : AgentResponseState()

    data object LoadingResponse : AgentResponseState()

    /**
     * Agent responding is kept as a state separate from LoadingResponse.
     */
    data object AgentResponding : AgentResponseState()

    /**
     * The error defaults to a bare Exception, and numberOfRetries stays null when no retry count
     * is supplied.
     */
    data class Error(
        val error: Throwable = Exception(),
        val event: Event,
        val numberOfRetries: Int? = null
    ) : AgentResponseState()

    data class NoAgentResponse(val event: Event, val numberOfEmails: Int) : AgentResponseState()
    data class SampleAgentResponse(val event: Event, val numberOfEmails: Int) : AgentResponseState()
}
