/*
 * Describes one announcement card after it is mapped from the SDK. The creation time, priority and
 * viewed state fall back to defaults when a caller leaves them out, and both actions are always
 * set.
 */
package com.normetra.mobile.features.braze.repository

import com.normetra.mobile.core.models.DisplayLevel
import kotlin.time.Instant

data class BrazeContentCard(
    val id: String,
    val title: String?,
    val message: String,
    val createdAt: Instant = Instant.DISTANT_PAST,
    val primaryAction: BrazeAction,
    val secondaryAction: BrazeAction,
    val displayLevel: DisplayLevel,
    val priority: Int? = null,
    val viewed: Boolean = false,
)
