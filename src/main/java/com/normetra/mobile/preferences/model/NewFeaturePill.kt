/*
 * Holds a pill's content id, first display instant and duration; hideOnInteraction defaults to
 * true.
 */
package com.normetra.mobile.preferences.model

import kotlin.time.Instant

data class NewFeaturePill(
    val contentId: String,
    val initialDisplayDate: Instant,
    val duration: NewPillDuration,
    val hideOnInteraction: Boolean = true
)
