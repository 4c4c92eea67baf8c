/*
 * Two viewer states, one for showing a kebab menu and one for playing a clip, each carrying a
 * socket Event and a uuid string.
 */
package com.normetra.mobile.features.media.video.recorded_player

import com.normetra.mobile.services.socketlink.Event

sealed class ClipViewerState {
    data class ShowKebabMenu(val event: Event, val uuid: String) : ClipViewerState()
    data class PlayClip(val event: Event, val uuid: String) : ClipViewerState()
}
