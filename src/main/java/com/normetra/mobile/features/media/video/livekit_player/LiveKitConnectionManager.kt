/*
 * Drives one LiveKit room for a live stream: connect starts a coroutine that feeds the room's
 * events into an EventCollector, which is handed this manager, and then joins the room. Connection
 * errors become a ConnectionFailed event on the shared flow that callers read through
 * connectionEventsFlow. Mute, microphone and stats calls act on the room's participants as they
 * are at call time, and stop disconnects the room. The flags and logging helpers are internal, so
 * the collector, which holds this manager, can reach them.
 */
package com.normetra.mobile.features.media.video.livekit_player

import com.normetra.mobile.features.media.video.common.Participant
import com.normetra.mobile.features.media.video.common.ParticipantType
import com.normetra.mobile.features.media.video.common.StreamConnectionEvent
import com.normetra.mobile.features.media.video.common.StreamConnectionManager
import com.normetra.mobile.features.media.video.live_player.LiveKitActionsInterface
import com.normetra.mobile.features.media.video.live_player.LivePlayerActionsInterface
import com.normetra.mobile.features.media.video.livekit_player.data.models.extensions.participantMetadata
import com.normetra.mobile.features.media.video.livekit_player.data.models.extensions.toParticipant

import io.livekit.android.room.Room
import io.livekit.android.room.track.AudioTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import livekit.org.webrtc.RTCStatsCollectorCallback

import timber.log.Timber

internal class LiveKitConnectionManager(
    internal val room: Room,
    private val scope: CoroutineScope,
) : StreamConnectionManager {
    /**
     * There is no replay and no buffer, so emit suspends until every current collector takes the
     * event, and events emitted while nobody collects are dropped.
     */
    internal val _eventsFlow = MutableSharedFlow<StreamConnectionEvent>()

    private var eventsJob: Job? = null
    private var audioOutputJob: Job? = null
    /**
     * stop resets this to false, and logTrackSubscription uses such a flag to choose between
     * subscribed and resubscribed logging.
     */
    internal var didStart = false
    /**
     * Records the last setAudioMuted value, while that method itself changes only the tracks that
     * exist when it is called.
     */
    internal var isMuted = false

    override suspend fun connect(
        url: String,
        token: String,
        cameraUuid: String,
        analyticsLogger: LivePlayerActionsInterface,
    ) {
        // The cast throws ClassCastException for any other logger type, before event collection or
        // connecting starts.
        val lkai = analyticsLogger as LiveKitActionsInterface

        // Restart room event collection for this connection attempt
        eventsJob?.cancel()
        // Collection starts before room.connect so that events raised while connecting reach the
        // collector. The earlier job is cancelled first so an earlier attempt's collector does not
        // keep logging alongside this one.
        eventsJob = scope.launch {
            room.events.events.collect(
                EventCollector(
                    liveKitConnectionManager = this@LiveKitConnectionManager,
                    analyticsLogger = lkai,
                    uuid = cameraUuid,
                )
            )
        }

        try {
            room.connect(url, token)
        } catch (e: CancellationException) {
            throw e
        } catch (e: IllegalStateException) {
            Timber.e("LiveKit connection is attempted while the room is not disconnected.\n ${e.message}")
            // Both failure branches log and emit ConnectionFailed, and emit suspends here until
            // collectors of connectionEventsFlow receive it.
            _eventsFlow.emit(StreamConnectionEvent.ConnectionFailed)
        } catch (e: Exception) {
            Timber.e("LiveKit connection failed.\n ${e.message}")
            _eventsFlow.emit(StreamConnectionEvent.ConnectionFailed)
        }
    }

    internal fun logTrackSubscription(analyticsLogger: LiveKitActionsInterface, track: Track, didStart: Boolean) {
        when (track) {
            is VideoTrack -> {
                // true logs a resubscription and false a first subscription; tracks that are
                // neither video nor audio are not logged.
                if (didStart) {
                    analyticsLogger.onVideoTrackResubscribed()
                } else {
                    analyticsLogger.onVideoTrackSubscribed()
                }
            }

            is AudioTrack -> {
                if (didStart) {
                    analyticsLogger.onAudioTrackResubscribed()
                } else {
                    analyticsLogger.onAudioTrackSubscribed()
                }
            }

            else -> Unit
        }
    }

    internal fun logTrackUnsubscribed(analyticsLogger: LiveKitActionsInterface, track: Track) {
        when (track) {
            is VideoTrack -> analyticsLogger.onVideoTrackUnsubscribed()
            is AudioTrack -> analyticsLogger.onAudioTrackUnsubscribed()
            else -> Unit
        }
    }

    internal fun getParticipantFromRoom(type: ParticipantType): Participant? {
        room
            .remoteParticipants
            .forEach {
                // Returns the first remote participant, in the map's iteration order, that
                // converts to the requested type, or null if none does or there are no remote
                // participants.
                val participant = it.value.toParticipant(type)
                if (participant != null) {
                    return participant
                }
            }

        return null
    }

    override val connectionEventsFlow: Flow<StreamConnectionEvent> get() = _eventsFlow.asSharedFlow()

    override fun setAudioMuted(muted: Boolean) {
        isMuted = muted

        room
            .remoteParticipants
            .forEach {
                val tracks = it.value.audioTrackPublications

                // Enables or disables the WebRTC track of each remote audio publication, skipping
                // publications that have no track yet.
                tracks.forEach { track ->
                    track.second?.rtcTrack?.setEnabled(!muted)
                }
            }
    }

    override fun setAudioOutputStreamEnabled(enabled: Boolean) {
        // Each call cancels the earlier job and waits for it before applying its own request, so
        // stop cancels only the latest.
        val previousJob = audioOutputJob
        audioOutputJob = scope.launch {
            previousJob?.cancelAndJoin()
            // This acts on the local participant's microphone, not on remote audio.
            room
                .localParticipant
                .setMicrophoneEnabled(enabled)
        }
    }

    override fun stop() {
        didStart = false
        room.disconnect()
        audioOutputJob?.cancel()
    }

    override fun getStats(callback: RTCStatsCollectorCallback): Boolean {
        room
            .remoteParticipants
            .forEach {
                val metadata = it.value.participantMetadata()
                // Only DEVICE participants are sampled, through their first video publication with
                // an attached track. return@forEach only moves on to the next participant, so
                // several DEVICE participants each trigger the callback.
                if (metadata?.type == ParticipantType.DEVICE) {
                    val tracks = it.value.videoTrackPublications

                    val track = tracks.firstOrNull { track ->
                        track.first.track != null
                    }

                    track?.first?.track?.getRTCStats(callback)

                    return@forEach
                }
            }

        // true is returned whether or not any stats request was made.
        return true
    }
}
