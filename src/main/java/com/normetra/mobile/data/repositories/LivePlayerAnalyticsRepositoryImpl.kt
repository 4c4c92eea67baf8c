/*
 * Implements the live player analytics contract by forwarding each call to the static Analytics
 * logger. This class keeps no state of its own. Whenever a LivePlayerLaunchAction is passed in, it
 * is converted through Analytics.getLivePlayerLaunchActionVal before logging, so the logger
 * receives that converted value rather than the enum. The disconnect event is the only call that
 * is filtered: it is logged just for cameras that CameraFeatureUtility.isKvs accepts. Everything
 * else passes through unchanged and in the same argument order.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.data.models.NetworkRSSIInfo
import com.normetra.mobile.data.models.local.enums.LivePlayerLaunchAction
import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility

class LivePlayerAnalyticsRepositoryImpl : AnalyticsRepositoryImpl(), LivePlayerAnalyticsRepository {
    override fun sendAttemptLiveViewEvent(
        camera: SsCamera,
        livePlayerLaunchAction: LivePlayerLaunchAction,
        networkInfo: NetworkRSSIInfo?,
        livestreamId: String,
    ) {
        // The launch action is converted here, while the camera, network info and livestream id
        // are passed as received.
        Analytics.logCameraAttemptLiveViewEvent(
            camera,
            Analytics.getLivePlayerLaunchActionVal(livePlayerLaunchAction),
            networkInfo,
            livestreamId,
        )
    }

    override fun sendCameraInitializationErrorEvent(
        camera: SsCamera,
        initError: DeviceInitializationError,
        screen: String,
    ) {
        // No launch action or livestream id is involved, so this call forwards its three arguments
        // unchanged.
        Analytics.logCameraInitializationError(camera, initError, screen)
    }

    override fun sendCameraViewLiveFailedEvent(
        failureReason: String,
        failureType: String,
        camera: SsCamera,
        livePlayerLaunchAction: LivePlayerLaunchAction,
        timeSinceAttemptLiveView: Long,
        networkInfo: NetworkRSSIInfo?,
        extraFailureEventTimeStamp: Long?,
        livestreamId: String,
    ) {
        // The arguments keep the interface order, with the failure reason and type first. A null
        // extraFailureEventTimeStamp is forwarded as null.
        Analytics.logCameraViewLiveFailedEvent(
            failureReason,
            failureType,
            camera,
            Analytics.getLivePlayerLaunchActionVal(livePlayerLaunchAction),
            timeSinceAttemptLiveView,
            networkInfo,
            extraFailureEventTimeStamp,
            livestreamId,
        )
    }

    override fun sendCameraLiveViewDroppedEvent(
        camera: SsCamera,
        failureReason: String?,
        timeSpentOnLiveView: Long,
        networkInfo: NetworkRSSIInfo?,
        livePlayerLaunchAction: LivePlayerLaunchAction,
        livestreamId: String,
    ) {
        // failureReason may be null here and is forwarded without a default.
        Analytics.logCameraLiveViewDroppedEvent(
            camera,
            failureReason,
            timeSpentOnLiveView,
            networkInfo,
            Analytics.getLivePlayerLaunchActionVal(livePlayerLaunchAction),
            livestreamId,
        )
    }

    override fun sendCameraLiveViewDisconnectedEvent(
        camera: SsCamera,
        timeSpentOnLiveView: Long,
        networkInfo: NetworkRSSIInfo?,
        livePlayerLaunchAction: LivePlayerLaunchAction,
        livestreamId: String,
    ) {
        // For a camera that isKvs rejects, this method logs nothing. For accepted cameras, the
        // disconnect is recorded as an ICE connection disconnected event.
        if (CameraFeatureUtility.isKvs(camera)) {
            Analytics.logIceConnectionDisconnectedEvent(
                camera,
                timeSpentOnLiveView,
                networkInfo,
                Analytics.getLivePlayerLaunchActionVal(livePlayerLaunchAction),
                livestreamId,
            )
        }
    }

    override fun sendCameraLiveViewAgentTakeOverEvent(
        camera: SsCamera,
        networkInfo: NetworkRSSIInfo?,
        livestreamId: String,
    ) {
        // The takeover event carries no launch action or duration, only the camera, network info
        // and livestream id.
        Analytics.logAgentTakeoverEvent(
            camera,
            networkInfo,
            livestreamId,
        )
    }
}
