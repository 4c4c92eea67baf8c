/*
 * Pairs a snapshot image URL with the aspect ratio used to size it.
 */
package com.normetra.mobile.features.dashboard.overview.recent_events

import okhttp3.HttpUrl

data class EventCardSnapshot(
    val url: HttpUrl,
    val aspectRatio: Float,
)
