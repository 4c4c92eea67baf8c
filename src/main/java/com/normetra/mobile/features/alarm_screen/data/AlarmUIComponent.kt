/*
 * Lists the sections an alarm screen can show, used to record their display order.
 */
package com.normetra.mobile.features.alarm_screen.data

enum class AlarmUIComponent {
    ALARM_SCREEN_WHAT_HAPPENED_CARD,
    ALARM_SCREEN_GO_LIVE_CARD,
    ALARM_SCREEN_MONITORING_CARD,
    ALARM_SCREEN_MONITORING_FAQ,
    ALARM_SCREEN_MESSAGE_CARD
}
