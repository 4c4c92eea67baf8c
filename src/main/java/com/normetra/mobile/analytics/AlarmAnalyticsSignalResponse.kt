/*
 * Outcome of sending an alarm signal, split by kind of failure, with the string logged for each.
 */
package com.normetra.mobile.analytics

enum class AlarmAnalyticsSignalResponse(val value: String) {
    CONFLICTING("conflicting"),
    SUCCESS("success"),
    FAILURE_NETWORK("failure_network"),
    PARSE_FAILURE("parse_failure"),
    FAILURE_CLIENT("failure_client"),
    FAILURE_SERVER("failure_server")
}
