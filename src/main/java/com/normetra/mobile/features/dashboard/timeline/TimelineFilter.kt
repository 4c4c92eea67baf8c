package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.normetra.mobile.data.repositories.EventFilter

/**
 * The timeline's filter row: the [FilterSection] view with its date calendar, the event type chip
 * (shown with outdoor monitoring) and the camera chip, each chip counting its active filters.
 */
@Composable
fun TimelineFilter(
    outdoorMonitoringEnabled: Boolean,
    cameraFilterEnabled: Boolean,
    filter: EventFilter,
    listener: FilterSection.FilterListener
) {
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = { context -> FilterSection(context) },
        update = { section ->
            section.setFilterListener(listener)
            section.showEventTypeFilterChip(outdoorMonitoringEnabled)
            section.showCameraFilterChip(cameraFilterEnabled)
            section.setEventTypeFilterActiveCount(listOf(filter.commonEvent, filter.personOnProperty).count { it })
            section.setCameraTypeFilterActiveCount(filter.cameras.size)
        }
    )
}
