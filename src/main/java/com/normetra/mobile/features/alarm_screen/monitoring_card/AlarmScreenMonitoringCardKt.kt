@file:JvmName("AlarmScreenMonitoringCardKt")

package com.normetra.mobile.features.alarm_screen.monitoring_card

import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository

// Reads every card property so that any failing getter is logged instead of crashing the screen.
fun AlarmScreenMonitoringCard.hasNoError(crashlyticsRepository: CrashlyticsRepository): Boolean {
    // Getters are re-evaluated on each read, so this only covers values at call time.
    return try {
        title
        category
        body
        bottomSection
        true
    } catch (ex: Exception) {
        crashlyticsRepository.log(ex)
        false
    }
}
