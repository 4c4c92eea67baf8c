package com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline

import com.normetra.mobile.services.socketlink.Event

/**
 * Describes the current state of the subcomponents of the [BulletedTimeline] list dropdown.
 */
sealed class TimelineRowDropdown {

    /**
     * Describes the video subcomponent in the [BulletedTimeline] dropdown section.
     * Refer to [TimelineRowDropdown] for more context.
     */
    data class Video(
        val contentDescription: String = "",
        val event: Event,
        val hasVideo: Boolean = event.hasVideo()
    ) : TimelineRowDropdown()

    /**
     * The dropdown has no subcomponent.
     */
    object None : TimelineRowDropdown()
}
