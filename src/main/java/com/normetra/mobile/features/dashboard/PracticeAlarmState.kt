package com.normetra.mobile.features.dashboard

/**
 * Where a practice alarm stands on the dashboard, as the socket-link events report it.
 */
enum class PracticeAlarmState {
    CountdownStarted,
    PracticeAlarmDismissed,
    PracticeAlarmTriggered,
}
