/*
 * Urgency grades attached to monitored events, listed from highest to lowest.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.runtime.Immutable

@Immutable
enum class EventUrgencyLevel {
    High,
    Medium,
    Low,
}
