/*
 * Holds one immutable snapshot of the timeline screen's state. Every field has a default, so
 * TimelineUiState() is a valid starting state.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.data.repositories.EventFilter
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.services.socketlink.Event
import java.time.LocalDate

/**
 * localUiEvents is a list, so several UI events can wait in order. events maps each LocalDate to
 * that day's list.
 */
data class TimelineUiState(
    val loadingState: LoadingState = LoadingState.IDLE,
    val outdoorMonitoringEnabled: Boolean = false,
    val cameraFilterEnabled: Boolean = false,
    val isUpsellCameraRecordings: Boolean = false,
    val filter: EventFilter = EventFilter(),
    val events: Map<LocalDate, List<Event>> = mapOf(),
    val localUiEvents: List<TimelineUiEvents> = listOf(),
    val allEventsLoaded: Boolean = false,
    val cameras: Set<PbCamera> = emptySet(),
    val showFamiliarFacesFeedback: Boolean = false,
    /** Null until the location's system reports whether it is online. */
    val isSystemOnline: Boolean? = null
)
