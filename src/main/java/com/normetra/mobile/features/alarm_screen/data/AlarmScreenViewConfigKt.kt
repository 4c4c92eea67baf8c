/*
 * Decides whether a whole alarm screen config is error-free by calling each component's own
 * hasNoError check and passing the same CrashlyticsRepository to each.
 */
@file:JvmName("AlarmScreenViewConfigKt")

package com.normetra.mobile.features.alarm_screen.data

import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.features.alarm_screen.message_banner.hasNoError
import com.normetra.mobile.features.alarm_screen.monitoring_card.hasNoError
import com.normetra.mobile.features.alarm_screen.top_bar.hasNoError

fun AlarmScreenViewConfig.hasNoError(crashlyticsRepository: CrashlyticsRepository): Boolean {
    // A null card counts as passing, and && stops at the first failing component, so the checks
    // for any later cards are never called.
    return topBar.hasNoError(crashlyticsRepository) &&
        (msgCard?.hasNoError(crashlyticsRepository) ?: true) &&
        (monitoringCard?.hasNoError(crashlyticsRepository) ?: true) &&
        (faqCard?.hasNoError(crashlyticsRepository) ?: true)
}
