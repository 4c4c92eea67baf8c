/*
 * The change made to a scheduled arming; it selects which analytics event is sent.
 */
package com.normetra.mobile.features.settings.scheduled_arming.analytics

enum class EventAction {
    ADDED, EDITED, REMOVED
}
