/*
 * Declares the callbacks a live player uses to tell its host about playback start, stop, drops and
 * failures, metrics, authentication and agent takeover. It also carries requests such as a Wi-Fi
 * update, a connection check or a call to support. Several parameters have defaults, so callers
 * may omit the livestream id, the failure timestamp, the stream-stopping flag and the agent flags.
 */
package com.normetra.mobile.features.media.video.live_player

import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError

interface LivePlayerActionsInterface {
  fun onPlayerInitializationError(initError: DeviceInitializationError)
  fun onPlaybackStopped()
  fun onPlaybackDisconnected()
  fun onPlaybackReconnected()
  fun onPlaybackStarted()
  fun onPlaybackAttempted(livestreamId: String = "")
  fun updateWiFiConnection(args: CameraInstallArguments)
  fun launchCameraDisconnectedFlow()
  fun onPlaybackDropped(failureReason: String)
  fun onPlaybackFailed(failureReason: String, failureType: String, extraFailureEventTimeStamp: Long? = null)
  fun onMetricsReceived(metrics: Map<String, Any?>, streamStopping: Boolean = false)
  fun onAuthenticationFailed()
  fun onAuthenticationSuccess()
  fun onAgentTakeover()
  fun onAgentLeft()
  fun onAgentMuted()
  fun onAgentUnmuted()
  fun onAgentViewing(agentJoinedFirst: Boolean = false, wasUserSpeaking: Boolean = false)
  fun launchConnectionCheck(uuid: String)
  fun callSupport()
}
