/*
 * Turns a stream of selected event ids into the detection results for whichever id is current.
 */
package com.normetra.mobile.features.media.video.recorded_player

import com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel.GetEventWithDetectionsUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

fun specialFlatMapLatest(
    selectedEventIds: Flow<Long?>,
    getEventWithDetectionsUseCase: GetEventWithDetectionsUseCase
) = selectedEventIds.flatMapLatest { eventId ->
    // -1 stands for "no event selected"
    val id: Long = eventId ?: -1
    getEventWithDetectionsUseCase(id)
}
