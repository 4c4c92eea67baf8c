/*
 * Reasons logged for an alarm screen error; NO_ACTION logs the mixed-case string NoAction.
 */
package com.normetra.mobile.analytics

enum class AlarmScreenErrorReason(val value: String) {
    DISPATCH_FAILED("dispatchfailed"),
    PARSING_ERROR("parsing_error"),
    LOG_ONLY("log_only"),
    NO_ACTION("NoAction"),
    FETCH_ERROR("fetch_error")
}
