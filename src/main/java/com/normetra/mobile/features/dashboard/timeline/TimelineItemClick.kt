package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.network.yodaservice.responses.Clip

/** What was tapped on one timeline item; TimelineItemClickHandler routes each kind. */
sealed interface TimelineItemClick {
    /** The item itself: expands or collapses it. */
    data object OnItem : TimelineItemClick

    /** The item's video player found the clip. */
    data class OnClip(val clip: Clip) : TimelineItemClick

    /** The item's video player found no clip. */
    data object OnClipUnavailable : TimelineItemClick

    /** The recordings upsell shown in place of the item. */
    data object OnTryRecordingsClicked : TimelineItemClick
}
