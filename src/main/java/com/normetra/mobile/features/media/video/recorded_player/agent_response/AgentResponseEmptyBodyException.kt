/*
 * A distinct exception type, internal to this module, carrying no message or cause.
 */
package com.normetra.mobile.features.media.video.recorded_player.agent_response

internal class AgentResponseEmptyBodyException : Exception()
