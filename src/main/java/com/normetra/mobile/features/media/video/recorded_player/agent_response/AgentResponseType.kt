package com.normetra.mobile.features.media.video.recorded_player.agent_response

/**
 * The type of agent response being shown.
 */
sealed class AgentResponseType {
    /**
     * Agent response for common event review requests.
     */
    data object CommonEvent : AgentResponseType()

    /**
     * Used for person on property review.
     */
    data object PersonOnProperty : AgentResponseType()

    /**
     * Used for sample agent responses.
     */
    data object SampleResponse : AgentResponseType()
}
