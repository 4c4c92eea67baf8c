/*
 * Tracks whether an alarm is monitored and where it stands, from queued to active to complete.
 */
package com.normetra.mobile.network.apphubservice.enums

enum class AlarmMonitoringState {
    Unknown,
    Unmonitored,
    Queued,
    Active,
    Complete,
}
