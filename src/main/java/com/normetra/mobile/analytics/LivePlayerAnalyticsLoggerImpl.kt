/*
 * Turns live-player lifecycle callbacks for one camera into analytics events sent through
 * LivePlayerAnalyticsRepository. Each callback first updates LivePlayerActionsTimingHelper, which
 * tracks the playback phases and supplies the durations that the events carry. The livestreamId
 * stored by onPlaybackAttempted is attached to every later event. Stopped, failed, dropped and
 * agent-takeover callbacks log their event and then mark a terminal event on the helper; the log
 * helpers skip their event once a terminal event is marked, unless allowMultipleTerminalEvents is
 * set. Metrics callbacks throttle Stream_Metrics by call count and tally frame rates into buckets,
 * which are reported once when playback ends. Companion functions build the parameter pairs.
 */
package com.normetra.mobile.analytics

import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.config.model.LivePlayerFPSBucketsBounds
import com.normetra.mobile.data.models.NetworkRSSIInfo
import com.normetra.mobile.data.models.extensions.getNetworkRssiParams
import com.normetra.mobile.data.models.extensions.cameraBaseAnalyticsParams
import com.normetra.mobile.data.models.extensions.cameraRssiParams
import com.normetra.mobile.data.models.local.enums.LivePlayerLaunchAction
import com.normetra.mobile.data.repositories.ConnectivityRepository
import com.normetra.mobile.data.repositories.LivePlayerAnalyticsRepository
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.media.video.live_player.LivePlayerActionsInterface
import com.normetra.mobile.features.media.video.live_player.LivePlayerActionsTimingHelper
import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility

/**
 * Open so subclasses can reuse the protected camera, repositories, livestreamId and parameter
 * builders.
 */
