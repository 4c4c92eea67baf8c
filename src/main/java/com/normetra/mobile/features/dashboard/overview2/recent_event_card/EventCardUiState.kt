/*
 * Holds everything one event card draws as an immutable value; each field has a default, so
 * EventCardUiState() is an empty card with no event, zero age, no snapshots and empty description
 * text.
 */
package com.normetra.mobile.features.dashboard.overview2.recent_event_card

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.services.socketlink.Event
import kotlin.time.Duration

data class EventCardUiState(
    val event: Event? = null,
    val eventAge: Duration = Duration.ZERO,
    val showTopStripe: Boolean = false,
    val icon: ImageResource? = null,
    val snapshots: List<EventCardSnapshot> = emptyList(),
    val actionType: EventCardActionType = EventCardActionType.None,
    val description: CharSequenceHolder = CharSequenceHolder.Value(""),
    val retrySnapshotDownloads: Boolean = false
)
