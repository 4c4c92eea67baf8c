/*
 * Enumerates six arming-related callout kinds, with no behavior of their own.
 */
package com.normetra.mobile.preferences.model

enum class ArmingCallout {
    HOME,
    COUNTDOWN,
    AWAY,
    OFF,
    MONITORING_TUTORIAL,
    RECOMMENDED_SCHEDULES,
}
