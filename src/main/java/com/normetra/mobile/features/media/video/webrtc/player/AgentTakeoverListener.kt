/*
 * Callback for acknowledging that a remote agent took over the camera.
 */
package com.normetra.mobile.features.media.video.webrtc.player

interface AgentTakeoverListener {
    fun onAgentTakeoverAcknowledgement()
}
