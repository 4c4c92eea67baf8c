/*
 * Picks an event's UI urgency: the monitored check runs first, then the alarm type, and anything
 * else is Default.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isDispatched
import com.normetra.mobile.network.yodaservice.responses.PcsMetadata
import com.normetra.mobile.services.socketlink.Event

fun Event.getUiUrgency(): EventUrgency =
    if (isMonitored) {
        // A monitored event must have pcsMetadata, or the non-null assertion throws.
        EventUrgency.Monitored(pcsMetadata!!.getUrgencyLevel())
    } else if (eventType == EventType.ALARM) {
        EventUrgency.AlarmEmergency
    } else {
        EventUrgency.Default
    }

/**
 * Dispatched metadata maps to High, anything else to Low.
 */
private fun PcsMetadata.getUrgencyLevel(): EventUrgencyLevel =
    if (isDispatched) {
        EventUrgencyLevel.High
    } else {
        EventUrgencyLevel.Low
    }
