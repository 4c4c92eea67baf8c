package com.normetra.mobile.ui_library.custom.what_happened_view

import com.normetra.mobile.services.socketlink.Event
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * How far the alarm signal's timestamp is moved back, and the half-width of the window in which
 * an event can be marked as the alarm's trigger.
 */
internal val timeOffset: Duration = 60.seconds

/**
 * True when this event carries the monitoring signal's cid and zone.
 */
internal fun Event.isEqualsToMonitoringEvent(cid: Int, zoneId: String): Boolean =
    remoteEvent.cid == cid && this.zoneId == zoneId
