/*
 * Holds a schedule id, cron text and event name. Only eventName is non-null.
 */
package com.normetra.mobile.features.settings.scheduled_arming

data class ScheduledEventLog(
    val scheduleId: String?,
    val cronTab: String?,
    val eventName: String,
)
