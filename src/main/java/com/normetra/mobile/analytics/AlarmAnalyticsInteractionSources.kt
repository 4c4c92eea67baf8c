/*
 * Maps each way an alarm was answered, or left unanswered, to the string logged for it.
 */
package com.normetra.mobile.analytics

internal enum class AlarmAnalyticsInteractionSources(val value: String) {
    PHONE_CALL("phone_call"),
    APP("app"),
    TEXT("text"),
    KEYPAD("keypad"),
    KEY_FOB("keyfob"),
    UNKNOWN("Unknown"),
    NO_RESPONSE("no_response"),
    WRONG_SAFE_WORD("wrong_safeword")
}
