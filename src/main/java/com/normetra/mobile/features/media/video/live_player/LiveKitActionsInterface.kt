/*
 * Extends the player action callbacks with audio and video track subscribe, resubscribe and
 * unsubscribe events.
 */
package com.normetra.mobile.features.media.video.live_player

internal interface LiveKitActionsInterface: LivePlayerActionsInterface {
  fun onAudioTrackSubscribed()
  fun onAudioTrackResubscribed()
  fun onAudioTrackUnsubscribed()
  fun onVideoTrackUnsubscribed()
  fun onVideoTrackResubscribed()
  fun onVideoTrackSubscribed()
}
