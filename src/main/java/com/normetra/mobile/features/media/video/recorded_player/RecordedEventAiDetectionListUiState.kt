/*
 * Holds the immutable state of a detection list for one recorded event; every field has a default,
 * so a bare instance has no event selected, no detections and all flags false.
 */
package com.normetra.mobile.features.media.video.recorded_player

import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.network.yodaservice.responses.PcsTrackedObject
import com.normetra.mobile.services.socketlink.Event

/**
 * highlightedDetection pairs an Int with a tracked object, and uiEvents keeps pending events
 * inside the state as a list.
 */
data class RecordedEventAiDetectionListUiState(
    val selectedEvent: Event? = null,
    val detections: List<PcsMetadataDetection> = emptyList(),
    val highlightedDetection: Pair<Int, PcsTrackedObject>? = null,
    val autoScrollDisabled: Boolean = false,
    val isBusy: Boolean = false,
    val showAddProfileHint: Boolean = false,
    val profiles: List<Profile> = emptyList(),
    val uiEvents: List<RecordedEventAiDetectionListUiEvent> = emptyList(),
    val userIsLocationOwner: Boolean = false,
    val showSampleAgentResponse: Boolean = false,
)
