/*
 * Kind of signal sent for an alarm; NO_SIGNAL logs that none was sent.
 */
package com.normetra.mobile.analytics

enum class AlarmAnalyticsSignalType(val value: String) {
    DISARM("disarm"),
    CANCEL("cancel"),
    HELP_REQUESTED("help_requested"),
    NO_SIGNAL("no_signal")
}
