/*
 * Plays a looping demo MP4 in place of a live camera feed, using a Media3 PlayerView as the
 * CameraLivePlayerComponent view. initPlayer must be called first: it stores the ExoPlayer and
 * lifecycle owner, hides the controller, turns on repeat-all and ties the player's release to
 * ON_DESTROY. initializeWithCamera then asks DemoAssets for a clip URL from the camera's uuid and
 * the current time, and prepares it. startVideo and stopVideo drive play and stop, and the
 * player-type checks all return false.
 */
package com.normetra.mobile.features.media.video.live_player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.eventFlow
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.normetra.mobile.data.models.local.enums.LivePlayerLaunchAction
import com.normetra.mobile.demo.DemoAssets
import com.normetra.mobile.features.media.video.webrtc.player.AgentTakeoverListener
import com.normetra.mobile.network.common.responses.SsCamera
import kotlin.time.Clock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

internal class DemoCameraLivePlayer @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr), CameraLivePlayerComponent {

  /**
   * Throws until initPlayer has set _player, so every playback call needs initPlayer to have run
   * first.
   */
  private val exoPlayer: ExoPlayer
    get() = _player ?: throw IllegalArgumentException("Player is not initialized")
  private var _player: ExoPlayer? = null
  private var lifecycleOwner: LifecycleOwner? = null


  /**
   * Calling this again replaces the stored player, but the earlier release collector still holds
   * and releases the first player.
   */
  fun initPlayer(lifecycleOwner: LifecycleOwner, player: ExoPlayer) {
    this.lifecycleOwner = lifecycleOwner
    // Release the player once the owner is destroyed
    lifecycleOwner.lifecycleScope.launch {
      lifecycleOwner.lifecycle.eventFlow
        .filter { it == Lifecycle.Event.ON_DESTROY }
        .collect { player.release() }
    }
    this._player = player
    useController = false
    // Repeat-all makes the clip restart at its end instead of ending playback.
    player.repeatMode = Player.REPEAT_MODE_ALL
    setPlayer(player)
  }

  override val view: View get() {
    return this
  }

  override fun initializeWithCamera(
    camera: SsCamera,
    livePlayerLaunchAction: LivePlayerLaunchAction?,
    agentTakeoverListener: AgentTakeoverListener
  ) {
    // The launch action and takeover listener are ignored; only the camera uuid, the Live type and
    // the current instant select the URL.
    val url = DemoAssets.videoUrl(camera.uuid, DemoAssets.VideoType.Live, Clock.System.now())
    val mediaItem = MediaItem.Builder()
      .setMimeType(MimeTypes.VIDEO_MP4)
      .setUri(url.toString())
      .build()
    exoPlayer.setMediaItem(mediaItem)
    // prepare only buffers the item; nothing plays until startVideo calls play.
    exoPlayer.prepare()
  }

  override fun setLayoutConfiguration(orientation: Int, enableTextureGesture: Boolean) {

  }

  override fun startVideo() {
    exoPlayer.play()
  }

  override fun stopVideo() {
    exoPlayer.stop()
  }

  override fun stopVideoAndSaveImage() {
    exoPlayer.stop()
    saveCache()
  }

  override fun saveCache() {

  }

  override fun isInErrorState(): Boolean {
    return false
  }

  override fun isPlaying(): Boolean {
    return exoPlayer.isPlaying
  }

  override fun isLiveKitPlayer(): Boolean {
    return false
  }

  override fun isWEBRTCPlayer(): Boolean {
    return false
  }

  override fun isFLVPlayer(): Boolean {
    return false
  }

  override val liveStreamId: String get() {
    return ""
  }

  override fun muteAudio(isMuted: Boolean) {

  }

  override fun setPlayerActionListener(listener: CameraLivePlayerComponent.PlayerActionListener) {

  }

  override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {

  }

  /**
   * Does nothing if initPlayer has not set a lifecycle owner; otherwise, for example, 500 calls
   * startVideo about 500 ms later unless the owner's scope is cancelled first.
   */
  override fun startVideoWithDelay(delayMs: Int) {
    lifecycleOwner?.lifecycleScope?.launch {
      delay(delayMs.toLong())
      startVideo()
    }
  }

  override fun setSingleTapClickListener(clickListener: OnClickListener) {

  }

  override fun enableAudioOutputStream(isEnabled: Boolean) {}
}
