@file:JvmName("AlarmScreenMessageBannerKt")

package com.normetra.mobile.features.alarm_screen.message_banner

import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository

// Reads every banner property so that any failing getter is logged instead of crashing the screen.
fun AlarmScreenMessageBanner.hasNoError(crashlyticsRepository: CrashlyticsRepository): Boolean {
    // Getters are computed on each access, so this check covers only the values at call time; only
    // Exception is caught, so Errors still propagate.
    return try {
        title
        barColor
        iconRes
        body
        true
    } catch (ex: Exception) {
        crashlyticsRepository.log(ex)
        false
    }
}
