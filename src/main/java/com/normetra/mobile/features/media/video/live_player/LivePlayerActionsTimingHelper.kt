/*
 * Records epoch-millisecond timestamps from the injected Clock as live playback callbacks arrive,
 * and reports the gaps between them as durations. onPlaybackAttempted opens each session: it
 * stamps the attempt and clears every other timestamp and the terminal flag, so an earlier
 * session's values cannot leak into the new one. Each later callback overwrites one field, so
 * repeated events keep only the latest time. The getters read these shared fields and treat 0 as
 * "not recorded", so they can be called at any point without failing.
 */
package com.normetra.mobile.features.media.video.live_player

import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError
import java.time.Clock

/**
 * Every timestamp comes from this clock, so passing a fixed Clock makes the recorded times and all
 * derived durations predictable.
 */
class LivePlayerActionsTimingHelper(private val clock: Clock = Clock.systemUTC()) : LivePlayerActionsInterface {

    /**
     * Each field holds the epoch millis of the most recent callback of its kind, with 0L meaning
     * nothing recorded since the last attempt.
     */
    private var attemptTimestamp: Long = 0L
    private var startTimestamp: Long = 0L
    private var endTimeStamp: Long = 0L
    private var authResponseTimeStamp: Long = 0L
    private var playbackDisconnectedTimeStamp: Long = 0L
    private var playbackDroppedTimeStamp: Long = 0L
    private var playbackDroppedReconnected: Long = 0L
    /**
     * Set only by terminalEventTriggered() and cleared by the next onPlaybackAttempted, so it is
     * per session.
     */
    private var terminalEventTriggered = false

    override fun launchCameraDisconnectedFlow() {
        // No-op in timing helper
    }

    override fun onPlaybackAttempted(livestreamId: String) {
        attemptTimestamp = clock.instant().toEpochMilli()
        // Clearing these here is what lets the getters use 0 to mean "this event has not happened
        // in the current session".
        startTimestamp = 0L
        endTimeStamp = 0L
        authResponseTimeStamp = 0L
        playbackDisconnectedTimeStamp = 0L
        playbackDroppedTimeStamp = 0L
        playbackDroppedReconnected = 0L
        terminalEventTriggered = false
    }

    override fun onPlayerInitializationError(initError: DeviceInitializationError) {
        TODO("Not yet implemented")
    }

    override fun onPlaybackStarted() {
        startTimestamp = clock.instant().toEpochMilli()
    }

    override fun onPlaybackStopped() {
        endTimeStamp = clock.instant().toEpochMilli()
    }

    override fun onPlaybackDisconnected() {
        playbackDisconnectedTimeStamp = clock.instant().toEpochMilli()
    }

    override fun onPlaybackFailed(
        failureReason: String,
        failureType: String,
        extraFailureEventTimeStamp: Long?
    ) {
        // Stopped and failed both write endTimeStamp, so whichever arrives last decides the end;
        // the failure arguments are not stored.
        endTimeStamp = clock.instant().toEpochMilli()
    }

    override fun onAuthenticationSuccess() {
        authResponseTimeStamp = clock.instant().toEpochMilli()
    }

    override fun onAuthenticationFailed() {
        // Success and failure stamp the same field, so the auth duration does not say which
        // outcome occurred.
        authResponseTimeStamp = clock.instant().toEpochMilli()
    }

    override fun onPlaybackDropped(failureReason: String) {
        playbackDroppedTimeStamp = clock.instant().toEpochMilli()
    }

    override fun onPlaybackReconnected() {
        playbackDroppedReconnected = clock.instant().toEpochMilli()
    }

    override fun onAgentTakeover() {
        TODO("Not yet implemented")
    }

    override fun onAgentViewing(agentJoinedFirst: Boolean, wasUserSpeaking: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onAgentUnmuted() {
        TODO("Not yet implemented")
    }

    override fun onAgentMuted() {
        TODO("Not yet implemented")
    }

    override fun onAgentLeft() {
        TODO("Not yet implemented")
    }

    override fun onMetricsReceived(metrics: Map<String, Any?>, streamStopping: Boolean) {
        TODO("Not yet implemented")
    }

    override fun launchConnectionCheck(uuid: String) {
        TODO("Not yet implemented")
    }

    override fun callSupport() {
        TODO("Not yet implemented")
    }

    override fun updateWiFiConnection(args: CameraInstallArguments) {
        TODO("Not yet implemented")
    }

    /*
     * Durations between recorded playback events; 0 when either timestamp is unset
     */

    fun isTerminalEventTriggered(): Boolean = terminalEventTriggered

    fun terminalEventTriggered() {
        terminalEventTriggered = true
    }

    fun wasPlaybackAttempted(): Boolean {
        return attemptTimestamp != 0L
    }

    fun isPlaybackCanceled(): Boolean {
        // Also true when no attempt was made at all, since startTimestamp is then 0 as well;
        // combine with wasPlaybackAttempted to tell the cases apart.
        return startTimestamp == 0L
    }

    fun getEndDurationSincePlayAttempt(): Long {
        // For example, an attempt at 1000 and an end at 4500 give 3500; if either is 0 the result
        // is 0, not a negative value.
        return if (endTimeStamp != 0L && attemptTimestamp != 0L)
            endTimeStamp - attemptTimestamp
        else
            0
    }

    fun getAuthResponseDurationSincePlayAttempt(): Long {
        return if (authResponseTimeStamp != 0L && attemptTimestamp != 0L)
            authResponseTimeStamp - attemptTimestamp
        else
            0
    }

    fun getEndDurationSinceStart(): Long {
        return if (endTimeStamp != 0L && startTimestamp != 0L)
            endTimeStamp - startTimestamp
        else
            0
    }

    fun getStartDurationSincePlayAttempt(): Long {
        return if (startTimestamp != 0L && attemptTimestamp != 0L)
            startTimestamp - attemptTimestamp
        else
            0
    }

    fun getDroppedDurationSinceStart(): Long {
        return if (playbackDroppedTimeStamp != 0L && startTimestamp != 0L)
            playbackDroppedTimeStamp - startTimestamp
        else
            0
    }

    fun getDisconnectedDurationSinceStart(): Long {
        return if (playbackDisconnectedTimeStamp != 0L && startTimestamp != 0L)
            playbackDisconnectedTimeStamp - startTimestamp
        else
            0
    }

    fun getReconnectedDurationSinceDisconnected(): Long {
        // Measures from the last disconnect stamp, not from the dropped stamp, so a drop followed
        // by a reconnect with no disconnect gives 0.
        return if (playbackDroppedReconnected != 0L && playbackDisconnectedTimeStamp != 0L)
            playbackDroppedReconnected - playbackDisconnectedTimeStamp
        else
            0
    }

    fun getDurationSinceStart(): Long {
        // Unlike the other getters this reads the clock now, so it keeps growing while playing: a
        // start at 2000 and a current time of 7000 give 5000.
        if (startTimestamp == 0L) return 0L
        return clock.instant().toEpochMilli() - startTimestamp
    }
}
