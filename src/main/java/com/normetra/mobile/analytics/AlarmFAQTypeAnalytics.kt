/*
 * Alarm FAQ topics, each paired with the string logged to analytics for it.
 */
package com.normetra.mobile.analytics

enum class AlarmFAQTypeAnalytics(val value: String) {
    CANCEL_DISPATCH("cancel_dispatch"),
    GET_UPDATE("get_update"),
    HELP_ARRIVE("help_arrival"),
    ABOUT_CO("about_co"),
    EMERGENCY_ARRIVE("emergency_arrive")
}
