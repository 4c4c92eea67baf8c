/*
 * Declares the analytics events a live camera player reports: the view attempt, initialization
 * error, failure, drop, disconnection and agent takeover. Every event takes the camera. Every
 * event except the initialization error carries a livestream id and nullable network info. The
 * attempt, failure, drop and disconnect events also carry the launch action. Duration arguments
 * are plain Long values, so callers must measure them consistently.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.models.NetworkRSSIInfo
import com.normetra.mobile.data.models.local.enums.LivePlayerLaunchAction
import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError
import com.normetra.mobile.network.common.responses.SsCamera

interface LivePlayerAnalyticsRepository : AnalyticsRepository {
    fun sendAttemptLiveViewEvent(
        camera: SsCamera,
        livePlayerLaunchAction: LivePlayerLaunchAction,
        networkInfo: NetworkRSSIInfo?,
        livestreamId: String,
    )

    fun sendCameraInitializationErrorEvent(
        camera: SsCamera,
        initError: DeviceInitializationError,
        screen: String,
    )

    /**
     * Alone among these events, the failure event takes a nullable extra timestamp alongside the
     * elapsed time since the attempt.
     */
    fun sendCameraViewLiveFailedEvent(
        failureReason: String,
        failureType: String,
        camera: SsCamera,
        livePlayerLaunchAction: LivePlayerLaunchAction,
        timeSinceAttemptLiveView: Long,
        networkInfo: NetworkRSSIInfo?,
        extraFailureEventTimeStamp: Long?,
        livestreamId: String,
    )

    fun sendCameraLiveViewDroppedEvent(
        camera: SsCamera,
        failureReason: String?,
        timeSpentOnLiveView: Long,
        networkInfo: NetworkRSSIInfo?,
        livePlayerLaunchAction: LivePlayerLaunchAction,
        livestreamId: String,
    )

    fun sendCameraLiveViewDisconnectedEvent(
        camera: SsCamera,
        timeSpentOnLiveView: Long,
        networkInfo: NetworkRSSIInfo?,
        livePlayerLaunchAction: LivePlayerLaunchAction,
        livestreamId: String,
    )

    fun sendCameraLiveViewAgentTakeOverEvent(
        camera: SsCamera,
        networkInfo: NetworkRSSIInfo?,
        livestreamId: String,
    )
}
