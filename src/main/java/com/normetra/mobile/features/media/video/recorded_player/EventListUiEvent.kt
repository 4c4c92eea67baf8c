/*
 * Messages for an event list: a new socket event tied to a camera uuid, a clip removal request, a
 * clip's removing flag, and two commands with no data.
 */
package com.normetra.mobile.features.media.video.recorded_player

import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.services.socketlink.Event

sealed class EventListUiEvent {
    data class NewEvent(val socketEvent: Event, val cameraUuid: String) : EventListUiEvent()
    data class RemoveClip(val clip: Clip) : EventListUiEvent()
    data class RemovingClip(val clip: Clip, val isRemoving: Boolean) : EventListUiEvent()

    /**
     * These are objects rather than data classes, so each has one shared instance and can be
     * compared by identity.
     */
    object SelectNextItem : EventListUiEvent()
    object ScrollToNowPlaying : EventListUiEvent()
}