open class LivePlayerAnalyticsLoggerImpl(
    protected val livePlayerLaunchAction: LivePlayerLaunchAction,
    protected val camera: SsCamera,

    protected val connectivityRepository: ConnectivityRepository,
    protected val livePlayerAnalyticsRepository: LivePlayerAnalyticsRepository,
    private val actionsTimingHelper: LivePlayerActionsTimingHelper,
    /**
     * When true, terminal events are still logged after a terminal event has already been triggered.
     */
    private val allowMultipleTerminalEvents: Boolean = false,
    private val remoteConfigRepository: RemoteConfigRepository,
) : LivePlayerActionsInterface {

    /**
     * Counts every onMetricsReceived call from zero, so the first sample satisfies the modulo
     * check in onMetricsReceived.
     */
    private var onMetricsCalledCount: Int = 0

    /**
     * Five frame-rate counters; index i is reported as fps_bucket_{i+1}. They only grow for the
     * life of this instance and are sent in Stream_FPS when playback ends.
     */
    private val fpsBuckets: MutableList<Int> = MutableList(5) { 0 }
    /**
     * Read on first use only, so recordFPSBuckets keeps the bounds it first saw even if the remote
     * config later changes.
     */
    private val bounds: LivePlayerFPSBucketsBounds by lazy {
        remoteConfigRepository.livePlayerFPSBucketsBounds
    }

    /**
     * Keeps its initial value until onPlaybackAttempted runs, so any event sent before then
     * carries that value.
     */
    protected var livestreamId: String = ""

    override fun launchCameraDisconnectedFlow() = Unit

    /**
     * Stores the id before the timing helper and the attempt event run, so this event and every
     * later one share it.
     */
    override fun onPlaybackAttempted(livestreamId: String) {
        this.livestreamId = livestreamId
        actionsTimingHelper.onPlaybackAttempted(livestreamId)
        livePlayerAnalyticsRepository.sendAttemptLiveViewEvent(
            camera = camera,
            livePlayerLaunchAction = livePlayerLaunchAction,
            networkInfo = connectivityRepository.getNetworkRssiInfo(),
            livestreamId = livestreamId,
        )
    }

    /**
     * The screen value is fixed to "live_view". This does not touch the timing helper and is not a
     * terminal event.
     */
    override fun onPlayerInitializationError(initError: DeviceInitializationError) {
        livePlayerAnalyticsRepository.sendCameraInitializationErrorEvent(
            camera = camera,
            initError = initError,
            screen = "live_view"
        )
    }

    /**
     * The helper records the start before the duration is read, so Time_In_MS is the time from the
     * play attempt to the start.
     */
    override fun onPlaybackStarted() {
        actionsTimingHelper.onPlaybackStarted()
        val eventParams = getStartStopEventParams(
            camera = camera,
            networkInfo = connectivityRepository.getNetworkRssiInfo(),
            timeInMs = actionsTimingHelper.getStartDurationSincePlayAttempt(),
            livePlayerLaunchActionVal = Analytics.getLivePlayerLaunchActionVal(livePlayerLaunchAction),
            livestreamId = livestreamId,
        )
        livePlayerAnalyticsRepository.send(AnalyticsEvent.Camera_Live_View_Start, *eventParams)
    }

    /**
     * A stop with no prior attempt logs nothing and marks no terminal event. The ended event is
     * logged before terminalEventTriggered, so its guard reacts only to terminal events from
     * earlier callbacks.
     */
    override fun onPlaybackStopped() {
        if (actionsTimingHelper.wasPlaybackAttempted().not()) return

        actionsTimingHelper.onPlaybackStopped()

        logCameraViewEndedEvent()
        actionsTimingHelper.terminalEventTriggered()
    }

    /**
     * Not a terminal event; the reported time is measured from the playback start to this
     * disconnect.
     */
    override fun onPlaybackDisconnected() {
        actionsTimingHelper.onPlaybackDisconnected()

        livePlayerAnalyticsRepository.sendCameraLiveViewDisconnectedEvent(
            camera = camera,
            timeSpentOnLiveView = actionsTimingHelper.getDisconnectedDurationSinceStart(),
            networkInfo = connectivityRepository.getNetworkRssiInfo(),
            livePlayerLaunchAction = livePlayerLaunchAction,
            livestreamId = livestreamId,
        )
    }

    /**
     * The helper records the failure before logging so that the end duration it reports includes
     * this failure. Only after that is the terminal event marked.
     */
    override fun onPlaybackFailed(
        failureReason: String,
        failureType: String,
        extraFailureEventTimeStamp: Long?
    ) {
        actionsTimingHelper.onPlaybackFailed(
            failureReason = failureReason,
            failureType = failureType,
            extraFailureEventTimeStamp = extraFailureEventTimeStamp
        )

        logCameraLiveViewFailure(
            failureReason = failureReason,
            failureType = failureType,
            extraFailureEventTimeStamp = extraFailureEventTimeStamp,
        )
        actionsTimingHelper.terminalEventTriggered()
    }

    /**
     * The success event passes a null timeInMs, so it carries no Time_In_MS. KVS cameras also get
     * a WebRtcAppHubResponse event with the time from the play attempt to the auth response.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun onAuthenticationSuccess() {
        actionsTimingHelper.onAuthenticationSuccess()

        livePlayerAnalyticsRepository.send(
            AnalyticsEvent.Livestream_Auth_Succeeded,
            *getCommonPlayerEventsParams(
                camera = camera,
                networkInfo = connectivityRepository.getNetworkRssiInfo(),
                timeInMs = null,
                livePlayerLaunchActionVal = Analytics.getLivePlayerLaunchActionVal(livePlayerLaunchAction),
                livestreamId = livestreamId,
            ).toTypedArray(),
        )

        if (CameraFeatureUtility.isKvs(camera)) {
            livePlayerAnalyticsRepository.send(
                AnalyticsEvent.WebRtcAppHubResponse,
                "Time_In_MS" to actionsTimingHelper.getAuthResponseDurationSincePlayAttempt(),
                "livestream_id" to livestreamId,
            )
        }
    }

    /**
     * A failed auth sends no failure event of its own; only KVS cameras get the response-time
     * event.
     */
    override fun onAuthenticationFailed() {
        actionsTimingHelper.onAuthenticationFailed()
        if (CameraFeatureUtility.isKvs(camera)) {
            livePlayerAnalyticsRepository.send(
                AnalyticsEvent.WebRtcAppHubResponse,
                "Time_In_MS" to actionsTimingHelper.getAuthResponseDurationSincePlayAttempt(),
                "livestream_id" to livestreamId,
            )
        }
    }

    /**
     * Same order as the other terminal callbacks: update the helper, log while the guard can still
     * pass, then mark terminal.
     */
    override fun onPlaybackDropped(failureReason: String) {
        actionsTimingHelper.onPlaybackDropped(failureReason)
        logCameraLiveViewDropped(failureReason)
        actionsTimingHelper.terminalEventTriggered()
    }

    /**
     * The helper is updated for every camera, but only KVS cameras produce an event.
     */
    override fun onPlaybackReconnected() {
        actionsTimingHelper.onPlaybackReconnected()

        if (CameraFeatureUtility.isKvs(camera).not()) return

        val eventParams = getReconnectedEventParams(
            camera = camera,
            networkInfo = connectivityRepository.getNetworkRssiInfo(),
            timeInMs = actionsTimingHelper.getReconnectedDurationSinceDisconnected(),
            livePlayerLaunchActionVal = Analytics.getLivePlayerLaunchActionVal(livePlayerLaunchAction),
            livestreamId = livestreamId,
        )
        livePlayerAnalyticsRepository.send(
            AnalyticsEvent.Ice_Connection_Reconnected,
            *eventParams,
        )
    }

    /**
     * Unlike the other terminal callbacks, no timing-helper phase is recorded before logging.
     */
    override fun onAgentTakeover() {
        logCameraLiveViewAgentTakeover()
        actionsTimingHelper.terminalEventTriggered()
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

    override fun launchConnectionCheck(uuid: String) {
        TODO("Not yet implemented")
    }

    override fun callSupport() {
        TODO("Not yet implemented")
    }

    override fun updateWiFiConnection(args: CameraInstallArguments) {
        TODO("Not yet implemented")
    }

    /**
     * Stream_Metrics is sent when the call count is a multiple of the interval's whole seconds, or
     * when streamStopping is true. With a 10-second interval, calls 0, 10 and 20 send and calls
     * 1–9 are skipped unless the stream is stopping. Frame rates are bucketed and the count
     * advances on every call either way.
     */
    @Suppress("UnstableApiUsage")
    override fun onMetricsReceived(metrics: Map<String, Any?>, streamStopping: Boolean) {
        if (onMetricsCalledCount % remoteConfigRepository.streamingMetricsInterval.inWholeSeconds == 0L || streamStopping) {
            livePlayerAnalyticsRepository.send(
                AnalyticsEvent.Stream_Metrics,
                *getMetricsEventParams(
                    camera = camera,
                    networkInfo = connectivityRepository.getNetworkRssiInfo(),
                    livePlayerLaunchActionVal = Analytics.getLivePlayerLaunchActionVal(livePlayerLaunchAction),
                    timeInMs = actionsTimingHelper.getDurationSinceStart(),
                    metrics = metrics,
                    livestreamId = livestreamId,
                )
            )
        }

        recordFPSBuckets(metrics)
        onMetricsCalledCount++
    }

    /**
     * The value is turned into a string, parsed as a float and truncated, so 29.97 lands in the
     * bucket for 29. A missing or non-numeric value is skipped. Ranges are inclusive. With bounds
     * 10, 20, 25, 30: 10 goes to index 0, 11 goes to index 1, and 31 goes to index 4. Negative
     * values match no range and are not counted.
     */
    private fun recordFPSBuckets(metrics: Map<String, Any?>) {
        val frameRate = metrics["framesPerSecond"]?.toString()?.toFloatOrNull()
        frameRate?.toInt()?.let { int ->
            when (int) {
                in 0..bounds.bound1 -> fpsBuckets[0] = fpsBuckets[0] + 1
                in bounds.bound1 + 1..bounds.bound2 -> fpsBuckets[1] = fpsBuckets[1] + 1
                in bounds.bound2 + 1..bounds.bound3 -> fpsBuckets[2] = fpsBuckets[2] + 1
                in bounds.bound3 + 1..bounds.bound4 -> fpsBuckets[3] = fpsBuckets[3] + 1
                in bounds.bound4 + 1..Int.MAX_VALUE -> fpsBuckets[4] = fpsBuckets[4] + 1
            }
        }
    }

    /**
     * The terminal guard runs first. A canceled playback logs a canceled-attempt event only when
     * no terminal event is marked. When multiple terminal events are allowed and one is already
     * marked, it returns silently. Otherwise the FPS summary is sent before the ended event.
     */
    private fun logCameraViewEndedEvent() {
        if (actionsTimingHelper.isTerminalEventTriggered() && allowMultipleTerminalEvents.not()) return

        if (actionsTimingHelper.isPlaybackCanceled()) {
            if (actionsTimingHelper.isTerminalEventTriggered().not())
                logAttemptLiveViewCanceledEvent()
            return
        }

        logFPSBucketsEvent()
        logCameraLiveViewEndedEvent()
    }

    /**
     * Reads the bounds from the repository at call time rather than through the cached bounds
     * field, and passes the live bucket list.
     */
    private fun logFPSBucketsEvent() {
        val eventParams = getFPSEventParams(
            camera = camera,
            networkInfo = connectivityRepository.getNetworkRssiInfo(),
            livePlayerLaunchActionVal = Analytics.getLivePlayerLaunchActionVal(livePlayerLaunchAction),
            durationSinceStart = actionsTimingHelper.getDurationSinceStart(),
            fpsBuckets = fpsBuckets,
            bounds = remoteConfigRepository.livePlayerFPSBucketsBounds,
            livestreamId = livestreamId,
        )

        livePlayerAnalyticsRepository.send(AnalyticsEvent.Stream_FPS, *eventParams)
    }

    /**
     * The duration is measured from the play attempt, since a canceled playback has no start to
     * measure from.
     */
    private fun logAttemptLiveViewCanceledEvent() {
        val eventParams = getStartStopEventParams(
            camera = camera,
            networkInfo = connectivityRepository.getNetworkRssiInfo(),
            timeInMs = actionsTimingHelper.getEndDurationSincePlayAttempt(),
            livePlayerLaunchActionVal = Analytics.getLivePlayerLaunchActionVal(livePlayerLaunchAction),
            livestreamId = livestreamId
        )

        livePlayerAnalyticsRepository.send(AnalyticsEvent.Camera_Attempt_Live_View_Canceled, *eventParams)
    }

    /**
     * The duration is measured from the playback start, unlike the canceled event, which uses the
     * play attempt.
     */
    private fun logCameraLiveViewEndedEvent() {
        val eventParams = getStartStopEventParams(
            camera = camera,
            networkInfo = connectivityRepository.getNetworkRssiInfo(),
            timeInMs = actionsTimingHelper.getEndDurationSinceStart(),
            livePlayerLaunchActionVal = Analytics.getLivePlayerLaunchActionVal(livePlayerLaunchAction),
            livestreamId = livestreamId
        )

        livePlayerAnalyticsRepository.send(AnalyticsEvent.Camera_Live_View_Ended, *eventParams)
    }

    /**
     * Reports the time since the play attempt, so failures before a start still get a duration.
     */
    private fun logCameraLiveViewFailure(
        failureReason: String,
        failureType: String,
        extraFailureEventTimeStamp: Long?,
    ) {
        if (actionsTimingHelper.isTerminalEventTriggered() && !allowMultipleTerminalEvents) return
        livePlayerAnalyticsRepository.sendCameraViewLiveFailedEvent(
            failureReason = failureReason,
            failureType = failureType,
            camera = camera,
            livePlayerLaunchAction = livePlayerLaunchAction,
            timeSinceAttemptLiveView = actionsTimingHelper.getEndDurationSincePlayAttempt(),
            networkInfo = connectivityRepository.getNetworkRssiInfo(),
            extraFailureEventTimeStamp = extraFailureEventTimeStamp,
            livestreamId = livestreamId,
        )
    }

    /**
     * Reports time spent since the playback start, as recorded by onPlaybackDropped on the helper.
     */
    private fun logCameraLiveViewDropped(
        failureReason: String
    ) {
        if (actionsTimingHelper.isTerminalEventTriggered() && !allowMultipleTerminalEvents) return
        livePlayerAnalyticsRepository.sendCameraLiveViewDroppedEvent(
            camera = camera,
            failureReason = failureReason,
            timeSpentOnLiveView = actionsTimingHelper.getDroppedDurationSinceStart(),
            networkInfo = connectivityRepository.getNetworkRssiInfo(),
            livePlayerLaunchAction = livePlayerLaunchAction,
            livestreamId = livestreamId
        )
    }

    /**
     * Uses the same terminal guard as the other end events but sends only camera, network and
     * livestream id.
     */
    private fun logCameraLiveViewAgentTakeover() {
        if (actionsTimingHelper.isTerminalEventTriggered() && !allowMultipleTerminalEvents) return
        livePlayerAnalyticsRepository.sendCameraLiveViewAgentTakeOverEvent(
            camera = camera,
            networkInfo = connectivityRepository.getNetworkRssiInfo(),
            livestreamId = livestreamId,
        )
    }

    companion object {

        /**
         * Builds the list by appending pairs in a fixed order: camera base params; resolution,
         * only when settings and pictureQuality are non-null; network RSSI when networkInfo is
         * non-null; camera RSSI; Time_In_MS and action when given; and livestream_id last. Each
         * plus creates a new list, and duplicate keys are kept as separate pairs.
         */
        @JvmStatic
        protected fun getCommonPlayerEventsParams(
            camera: SsCamera,
            networkInfo: NetworkRSSIInfo?,
            timeInMs: Long? = null,
            livePlayerLaunchActionVal: String? = null,
            livestreamId: String,
        ): List<Pair<String, Any?>> {
            var params = camera.cameraBaseAnalyticsParams
            camera.cameraSettings?.let { cameraSettings ->
                cameraSettings.pictureQuality?.let {
                    params = params + ("resolution" to it.toString())
                }
            }
            networkInfo?.let {
                params = params + it.getNetworkRssiParams()
            }

            params = params + camera.cameraRssiParams

            timeInMs?.let {
                params = params + ("Time_In_MS" to it)
            }
            livePlayerLaunchActionVal?.let {
                params = params + ("action" to it)
            }

            params = params + ("livestream_id" to livestreamId)

            return params
        }

        /**
         * Converts to an array so callers can spread it into the vararg send.
         */
        fun getStartStopEventParams(
            camera: SsCamera,
            networkInfo: NetworkRSSIInfo?,
            timeInMs: Long,
            livePlayerLaunchActionVal: String,
            livestreamId: String,
        ): Array<Pair<String, Any?>> {
            return getCommonPlayerEventsParams(
                camera = camera,
                networkInfo = networkInfo,
                timeInMs = timeInMs,
                livePlayerLaunchActionVal = livePlayerLaunchActionVal,
                livestreamId = livestreamId,
            ).toTypedArray()
        }

        /**
         * The same duration appears twice, as Time_In_MS and as Time_To_Reconnect_In_Ms.
         */
        fun getReconnectedEventParams(
            camera: SsCamera,
            networkInfo: NetworkRSSIInfo?,
            timeInMs: Long,
            livePlayerLaunchActionVal: String,
            livestreamId: String,
        ): Array<Pair<String, Any?>> {
            return (
                getCommonPlayerEventsParams(
                    camera = camera,
                    networkInfo = networkInfo,
                    timeInMs = timeInMs,
                    livePlayerLaunchActionVal = livePlayerLaunchActionVal,
                    livestreamId = livestreamId,
                ) + ("Time_To_Reconnect_In_Ms" to timeInMs)
                ).toTypedArray()
        }

        /**
         * Going through a map means that when common params repeat a key, the last pair wins. The
         * function then adds fps_bucket_1 to fps_bucket_5 and fps_bounds as a comma-joined string;
         * bounds 10, 20, 25, 30 give "10,20,25,30".
         */
        private fun getFPSEventParams(
            camera: SsCamera,
            networkInfo: NetworkRSSIInfo?,
            livePlayerLaunchActionVal: String,
            durationSinceStart: Long,
            fpsBuckets: List<Int>,
            bounds: LivePlayerFPSBucketsBounds,
            livestreamId: String,
        ): Array<Pair<String, Any?>> {
            val paramMap = mutableMapOf<String, Any?>()
            val commonParams = getCommonPlayerEventsParams(
                camera = camera,
                networkInfo = networkInfo,
                timeInMs = durationSinceStart,
                livePlayerLaunchActionVal = livePlayerLaunchActionVal,
                livestreamId = livestreamId,
            )
            paramMap.putAll(commonParams.toMap())
            fpsBuckets.forEachIndexed { index, bucketValue ->
                paramMap["fps_bucket_${index + 1}"] = bucketValue
            }
            paramMap["fps_bounds"] = "${bounds.bound1},${bounds.bound2},${bounds.bound3},${bounds.bound4}"

            return paramMap.toList().toTypedArray()
        }

        /**
         * Raw metrics pairs are appended after the common params with no deduplication, so a
         * metric key that matches a common key yields two pairs in the array.
         */
        private fun getMetricsEventParams(
            camera: SsCamera,
            networkInfo: NetworkRSSIInfo?,
            livePlayerLaunchActionVal: String,
            timeInMs: Long,
            metrics: Map<String, Any?>,
            livestreamId: String,
        ): Array<Pair<String, Any?>> {
            return (
                getCommonPlayerEventsParams(
                    camera = camera,
                    networkInfo = networkInfo,
                    timeInMs = timeInMs,
                    livePlayerLaunchActionVal = livePlayerLaunchActionVal,
                    livestreamId = livestreamId,
                ) + metrics.toList()
                ).toTypedArray()
        }
    }
}
