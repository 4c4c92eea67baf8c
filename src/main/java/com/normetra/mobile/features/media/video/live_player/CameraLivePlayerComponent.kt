/*
 * Defines the contract for an embeddable live camera player that exposes its own View and a stream
 * id. Callers configure it with a camera, an optional launch action and a takeover listener, and
 * register action and tap listeners. They then drive playback through the start, stop and save
 * calls and query its playing and error state. The nested listener carries agent, playback and
 * setup-flow events back to the host.
 */
package com.normetra.mobile.features.media.video.live_player

import android.view.View
import com.normetra.mobile.data.models.local.enums.LivePlayerLaunchAction
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.media.video.webrtc.player.AgentTakeoverListener
import com.normetra.mobile.network.common.responses.SsCamera

interface CameraLivePlayerComponent {

    val view : View

    val liveStreamId : String

    fun startVideo()

    fun startVideoWithDelay(delayMs: Int)

    fun stopVideo()

    fun stopVideoAndSaveImage()
  
    fun saveCache()

    fun isPlaying() : Boolean

    fun isInErrorState() : Boolean

    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean)

    /**
     * These three queries let a caller branch on which streaming backend an implementation uses.
     */
    fun isFLVPlayer() : Boolean
    fun isWEBRTCPlayer() : Boolean
    fun isLiveKitPlayer() : Boolean

    /**
     * The launch action may be null, while the camera and the agent takeover listener are
     * required.
     */
    fun initializeWithCamera(camera: SsCamera, livePlayerLaunchAction: LivePlayerLaunchAction?, agentTakeoverListener: AgentTakeoverListener)

    fun setPlayerActionListener(listener: PlayerActionListener)

    fun setSingleTapClickListener(clickListener: View.OnClickListener)

    fun enableAudioOutputStream(isEnabled : Boolean)

    fun muteAudio(isMuted : Boolean)
    fun setLayoutConfiguration(orientation: Int, enableTextureGesture: Boolean)

    /**
     * This is the receiver passed to setPlayerActionListener. Its callbacks cover agent audio and
     * presence changes, playback start, stop and mute, and requests for Wi-Fi update, connection
     * check, disconnection or support flows.
     */
    interface PlayerActionListener {

        fun onAgentStartedSpeaking()

        fun onAgentUnmuted()

        fun onAgentMuted()

        fun onAgentJoined(agentJoinedFirst : Boolean, wasUserSpeaking: Boolean)

        fun onAgentLeft()
        fun updateWiFiConnection(args: CameraInstallArguments)

        fun launchConnectionCheck(uuid: String)

        fun onPlaybackStartCalled()
        fun onPlaybackStarted()

        fun launchCameraDisconnectedFlow()

        fun callSupport()

        fun onPlaybackStopped()

        fun onPlaybackMuted(isMuted: Boolean)

    }

}
