/*
 * A contract for a live stream connection that reports its progress as StreamConnectionEvent
 * values on connectionEventsFlow rather than as results of connect.
 */
package com.normetra.mobile.features.media.video.common

import com.normetra.mobile.features.media.video.live_player.LivePlayerActionsInterface
import kotlinx.coroutines.flow.Flow
import livekit.org.webrtc.RTCStatsCollectorCallback

interface StreamConnectionManager {
    val connectionEventsFlow: Flow<StreamConnectionEvent>

    suspend fun connect(
        url: String,
        token: String,
        cameraUuid: String,
        analyticsLogger: LivePlayerActionsInterface
    )
    fun stop()

    fun setAudioOutputStreamEnabled(enabled: Boolean)
    fun setAudioMuted(muted: Boolean)

    /**
     * The stats themselves are delivered to the WebRTC callback; the Boolean is a separate result.
     */
    fun getStats(callback: RTCStatsCollectorCallback): Boolean
}
