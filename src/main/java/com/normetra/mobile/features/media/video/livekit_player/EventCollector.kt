/*
 * Collects one room's LiveKit events and writes into the connection manager's shared state. It
 * emits StreamConnectionEvents on manager._eventsFlow, reads isMuted and sets didStart.
 * toParticipant with AGENT or DEVICE decides who a participant is; null means the participant is
 * not of that type. The camera's uuid appears only in log messages. Any event type not matched
 * below is ignored.
 */
package com.normetra.mobile.features.media.video.livekit_player

import com.normetra.mobile.features.media.video.common.ParticipantType
import com.normetra.mobile.features.media.video.common.StreamConnectionEvent
import com.normetra.mobile.features.media.video.live_player.LiveKitActionsInterface
import com.normetra.mobile.features.media.video.livekit_player.data.models.extensions.isUnmuted
import com.normetra.mobile.features.media.video.livekit_player.data.models.extensions.toParticipant
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.AudioTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Turns the LiveKit room's events into the connection manager's StreamConnectionEvents and logs
 * track subscriptions: the camera's video track connects and starts the stream, agents joining,
 * leaving and muting show as agent events, and a lost room shows as a drop.
 */
internal class EventCollector(
    private val liveKitConnectionManager: LiveKitConnectionManager,
    private val analyticsLogger: LiveKitActionsInterface,
    private val uuid: String,
) : FlowCollector<RoomEvent> {
    /**
     * Events are handled one at a time, in the order the room's flow delivers them; each emit
     * suspends until _eventsFlow accepts it.
     */
    override suspend fun emit(value: RoomEvent) {
        val manager = liveKitConnectionManager
        when (value) {
            is RoomEvent.Connected -> {
                // An agent already in the room when the user connects joined first.
                manager.getParticipantFromRoom(ParticipantType.AGENT)?.let {
                    manager._eventsFlow.emit(StreamConnectionEvent.AgentJoined(it, joinedFirst = true))
                }
            }

            is RoomEvent.TrackSubscribed -> {
                // didStart is read before this event can set it, so the first video subscription
                // is logged as not yet started.
                manager.logTrackSubscription(analyticsLogger, value.track, manager.didStart)
                when (val track = value.track) {
                    is VideoTrack -> if (value.participant.toParticipant(ParticipantType.DEVICE) != null) {
                        // Only video from the camera counts, and each such subscription emits
                        // Connected again, for example after a resubscription.
                        manager._eventsFlow.emit(StreamConnectionEvent.Connected(track))
                        // didStart stays true once set, so Started is emitted only on the first
                        // camera video this manager sees.
                        if (!manager.didStart) {
                            manager.didStart = true
                            manager._eventsFlow.emit(StreamConnectionEvent.Started)
                        }
                    }
                    // A new audio track follows the mute the user chose.
                    is AudioTrack -> track.rtcTrack.setEnabled(!manager.isMuted)
                    else -> Unit
                }
            }

            is RoomEvent.TrackUnsubscribed -> manager.logTrackUnsubscribed(analyticsLogger, value.track)

            is RoomEvent.ParticipantConnected -> {
                // Participants that do not map to an agent, the camera included, are ignored here.
                value.participant.toParticipant(ParticipantType.AGENT)?.let {
                    manager._eventsFlow.emit(StreamConnectionEvent.AgentJoined(it, joinedFirst = false))
                    // An agent that joins unmuted also gets AgentUnmuted right after AgentJoined,
                    // so observers learn its microphone state at once.
                    if (value.participant.isUnmuted()) {
                        manager._eventsFlow.emit(StreamConnectionEvent.AgentUnmuted(it))
                    }
                }
            }

            is RoomEvent.ParticipantDisconnected -> {
                // The agent check comes first; a participant that maps to neither type changes
                // nothing.
                val agent = value.participant.toParticipant(ParticipantType.AGENT)
                if (agent != null) {
                    manager._eventsFlow.emit(StreamConnectionEvent.AgentLeft(agent))
                } else if (value.participant.toParticipant(ParticipantType.DEVICE) != null) {
                    Timber.w("Camera %s left the LiveKit room", uuid)
                    // The camera leaving is reported as a drop on the device side, unlike a room
                    // loss, which is reported on the user side.
                    manager._eventsFlow.emit(StreamConnectionEvent.Dropped(ParticipantType.DEVICE))
                }
            }

            is RoomEvent.TrackMuted -> agentAudio(value.participant, value.publication.kind)?.let {
                // Only audio mutes of a remote agent are reported; video mutes and other
                // participants give null and are skipped.
                manager._eventsFlow.emit(StreamConnectionEvent.AgentMuted(it))
            }

            is RoomEvent.TrackUnmuted -> agentAudio(value.participant, value.publication.kind)?.let {
                manager._eventsFlow.emit(StreamConnectionEvent.AgentUnmuted(it))
            }

            is RoomEvent.Reconnecting -> manager._eventsFlow.emit(StreamConnectionEvent.Disconnected)

            is RoomEvent.Reconnected -> manager._eventsFlow.emit(StreamConnectionEvent.Reconnected)

            is RoomEvent.FailedToConnect -> {
                // The error message is logged; observers get only ConnectionFailed, without the
                // cause.
                Timber.e("LiveKit room for camera %s failed to connect: %s", uuid, value.error.message)
                manager._eventsFlow.emit(StreamConnectionEvent.ConnectionFailed)
            }

            is RoomEvent.Disconnected -> {
                // An error means the user's side lost the room; without one the room was closed.
                if (value.error != null) {
                    manager._eventsFlow.emit(StreamConnectionEvent.Dropped(ParticipantType.USER))
                } else {
                    manager._eventsFlow.emit(StreamConnectionEvent.Stopped)
                }
            }

            else -> Unit
        }
    }

    /**
     * Gives the agent only when the participant is remote, the track kind is audio and it maps to
     * an agent; otherwise null.
     */
    private fun agentAudio(
        participant: io.livekit.android.room.participant.Participant,
        kind: Track.Kind,
    ) = (participant as? RemoteParticipant)
        ?.takeIf { kind == Track.Kind.AUDIO }
        ?.toParticipant(ParticipantType.AGENT)
}
