/*
 * Contract for streaming one event, selected by optional id, together with its detection context.
 */
package com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel

import com.normetra.mobile.features.media.video.recorded_player.EventWithDetections

import kotlinx.coroutines.flow.Flow

interface GetEventWithDetectionsUseCase {
    operator fun invoke(eventId: Long?): Flow<EventWithDetections>
}
