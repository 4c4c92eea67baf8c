/*
 * Callback the camera data channel observer fires on agent takeover.
 */
package com.normetra.mobile.features.media.video.webrtc.player

interface CameraDataChannelListener {
    fun onAgentTakeover()
}
