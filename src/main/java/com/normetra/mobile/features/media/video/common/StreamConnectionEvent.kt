/*
 * A sealed set of connection and participant events that a stream connection reports, so a `when`
 * over it can cover every case without an else branch.
 */
package com.normetra.mobile.features.media.video.common

sealed class StreamConnectionEvent {
    data object Started: StreamConnectionEvent()
    /**
     * Generic over the track type, so the event can carry whatever track object the connection
     * produced.
     */
    data class Connected<Track>(val track: Track) : StreamConnectionEvent()
    data object Disconnected: StreamConnectionEvent()
    data object ConnectionFailed : StreamConnectionEvent()
    data object Stopped : StreamConnectionEvent()
    data class AgentJoined(val participant: Participant, val joinedFirst: Boolean) : StreamConnectionEvent()
    data class AgentLeft(val participant: Participant) : StreamConnectionEvent()
    data class AgentMuted(val participant: Participant) : StreamConnectionEvent()
    data class AgentUnmuted(val participant: Participant) : StreamConnectionEvent()
    /**
     * Unlike the other participant events, this one carries only a ParticipantType and not a
     * Participant.
     */
    data class Dropped(val participantType: ParticipantType) : StreamConnectionEvent()
    data object Reconnected : StreamConnectionEvent()
}
