/*
 * Holds a snapshot's parsed URL together with its aspect ratio as a float.
 */
package com.normetra.mobile.features.dashboard.overview2.recent_event_card

import okhttp3.HttpUrl

data class EventCardSnapshot(val url: HttpUrl, val aspectRatio: Float)
