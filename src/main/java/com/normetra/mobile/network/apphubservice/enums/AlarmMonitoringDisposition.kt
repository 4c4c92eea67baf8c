/*
 * Classifies how monitoring closed out an alarm, including whether dispatch was requested or
 * declined.
 */
package com.normetra.mobile.network.apphubservice.enums

enum class AlarmMonitoringDisposition {
    Unknown,
    DispatchRequested,
    DispatchDeclined,
    CustomerNotified,
    Cancelled,
    NoAction,
    Unmonitored
}
