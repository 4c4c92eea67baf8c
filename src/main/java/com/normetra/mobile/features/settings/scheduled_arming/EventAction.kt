/*
 * Names the kind of change made to a scheduled event for analytics logging.
 */
package com.normetra.mobile.features.settings.scheduled_arming

enum class EventAction {
    ADDED, EDITED, REMOVED
}
