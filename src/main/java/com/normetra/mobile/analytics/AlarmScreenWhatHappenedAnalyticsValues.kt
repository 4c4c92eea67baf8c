/*
 * Open or closed state logged for the alarm screen's what-happened view.
 */
package com.normetra.mobile.analytics

enum class AlarmScreenWhatHappenedAnalyticsValues(val value: String) {
    OPEN("open"),
    CLOSED("closed")
}
