/*
 * Describes one recent-event card as an immutable value in which every field has a default, so a
 * blank card needs no arguments and later updates are made by copying with changed fields.
 */
package com.normetra.mobile.features.dashboard.overview.recent_events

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
    val actionType: EventCardActionType = EventCardActionType.SeeHistory,
    val description: CharSequenceHolder = CharSequenceHolder.Value(""),
    val retrySnapshotDownloads: Boolean = false,
)
