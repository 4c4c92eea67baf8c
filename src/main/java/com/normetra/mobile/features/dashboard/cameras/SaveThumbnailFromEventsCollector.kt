/*
 * For each batch of events, asks the view model to save a thumbnail for every clip, passing along
 * the configured width.
 */
package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.services.socketlink.Event

import kotlinx.coroutines.flow.FlowCollector

internal class SaveThumbnailFromEventsCollector(
    private val model: DashboardCamerasViewModel,
    private val width: Int
) : FlowCollector<List<Event>> {

    override suspend fun emit(events: List<Event>) {
        // Events with no clips are skipped; a batch with one two-clip event and one clipless event
        // makes two save calls.
        events.filter { it.video.clips.isNotEmpty() }.forEach { event ->
            event.video.clips.forEach { clip ->
                model.saveThumbnailIfNeeded(event, clip, width)
            }
        }
    }

}
